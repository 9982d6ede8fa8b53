/*
 * JAXB binding of a connection handle. The byte arrays marked hexBinary go through
 * HexBinaryAdapter, so they appear in XML as hex text; for example, bytes {0x3F, 0x00} become
 * "3F00". The channel nests as a ChannelHandleType, and every field may be null. Getters and
 * setters pass the arrays themselves, so changing a returned array changes this handle. Output
 * order follows propOrder, not field order.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Names one connection to a card application: channel, context, terminal (IFDName), slot, card
 * application identifier and the slot handle that CardApplicationConnect gave. All parts are
 * optional; the handles are written as hex text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectionHandleType", namespace = "urn:iso:std:iso-iec:24727:tech:schema", propOrder = {
    "channelHandle", "contextHandle", "ifdName", "slotIndex", "cardApplication", "slotHandle" })
public class ConnectionHandleType implements Serializable
{

    private final static long serialVersionUID = 1L;
    // type = String.class tells JAXB that the XML form is the adapter's String, not a byte array;
    // the same holds for ContextHandle and SlotHandle.
    @XmlElement(name = "CardApplication", namespace = "urn:iso:std:iso-iec:24727:tech:schema", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] cardApplication;
    @XmlElement(name = "ChannelHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    protected ChannelHandleType channelHandle;
    @XmlElement(name = "ContextHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] contextHandle;
    // Bound to the IFDName element; its accessors are getIFDName and setIFDName.
    @XmlElement(name = "IFDName", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    protected String ifdName;
    @XmlElement(name = "SlotHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] slotHandle;
    // BigInteger holds any size. The schema requires a non-negative value, but setSlotIndex does
    // not check it.
    @XmlElement(name = "SlotIndex", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger slotIndex;

    public byte[] getCardApplication()
    {
        return cardApplication;
    }

    public ChannelHandleType getChannelHandle()
    {
        return channelHandle;
    }

    public byte[] getContextHandle()
    {
        return contextHandle;
    }

    public String getIFDName()
    {
        return ifdName;
    }

    public byte[] getSlotHandle()
    {
        return slotHandle;
    }

    public BigInteger getSlotIndex()
    {
        return slotIndex;
    }

    public void setCardApplication(byte[] value)
    {
        this.cardApplication = value;
    }

    public void setChannelHandle(ChannelHandleType value)
    {
        this.channelHandle = value;
    }

    public void setContextHandle(byte[] value)
    {
        this.contextHandle = value;
    }

    public void setIFDName(String value)
    {
        this.ifdName = value;
    }

    public void setSlotHandle(byte[] value)
    {
        this.slotHandle = value;
    }

    public void setSlotIndex(BigInteger value)
    {
        this.slotIndex = value;
    }

}

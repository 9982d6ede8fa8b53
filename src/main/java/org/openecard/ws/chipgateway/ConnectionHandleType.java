package org.openecard.ws.chipgateway;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access. CardType is written before SlotHandle, as propOrder says.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectionHandleType", namespace = "http://ws.openecard.org/chipgateway", propOrder = {
    "cardType",
    "slotHandle"
})
public class ConnectionHandleType implements Serializable {

    private final static long serialVersionUID = 1L;
    // Typed anyURI only in the schema; any String is accepted here.
    @XmlElement(name = "CardType", namespace = "http://ws.openecard.org/chipgateway", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String cardType;
    // Written as hex text through the adapter, e.g. bytes 0A FF become "0AFF". type = String.class
    // declares that text form. Optional, unlike CardType.
    @XmlElement(name = "SlotHandle", namespace = "http://ws.openecard.org/chipgateway", type = String.class)
    @XmlSchemaType(name = "hexBinary")
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] slotHandle;

    /**
     * Gets the value of the cardType property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCardType() {
	return cardType;
    }

    /**
     * Gets the value of the slotHandle property.
     *
     * @return possible object is byte[]
     *
     */
    public byte[] getSlotHandle() {
	// Returns the stored array itself, so changes to it alter this handle.
	return slotHandle;
    }

    /**
     * Sets the value of the cardType property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCardType(String value) {
	this.cardType = value;
    }

    /**
     * Sets the value of the slotHandle property.
     *
     * @param value allowed object is byte[]
     *
     */
    public void setSlotHandle(byte[] value) {
	this.slotHandle = value;
    }

}

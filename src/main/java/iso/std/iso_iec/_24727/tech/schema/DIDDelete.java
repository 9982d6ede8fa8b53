package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for DIDDelete element declaration.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this java object.
 * 
 * <pre>
 * &lt;element name="DIDDelete"&gt;
 *   &lt;complexType&gt;
 *     &lt;complexContent&gt;
 *       &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}RequestType"&gt;
 *         &lt;sequence&gt;
 *           &lt;element name="ConnectionHandle" type="{urn:iso:std:iso-iec:24727:tech:schema}ConnectionHandleType"/&gt;
 *           &lt;element name="DIDName" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/&gt;
 *         &lt;/sequence&gt;
 *       &lt;/extension&gt;
 *     &lt;/complexContent&gt;
 *   &lt;/complexType&gt;
 * &lt;/element&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "connectionHandle", "didName" })
@XmlRootElement(name = "DIDDelete", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class DIDDelete extends RequestType implements Serializable
{

    // Fixed so that serialized instances stay readable. Changing it breaks deserializing instances
    // written under the old value.
    private final static long serialVersionUID = 1L;
    // propOrder writes ConnectionHandle before DIDName. The fields are bound directly, so renaming
    // one means updating propOrder.
    @XmlElement(name = "ConnectionHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected ConnectionHandleType connectionHandle;
    // On unmarshal, tabs and line breaks become spaces, so "x\ny" is read as "x y". On marshal the
    // value is written unchanged.
    @XmlElement(name = "DIDName", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected String didName;

    /**
     * Gets the value of the connectionHandle property.
     * 
     * @return
     *     possible object is
     *     {@link ConnectionHandleType }
     */
    public ConnectionHandleType getConnectionHandle()
    {
        return connectionHandle;
    }

    /**
     * Gets the value of the didName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getDIDName()
    {
        return didName;
    }

    /**
     * Sets the value of the connectionHandle property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConnectionHandleType }
     */
    public void setConnectionHandle(ConnectionHandleType value)
    {
        this.connectionHandle = value;
    }

    /**
     * Sets the value of the didName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setDIDName(String value)
    {
        this.didName = value;
    }

}

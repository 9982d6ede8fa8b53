package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for ControlIFDResponse element declaration.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this java object.
 * 
 * <pre>
 * &lt;element name="ControlIFDResponse"&gt;
 *   &lt;complexType&gt;
 *     &lt;complexContent&gt;
 *       &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}ResponseType"&gt;
 *         &lt;sequence&gt;
 *           &lt;element name="Response" type="{http://www.w3.org/2001/XMLSchema}hexBinary"/&gt;
 *         &lt;/sequence&gt;
 *       &lt;/extension&gt;
 *     &lt;/complexContent&gt;
 *   &lt;/complexType&gt;
 * &lt;/element&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "response" })
@XmlRootElement(name = "ControlIFDResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class ControlIFDResponse extends ResponseType implements Serializable
{

    // Fixed so that serialized instances stay readable. Changing it breaks deserializing instances
    // written under the old value.
    private final static long serialVersionUID = 1L;
    // On unmarshal the hex text is decoded back to bytes, so "9000" becomes {0x90, 0x00}. required
    // marks the element as mandatory only in the schema.
    @XmlElement(name = "Response", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true, type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] response;

    /**
     * Gets the value of the response property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getResponse()
    {
        return response;
    }

    /**
     * Sets the value of the response property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setResponse(byte[] value)
    {
        // The array is stored by reference, so later changes by the caller show through.
        this.response = ((byte[]) value);
    }

}

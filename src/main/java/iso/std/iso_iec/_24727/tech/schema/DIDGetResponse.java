package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DIDGetResponse element declaration.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this java object.
 * 
 * <pre>
 * &lt;element name="DIDGetResponse"&gt;
 *   &lt;complexType&gt;
 *     &lt;complexContent&gt;
 *       &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}ResponseType"&gt;
 *         &lt;sequence&gt;
 *           &lt;element name="DIDStructure" type="{urn:iso:std:iso-iec:24727:tech:schema}DIDStructureType"/&gt;
 *         &lt;/sequence&gt;
 *       &lt;/extension&gt;
 *     &lt;/complexContent&gt;
 *   &lt;/complexType&gt;
 * &lt;/element&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "didStructure" })
@XmlRootElement(name = "DIDGetResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class DIDGetResponse extends ResponseType implements Serializable
{

    // Fixed so that serialized instances stay readable. Changing it breaks deserializing instances
    // written under the old value.
    private final static long serialVersionUID = 1L;
    // required only marks the element as mandatory in the schema. The field can still be null, and
    // it is then omitted on marshal.
    @XmlElement(name = "DIDStructure", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected DIDStructureType didStructure;

    /**
     * Gets the value of the didStructure property.
     * 
     * @return
     *     possible object is
     *     {@link DIDStructureType }
     */
    public DIDStructureType getDIDStructure()
    {
        return didStructure;
    }

    /**
     * Sets the value of the didStructure property.
     * 
     * @param value
     *     allowed object is
     *     {@link DIDStructureType }
     */
    public void setDIDStructure(DIDStructureType value)
    {
        this.didStructure = value;
    }

}

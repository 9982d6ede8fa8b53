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
 * Java class for ControlIFD element declaration.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this java object.
 * 
 * <pre>
 * &lt;element name="ControlIFD"&gt;
 *   &lt;complexType&gt;
 *     &lt;complexContent&gt;
 *       &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}RequestType"&gt;
 *         &lt;sequence&gt;
 *           &lt;element name="SlotHandle" type="{http://www.w3.org/2001/XMLSchema}hexBinary"/&gt;
 *           &lt;element name="Command" type="{http://www.w3.org/2001/XMLSchema}hexBinary"/&gt;
 *         &lt;/sequence&gt;
 *       &lt;/extension&gt;
 *     &lt;/complexContent&gt;
 *   &lt;/complexType&gt;
 * &lt;/element&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "slotHandle", "command" })
@XmlRootElement(name = "ControlIFD", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class ControlIFD extends RequestType implements Serializable
{

    // Fixed so that serialized instances stay readable. Changing this value makes instances
    // serialized under the old value fail to deserialize.
    private final static long serialVersionUID = 1L;
    // propOrder sets the XML order, not the order of the fields. SlotHandle is therefore written
    // before Command even though this field is declared first. HexBinaryAdapter writes the bytes
    // as hex text, so {0x00, 0xA4} becomes "00A4".
    @XmlElement(name = "Command", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true, type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] command;
    // required only marks the element as mandatory in the schema. It does not stop this field from
    // being null.
    @XmlElement(name = "SlotHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true, type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] slotHandle;

    /**
     * Gets the value of the command property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getCommand()
    {
        return command;
    }

    /**
     * Gets the value of the slotHandle property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getSlotHandle()
    {
        return slotHandle;
    }

    /**
     * Sets the value of the command property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setCommand(byte[] value)
    {
        // The caller's array is kept by reference, not copied. Later changes to it change what is
        // marshalled.
        this.command = ((byte[]) value);
    }

    /**
     * Sets the value of the slotHandle property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setSlotHandle(byte[] value)
    {
        this.slotHandle = ((byte[]) value);
    }

}

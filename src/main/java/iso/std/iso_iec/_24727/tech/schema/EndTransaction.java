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
 * 
 * 
 * EndTransaction ends a transaction, indicating to the service provider that a group of commands has
 * completed.
 * 
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}RequestType">
 *       &lt;sequence>
 *         &lt;element name="SlotHandle" type="{http://www.w3.org/2001/XMLSchema}hexBinary"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EndTransaction", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlType(name = "", propOrder = { "slotHandle" })
public class EndTransaction extends RequestType implements Serializable
{

	// Changing this value breaks deserialization of earlier instances. SlotHandle is the only
	// element added to RequestType.
	private final static long serialVersionUID = 1L;
	// The handle is raw bytes in Java and hex text in XML; for example, 3 bytes marshal as 6 hex
	// characters. required = true is not enforced by the setter.
	@XmlElement(name = "SlotHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true, type = String.class)
	@XmlSchemaType(name = "hexBinary")
	@XmlJavaTypeAdapter(HexBinaryAdapter.class)
	protected byte[] slotHandle;

	/**
	 * Gets the value of the slotHandle property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getSlotHandle()
	{
		// Returns the stored array, not a copy. Compare handles with Arrays.equals, because array
		// equals only tests identity.
		return slotHandle;
	}

	/**
	 * Sets the value of the slotHandle property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setSlotHandle(byte[] value)
	{
		// Stores the caller's array reference without copying it.
		this.slotHandle = value;
	}

}

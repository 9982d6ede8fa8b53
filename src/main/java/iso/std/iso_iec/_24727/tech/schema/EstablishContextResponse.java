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
 * The result of establish context.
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
 *     &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}ResponseType">
 *       &lt;sequence>
 *         &lt;element name="ContextHandle" type="{http://www.w3.org/2001/XMLSchema}hexBinary" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EstablishContextResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlType(name = "", propOrder = { "contextHandle" })
public class EstablishContextResponse extends ResponseType implements Serializable
{

	// Changing this value breaks deserialization of earlier instances. This class adds only
	// ContextHandle to ResponseType.
	private final static long serialVersionUID = 1L;
	// ContextHandle is optional and null when the element was absent. It is raw bytes in Java and
	// hex text in XML, so 4 bytes become 8 characters.
	@XmlElement(name = "ContextHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", type = String.class)
	@XmlSchemaType(name = "hexBinary")
	@XmlJavaTypeAdapter(HexBinaryAdapter.class)
	protected byte[] contextHandle;

	/**
	 * Gets the value of the contextHandle property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getContextHandle()
	{
		// Returns the stored array, not a copy. Use Arrays.equals to compare handles, since array
		// equals tests identity only.
		return contextHandle;
	}

	/**
	 * Sets the value of the contextHandle property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setContextHandle(byte[] value)
	{
		this.contextHandle = value;
	}

}

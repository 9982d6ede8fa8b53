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
 * The result of an Encipher command.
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
 *         &lt;element name="CipherText" type="{http://www.w3.org/2001/XMLSchema}hexBinary" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EncipherResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlType(name = "", propOrder = { "cipherText" })
public class EncipherResponse extends ResponseType implements Serializable
{

	// Changing this value breaks deserialization of earlier instances. This class adds only
	// CipherText to ResponseType.
	private final static long serialVersionUID = 1L;
	// CipherText is optional. It is null when the element was absent, and when null it is left out
	// on marshalling. The XML form is hex, two characters per byte.
	@XmlElement(name = "CipherText", namespace = "urn:iso:std:iso-iec:24727:tech:schema", type = String.class)
	@XmlSchemaType(name = "hexBinary")
	@XmlJavaTypeAdapter(HexBinaryAdapter.class)
	protected byte[] cipherText;

	/**
	 * Gets the value of the cipherText property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getCipherText()
	{
		// Returns the stored array, not a copy.
		return cipherText;
	}

	/**
	 * Sets the value of the cipherText property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setCipherText(byte[] value)
	{
		this.cipherText = value;
	}

}

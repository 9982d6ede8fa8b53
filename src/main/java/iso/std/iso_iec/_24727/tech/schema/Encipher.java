package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * The Encipher request encrypts plain text using a key referenced by a DID.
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
 *         &lt;element name="ConnectionHandle" type="{urn:iso:std:iso-iec:24727:tech:schema}ConnectionHandleType"/>
 *         &lt;element name="DIDScope" type="{urn:iso:std:iso-iec:24727:tech:schema}DIDScopeType" minOccurs="0"/>
 *         &lt;element name="DIDName" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element name="PlainText" type="{http://www.w3.org/2001/XMLSchema}hexBinary"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Encipher", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlType(name = "", propOrder = { "connectionHandle", "didScope", "didName", "plainText" })
public class Encipher extends RequestType implements Serializable
{

	// Changing this value breaks deserialization of earlier instances. Fields bind directly, and
	// propOrder fixes the XML order as ConnectionHandle, DIDScope, DIDName, PlainText.
	private final static long serialVersionUID = 1L;
	// required = true is not enforced by the setter or by unmarshalling without a schema. A null
	// handle is stored as given.
	@XmlElement(name = "ConnectionHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	protected ConnectionHandleType connectionHandle;
	// This element is optional, and null leaves it out. The enum is written as its string value.
	@XmlElement(name = "DIDScope", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	@XmlSchemaType(name = "string")
	protected DIDScopeType didScope;
	// On unmarshalling, NormalizedStringAdapter turns tabs, carriage returns and line feeds into
	// spaces. Values passed to the setter are stored unchanged.
	@XmlElement(name = "DIDName", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	@XmlSchemaType(name = "normalizedString")
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String didName;
	// In XML this is hex text, while in Java it holds raw bytes. For example, bytes 0x0A, 0xFF
	// marshal as "0AFF", so n bytes become 2n characters.
	@XmlElement(name = "PlainText", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true, type = String.class)
	@XmlSchemaType(name = "hexBinary")
	@XmlJavaTypeAdapter(HexBinaryAdapter.class)
	protected byte[] plainText;

	/**
	 * Gets the value of the connectionHandle property.
	 * 
	 * @return possible object is {@link ConnectionHandleType }
	 * 
	 */
	public ConnectionHandleType getConnectionHandle()
	{
		return connectionHandle;
	}

	/**
	 * Sets the value of the connectionHandle property.
	 * 
	 * @param value
	 *            allowed object is {@link ConnectionHandleType }
	 * 
	 */
	public void setConnectionHandle(ConnectionHandleType value)
	{
		this.connectionHandle = value;
	}

	/**
	 * Gets the value of the didScope property.
	 * 
	 * @return possible object is {@link DIDScopeType }
	 * 
	 */
	public DIDScopeType getDIDScope()
	{
		return didScope;
	}

	/**
	 * Sets the value of the didScope property.
	 * 
	 * @param value
	 *            allowed object is {@link DIDScopeType }
	 * 
	 */
	public void setDIDScope(DIDScopeType value)
	{
		this.didScope = value;
	}

	/**
	 * Gets the value of the didName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDIDName()
	{
		return didName;
	}

	/**
	 * Sets the value of the didName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDIDName(String value)
	{
		this.didName = value;
	}

	/**
	 * Gets the value of the plainText property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getPlainText()
	{
		// Returns the stored array itself, not a copy, so changes made by the caller show up in
		// this request.
		return plainText;
	}

	/**
	 * Sets the value of the plainText property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setPlainText(byte[] value)
	{
		// Keeps the caller's array reference, so later changes to that array alter what is
		// marshalled.
		this.plainText = value;
	}

}

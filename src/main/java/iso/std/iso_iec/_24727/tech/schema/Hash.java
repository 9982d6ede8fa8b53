/*
 * Binds the Hash request element of the ISO/IEC 24727 schema namespace to Java, and JAXB fills and
 * reads the annotated fields directly rather than going through the accessors. It adds a
 * connection handle, a DID name, an optional DID scope and the message bytes to what RequestType
 * carries. In XML these appear in the order handle, scope, name, message, which is not the order
 * of the fields below. HashResponse carries the reply. The getters return the stored references,
 * and the setters store whatever they are given, null included.
 */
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
 * 
 * @see HashResponse
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Hash", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlType(name = "", propOrder = { "connectionHandle", "didScope", "didName", "message" })
public class Hash
		extends RequestType
		implements Serializable
{

	private final static long serialVersionUID = 1L;
	@XmlElement(name = "ConnectionHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	protected ConnectionHandleType connectionHandle;
	// On unmarshal the adapter turns each tab, carriage return and line feed in the name into a
	// space, so a name read from XML never holds those characters.
	@XmlElement(name = "DIDName", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	@XmlSchemaType(name = "normalizedString")
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String didName;
	// Unlike the other three elements this one is not required, so it may be absent from the XML
	// and then stays null here.
	@XmlElement(name = "DIDScope", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	@XmlSchemaType(name = "string")
	protected DIDScopeType didScope;
	// Held as raw bytes but written in XML as a hex string with two characters per byte, so three
	// bytes become six hex digits.
	@XmlElement(name = "Message", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true, type = String.class)
	@XmlSchemaType(name = "hexBinary")
	@XmlJavaTypeAdapter(HexBinaryAdapter.class)
	protected byte[] message;

	/**
	 * 
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link ConnectionHandleType }
	 * 		
	 */
	public ConnectionHandleType getConnectionHandle() {
		return connectionHandle;
	}

	/**
	 * 
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getDIDName() {
		return didName;
	}

	/**
	 * 
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link DIDScopeType }
	 * 		
	 */
	public DIDScopeType getDIDScope() {
		return didScope;
	}

	/**
	 * 
	 * 
	 * @return
	 * 		possible object is
	 * 		byte[]
	 */
	public byte[] getMessage() {
		return message;
	}

	/**
	 * 
	 * 
	 * @param value
	 * 		allowed object is
	 * 		{@link ConnectionHandleType }
	 * 		
	 */
	public void setConnectionHandle(ConnectionHandleType value) {
		this.connectionHandle = value;
	}

	/**
	 * 
	 * 
	 * @param value
	 * 		allowed object is
	 * 		{@link String }
	 * 		
	 */
	public void setDIDName(String value) {
		this.didName = value;
	}

	/**
	 * 
	 * 
	 * @param value
	 * 		allowed object is
	 * 		{@link DIDScopeType }
	 * 		
	 */
	public void setDIDScope(DIDScopeType value) {
		this.didScope = value;
	}

	/**
	 * 
	 * 
	 * @param value
	 * 		allowed object is
	 * 		byte[]
	 */
	public void setMessage(byte[] value) {
		this.message = value;
	}

}

/*
 * Binds the HashResponse element, the reply to a Hash request, and adds one optional Hash element
 * to what ResponseType carries. JAXB reads and writes the field directly.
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
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * 
 * @see
 * 	Hash
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "HashResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlType(name = "", propOrder = { "hash" })
public class HashResponse
		extends ResponseType
		implements Serializable
{

	private final static long serialVersionUID = 1L;
	// The adapter writes the bytes as uppercase hex and parses hex back into bytes, so the bytes
	// 0x0A and 0xFF appear as 0AFF. The element is not required, so a null field is left out of
	// the XML.
	@XmlElement(name = "Hash", namespace = "urn:iso:std:iso-iec:24727:tech:schema", type = String.class)
	@XmlSchemaType(name = "hexBinary")
	@XmlJavaTypeAdapter(HexBinaryAdapter.class)
	protected byte[] hash;

	/**
	 * 
	 * 
	 * @return
	 * 		possible object is
	 * 		byte[]
	 */
	public byte[] getHash() {
		return hash;
	}

	/**
	 * 
	 * 
	 * @param value
	 * 		allowed object is
	 * 		byte[]
	 */
	public void setHash(byte[] value) {
		this.hash = value;
	}

}

/*
 * A JAXB-bound holder for three optional values that qualify a DID: application identifier bytes,
 * an object identifier string and an application function string. DIDList carries it as its
 * optional Filter. Each field may stay null, because each element has minOccurs 0. Elements are
 * written in propOrder order (applicationIdentifier, objectIdentifier, applicationFunction), not
 * in the order the fields are declared.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for DIDQualifierType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DIDQualifierType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:iso:std:iso-iec:24727:tech:schema}ApplicationIdentifier" minOccurs="0"/>
 *         &lt;element ref="{urn:iso:std:iso-iec:24727:tech:schema}ObjectIdentifier" minOccurs="0"/>
 *         &lt;element ref="{urn:iso:std:iso-iec:24727:tech:schema}ApplicationFunction" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIDQualifierType", namespace = "urn:iso:std:iso-iec:24727:tech:schema", propOrder = { "applicationIdentifier",
		"objectIdentifier", "applicationFunction" })
public class DIDQualifierType implements Serializable
{

	private final static long	serialVersionUID	= 1L;
	// Plain string with no adapter, so its text is kept exactly as read.
	@XmlElement(name = "ApplicationFunction", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	protected String			applicationFunction;
	// HexBinaryAdapter maps the bytes to hex text and back, and type = String.class gives the XML
	// side as text; for example the bytes 0x0A, 0xFF are written as "0AFF".
	@XmlElement(name = "ApplicationIdentifier", namespace = "urn:iso:std:iso-iec:24727:tech:schema", type = String.class)
	@XmlJavaTypeAdapter(HexBinaryAdapter.class)
	@XmlSchemaType(name = "hexBinary")
	protected byte[]			applicationIdentifier;
	// Typed anyURI in the schema but held as a String, so nothing here checks that it is a valid
	// URI.
	@XmlElement(name = "ObjectIdentifier", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	@XmlSchemaType(name = "anyURI")
	protected String			objectIdentifier;

	public String getApplicationFunction()
	{
		return this.applicationFunction;
	}

	// Returns the stored array itself, so a caller that changes its bytes changes this object too.
	public byte[] getApplicationIdentifier()
	{
		return this.applicationIdentifier;
	}

	public String getObjectIdentifier()
	{
		return this.objectIdentifier;
	}

	public void setApplicationFunction(final String value)
	{
		this.applicationFunction = value;
	}

	// Keeps the caller's array without copying it.
	public void setApplicationIdentifier(final byte[] value)
	{
		this.applicationIdentifier = value;
	}

	public void setObjectIdentifier(final String value)
	{
		this.objectIdentifier = value;
	}

}

/*
 * JAXB binding for a SAML 2.0 name identifier. The identifier string is the element's text
 * content, and four optional XML attributes qualify it: a format URI, two name qualifiers and a
 * provider-supplied ID. Each property is a plain get/set pair with no checks, so any of them may
 * be null.
 */
package oasis.names.tc.saml._2_0.assertion;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NameIDType", namespace = "urn:oasis:names:tc:SAML:2.0:assertion", propOrder = { "value" })
public class NameIDType implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "Format")
	@XmlSchemaType(name = "anyURI")
	protected String format;

	@XmlAttribute(name = "NameQualifier")
	protected String nameQualifier;

	@XmlAttribute(name = "SPNameQualifier")
	protected String spNameQualifier;

	@XmlAttribute(name = "SPProvidedID")
	protected String spProvidedID;

	// @XmlValue binds the element's text body to this field instead of a child element. JAXB
	// allows only one such field in a class, and every other field must then map to an attribute.
	@XmlValue
	protected String value;

	public String getFormat() {
		return format;
	}

	public String getNameQualifier() {
		return nameQualifier;
	}

	public String getSPNameQualifier() {
		return spNameQualifier;
	}

	public String getSPProvidedID() {
		return spProvidedID;
	}

	public String getValue() {
		return value;
	}

	public void setFormat(String value) {
		format = value;
	}

	public void setNameQualifier(String value) {
		nameQualifier = value;
	}

	public void setSPNameQualifier(String value) {
		spNameQualifier = value;
	}

	public void setSPProvidedID(String value) {
		spProvidedID = value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

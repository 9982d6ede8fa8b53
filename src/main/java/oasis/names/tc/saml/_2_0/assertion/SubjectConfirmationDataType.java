/*
 * JAXB binding for SAML 2.0 subject confirmation data, which has an open content model. Text and
 * arbitrary child elements land together in one mixed list. The known attributes (address,
 * InResponseTo reference, validity window and recipient) map to fields, and unknown attributes go
 * to a map. KeyInfoConfirmationDataType is registered as its subclass, so a JAXB context built
 * from this class can also produce that type.
 */
package oasis.names.tc.saml._2_0.assertion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubjectConfirmationDataType", namespace = "urn:oasis:names:tc:SAML:2.0:assertion", propOrder = { "content" })
@XmlSeeAlso({ KeyInfoConfirmationDataType.class })
public class SubjectConfirmationDataType implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "Address")
	protected String address;

	// @XmlMixed stores text runs as String items alongside child elements, in document order.
	// Because lax is true, child elements the JAXB context knows become their bound objects, and
	// the rest stay DOM Element objects.
	@XmlAnyElement(lax = true)
	@XmlMixed
	protected List<Object> content;

	// CollapsedStringAdapter trims the value and collapses internal whitespace runs, following the
	// whitespace rule of the NCName schema type.
	@XmlAttribute(name = "InResponseTo")
	@XmlSchemaType(name = "NCName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected java.lang.String inResponseTo;

	// The dateTime attributes are held as XMLGregorianCalendar, which keeps a time zone only if
	// the XML value carried one.
	@XmlAttribute(name = "NotBefore")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar notBefore;

	@XmlAttribute(name = "NotOnOrAfter")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar notOnOrAfter;

	@XmlAttribute(name = "Recipient")
	@XmlSchemaType(name = "anyURI")
	protected String recipient;

	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

	public String getAddress() {
		return address;
	}

	// Creates the mixed list on first call and returns it live; callers add text or elements to it
	// directly, because there is no setter.
	public List<Object> getContent() {
		if (content == null) {
			content = new ArrayList<Object>();
		}
		return content;
	}

	public java.lang.String getInResponseTo() {
		return inResponseTo;
	}

	public XMLGregorianCalendar getNotBefore() {
		return notBefore;
	}

	public XMLGregorianCalendar getNotOnOrAfter() {
		return notOnOrAfter;
	}

	// Unknown attributes collected by @XmlAnyAttribute, keyed by qualified name. The map exists
	// from construction and this getter returns it live.
	public Map<QName, String> getOtherAttributes() {
		return otherAttributes;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setAddress(String value) {
		address = value;
	}

	public void setInResponseTo(java.lang.String value) {
		inResponseTo = value;
	}

	public void setNotBefore(XMLGregorianCalendar value) {
		notBefore = value;
	}

	public void setNotOnOrAfter(XMLGregorianCalendar value) {
		notOnOrAfter = value;
	}

	public void setRecipient(String value) {
		recipient = value;
	}
}

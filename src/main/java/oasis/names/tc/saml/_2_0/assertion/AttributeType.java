/*
 * JAXB binding for a SAML 2.0 attribute. It has a required Name, optional FriendlyName and
 * NameFormat attributes, and any number of AttributeValue elements. A map holds every other XML
 * attribute found on the element. Values are added through the live list returned by
 * getAttributeValue, because there is no setter for them.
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
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeType", namespace = "urn:oasis:names:tc:SAML:2.0:assertion", propOrder = { "attributeValue" })
public class AttributeType implements Serializable {

	private static final long serialVersionUID = 1L;

	// With nillable set, a null entry in this list is written as an AttributeValue element with
	// xsi:nil rather than being dropped.
	@XmlElement(name = "AttributeValue", namespace = "urn:oasis:names:tc:SAML:2.0:assertion", nillable = true)
	protected List<Object> attributeValue;

	@XmlAttribute(name = "FriendlyName")
	protected String friendlyName;

	@XmlAttribute(name = "Name", required = true)
	protected String name;

	@XmlAttribute(name = "NameFormat")
	@XmlSchemaType(name = "anyURI")
	protected String nameFormat;

	// Attributes that match no mapped field are collected here, keyed by qualified name. The map
	// is created with the object and has no setter.
	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

	// Creates the list on first call and then returns that same live list, so callers add or
	// remove values on it directly.
	public List<Object> getAttributeValue() {
		if (attributeValue == null) {
			attributeValue = new ArrayList<Object>();
		}
		return attributeValue;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public String getName() {
		return name;
	}

	public String getNameFormat() {
		return nameFormat;
	}

	public Map<QName, String> getOtherAttributes() {
		return otherAttributes;
	}

	public void setFriendlyName(String value) {
		friendlyName = value;
	}

	public void setName(String value) {
		name = value;
	}

	public void setNameFormat(String value) {
		nameFormat = value;
	}
}

/*
 * JAXB binding for the SAML 2.0 subject locality element. It has only two optional attributes,
 * holding a network address and a DNS name. Both are plain strings with no format check, and null
 * means the attribute is absent.
 */
package oasis.names.tc.saml._2_0.assertion;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubjectLocalityType", namespace = "urn:oasis:names:tc:SAML:2.0:assertion")
public class SubjectLocalityType implements Serializable {
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "Address")
	protected String address;

	@XmlAttribute(name = "DNSName")
	protected String dnsName;

	public String getAddress() {
		return address;
	}

	public String getDNSName() {
		return dnsName;
	}

	public void setAddress(String value) {
		address = value;
	}

	public void setDNSName(String value) {
		dnsName = value;
	}
}

package org.openecard.ws.chipgateway;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access: JAXB binds these fields directly, so the getters and setters take no part in XML
 * binding. propOrder, not declaration order, fixes the wire order Policy, Issuer, KeyUsage. Its
 * entries must stay equal to the field names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertificateFilterType", namespace = "http://ws.openecard.org/chipgateway", propOrder = {
    "policy",
    "issuer",
    "keyUsage"
})
public class CertificateFilterType implements Serializable {

    // Changing this makes instances serialized under the old value unreadable.
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Issuer", namespace = "http://ws.openecard.org/chipgateway")
    protected String issuer;
    // Optional. The value is written as the constant name, e.g. SIGNATURE.
    @XmlElement(name = "KeyUsage", namespace = "http://ws.openecard.org/chipgateway")
    @XmlSchemaType(name = "string")
    protected KeyUsageType keyUsage;
    @XmlElement(name = "Policy", namespace = "http://ws.openecard.org/chipgateway")
    protected String policy;

    /**
     * Gets the value of the issuer property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIssuer() {
	return issuer;
    }

    /**
     * Gets the value of the keyUsage property.
     *
     * @return possible object is {@link KeyUsageType }
     *
     */
    public KeyUsageType getKeyUsage() {
	return keyUsage;
    }

    /**
     * Gets the value of the policy property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPolicy() {
	return policy;
    }

    /**
     * Sets the value of the issuer property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIssuer(String value) {
	this.issuer = value;
    }

    /**
     * Sets the value of the keyUsage property.
     *
     * @param value allowed object is {@link KeyUsageType }
     *
     */
    public void setKeyUsage(KeyUsageType value) {
	this.keyUsage = value;
    }

    /**
     * Sets the value of the policy property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPolicy(String value) {
	this.policy = value;
    }

}

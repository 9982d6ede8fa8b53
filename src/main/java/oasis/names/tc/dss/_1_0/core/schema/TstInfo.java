package oasis.names.tc.dss._1_0.core.schema;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

import oasis.names.tc.saml._1_0.assertion.NameIdentifierType;

/**
 * Children are written in propOrder: SerialNumber, CreationTime, Policy, ErrorBound, Ordered, TSA,
 * which differs from the field order. Keep propOrder in step with the field names, because JAXB
 * refuses to build a context whose propOrder names a missing field or leaves one out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "serialNumber", "creationTime", "policy", "errorBound", "ordered", "tsa" })
@XmlRootElement(name = "TstInfo", namespace = "urn:oasis:names:tc:dss:1.0:core:schema")
public class TstInfo
    implements Serializable
{

    private static final long serialVersionUID = 1L;
    @XmlElement(name = "CreationTime", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creationTime;
    // Maps to xs:duration, and null leaves the element out.
    @XmlElement(name = "ErrorBound", namespace = "urn:oasis:names:tc:dss:1.0:core:schema")
    protected Duration errorBound;
    // defaultValue only applies when an Ordered element is present but empty. If the element is
    // absent, the field stays null.
    @XmlElement(name = "Ordered", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", defaultValue = "false")
    protected Boolean ordered;
    // Kept as a plain String. The anyURI form is not parsed or checked here.
    @XmlElement(name = "Policy", namespace = "urn:oasis:names:tc:dss:1.0:core:schema")
    @XmlSchemaType(name = "anyURI")
    protected String policy;
    // required = true is not enforced by the setter. BigInteger holds serial numbers wider than 64
    // bits without loss.
    @XmlElement(name = "SerialNumber", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", required = true)
    protected BigInteger serialNumber;
    @XmlElement(name = "TSA", namespace = "urn:oasis:names:tc:dss:1.0:core:schema")
    protected NameIdentifierType tsa;

    /**
     * Gets the value of the creationTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCreationTime() {
        return creationTime;
    }

    /**
     * Gets the value of the errorBound property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getErrorBound() {
        return errorBound;
    }

    /**
     * Gets the value of the policy property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPolicy() {
        return policy;
    }

    /**
     * Gets the value of the serialNumber property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSerialNumber() {
        return serialNumber;
    }

    /**
     * Gets the value of the tsa property.
     * 
     * @return
     *     possible object is
     *     {@link NameIdentifierType }
     *     
     */
    public NameIdentifierType getTSA() {
        return tsa;
    }

    /**
     * Gets the value of the ordered property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isOrdered() {
        // Returns the boxed value, which is null when Ordered was absent. Unboxing it without a
        // check throws NullPointerException.
        return ordered;
    }

    /**
     * Sets the value of the creationTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCreationTime(XMLGregorianCalendar value) {
        this.creationTime = value;
    }

    /**
     * Sets the value of the errorBound property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setErrorBound(Duration value) {
        this.errorBound = value;
    }

    /**
     * Sets the value of the ordered property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOrdered(Boolean value) {
        this.ordered = value;
    }

    /**
     * Sets the value of the policy property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPolicy(String value) {
        this.policy = value;
    }

    /**
     * Sets the value of the serialNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSerialNumber(BigInteger value) {
        this.serialNumber = value;
    }

    /**
     * Sets the value of the tsa property.
     * 
     * @param value
     *     allowed object is
     *     {@link NameIdentifierType }
     *     
     */
    public void setTSA(NameIdentifierType value) {
        this.tsa = value;
    }

}

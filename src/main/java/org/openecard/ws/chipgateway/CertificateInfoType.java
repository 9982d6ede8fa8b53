package org.openecard.ws.chipgateway;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access with wire order DIDName, Algorithm, Certificate, UniqueSSN; declaration order does
 * not matter. All four are marked required, but the setters accept null and nothing here checks
 * it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertificateInfoType", namespace = "http://ws.openecard.org/chipgateway", propOrder = {
    "didName",
    "algorithm",
    "certificate",
    "uniqueSSN"
})
public class CertificateInfoType implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Algorithm", namespace = "http://ws.openecard.org/chipgateway", required = true)
    protected String algorithm;
    // Each array becomes its own Certificate element, base64 encoded because no adapter is set.
    // For example, bytes 0A FF are written as "Cv8=". An empty list writes no element at all.
    @XmlElement(name = "Certificate", namespace = "http://ws.openecard.org/chipgateway", required = true)
    protected List<byte[]> certificate;
    // On unmarshalling the adapter turns tab, carriage return and line feed into spaces, so "a\tb"
    // reads back as "a b". Marshalling writes the value unchanged.
    @XmlElement(name = "DIDName", namespace = "http://ws.openecard.org/chipgateway", required = true)
    @XmlSchemaType(name = "normalizedString")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String didName;
    @XmlElement(name = "UniqueSSN", namespace = "http://ws.openecard.org/chipgateway", required = true)
    protected String uniqueSSN;

    /**
     * Gets the value of the algorithm property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAlgorithm() {
	return algorithm;
    }

    /**
     * Gets the value of the certificate property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why there is
     * not a <CODE>set</CODE> method for the certificate property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre> getCertificate().add(newItem); </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link byte[]}
     *
     */
    public List<byte[]> getCertificate() {
	// Created on first access so callers never get null. This is the stored list, so adding to it
	// changes the object.
	if (certificate == null) {
	    certificate = new ArrayList<byte[]>();
	}
	return this.certificate;
    }

    /**
     * Gets the value of the didName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDIDName() {
	return didName;
    }

    /**
     * Gets the value of the uniqueSSN property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUniqueSSN() {
	return uniqueSSN;
    }

    /**
     * Sets the value of the algorithm property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAlgorithm(String value) {
	this.algorithm = value;
    }

    /**
     * Sets the value of the didName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDIDName(String value) {
	this.didName = value;
    }

    /**
     * Sets the value of the uniqueSSN property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUniqueSSN(String value) {
	this.uniqueSSN = value;
    }

}

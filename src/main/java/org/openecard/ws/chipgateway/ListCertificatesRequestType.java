package org.openecard.ws.chipgateway;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access with wire order MaxWaitSeconds, SlotHandle, PIN, CertificateFilter, regardless of
 * declaration order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListCertificatesRequestType", namespace = "http://ws.openecard.org/chipgateway", propOrder = {
    "maxWaitSeconds",
    "slotHandle",
    "pin",
    "certificateFilter"
})
public class ListCertificatesRequestType implements Serializable {

    private final static long serialVersionUID = 1L;
    // Optional and repeatable, with one CertificateFilter element per entry and none for an empty
    // list.
    @XmlElement(name = "CertificateFilter", namespace = "http://ws.openecard.org/chipgateway")
    protected List<CertificateFilterType> certificateFilter;
    // BigInteger, so there is no overflow. In the schema, positiveInteger means 1 or more, but the
    // setter accepts zero, negatives and null without checking.
    @XmlElement(name = "MaxWaitSeconds", namespace = "http://ws.openecard.org/chipgateway", required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger maxWaitSeconds;
    // Optional. When null, no PIN element is written.
    @XmlElement(name = "PIN", namespace = "http://ws.openecard.org/chipgateway")
    protected String pin;
    // Hex text via the adapter, e.g. 0A FF becomes "0AFF". Required here, while it is optional in
    // ConnectionHandleType.
    @XmlElement(name = "SlotHandle", namespace = "http://ws.openecard.org/chipgateway", required = true, type = String.class)
    @XmlSchemaType(name = "hexBinary")
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] slotHandle;

    /**
     * Gets the value of the certificateFilter property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why there is
     * not a <CODE>set</CODE> method for the certificateFilter property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre> getCertificateFilter().add(newItem); </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CertificateFilterType }
     *
     */
    public List<CertificateFilterType> getCertificateFilter() {
	// Lazy creation keeps the getter from returning null. Filters added to the returned list go
	// into the marshalled request.
	if (certificateFilter == null) {
	    certificateFilter = new ArrayList<CertificateFilterType>();
	}
	return this.certificateFilter;
    }

    /**
     * Gets the value of the maxWaitSeconds property.
     *
     * @return possible object is {@link BigInteger }
     *
     */
    public BigInteger getMaxWaitSeconds() {
	return maxWaitSeconds;
    }

    /**
     * Gets the value of the pin property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPIN() {
	return pin;
    }

    /**
     * Gets the value of the slotHandle property.
     *
     * @return possible object is byte[]
     *
     */
    public byte[] getSlotHandle() {
	// Returns the stored array, not a copy.
	return slotHandle;
    }

    /**
     * Sets the value of the maxWaitSeconds property.
     *
     * @param value allowed object is {@link BigInteger }
     *
     */
    public void setMaxWaitSeconds(BigInteger value) {
	this.maxWaitSeconds = value;
    }

    /**
     * Sets the value of the pin property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPIN(String value) {
	this.pin = value;
    }

    /**
     * Sets the value of the slotHandle property.
     *
     * @param value allowed object is byte[]
     *
     */
    public void setSlotHandle(byte[] value) {
	this.slotHandle = value;
    }

}

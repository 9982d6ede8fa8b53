package oasis.names.tc.dss._1_0.core.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * This named type has no root element annotation, so marshalling it on its own needs a
 * JAXBElement. VerificationTime is written before the AdditionalTimeInfo entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VerificationTimeInfoType", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", propOrder = { "verificationTime", "additionalTimeInfo" })
public class VerificationTimeInfoType
    implements Serializable
{

    private static final long serialVersionUID = 1L;
    // Optional and repeatable. There is no setter, so callers add entries through the list
    // returned by getAdditionalTimeInfo.
    @XmlElement(name = "AdditionalTimeInfo", namespace = "urn:oasis:names:tc:dss:1.0:core:schema")
    protected List<AdditionalTimeInfoType> additionalTimeInfo;
    @XmlElement(name = "VerificationTime", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar verificationTime;

    /**
     * Gets the value of the additionalTimeInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the additionalTimeInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAdditionalTimeInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AdditionalTimeInfoType }
     * 
     * 
     */
    public List<AdditionalTimeInfoType> getAdditionalTimeInfo() {
        // Created on first read, so an instance without entries returns an empty list rather than
        // null. That same list is the one marshalled.
        if (additionalTimeInfo == null) {
            additionalTimeInfo = new ArrayList<AdditionalTimeInfoType>();
        }
        return this.additionalTimeInfo;
    }

    /**
     * Gets the value of the verificationTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getVerificationTime() {
        return verificationTime;
    }

    /**
     * Sets the value of the verificationTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setVerificationTime(XMLGregorianCalendar value) {
        this.verificationTime = value;
    }

}

package oasis.names.tc.dss._1_0.core.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * This named type has no root element annotation, so writing an instance on its own needs a
 * JAXBElement wrapper. SigningTime is written before SigningTimeBoundaries because of propOrder,
 * not because of the field order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SigningTimeInfoType", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", propOrder = { "signingTime", "signingTimeBoundaries" })
public class SigningTimeInfoType
    implements Serializable
{

    private static final long serialVersionUID = 1L;
    // required = true only shapes the schema. The setter accepts null and nothing in this class
    // rejects it.
    @XmlElement(name = "SigningTime", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar signingTime;
    @XmlElement(name = "SigningTimeBoundaries", namespace = "urn:oasis:names:tc:dss:1.0:core:schema")
    protected SigningTimeInfoType.SigningTimeBoundaries signingTimeBoundaries;

    /**
     * Gets the value of the signingTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getSigningTime() {
        return signingTime;
    }

    /**
     * Gets the value of the signingTimeBoundaries property.
     * 
     * @return
     *     possible object is
     *     {@link SigningTimeInfoType.SigningTimeBoundaries }
     *     
     */
    public SigningTimeInfoType.SigningTimeBoundaries getSigningTimeBoundaries() {
        return signingTimeBoundaries;
    }

    /**
     * Sets the value of the signingTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setSigningTime(XMLGregorianCalendar value) {
        this.signingTime = value;
    }

    /**
     * Sets the value of the signingTimeBoundaries property.
     * 
     * @param value
     *     allowed object is
     *     {@link SigningTimeInfoType.SigningTimeBoundaries }
     *     
     */
    public void setSigningTimeBoundaries(SigningTimeInfoType.SigningTimeBoundaries value) {
        this.signingTimeBoundaries = value;
    }

    // Anonymous local type for the SigningTimeBoundaries element. Both bounds are optional, and
    // the setters never compare them. A lower bound later than the upper bound is kept exactly as
    // given.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "lowerBoundary", "upperBoundary" })
    public static class SigningTimeBoundaries
        implements Serializable
    {

        private static final long serialVersionUID = 1L;
        // Written as xs:dateTime. Calendar fields left undefined, such as the timezone, are left
        // out of the text.
        @XmlElement(name = "LowerBoundary", namespace = "urn:oasis:names:tc:dss:1.0:core:schema")
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar lowerBoundary;
        @XmlElement(name = "UpperBoundary", namespace = "urn:oasis:names:tc:dss:1.0:core:schema")
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar upperBoundary;

        /**
         * Gets the value of the lowerBoundary property.
         * 
         * @return
         *     possible object is
         *     {@link XMLGregorianCalendar }
         *     
         */
        public XMLGregorianCalendar getLowerBoundary() {
            return lowerBoundary;
        }

        /**
         * Gets the value of the upperBoundary property.
         * 
         * @return
         *     possible object is
         *     {@link XMLGregorianCalendar }
         *     
         */
        public XMLGregorianCalendar getUpperBoundary() {
            return upperBoundary;
        }

        /**
         * Sets the value of the lowerBoundary property.
         * 
         * @param value
         *     allowed object is
         *     {@link XMLGregorianCalendar }
         *     
         */
        public void setLowerBoundary(XMLGregorianCalendar value) {
            this.lowerBoundary = value;
        }

        /**
         * Sets the value of the upperBoundary property.
         * 
         * @param value
         *     allowed object is
         *     {@link XMLGregorianCalendar }
         *     
         */
        public void setUpperBoundary(XMLGregorianCalendar value) {
            this.upperBoundary = value;
        }

    }

}

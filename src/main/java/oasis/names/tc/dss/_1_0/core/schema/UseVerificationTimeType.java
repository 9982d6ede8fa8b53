package oasis.names.tc.dss._1_0.core.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Carries CurrentTime, SpecificTime or an extension element. Nothing here limits it to one of
 * them, and each non-null field is written in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UseVerificationTimeType", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", propOrder = { "currentTime", "specificTime", "any" })
public class UseVerificationTimeType
    implements Serializable
{

    private static final long serialVersionUID = 1L;
    // lax = true turns a foreign element into its bound class when the JAXBContext knows its root
    // element, and otherwise into a DOM Element. Only one such element is held.
    @XmlAnyElement(lax = true)
    protected Object any;
    // Typed Object, so callers must check the runtime type before casting.
    @XmlElement(name = "CurrentTime", namespace = "urn:oasis:names:tc:dss:1.0:core:schema")
    protected Object currentTime;
    @XmlElement(name = "SpecificTime", namespace = "urn:oasis:names:tc:dss:1.0:core:schema")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar specificTime;

    /**
     * Gets the value of the any property.
     * 
     * @return
     *     possible object is
     *     {@link org.w3c.dom.Element }
     *     {@link Object }
     *     
     */
    public Object getAny() {
        return any;
    }

    /**
     * Gets the value of the currentTime property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getCurrentTime() {
        return currentTime;
    }

    /**
     * Gets the value of the specificTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getSpecificTime() {
        return specificTime;
    }

    /**
     * Sets the value of the any property.
     * 
     * @param value
     *     allowed object is
     *     {@link org.w3c.dom.Element }
     *     {@link Object }
     *     
     */
    public void setAny(Object value) {
        this.any = value;
    }

    /**
     * Sets the value of the currentTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setCurrentTime(Object value) {
        this.currentTime = value;
    }

    /**
     * Sets the value of the specificTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setSpecificTime(XMLGregorianCalendar value) {
        this.specificTime = value;
    }

}

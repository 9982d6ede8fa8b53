/*
 * JAXB base of request messages: two optional attributes, Profile and RequestID, held as strings
 * and null when absent. Field access lets JAXB set the attributes directly, and the type declares
 * no elements of its own.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the ISO 24727 request elements (ControlIFD, DIDAuthenticate, ...): the optional
 * RequestID and Profile attributes; each request adds its own elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class RequestType implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlAttribute(name = "Profile")
    @XmlSchemaType(name = "anyURI")
    protected String profile;
    /**
     * A plain string; nothing here creates it or matches it to a response.
     */
    @XmlAttribute(name = "RequestID")
    protected String requestID;

    public String getProfile()
    {
        return profile;
    }

    public String getRequestID()
    {
        return requestID;
    }

    public void setProfile(String value)
    {
        this.profile = value;
    }

    public void setRequestID(String value)
    {
        this.requestID = value;
    }

}

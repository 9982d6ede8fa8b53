package org.openecard.ws.chipgateway;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access with wire order Challenge, Version, SessionIdentifier. All three are marked
 * required, though the setters accept null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HelloRequestType", namespace = "http://ws.openecard.org/chipgateway", propOrder = {
    "challenge",
    "version",
    "sessionIdentifier"
})
public class HelloRequestType implements Serializable {

    private final static long serialVersionUID = 1L;
    // Hex text via the adapter, e.g. bytes 0A FF become "0AFF". The Signature in HelloResponseType
    // has no adapter and is base64, so the two are not interchangeable as text.
    @XmlElement(name = "Challenge", namespace = "http://ws.openecard.org/chipgateway", required = true, type = String.class)
    @XmlSchemaType(name = "hexBinary")
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] challenge;
    @XmlElement(name = "SessionIdentifier", namespace = "http://ws.openecard.org/chipgateway", required = true)
    protected String sessionIdentifier;
    @XmlElement(name = "Version", namespace = "http://ws.openecard.org/chipgateway", required = true)
    protected String version;

    /**
     * Gets the value of the challenge property.
     *
     * @return possible object is byte[]
     *
     */
    public byte[] getChallenge() {
	// Returns the stored array, not a copy. Changing it changes the challenge that is marshalled.
	return challenge;
    }

    /**
     * Gets the value of the sessionIdentifier property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSessionIdentifier() {
	return sessionIdentifier;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getVersion() {
	return version;
    }

    /**
     * Sets the value of the challenge property.
     *
     * @param value allowed object is byte[]
     *
     */
    public void setChallenge(byte[] value) {
	this.challenge = value;
    }

    /**
     * Sets the value of the sessionIdentifier property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSessionIdentifier(String value) {
	this.sessionIdentifier = value;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setVersion(String value) {
	this.version = value;
    }

}

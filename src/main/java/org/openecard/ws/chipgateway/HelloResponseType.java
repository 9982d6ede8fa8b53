package org.openecard.ws.chipgateway;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements inherited from ResponseType are written before these. Among them, propOrder gives
 * Signature, MinimumVersion, DownloadAddress, WebOrigin. All are optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HelloResponseType", namespace = "http://ws.openecard.org/chipgateway", propOrder = {
    "signature",
    "minimumVersion",
    "downloadAddress",
    "webOrigin"
})
public class HelloResponseType
        extends ResponseType
        implements Serializable {

    private final static long serialVersionUID = 1L;
    // Typed anyURI only in the schema; the setter takes any String unchecked.
    @XmlElement(name = "DownloadAddress", namespace = "http://ws.openecard.org/chipgateway")
    @XmlSchemaType(name = "anyURI")
    protected String downloadAddress;
    @XmlElement(name = "MinimumVersion", namespace = "http://ws.openecard.org/chipgateway")
    protected String minimumVersion;
    // No adapter here, so JAXB writes base64Binary: bytes 0A FF become "Cv8=". The Challenge in
    // HelloRequestType is hex instead.
    @XmlElement(name = "Signature", namespace = "http://ws.openecard.org/chipgateway")
    protected byte[] signature;
    // One WebOrigin element per entry; an empty list writes none.
    @XmlElement(name = "WebOrigin", namespace = "http://ws.openecard.org/chipgateway")
    protected List<String> webOrigin;

    /**
     * Gets the value of the downloadAddress property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDownloadAddress() {
        return downloadAddress;
    }

    /**
     * Gets the value of the minimumVersion property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMinimumVersion() {
        return minimumVersion;
    }

    /**
     * Gets the value of the signature property.
     *
     * @return possible object is byte[]
     *
     */
    public byte[] getSignature() {
        return signature;
    }

    /**
     * Gets the value of the webOrigin property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why there is
     * not a <CODE>set</CODE> method for the webOrigin property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre> getWebOrigin().add(newItem); </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     */
    public List<String> getWebOrigin() {
        // Created on first access so it never returns null. Entries added to the returned list
        // become part of the response.
        if (webOrigin == null) {
            webOrigin = new ArrayList<String>();
        }
        return this.webOrigin;
    }

    /**
     * Sets the value of the downloadAddress property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDownloadAddress(String value) {
        this.downloadAddress = value;
    }

    /**
     * Sets the value of the minimumVersion property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMinimumVersion(String value) {
        this.minimumVersion = value;
    }

    /**
     * Sets the value of the signature property.
     *
     * @param value allowed object is byte[]
     *
     */
    public void setSignature(byte[] value) {
        this.signature = value;
    }

}

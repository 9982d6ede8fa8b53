package org.openecard.ws.chipgateway;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access with wire order ListTokensRequest, ListCertificatesRequest, SignRequest, Terminate,
 * whatever the declaration order. Every element is optional, and a null field is left out of the
 * XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommandType", namespace = "http://ws.openecard.org/chipgateway", propOrder = {
    "listTokensRequest",
    "listCertificatesRequest",
    "signRequest",
    "terminate"
})
public class CommandType implements Serializable {

    // Changing this makes previously serialized instances unreadable.
    private final static long serialVersionUID = 1L;
    // The four fields are independent. Setting one does not clear the others, so nothing here
    // stops a command from carrying several or none.
    @XmlElement(name = "ListCertificatesRequest", namespace = "http://ws.openecard.org/chipgateway")
    protected ListCertificatesRequestType listCertificatesRequest;
    @XmlElement(name = "ListTokensRequest", namespace = "http://ws.openecard.org/chipgateway")
    protected ListTokensRequestType listTokensRequest;
    @XmlElement(name = "SignRequest", namespace = "http://ws.openecard.org/chipgateway")
    protected SignRequestType signRequest;
    @XmlElement(name = "Terminate", namespace = "http://ws.openecard.org/chipgateway")
    protected TerminateType terminate;

    /**
     * Gets the value of the listCertificatesRequest property.
     *
     * @return possible object is {@link ListCertificatesRequestType }
     *
     */
    public ListCertificatesRequestType getListCertificatesRequest() {
	// Returns null when the element was absent from the XML.
	return listCertificatesRequest;
    }

    /**
     * Gets the value of the listTokensRequest property.
     *
     * @return possible object is {@link ListTokensRequestType }
     *
     */
    public ListTokensRequestType getListTokensRequest() {
	return listTokensRequest;
    }

    /**
     * Gets the value of the signRequest property.
     *
     * @return possible object is {@link SignRequestType }
     *
     */
    public SignRequestType getSignRequest() {
	return signRequest;
    }

    /**
     * Gets the value of the terminate property.
     *
     * @return possible object is {@link TerminateType }
     *
     */
    public TerminateType getTerminate() {
	// Null when no Terminate element was present.
	return terminate;
    }

    /**
     * Sets the value of the listCertificatesRequest property.
     *
     * @param value allowed object is {@link ListCertificatesRequestType }
     *
     */
    public void setListCertificatesRequest(ListCertificatesRequestType value) {
	this.listCertificatesRequest = value;
    }

    /**
     * Sets the value of the listTokensRequest property.
     *
     * @param value allowed object is {@link ListTokensRequestType }
     *
     */
    public void setListTokensRequest(ListTokensRequestType value) {
	this.listTokensRequest = value;
    }

    /**
     * Sets the value of the signRequest property.
     *
     * @param value allowed object is {@link SignRequestType }
     *
     */
    public void setSignRequest(SignRequestType value) {
	this.signRequest = value;
    }

    /**
     * Sets the value of the terminate property.
     *
     * @param value allowed object is {@link TerminateType }
     *
     */
    public void setTerminate(TerminateType value) {
	this.terminate = value;
    }

}

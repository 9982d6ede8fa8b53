package org.openecard.ws.chipgateway;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access. SessionIdentifier comes first, then zero or more TokenInfo elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetCommandType", namespace = "http://ws.openecard.org/chipgateway", propOrder = {
        "sessionIdentifier",
        "tokenInfo"
    })
public class GetCommandType implements Serializable {

	private final static long serialVersionUID = 1L;

	@XmlElement(name = "SessionIdentifier", namespace = "http://ws.openecard.org/chipgateway", required = true)
	protected String sessionIdentifier;
	// Repeated element with one TokenInfo per list entry. An empty or null list writes none.
	@XmlElement(name = "TokenInfo", namespace = "http://ws.openecard.org/chipgateway")
	protected List<TokenInfoType> tokenInfo;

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
	 * Gets the value of the tokenInfo property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any
	 * modification you make to the returned list will be present inside the JAXB object. This is why there is
	 * not a <CODE>set</CODE> method for the tokenInfo property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre> getTokenInfo().add(newItem); </pre>
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TokenInfoType }
	 *
	 */
	public List<TokenInfoType> getTokenInfo() {
		// Lazy creation means callers never see null. The returned list is the stored one, so
		// adding to it changes what is marshalled.
		if (tokenInfo == null) {
			tokenInfo = new ArrayList<TokenInfoType>();
		}
		return this.tokenInfo;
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

}

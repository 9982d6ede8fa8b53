package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.w3._2000._09.xmldsig_.SignatureType;

/**
 * <p>
 * Java class for TrustStatusListType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="TrustStatusListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SchemeInformation" type="{http://uri.etsi.org/02231/v3.1.2#}TSLSchemeInformationType"/>
 *         &lt;element name="TrustServiceProviderList" type="{http://uri.etsi.org/02231/v3.1.2#}TrustServiceProviderListType" minOccurs="0"/>
 *         &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}Signature" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Id" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       &lt;attribute name="TSLTag" type="{http://www.w3.org/2001/XMLSchema}string" use="required" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrustStatusListType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = {
	    "schemeInformation",
	    "trustServiceProviderList",
	    "signature"
	})
public class TrustStatusListType implements Serializable {

	private static final long serialVersionUID = 1L;

	// On unmarshal the adapter trims leading and trailing whitespace and collapses inner runs to
	// one space, so "  tsl1 " becomes "tsl1". As this class's @XmlID, the value must be unique
	// within one document because ID references resolve against it. Null when the attribute is
	// absent.
	@XmlAttribute(name = "Id")
	@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String id;
	@XmlElement(name = "SchemeInformation", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
	protected TSLSchemeInformationType schemeInformation;
	// Lives in the XML Signature namespace, not the list namespace, and propOrder places it last,
	// after TrustServiceProviderList. Null when the element is absent.
	@XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#")
	protected SignatureType signature;
	// Optional: when the element is absent this stays null rather than holding an empty list, so
	// callers must check before calling getTrustServiceProvider.
	@XmlElement(name = "TrustServiceProviderList", namespace = "http://uri.etsi.org/02231/v3.1.2#")
	protected TrustServiceProviderListType trustServiceProviderList;

	// An attribute without a namespace. Required by the schema, but like the elements it is not
	// checked here, and a null value is omitted on marshal.
	@XmlAttribute(name = "TSLTag", required = true)
	protected String tslTag;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Gets the value of the schemeInformation property.
	 * 
	 * @return possible object is {@link TSLSchemeInformationType }
	 * 
	 */
	public TSLSchemeInformationType getSchemeInformation() {
		return schemeInformation;
	}

	/**
	 * Gets the value of the signature property.
	 * 
	 * @return possible object is {@link SignatureType }
	 * 
	 */
	public SignatureType getSignature() {
		return signature;
	}

	/**
	 * Gets the value of the tslTag property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTSLTag() {
		return tslTag;
	}

	/**
	 * Gets the value of the trustServiceProviderList property.
	 * 
	 * @return possible object is {@link TrustServiceProviderListType }
	 * 
	 */
	public TrustServiceProviderListType getTrustServiceProviderList() {
		return trustServiceProviderList;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Sets the value of the schemeInformation property.
	 * 
	 * @param value
	 *            allowed object is {@link TSLSchemeInformationType }
	 * 
	 */
	public void setSchemeInformation(TSLSchemeInformationType value) {
		this.schemeInformation = value;
	}

	/**
	 * Sets the value of the signature property.
	 * 
	 * @param value
	 *            allowed object is {@link SignatureType }
	 * 
	 */
	public void setSignature(SignatureType value) {
		this.signature = value;
	}

	/**
	 * Sets the value of the tslTag property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTSLTag(String value) {
		this.tslTag = value;
	}

	/**
	 * Sets the value of the trustServiceProviderList property.
	 * 
	 * @param value
	 *            allowed object is {@link TrustServiceProviderListType }
	 * 
	 */
	public void setTrustServiceProviderList(TrustServiceProviderListType value) {
		this.trustServiceProviderList = value;
	}

}

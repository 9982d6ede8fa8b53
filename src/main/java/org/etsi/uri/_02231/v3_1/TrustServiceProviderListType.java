package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TrustServiceProviderListType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="TrustServiceProviderListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TrustServiceProvider" type="{http://uri.etsi.org/02231/v3.1.2#}TSPType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrustServiceProviderListType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = {
	    "trustServiceProvider"
	})
public class TrustServiceProviderListType implements Serializable {
	private static final long serialVersionUID = 1L;

	// One entry per TrustServiceProvider element, in document order; repeated providers are kept
	// as separate entries. At least one is needed for schema-valid output.
	@XmlElement(name = "TrustServiceProvider", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
	protected List<TSPType> trustServiceProvider;

	/**
	 * Gets the value of the trustServiceProvider property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the trustServiceProvider property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTrustServiceProvider().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TSPType }
	 * 
	 * 
	 */
	public List<TSPType> getTrustServiceProvider() {
		// Created on first access, so this never returns null; an absent list reads as empty, and
		// changes to the returned list change this object.
		if (trustServiceProvider == null) {
			trustServiceProvider = new ArrayList<>();
		}
		return this.trustServiceProvider;
	}

}

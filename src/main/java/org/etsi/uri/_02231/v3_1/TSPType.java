package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TSPType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="TSPType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TSPInformation" type="{http://uri.etsi.org/02231/v3.1.2#}TSPInformationType"/>
 *         &lt;element name="TSPServices" type="{http://uri.etsi.org/02231/v3.1.2#}TSPServicesListType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TSPType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = {
		"tspInformation", 
		"tspServices"
	})
public class TSPType implements Serializable {
	private static final long serialVersionUID = 1L;

	// Both children are required and are written in this order: TSPInformation, then TSPServices.
	@XmlElement(name = "TSPInformation", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
	protected TSPInformationType tspInformation;
	// Unlike the lists inside it, this holder is not created on demand: it stays null until set or
	// unmarshalled, so callers must check for null before calling getTSPService on it.
	@XmlElement(name = "TSPServices", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
	protected TSPServicesListType tspServices;

	/**
	 * Gets the value of the tspInformation property.
	 * 
	 * @return possible object is {@link TSPInformationType }
	 * 
	 */
	public TSPInformationType getTSPInformation() {
		return tspInformation;
	}

	/**
	 * Gets the value of the tspServices property.
	 * 
	 * @return possible object is {@link TSPServicesListType }
	 * 
	 */
	public TSPServicesListType getTSPServices() {
		return tspServices;
	}

	/**
	 * Sets the value of the tspInformation property.
	 * 
	 * @param value
	 *            allowed object is {@link TSPInformationType }
	 * 
	 */
	public void setTSPInformation(TSPInformationType value) {
		this.tspInformation = value;
	}

	/**
	 * Sets the value of the tspServices property.
	 * 
	 * @param value
	 *            allowed object is {@link TSPServicesListType }
	 * 
	 */
	public void setTSPServices(TSPServicesListType value) {
		this.tspServices = value;
	}

}

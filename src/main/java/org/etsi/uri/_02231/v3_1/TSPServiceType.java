package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TSPServiceType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="TSPServiceType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ServiceInformation" type="{http://uri.etsi.org/02231/v3.1.2#}TSPServiceInformationType"/>
 *         &lt;element name="ServiceHistory" type="{http://uri.etsi.org/02231/v3.1.2#}ServiceHistoryType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TSPServiceType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = {
	    "serviceInformation", 
	    "serviceHistory"
	})
public class TSPServiceType implements Serializable {
	private static final long serialVersionUID = 1L;

	// Optional and null when absent. Declared first here, but propOrder puts ServiceInformation
	// before ServiceHistory in the XML, as the schema sequence requires.
	@XmlElement(name = "ServiceHistory", namespace = "http://uri.etsi.org/02231/v3.1.2#")
	protected ServiceHistoryType serviceHistory;
	// Required by the schema, yet nothing here rejects null; a null value is left out on marshal,
	// giving XML the schema does not accept.
	@XmlElement(name = "ServiceInformation", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
	protected TSPServiceInformationType serviceInformation;

	/**
	 * Gets the value of the serviceHistory property.
	 * 
	 * @return possible object is {@link ServiceHistoryType }
	 * 
	 */
	public ServiceHistoryType getServiceHistory() {
		return serviceHistory;
	}

	/**
	 * Gets the value of the serviceInformation property.
	 * 
	 * @return possible object is {@link TSPServiceInformationType }
	 * 
	 */
	public TSPServiceInformationType getServiceInformation() {
		return serviceInformation;
	}

	/**
	 * Sets the value of the serviceHistory property.
	 * 
	 * @param value
	 *            allowed object is {@link ServiceHistoryType }
	 * 
	 */
	public void setServiceHistory(ServiceHistoryType value) {
		this.serviceHistory = value;
	}

	/**
	 * Sets the value of the serviceInformation property.
	 * 
	 * @param value
	 *            allowed object is {@link TSPServiceInformationType }
	 * 
	 */
	public void setServiceInformation(TSPServiceInformationType value) {
		this.serviceInformation = value;
	}

}

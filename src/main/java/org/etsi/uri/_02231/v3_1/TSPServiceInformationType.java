package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for TSPServiceInformationType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="TSPServiceInformationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ServiceTypeIdentifier" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="ServiceName" type="{http://uri.etsi.org/02231/v3.1.2#}InternationalNamesType"/>
 *         &lt;element name="ServiceDigitalIdentity" type="{http://uri.etsi.org/02231/v3.1.2#}DigitalIdentityListType"/>
 *         &lt;element name="ServiceStatus" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="StatusStartingTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="SchemeServiceDefinitionURI" type="{http://uri.etsi.org/02231/v3.1.2#}NonEmptyMultiLangURIListType" minOccurs="0"/>
 *         &lt;element name="ServiceSupplyPoints" type="{http://uri.etsi.org/02231/v3.1.2#}ServiceSupplyPointsType" minOccurs="0"/>
 *         &lt;element name="TSPServiceDefinitionURI" type="{http://uri.etsi.org/02231/v3.1.2#}NonEmptyMultiLangURIListType" minOccurs="0"/>
 *         &lt;element name="ServiceInformationExtensions" type="{http://uri.etsi.org/02231/v3.1.2#}ExtensionsListType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TSPServiceInformationType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = {
	    "serviceTypeIdentifier", 
	    "serviceName", 
	    "serviceDigitalIdentity", 
	    "serviceStatus", 
	    "statusStartingTime", 
	    "schemeServiceDefinitionURI", 
	    "serviceSupplyPoints", 
	    "tspServiceDefinitionURI", 
	    "serviceInformationExtensions"
	})
public class TSPServiceInformationType implements Serializable {
	// Kept fixed so objects serialized earlier still deserialize after compatible field changes;
	// changing it makes those streams fail with InvalidClassException.
	private static final long serialVersionUID = 1L;

	// Fields are listed alphabetically, but with FIELD access JAXB takes element order from
	// propOrder, so output follows the schema sequence starting with ServiceTypeIdentifier.
	// Renaming a field means renaming its propOrder entry too, or creating the JAXB context fails.
	// This optional element stays null when absent and is left out when null.
	@XmlElement(name = "SchemeServiceDefinitionURI", namespace = "http://uri.etsi.org/02231/v3.1.2#")
	protected NonEmptyMultiLangURIListType schemeServiceDefinitionURI;
	// required = true is recorded for schema generation only; nothing here rejects null, and a
	// null value is simply omitted on marshal unless a schema is set on the marshaller.
	@XmlElement(name = "ServiceDigitalIdentity", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
	protected DigitalIdentityListType serviceDigitalIdentity;
	@XmlElement(name = "ServiceInformationExtensions", namespace = "http://uri.etsi.org/02231/v3.1.2#")
	protected ExtensionsListType serviceInformationExtensions;
	@XmlElement(name = "ServiceName", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
	protected InternationalNamesType serviceName;
	// Held as a plain String; anyURI only names the schema type, so no URI syntax check happens on
	// set or read.
	@XmlElement(name = "ServiceStatus", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
	@XmlSchemaType(name = "anyURI")
	protected String serviceStatus;
	@XmlElement(name = "ServiceSupplyPoints", namespace = "http://uri.etsi.org/02231/v3.1.2#")
	protected ServiceSupplyPointsType serviceSupplyPoints;
	@XmlElement(name = "ServiceTypeIdentifier", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
	@XmlSchemaType(name = "anyURI")
	protected String serviceTypeIdentifier;
	// The parsed dateTime keeps whatever timezone the input carried; a value without an offset
	// reports DatatypeConstants.FIELD_UNDEFINED for its timezone, and comparing it with an offset
	// value can give INDETERMINATE.
	@XmlElement(name = "StatusStartingTime", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar statusStartingTime;
	// Shares its type with SchemeServiceDefinitionURI; only the element name tells the two apart
	// in XML.
	@XmlElement(name = "TSPServiceDefinitionURI", namespace = "http://uri.etsi.org/02231/v3.1.2#")
	protected NonEmptyMultiLangURIListType tspServiceDefinitionURI;

	/**
	 * Gets the value of the schemeServiceDefinitionURI property.
	 * 
	 * @return possible object is {@link NonEmptyMultiLangURIListType }
	 * 
	 */
	public NonEmptyMultiLangURIListType getSchemeServiceDefinitionURI() {
		return schemeServiceDefinitionURI;
	}

	/**
	 * Gets the value of the serviceDigitalIdentity property.
	 * 
	 * @return possible object is {@link DigitalIdentityListType }
	 * 
	 */
	public DigitalIdentityListType getServiceDigitalIdentity() {
		return serviceDigitalIdentity;
	}

	/**
	 * Gets the value of the serviceInformationExtensions property.
	 * 
	 * @return possible object is {@link ExtensionsListType }
	 * 
	 */
	public ExtensionsListType getServiceInformationExtensions() {
		return serviceInformationExtensions;
	}

	/**
	 * Gets the value of the serviceName property.
	 * 
	 * @return possible object is {@link InternationalNamesType }
	 * 
	 */
	public InternationalNamesType getServiceName() {
		return serviceName;
	}

	/**
	 * Gets the value of the serviceStatus property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getServiceStatus() {
		return serviceStatus;
	}

	/**
	 * Gets the value of the serviceSupplyPoints property.
	 * 
	 * @return possible object is {@link ServiceSupplyPointsType }
	 * 
	 */
	public ServiceSupplyPointsType getServiceSupplyPoints() {
		return serviceSupplyPoints;
	}

	/**
	 * Gets the value of the serviceTypeIdentifier property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getServiceTypeIdentifier() {
		return serviceTypeIdentifier;
	}

	/**
	 * Gets the value of the statusStartingTime property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getStatusStartingTime() {
		return statusStartingTime;
	}

	/**
	 * Gets the value of the tspServiceDefinitionURI property.
	 * 
	 * @return possible object is {@link NonEmptyMultiLangURIListType }
	 * 
	 */
	public NonEmptyMultiLangURIListType getTSPServiceDefinitionURI() {
		// JAXB reads the field directly, so this accessor being spelled differently from the field
		// has no effect on binding.
		return tspServiceDefinitionURI;
	}

	/**
	 * Sets the value of the schemeServiceDefinitionURI property.
	 * 
	 * @param value
	 *            allowed object is {@link NonEmptyMultiLangURIListType }
	 * 
	 */
	public void setSchemeServiceDefinitionURI(NonEmptyMultiLangURIListType value) {
		this.schemeServiceDefinitionURI = value;
	}

	/**
	 * Sets the value of the serviceDigitalIdentity property.
	 * 
	 * @param value
	 *            allowed object is {@link DigitalIdentityListType
	 *            }
	 * 
	 */
	public void setServiceDigitalIdentity(DigitalIdentityListType value) {
		this.serviceDigitalIdentity = value;
	}

	/**
	 * Sets the value of the serviceInformationExtensions property.
	 * 
	 * @param value
	 *            allowed object is {@link ExtensionsListType }
	 * 
	 */
	public void setServiceInformationExtensions(ExtensionsListType value) {
		this.serviceInformationExtensions = value;
	}

	/**
	 * Sets the value of the serviceName property.
	 * 
	 * @param value
	 *            allowed object is {@link InternationalNamesType }
	 * 
	 */
	public void setServiceName(InternationalNamesType value) {
		this.serviceName = value;
	}

	/**
	 * Sets the value of the serviceStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setServiceStatus(String value) {
		this.serviceStatus = value;
	}

	/**
	 * Sets the value of the serviceSupplyPoints property.
	 * 
	 * @param value
	 *            allowed object is {@link ServiceSupplyPointsType }
	 * 
	 */
	public void setServiceSupplyPoints(ServiceSupplyPointsType value) {
		this.serviceSupplyPoints = value;
	}

	/**
	 * Sets the value of the serviceTypeIdentifier property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setServiceTypeIdentifier(String value) {
		this.serviceTypeIdentifier = value;
	}

	/**
	 * Sets the value of the statusStartingTime property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setStatusStartingTime(XMLGregorianCalendar value) {
		// The calendar is mutable and stored as given, so a caller changing it afterwards changes
		// this value too.
		this.statusStartingTime = value;
	}

	/**
	 * Sets the value of the tspServiceDefinitionURI property.
	 * 
	 * @param value
	 *            allowed object is {@link NonEmptyMultiLangURIListType }
	 * 
	 */
	public void setTSPServiceDefinitionURI(NonEmptyMultiLangURIListType value) {
		this.tspServiceDefinitionURI = value;
	}

}

package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AlgorithmIdentifierType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="AlgorithmIdentifierType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Algorithm" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="Parameters" type="{http://www.w3.org/2001/XMLSchema}anyType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AlgorithmIdentifierType", namespace = "urn:iso:std:iso-iec:24727:tech:schema", propOrder = { "algorithm", "parameters" })
public class AlgorithmIdentifierType implements Serializable {

	// Changing this number makes instances serialized before the change fail to deserialize.
	private final static long serialVersionUID = 1L;
	// The schema types Algorithm as anyURI, but it is held as a plain String. The setter performs
	// no URI syntax check.
	@XmlElement(name = "Algorithm", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	@XmlSchemaType(name = "anyURI")
	protected String algorithm;
	// Parameters is anyType, so its content can be any XML. JAXB may hand back a DOM element or a
	// bound object, so check the runtime type before casting.
	@XmlElement(name = "Parameters", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	protected Object parameters;

	/**
	 * Gets the value of the algorithm property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * Gets the value of the parameters property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getParameters() {
		// Returns null when the optional Parameters element was absent.
		return parameters;
	}

	/**
	 * Sets the value of the algorithm property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAlgorithm(String value) {
		this.algorithm = value;
	}

	/**
	 * Sets the value of the parameters property.
	 * 
	 * @param value allowed object is {@link Object }
	 * 
	 */
	public void setParameters(Object value) {
		// A null value leaves Parameters out on marshal, because the element is optional.
		this.parameters = value;
	}

}

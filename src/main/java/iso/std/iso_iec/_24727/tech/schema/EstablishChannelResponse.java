package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The result of an EstablishChannel command.
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}ResponseType">
 *       &lt;sequence>
 *         &lt;element name="AuthenticationProtocolData" type="{urn:iso:std:iso-iec:24727:tech:schema}DIDAuthenticationDataType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EstablishChannelResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlType(name = "", propOrder = { "authenticationProtocolData" })
public class EstablishChannelResponse extends ResponseType implements Serializable
{

	// Changing this value breaks deserialization of earlier instances.
	private final static long serialVersionUID = 1L;
	// This element is optional and null when absent. After unmarshalling, its runtime class
	// follows the xsi:type in the input, so check it with instanceof before casting to a subclass.
	@XmlElement(name = "AuthenticationProtocolData", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	protected DIDAuthenticationDataType authenticationProtocolData;

	/**
	 * Gets the value of the authenticationProtocolData property.
	 * 
	 * @return possible object is {@link DIDAuthenticationDataType }
	 * 
	 */
	public DIDAuthenticationDataType getAuthenticationProtocolData()
	{
		return authenticationProtocolData;
	}

	/**
	 * Sets the value of the authenticationProtocolData property.
	 * 
	 * @param value
	 *            allowed object is {@link DIDAuthenticationDataType }
	 * 
	 */
	public void setAuthenticationProtocolData(DIDAuthenticationDataType value)
	{
		this.authenticationProtocolData = value;
	}

}

package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * 
 * EstablishChannel creates a trust relationship between an IFD and a card. It executes the steps of
 * the EAC-Protocol which establish the trust relationship.
 * 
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
 *     &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}RequestType">
 *       &lt;sequence>
 *         &lt;element name="SlotHandle" type="{http://www.w3.org/2001/XMLSchema}hexBinary"/>
 *         &lt;element name="AuthenticationProtocolData" type="{urn:iso:std:iso-iec:24727:tech:schema}DIDAuthenticationDataType"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EstablishChannel", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlType(name = "", propOrder = { "slotHandle", "authenticationProtocolData" })
public class EstablishChannel extends RequestType implements Serializable
{

	// Changing this value breaks deserialization of earlier instances. propOrder puts SlotHandle
	// before AuthenticationProtocolData in XML.
	private final static long serialVersionUID = 1L;
	// Raw bytes in Java, hex text in XML, two characters per byte. The setter accepts null despite
	// required = true.
	@XmlElement(name = "SlotHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true, type = String.class)
	@XmlSchemaType(name = "hexBinary")
	@XmlJavaTypeAdapter(HexBinaryAdapter.class)
	protected byte[] slotHandle;
	// This field is declared as the base type, so a subclass such as EAC1InputType can be set.
	// JAXB writes that subclass with xsi:type only when the subclass is known to the JAXBContext
	// in use.
	@XmlElement(name = "AuthenticationProtocolData", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	protected DIDAuthenticationDataType authenticationProtocolData;

	/**
	 * Gets the value of the slotHandle property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getSlotHandle()
	{
		// Returns the stored array, not a copy.
		return slotHandle;
	}

	/**
	 * Sets the value of the slotHandle property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setSlotHandle(byte[] value)
	{
		this.slotHandle = value;
	}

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

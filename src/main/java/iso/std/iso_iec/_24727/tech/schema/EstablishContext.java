package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 
 * An EstablishContext establishes an application context with the middleware, and must be executed by
 * clients before using any other references other than the ChannelHandle within the middleware.
 * 
 * EstablishContext is a static method which does not require a context handle.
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
 *         &lt;element name="ChannelHandle" type="{urn:iso:std:iso-iec:24727:tech:schema}ChannelHandleType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EstablishContext", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlType(name = "", propOrder = { "channelHandle" })
public class EstablishContext extends RequestType implements Serializable
{

	// Changing this value breaks deserialization of previously serialized instances. This class
	// adds only ChannelHandle to RequestType.
	private final static long serialVersionUID = 1L;
	// ChannelHandle is optional. It is null when absent, and a null value is left out on
	// marshalling.
	@XmlElement(name = "ChannelHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	protected ChannelHandleType channelHandle;

	/**
	 * Gets the value of the channelHandle property.
	 * 
	 * @return possible object is {@link ChannelHandleType }
	 * 
	 */
	public ChannelHandleType getChannelHandle()
	{
		return channelHandle;
	}

	/**
	 * Sets the value of the channelHandle property.
	 * 
	 * @param value
	 *            allowed object is {@link ChannelHandleType }
	 * 
	 */
	public void setChannelHandle(ChannelHandleType value)
	{
		this.channelHandle = value;
	}

}

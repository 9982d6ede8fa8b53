package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}RequestType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:iso:std:iso-iec:24727:tech:schema}ConnectionHandle"/>
 *         &lt;element ref="{urn:iso:std:iso-iec:24727:tech:schema}Filter" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "connectionHandle", "filter" })
@XmlRootElement(name = "DIDList", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class DIDList extends RequestType implements Serializable
{

	// Kept at 1L so that DIDList instances serialized earlier still deserialize. Changing it makes
	// the stored stream incompatible.
	private final static long	serialVersionUID	= 1L;
	// The schema requires ConnectionHandle, but nothing here enforces that, and the setter accepts
	// null. The element is written first because of propOrder.
	@XmlElement(name = "ConnectionHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	protected ConnectionHandleType	connectionHandle;
	// Filter is optional (minOccurs 0), and null means no Filter element is present.
	@XmlElement(name = "Filter", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	protected DIDQualifierType	filter;

	public ConnectionHandleType getConnectionHandle()
	{
		return this.connectionHandle;
	}

	public DIDQualifierType getFilter()
	{
		return this.filter;
	}

	public void setConnectionHandle(final ConnectionHandleType value)
	{
		this.connectionHandle = value;
	}

	public void setFilter(final DIDQualifierType value)
	{
		this.filter = value;
	}

}

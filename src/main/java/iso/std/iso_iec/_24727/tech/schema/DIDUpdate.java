/*
 * A JAXB request that asks for the DID named by didName to be updated with didUpdateData on the
 * connection given by connectionHandle. didScope and samConnectionHandle are optional. Elements
 * are written in propOrder order (connectionHandle, didScope, didName, didUpdateData,
 * samConnectionHandle), which differs from the field declaration order. The setters only store
 * values and never check them, so callers must set the three required elements before the request
 * is marshalled.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element ref="{urn:iso:std:iso-iec:24727:tech:schema}DIDScope" minOccurs="0"/>
 *         &lt;element ref="{urn:iso:std:iso-iec:24727:tech:schema}DIDName"/>
 *         &lt;element ref="{urn:iso:std:iso-iec:24727:tech:schema}DIDUpdateData"/>
 *         &lt;element ref="{urn:iso:std:iso-iec:24727:tech:schema}SAMConnectionHandle" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "connectionHandle", "didScope", "didName", "didUpdateData", "samConnectionHandle" })
@XmlRootElement(name = "DIDUpdate", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class DIDUpdate extends RequestType implements Serializable
{

	private final static long		serialVersionUID	= 1L;
	// Required handle of the connection the update goes to.
	@XmlElement(name = "ConnectionHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	protected ConnectionHandleType	connectionHandle;
	// On unmarshal, NormalizedStringAdapter turns each tab, carriage return and line feed into a
	// space, so "a\tb" is read as "a b"; on marshal the name is written unchanged.
	@XmlElement(name = "DIDName", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	@XmlSchemaType(name = "normalizedString")
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String				didName;
	// Holds only the "local" or "global" enum constant; when the element is absent the field stays
	// null.
	@XmlElement(name = "DIDScope", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	@XmlSchemaType(name = "string")
	protected DIDScopeType			didScope;
	// Required element that carries the new content for the named DID.
	@XmlElement(name = "DIDUpdateData", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	protected DIDUpdateDataType		didUpdateData;
	// Optional second handle of the same type as connectionHandle, kept separately, so the two
	// handles are never confused.
	@XmlElement(name = "SAMConnectionHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	protected ConnectionHandleType	samConnectionHandle;

	public ConnectionHandleType getConnectionHandle()
	{
		return this.connectionHandle;
	}

	public String getDIDName()
	{
		return this.didName;
	}

	public DIDScopeType getDIDScope()
	{
		return this.didScope;
	}

	public DIDUpdateDataType getDIDUpdateData()
	{
		return this.didUpdateData;
	}

	public ConnectionHandleType getSAMConnectionHandle()
	{
		return this.samConnectionHandle;
	}

	public void setConnectionHandle(final ConnectionHandleType value)
	{
		this.connectionHandle = value;
	}

	// Stores the name as given; normalization is applied only when the name is read from XML.
	public void setDIDName(final String value)
	{
		this.didName = value;
	}

	public void setDIDScope(final DIDScopeType value)
	{
		// Null is allowed and means the DIDScope element is omitted.
		this.didScope = value;
	}

	public void setDIDUpdateData(final DIDUpdateDataType value)
	{
		this.didUpdateData = value;
	}

	public void setSAMConnectionHandle(final ConnectionHandleType value)
	{
		this.samConnectionHandle = value;
	}

}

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
 *     &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}ResponseType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:iso:std:iso-iec:24727:tech:schema}DIDNameList"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "didNameList" })
@XmlRootElement(name = "DIDListResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class DIDListResponse extends ResponseType implements Serializable
{

	private final static long	serialVersionUID	= 1L;
	// The schema requires DIDNameList, but the field stays null until it is set or unmarshalled.
	@XmlElement(name = "DIDNameList", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	protected DIDNameListType	didNameList;

	// Unlike DIDNameListType.getDIDName, this getter does not create a value on demand, so callers
	// must handle null.
	public DIDNameListType getDIDNameList()
	{
		return this.didNameList;
	}

	public void setDIDNameList(final DIDNameListType value)
	{
		this.didNameList = value;
	}

}

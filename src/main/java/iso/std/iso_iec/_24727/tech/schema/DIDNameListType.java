package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for DIDNameListType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DIDNameListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:iso:std:iso-iec:24727:tech:schema}DIDName" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIDNameListType", namespace = "urn:iso:std:iso-iec:24727:tech:schema", propOrder = { "didName" })
public class DIDNameListType implements Serializable
{

	private final static long	serialVersionUID	= 1L;
	// On unmarshal, each DIDName passes through NormalizedStringAdapter, which turns tabs,
	// carriage returns and line feeds into spaces. For example, "a\tb" becomes "a b". Values are
	// written unchanged.
	@XmlElement(name = "DIDName", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	@XmlSchemaType(name = "normalizedString")
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected List<String>		didName;

	/**
	 * Gets the value of the didName property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the didName property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * <pre>
	 *    getDIDName().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getDIDName()
	{
		// The list is created lazily, so callers never receive null. A list with zero names is
		// valid, since minOccurs is 0.
		if (this.didName == null)
		{
			this.didName = new ArrayList<String>();
		}
		// The same live list is returned on every call, so edits to it change this object.
		return this.didName;
	}

}

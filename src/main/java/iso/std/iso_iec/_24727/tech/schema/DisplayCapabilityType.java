package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DisplayCapabilityType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DisplayCapabilityType">
 *   &lt;sequence>
 *     &lt;element name="Index" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *     &lt;element name="Lines" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *     &lt;element name="Columns" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *     &lt;element name="VirtualLines" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *     &lt;element name="VirtualColumns" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DisplayCapabilityType", namespace = "urn:iso:std:iso-iec:24727:tech:schema", propOrder = { "index",
		"lines", "columns", "virtualLines", "virtualColumns" })
public class DisplayCapabilityType implements Serializable
{

	// Changing this value makes instances serialized earlier fail to deserialize.
	// XmlAccessType.FIELD binds the fields, not the getters. The element order in XML comes from
	// propOrder (index, lines, columns, virtualLines, virtualColumns), not from the order of the
	// methods below.
	private final static long serialVersionUID = 1L;
	// required = true only shapes the schema. Neither the setters nor unmarshalling without a
	// schema reject a missing Index, Lines or Columns, so these can still be null.
	@XmlElement(name = "Index", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger index;
	@XmlElement(name = "Lines", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger lines;
	@XmlElement(name = "Columns", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger columns;
	// VirtualLines and VirtualColumns are optional. Null means the element is left out when
	// marshalling and was absent when unmarshalling.
	@XmlElement(name = "VirtualLines", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger virtualLines;
	@XmlElement(name = "VirtualColumns", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger virtualColumns;

	/**
	 * Gets the value of the index property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getIndex()
	{
		return index;
	}

	/**
	 * Sets the value of the index property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setIndex(BigInteger value)
	{
		this.index = value;
	}

	/**
	 * Gets the value of the columns property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getColumns()
	{
		return columns;
	}

	/**
	 * Sets the value of the columns property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setColumns(BigInteger value)
	{
		this.columns = value;
	}

	/**
	 * Gets the value of the virtualColumns property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getVirtualColumns()
	{
		return virtualColumns;
	}

	/**
	 * Sets the value of the virtualColumns property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setVirtualColumns(BigInteger value)
	{
		this.virtualColumns = value;
	}

	/**
	 * Gets the value of the lines property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getLines()
	{
		return lines;
	}

	/**
	 * Sets the value of the lines property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setLines(BigInteger value)
	{
		this.lines = value;
	}

	/**
	 * Gets the value of the virtualLines property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getVirtualLines()
	{
		return virtualLines;
	}

	/**
	 * Sets the value of the virtualLines property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setVirtualLines(BigInteger value)
	{
		this.virtualLines = value;
	}

}

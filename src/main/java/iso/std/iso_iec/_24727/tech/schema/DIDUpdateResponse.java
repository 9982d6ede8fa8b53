package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "DIDUpdateResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class DIDUpdateResponse extends ResponseType implements Serializable
{

	/**
	 * This class adds no elements to ResponseType. It exists so that a DIDUpdateResponse root
	 * element can be bound, and its serialVersionUID stays 1L.
	 */
	private final static long	serialVersionUID	= 1L;

}

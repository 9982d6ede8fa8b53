package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The result of a EndTransaction command.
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
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EndTransactionResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlType(name = "")
public class EndTransactionResponse extends ResponseType implements Serializable
{

	/**
	 * This class declares no elements of its own. With an anonymous XML type and a root element,
	 * it appears only as the EndTransactionResponse element.
	 */
	private final static long serialVersionUID = 1L;

}

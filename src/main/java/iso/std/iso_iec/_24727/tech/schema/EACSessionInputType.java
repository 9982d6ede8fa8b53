package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Type describing the input field of the Authenticate function as received by the server.
 * 
 * <p>
 * Java class for EACSessionInputType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EACSessionInputType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}DIDAuthenticationDataType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EACSessionInputType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class EACSessionInputType extends DIDAuthenticationDataType implements Serializable
{

	/**
	 * This class has no fields of its own. The XML type name EACSessionInputType is what separates
	 * it from other authentication data variants. Changing this value breaks deserialization of
	 * earlier instances.
	 */
	private final static long serialVersionUID = 1L;

}

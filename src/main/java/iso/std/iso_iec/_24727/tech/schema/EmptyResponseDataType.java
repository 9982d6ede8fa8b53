package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Type describing an empty output field of the Authenticate function.
 * 
 * <p>
 * Java class for EmptyResponseDataType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EmptyResponseDataType">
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
@XmlType(name = "EmptyResponseDataType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class EmptyResponseDataType extends DIDAuthenticationDataType implements Serializable
{

	/**
	 * This class adds no fields, so this output carries only what DIDAuthenticationDataType holds.
	 * Changing this value breaks deserialization of previously serialized instances.
	 */
	private final static long serialVersionUID = 1L;

}

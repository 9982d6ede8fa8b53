package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Type describing the input field of the Authenticate function as received by the server.
 * 
 * <p>
 * Java class for EAC2InputType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EAC2InputType">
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
@XmlType(name = "EAC2InputType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class EAC2InputType extends DIDAuthenticationDataType implements Serializable
{

	/**
	 * This class carries nothing of its own. Only its XML type name separates EAC2 input from the
	 * other authentication data types. Changing this value breaks deserialization of previously
	 * serialized instances.
	 */
	private final static long serialVersionUID = 1L;

}

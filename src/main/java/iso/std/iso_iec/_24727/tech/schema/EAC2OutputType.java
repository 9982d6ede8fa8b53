package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Type describing the output field of the Authenticate function as sent by the server.
 * 
 * <p>
 * Java class for EAC2OutputType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EAC2OutputType">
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
@XmlType(name = "EAC2OutputType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class EAC2OutputType extends DIDAuthenticationDataType implements Serializable
{

	/**
	 * This class has no fields. The XML type name EAC2OutputType is the only thing distinguishing
	 * it from its base class. Changing this value breaks deserialization of earlier serialized
	 * instances.
	 */
	private final static long serialVersionUID = 1L;

}

package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Type describing the output field of the Authenticate function as sent by the server.
 * 
 * <p>
 * Java class for EACSessionOutputType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EACSessionOutputType">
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
@XmlType(name = "EACSessionOutputType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class EACSessionOutputType extends DIDAuthenticationDataType implements Serializable
{

	/**
	 * This class declares no fields. The XML type name EACSessionOutputType is the only difference
	 * from DIDAuthenticationDataType. Changing this value breaks deserialization of instances
	 * serialized earlier.
	 */
	private final static long serialVersionUID = 1L;

}

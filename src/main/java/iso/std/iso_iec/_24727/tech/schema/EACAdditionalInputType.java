package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Type describing the input field of the Authenticate function as received by the server.
 * 
 * <p>
 * Java class for EACAdditionalInputType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EACAdditionalInputType">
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
@XmlType(name = "EACAdditionalInputType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class EACAdditionalInputType extends DIDAuthenticationDataType implements Serializable
{

	/**
	 * This class declares no fields. The XML type name EACAdditionalInputType alone marks this
	 * variant of DIDAuthenticationDataType. Changing this value breaks deserialization of
	 * instances serialized before the change.
	 */
	private final static long serialVersionUID = 1L;

}

package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Type describing a marker for EAC protocol invocations.
 * 
 * <p>
 * Java class for EACMarkerType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EACMarkerType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}DIDAbstractMarkerType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EACMarkerType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class EACMarkerType extends DIDAbstractMarkerType implements Serializable
{

	/**
	 * This class adds nothing to DIDAbstractMarkerType. Its XML type name EACMarkerType identifies
	 * the marker as EAC. Changing this value breaks deserialization of previously serialized
	 * instances.
	 */
	private final static long serialVersionUID = 1L;

}

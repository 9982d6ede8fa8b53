/*
 * JAXB mapping of the schema type HashInputType, which adds no fields to
 * DIDAuthenticationDataType, so it carries only the inherited authentication data under its own
 * type name.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 
 * @see
 * 	HashOutputType
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HashInputType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class HashInputType
	extends DIDAuthenticationDataType
	implements Serializable
{

	private final static long serialVersionUID = 1L;

}

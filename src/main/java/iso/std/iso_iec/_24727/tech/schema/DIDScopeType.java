package iso.std.iso_iec._24727.tech.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DIDScopeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DIDScopeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="local"/>
 *     &lt;enumeration value="global"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DIDScopeType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlEnum
public enum DIDScopeType
{

	/**
	 * Each XmlEnumValue must match its constructor string. JAXB maps by the annotation, but
	 * fromValue compares against the stored value.
	 */
	@XmlEnumValue("local")
	LOCAL("local"),
	@XmlEnumValue("global")
	GLOBAL("global");

	private final String	value;

	DIDScopeType(final String v)
	{
		this.value = v;
	}

	/**
	 * Only an exact, case-sensitive match is accepted. Any other string, including null, throws
	 * IllegalArgumentException with that string as its message.
	 */
	public static DIDScopeType fromValue(final String v)
	{
		for (final DIDScopeType c : DIDScopeType.values())
		{
			if (c.value.equals(v))
			{
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

	public String value()
	{
		return this.value;
	}

}

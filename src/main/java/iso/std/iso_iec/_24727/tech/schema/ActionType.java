package iso.std.iso_iec._24727.tech.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ActionType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ActionType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Reset"/>
 *     &lt;enumeration value="Unpower"/>
 *     &lt;enumeration value="Eject"/>
 *     &lt;enumeration value="Confiscate"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ActionType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
@XmlEnum
public enum ActionType {

	/**
	 * The strings in XmlEnumValue are the exact XML text. Constant names can change, but these
	 * strings must match the schema enumeration.
	 */
	@XmlEnumValue("Reset")
	RESET("Reset"), @XmlEnumValue("Unpower")
	UNPOWER("Unpower"), @XmlEnumValue("Eject")
	EJECT("Eject"), @XmlEnumValue("Confiscate")
	CONFISCATE("Confiscate");
	private final String value;

	ActionType(String v) {
		value = v;
	}

	/**
	 * Matching is exact and case-sensitive. Null never matches, so null or an unknown string
	 * throws.
	 */
	public static ActionType fromValue(String v) {
		for (ActionType c : ActionType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

	public String value() {
		return value;
	}

}

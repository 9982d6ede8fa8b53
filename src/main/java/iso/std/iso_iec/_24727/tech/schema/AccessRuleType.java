package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AccessRuleType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="AccessRuleType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CardApplicationServiceName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Action" type="{urn:iso:std:iso-iec:24727:tech:schema}ActionNameType"/>
 *         &lt;element name="SecurityCondition" type="{urn:iso:std:iso-iec:24727:tech:schema}SecurityConditionType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccessRuleType", namespace = "urn:iso:std:iso-iec:24727:tech:schema", propOrder = { "cardApplicationServiceName", "action", "securityCondition" })
public class AccessRuleType implements Serializable {

	// Changing this number makes instances serialized before the change fail to deserialize.
	private final static long serialVersionUID = 1L;
	// propOrder names these fields by their Java names, so renaming a field means updating
	// propOrder as well. Their order here fixes the element order on marshal.
	@XmlElement(name = "CardApplicationServiceName", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	protected String cardApplicationServiceName;
	// required marks the element as mandatory in the schema only. The setters accept null, and
	// without schema validation a missing element simply leaves the field null.
	@XmlElement(name = "Action", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	protected ActionNameType action;
	@XmlElement(name = "SecurityCondition", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
	protected SecurityConditionType securityCondition;

	/**
	 * Gets the value of the action property.
	 * 
	 * @return possible object is {@link ActionNameType }
	 * 
	 */
	public ActionNameType getAction() {
		// May return null when the Action element was absent or never set.
		return action;
	}

	/**
	 * Gets the value of the cardApplicationServiceName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCardApplicationServiceName() {
		return cardApplicationServiceName;
	}

	/**
	 * Gets the value of the securityCondition property.
	 * 
	 * @return possible object is {@link SecurityConditionType }
	 * 
	 */
	public SecurityConditionType getSecurityCondition() {
		return securityCondition;
	}

	/**
	 * Sets the value of the action property.
	 * 
	 * @param value allowed object is {@link ActionNameType }
	 * 
	 */
	public void setAction(ActionNameType value) {
		this.action = value;
	}

	/**
	 * Sets the value of the cardApplicationServiceName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCardApplicationServiceName(String value) {
		this.cardApplicationServiceName = value;
	}

	/**
	 * Sets the value of the securityCondition property.
	 * 
	 * @param value allowed object is {@link SecurityConditionType }
	 * 
	 */
	public void setSecurityCondition(SecurityConditionType value) {
		// Setting null leaves the field null, and the element is then left out on marshal.
		this.securityCondition = value;
	}

}

package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AccessControlListType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="AccessControlListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AccessRule" type="{urn:iso:std:iso-iec:24727:tech:schema}AccessRuleType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccessControlListType", namespace = "urn:iso:std:iso-iec:24727:tech:schema", propOrder = { "accessRule" })
public class AccessControlListType implements Serializable {

	// Changing this number makes instances serialized before the change fail to deserialize.
	private final static long serialVersionUID = 1L;
	// Field access means JAXB reads this field directly. A null list and an empty list both
	// marshal as no AccessRule elements.
	@XmlElement(name = "AccessRule", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
	protected List<AccessRuleType> accessRule;

	/**
	 * Gets the value of the accessRule property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the accessRule property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAccessRule().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link AccessRuleType }
	 * 
	 * 
	 */
	public List<AccessRuleType> getAccessRule() {
		// Creating the list on demand means the getter never returns null. Unmarshalled XML with
		// zero AccessRule elements still yields an empty, writable list.
		if (accessRule == null) {
			accessRule = new ArrayList<AccessRuleType>();
		}
		return this.accessRule;
	}

}

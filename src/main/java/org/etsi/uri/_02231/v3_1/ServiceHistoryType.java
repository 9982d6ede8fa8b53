package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * TSP 서비스 이력 인스턴스의 목록입니다.
 *
 * <p>Java class for ServiceHistoryType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ServiceHistoryType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ServiceHistoryInstance" type="{http://uri.etsi.org/02231/v3.1.2#}ServiceHistoryInstanceType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceHistoryType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = {
    "serviceHistoryInstance"
})
public class ServiceHistoryType
  implements Serializable
{

  // Changing this value makes instances serialized earlier fail to deserialize.
  private final static long serialVersionUID = 1L;
  // There is no required flag because the schema allows zero instances. An empty list is valid and
  // simply produces no ServiceHistoryInstance elements.
  @XmlElement(name = "ServiceHistoryInstance", namespace = "http://uri.etsi.org/02231/v3.1.2#")
  protected List<ServiceHistoryInstanceType> serviceHistoryInstance;

  /**
   * Gets the value of the serviceHistoryInstance property.
   *
   * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
   * make to the returned list will be present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the serviceHistoryInstance property.
   *
   * <p>For example, to add a new item,  do as follows:
   * </p>
   * <pre>
   *    getServiceHistoryInstance().add(newItem);
   * </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link ServiceHistoryInstanceType }
   *
   *
   */
  public List<ServiceHistoryInstanceType> getServiceHistoryInstance() {
    // This getter never returns null. Calling it even just to read leaves an empty list in the
    // field, which marshals the same as null.
    if (serviceHistoryInstance == null) {
      serviceHistoryInstance = new ArrayList<ServiceHistoryInstanceType>();
    }
    return this.serviceHistoryInstance;
  }

}

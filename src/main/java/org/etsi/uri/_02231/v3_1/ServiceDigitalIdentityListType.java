package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * TSP 제공 서비스와 연관된 하나 이상의 디지털 ID 목록입니다.
 *
 * <p>Java class for ServiceDigitalIdentityListType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ServiceDigitalIdentityListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ServiceDigitalIdentity" type="{http://uri.etsi.org/02231/v3.1.2#}DigitalIdentityListType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceDigitalIdentityListType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = {
    "serviceDigitalIdentity"
})
public class ServiceDigitalIdentityListType
  implements Serializable
{

  // Changing this value makes instances serialized earlier fail to deserialize.
  private final static long serialVersionUID = 1L;
  // The schema wants at least one ServiceDigitalIdentity, but nothing here enforces it. An empty
  // list marshals to no element, and only schema validation would reject that.
  @XmlElement(name = "ServiceDigitalIdentity", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  protected List<DigitalIdentityListType> serviceDigitalIdentity;

  /**
   * Gets the value of the serviceDigitalIdentity property.
   *
   * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
   * make to the returned list will be present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the serviceDigitalIdentity property.
   *
   * <p>For example, to add a new item,  do as follows:
   * </p>
   * <pre>
   *    getServiceDigitalIdentity().add(newItem);
   * </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link DigitalIdentityListType }
   *
   *
   */
  public List<DigitalIdentityListType> getServiceDigitalIdentity() {
    // The field is null after construction and after unmarshalling input with no matching
    // elements. This call replaces that null with an empty list, so callers never see null.
    if (serviceDigitalIdentity == null) {
      serviceDigitalIdentity = new ArrayList<DigitalIdentityListType>();
    }
    return this.serviceDigitalIdentity;
  }

}

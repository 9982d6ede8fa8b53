package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 정보 서비스 제공 엔드 포인트 URI의 집합입니다.
 * 
 * <p>Java class for ServiceSupplyPointsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ServiceSupplyPointsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ServiceSupplyPoint" type="{http://uri.etsi.org/02231/v3.1.2#}NonEmptyURIType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceSupplyPointsType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = {
    "serviceSupplyPoint"
})
public class ServiceSupplyPointsType
  implements Serializable
{

  private final static long serialVersionUID = 1L;
  // Each string is marshalled as its own ServiceSupplyPoint element, in list order. anyURI is only
  // the declared schema type, so entries are not checked as URIs. The schema requires at least one
  // entry, which this class does not enforce.
  @XmlElement(name = "ServiceSupplyPoint", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  @XmlSchemaType(name = "anyURI")
  protected List<String> serviceSupplyPoint;

  /**
   * Gets the value of the serviceSupplyPoint property.
   * 
   * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
   * make to the returned list will be present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the serviceSupplyPoint property.
   * 
   * <p>For example, to add a new item,  do as follows:
   * </p>
   * <pre>
   *    getServiceSupplyPoint().add(newItem);
   * </pre>
   * 
   * 
   * <p>Objects of the following type(s) are allowed in the list
   * {@link String }
   * 
   * 
   */
  public List<String> getServiceSupplyPoint() {
    // The field is null until first access or until unmarshalled content fills it. After this call
    // it is never null.
    if (serviceSupplyPoint == null) {
      serviceSupplyPoint = new ArrayList<String>();
    }
    return this.serviceSupplyPoint;
  }

}

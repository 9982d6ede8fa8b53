package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * TSP 서비스의 레코드 이력의 특수 인스턴스를 정의합니다.
 *
 * <p>Java class for ServiceHistoryInstanceType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ServiceHistoryInstanceType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ServiceTypeIdentifier" type="{http://uri.etsi.org/02231/v3.1.2#}NonEmptyURIType"/>
 *         &lt;element name="ServiceName" type="{http://uri.etsi.org/02231/v3.1.2#}InternationalNamesType"/>
 *         &lt;element name="ServiceDigitalIdentity" type="{http://uri.etsi.org/02231/v3.1.2#}DigitalIdentityListType"/>
 *         &lt;element name="ServiceStatus" type="{http://uri.etsi.org/02231/v3.1.2#}NonEmptyURIType"/>
 *         &lt;element name="StatusStartingTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="ServiceInformationExtensions" type="{http://uri.etsi.org/02231/v3.1.2#}ExtensionsListType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceHistoryInstanceType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = {
    "serviceTypeIdentifier",
    "serviceName",
    "serviceDigitalIdentity",
    "serviceStatus",
    "statusStartingTime",
    "serviceInformationExtensions"
})
public class ServiceHistoryInstanceType
  implements Serializable
{

  // Changing this value makes instances serialized earlier fail to deserialize.
  private final static long serialVersionUID = 1L;
  // The fields are declared alphabetically, but the propOrder list above, which follows the schema
  // sequence, decides the written order. Reordering these fields changes nothing in the XML.
  @XmlElement(name = "ServiceDigitalIdentity", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  protected DigitalIdentityListType serviceDigitalIdentity;
  // This is the only optional element. Leaving it null omits ServiceInformationExtensions from the
  // output.
  @XmlElement(name = "ServiceInformationExtensions", namespace = "http://uri.etsi.org/02231/v3.1.2#")
  protected ExtensionsListType serviceInformationExtensions;
  @XmlElement(name = "ServiceName", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  protected InternationalNamesType serviceName;
  // anyURI only tells JAXB the schema type. The value stays a plain String, with no URI syntax
  // check when set.
  @XmlElement(name = "ServiceStatus", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  @XmlSchemaType(name = "anyURI")
  protected String serviceStatus;
  // As with ServiceStatus, the URI syntax is not checked here.
  @XmlElement(name = "ServiceTypeIdentifier", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  @XmlSchemaType(name = "anyURI")
  protected String serviceTypeIdentifier;
  // This is written in xsd:dateTime lexical form. A timezone offset appears only if the calendar
  // carries one.
  @XmlElement(name = "StatusStartingTime", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  @XmlSchemaType(name = "dateTime")
  protected XMLGregorianCalendar statusStartingTime;

  /**
   * Gets the value of the serviceDigitalIdentity property.
   *
   * @return
   *     possible object is
   *     {@link DigitalIdentityListType }
   *
   */
  public DigitalIdentityListType getServiceDigitalIdentity() {
    // The stored object itself is returned, so changes made through it modify this instance.
    return serviceDigitalIdentity;
  }

  /**
   * Gets the value of the serviceInformationExtensions property.
   *
   * @return
   *     possible object is
   *     {@link ExtensionsListType }
   *
   */
  public ExtensionsListType getServiceInformationExtensions() {
    return serviceInformationExtensions;
  }

  /**
   * Gets the value of the serviceName property.
   *
   * @return
   *     possible object is
   *     {@link InternationalNamesType }
   *
   */
  public InternationalNamesType getServiceName() {
    return serviceName;
  }

  /**
   * Gets the value of the serviceStatus property.
   *
   * @return
   *     possible object is
   *     {@link String }
   *
   */
  public String getServiceStatus() {
    return serviceStatus;
  }

  /**
   * Gets the value of the serviceTypeIdentifier property.
   *
   * @return
   *     possible object is
   *     {@link String }
   *
   */
  public String getServiceTypeIdentifier() {
    return serviceTypeIdentifier;
  }

  /**
   * Gets the value of the statusStartingTime property.
   *
   * @return
   *     possible object is
   *     {@link XMLGregorianCalendar }
   *
   */
  public XMLGregorianCalendar getStatusStartingTime() {
    return statusStartingTime;
  }

  /**
   * Sets the value of the serviceDigitalIdentity property.
   *
   * @param value
   *     allowed object is
   *     {@link DigitalIdentityListType }
   *
   */
  public void setServiceDigitalIdentity(DigitalIdentityListType value) {
    // The setters accept null even for required elements. A null required element is omitted on
    // marshal, and the output then no longer matches the schema.
    this.serviceDigitalIdentity = value;
  }

  /**
   * Sets the value of the serviceInformationExtensions property.
   *
   * @param value
   *     allowed object is
   *     {@link ExtensionsListType }
   *
   */
  public void setServiceInformationExtensions(ExtensionsListType value) {
    this.serviceInformationExtensions = value;
  }

  /**
   * Sets the value of the serviceName property.
   *
   * @param value
   *     allowed object is
   *     {@link InternationalNamesType }
   *
   */
  public void setServiceName(InternationalNamesType value) {
    this.serviceName = value;
  }

  /**
   * Sets the value of the serviceStatus property.
   *
   * @param value
   *     allowed object is
   *     {@link String }
   *
   */
  public void setServiceStatus(String value) {
    this.serviceStatus = value;
  }

  /**
   * Sets the value of the serviceTypeIdentifier property.
   *
   * @param value
   *     allowed object is
   *     {@link String }
   *
   */
  public void setServiceTypeIdentifier(String value) {
    this.serviceTypeIdentifier = value;
  }

  /**
   * Sets the value of the statusStartingTime property.
   *
   * @param value
   *     allowed object is
   *     {@link XMLGregorianCalendar }
   *
   */
  public void setStatusStartingTime(XMLGregorianCalendar value) {
    // This stores the caller's calendar object itself. XMLGregorianCalendar is mutable, so later
    // changes by the caller show up here and in the marshalled output.
    this.statusStartingTime = value;
  }

}

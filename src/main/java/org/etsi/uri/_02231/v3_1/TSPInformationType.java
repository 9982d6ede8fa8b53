/*
 * Holds the provider-information element of a trust-service status list as a JAXB bean. The
 * unmarshaller fills the five fields directly because field access is chosen. The marshaller
 * writes them in propOrder, name first and extensions last, whatever order the fields are declared
 * in. The getters and setters only pass references through with no checks, so the required flags
 * on address, name and URI list are not enforced by this class.
 */
package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Who a trust service provider is: its names, address, information URIs and extensions. Only the
 * trade name and the extensions are optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "TSPInformationType",
    namespace = "http://uri.etsi.org/02231/v3.1.2#",
    propOrder = {"tspName", "tspTradeName", "tspAddress", "tspInformationURI", "tspInformationExtensions"})
public class TSPInformationType implements Serializable {

  // Fixed at 1 for Java serialization; it is not tied to the field set, so changing fields does
  // not change it.
  private static final long serialVersionUID = 1L;
  // Required by the annotation, yet nothing here stops it being null on a bean built by hand.
  @XmlElement(name = "TSPAddress", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  protected AddressType tspAddress;
  @XmlElement(name = "TSPInformationExtensions", namespace = "http://uri.etsi.org/02231/v3.1.2#")
  protected ExtensionsListType tspInformationExtensions;
  @XmlElement(name = "TSPInformationURI", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  protected NonEmptyMultiLangURIListType tspInformationURI;
  @XmlElement(name = "TSPName", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  protected InternationalNamesType tspName;
  // Optional, like the extensions: a null value means the element is left out when marshalled.
  @XmlElement(name = "TSPTradeName", namespace = "http://uri.etsi.org/02231/v3.1.2#")
  protected InternationalNamesType tspTradeName;

  public AddressType getTSPAddress() {
    return tspAddress;
  }

  public ExtensionsListType getTSPInformationExtensions() {
    return tspInformationExtensions;
  }

  public NonEmptyMultiLangURIListType getTSPInformationURI() {
    return tspInformationURI;
  }

  public InternationalNamesType getTSPName() {
    return tspName;
  }

  public InternationalNamesType getTSPTradeName() {
    return tspTradeName;
  }

  // Stores the reference as given, so later changes to the passed address show up in this bean.
  public void setTSPAddress(AddressType value) {
    this.tspAddress = value;
  }

  public void setTSPInformationExtensions(ExtensionsListType value) {
    this.tspInformationExtensions = value;
  }

  public void setTSPInformationURI(NonEmptyMultiLangURIListType value) {
    this.tspInformationURI = value;
  }

  public void setTSPName(InternationalNamesType value) {
    this.tspName = value;
  }

  public void setTSPTradeName(InternationalNamesType value) {
    this.tspTradeName = value;
  }
}

package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The fields are declared alphabetically, but propOrder fixes the XML order: street, locality,
 * state, postal code, country. Each propOrder entry must match a field name, or creating the
 * JAXBContext fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "PostalAddressType",
    namespace = "http://uri.etsi.org/02231/v3.1.2#",
    propOrder = {"streetAddress", "locality", "stateOrProvince", "postalCode", "countryName"})
public class PostalAddressType implements Serializable {

  // Changing this value makes instances serialized earlier fail to deserialize.
  private static final long serialVersionUID = 1L;
  @XmlElement(name = "CountryName", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  protected String countryName;
  // This binds the xml:lang attribute of the address element, not an element in the ETSI
  // namespace.
  @XmlAttribute(name = "lang", namespace = "http://www.w3.org/XML/1998/namespace", required = true)
  protected String lang;
  @XmlElement(name = "Locality", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  protected String locality;
  // PostalCode and StateOrProvince are the only optional parts and may stay null.
  @XmlElement(name = "PostalCode", namespace = "http://uri.etsi.org/02231/v3.1.2#")
  protected String postalCode;
  @XmlElement(name = "StateOrProvince", namespace = "http://uri.etsi.org/02231/v3.1.2#")
  protected String stateOrProvince;
  // Fields marked required are only checked by schema validation, not by these setters. A null one
  // is simply left out when marshalling.
  @XmlElement(name = "StreetAddress", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  protected String streetAddress;

  /**
   * Gets the value of the countryName property.
   *
   * @return possible object is
   *         {@link String }
   *
   */
  public String getCountryName() {
    return countryName;
  }

  /**
   * Gets the value of the lang property.
   *
   * @return possible object is
   *         {@link String }
   *
   */
  public String getLang() {
    return lang;
  }

  /**
   * Gets the value of the locality property.
   *
   * @return possible object is
   *         {@link String }
   *
   */
  public String getLocality() {
    return locality;
  }

  /**
   * Gets the value of the postalCode property.
   *
   * @return possible object is
   *         {@link String }
   *
   */
  public String getPostalCode() {
    return postalCode;
  }

  /**
   * Gets the value of the stateOrProvince property.
   *
   * @return possible object is
   *         {@link String }
   *
   */
  public String getStateOrProvince() {
    return stateOrProvince;
  }

  /**
   * Gets the value of the streetAddress property.
   *
   * @return possible object is
   *         {@link String }
   *
   */
  public String getStreetAddress() {
    return streetAddress;
  }

  /**
   * Sets the value of the countryName property.
   *
   * @param value
   *            allowed object is
   *            {@link String }
   *
   */
  public void setCountryName(String value) {
    this.countryName = value;
  }

  /**
   * Sets the value of the lang property.
   *
   * @param value
   *            allowed object is
   *            {@link String }
   *
   */
  public void setLang(String value) {
    // Any string is accepted here, with no check against language tag syntax.
    this.lang = value;
  }

  /**
   * Sets the value of the locality property.
   *
   * @param value
   *            allowed object is
   *            {@link String }
   *
   */
  public void setLocality(String value) {
    this.locality = value;
  }

  /**
   * Sets the value of the postalCode property.
   *
   * @param value
   *            allowed object is
   *            {@link String }
   *
   */
  public void setPostalCode(String value) {
    this.postalCode = value;
  }

  /**
   * Sets the value of the stateOrProvince property.
   *
   * @param value
   *            allowed object is
   *            {@link String }
   *
   */
  public void setStateOrProvince(String value) {
    this.stateOrProvince = value;
  }

  /**
   * Sets the value of the streetAddress property.
   *
   * @param value
   *            allowed object is
   *            {@link String }
   *
   */
  public void setStreetAddress(String value) {
    this.streetAddress = value;
  }

}

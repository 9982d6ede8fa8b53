/*
 * JAXB binding of a text with a required xml:lang attribute. The text passes through
 * NormalizedStringAdapter, which turns each tab, carriage return and line feed into a space on
 * reading; for example, "Foo\tBar" becomes "Foo Bar". Nothing is trimmed or collapsed. The
 * required flag only matters to schema validation, and the setters accept null.
 */
package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A non-empty name in the language its xml:lang names; tabs and line breaks read as spaces.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MultiLangNormStringType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = {"value"})
public class MultiLangNormStringType implements Serializable {

  private static final long serialVersionUID = 1L;
  // The xml:lang attribute, as in PostalAddressType.
  @XmlAttribute(name = "lang", namespace = "http://www.w3.org/XML/1998/namespace", required = true)
  protected String lang;
  // The adapter changes text only on unmarshal; on marshal the value is written as set.
  @XmlValue
  @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
  protected String value;

  public String getLang() {
    return lang;
  }

  public String getValue() {
    return value;
  }

  public void setLang(String value) {
    this.lang = value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}

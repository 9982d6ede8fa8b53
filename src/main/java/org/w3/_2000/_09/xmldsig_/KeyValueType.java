package org.w3._2000._09.xmldsig_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * XML-DSig KeyValue: one public key (DSAKeyValue, RSAKeyValue or a key of another namespace),
 * mixed with text. The key element is kept as it comes, a DOM element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KeyValueType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = {"content"})
public class KeyValueType implements Serializable {

  private static final long serialVersionUID = 1L;
  @XmlMixed
  @XmlAnyElement(lax = true)
  protected List<Object> content;

  /** The live list of text and the key element. */
  public List<Object> getContent() {
    if (content == null) {
      content = new ArrayList<Object>();
    }
    return this.content;
  }
}

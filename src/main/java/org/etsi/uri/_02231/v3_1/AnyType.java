package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * Open content of the trust list (Other, OtherInformation, extensions): text and elements of any
 * kind, mixed, in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnyType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = {"content"})
public class AnyType implements Serializable {

  private static final long serialVersionUID = 1L;
  // Text comes as String; elements as DOM elements, or as objects of a class JAXB knows.
  @XmlMixed
  @XmlAnyElement(lax = true)
  protected List<Object> content;

  /** The live list of text and elements. */
  public List<Object> getContent() {
    if (content == null) {
      content = new ArrayList<Object>();
    }
    return this.content;
  }
}

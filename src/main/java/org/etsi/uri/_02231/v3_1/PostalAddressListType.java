package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "PostalAddressListType",
    namespace = "http://uri.etsi.org/02231/v3.1.2#",
    propOrder = {"postalAddress"})
public class PostalAddressListType implements Serializable {

  // Changing this value makes instances serialized earlier fail to deserialize with
  // InvalidClassException.
  private static final long serialVersionUID = 1L;
  // Nothing here enforces required. An empty or never-touched list marshals to no PostalAddress
  // element at all.
  @XmlElement(name = "PostalAddress", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true)
  protected List<PostalAddressType> postalAddress;

  /**
   * Gets the value of the postalAddress property.
   *
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
   * make to the returned list will be present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the postalAddress property.
   *
   * <p>
   * For example, to add a new item,  do as follows:
   *
   * <pre>
   * getPostalAddress ( ).add (newItem);
   * </pre>
   *
   *
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link PostalAddressType }
   *
   *
   */
  public List<PostalAddressType> getPostalAddress() {
    // The field is null after construction and after unmarshalling input with no PostalAddress.
    // This call replaces that null with an empty list, so callers never get null.
    if (postalAddress == null) {
      postalAddress = new ArrayList<PostalAddressType>();
    }
    return this.postalAddress;
  }

}

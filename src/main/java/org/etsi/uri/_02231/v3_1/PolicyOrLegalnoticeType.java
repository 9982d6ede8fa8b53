/*
 * Holds the TSL policy URIs and legal-notice texts as two lists that JAXB binds straight to their
 * fields. Each getter creates its list on first use and returns the stored list itself, so callers
 * add items through the getter instead of a setter.
 */
package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes TSLPolicy before TSLLegalNotice, whatever order the fields are declared in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "PolicyOrLegalnoticeType",
   namespace = "http://uri.etsi.org/02231/v3.1.2#",
   propOrder = {
      "tslPolicy",
      "tslLegalNotice"
   }
)
public class PolicyOrLegalnoticeType
  implements Serializable
{
  @XmlElement(
    name = "TSLLegalNotice",
    namespace = "http://uri.etsi.org/02231/v3.1.2#"
  )
  protected List<MultiLangStringType> tslLegalNotice;
  @XmlElement(
    name = "TSLPolicy",
    namespace = "http://uri.etsi.org/02231/v3.1.2#"
  )
  protected List<NonEmptyMultiLangURIType> tslPolicy;
  private final static long serialVersionUID = 1L;

  /**
   * TSL 법적 고지 목록을 반환합니다. 반환된 목록은 이 객체의 실제 목록입니다.
   * 
   */
  public List<MultiLangStringType> getTSLLegalNotice() {
    // The field stays null until unmarshalling fills it or this getter runs, so callers never
    // receive null.
    if (tslLegalNotice == null) {
      tslLegalNotice = new ArrayList<MultiLangStringType>();
    }
    return this.tslLegalNotice;
  }

  /**
   * TSL 정책 URI 목록을 반환합니다. 반환된 목록은 이 객체의 실제 목록입니다.
   * 
   */
  public List<NonEmptyMultiLangURIType> getTSLPolicy() {
    // Same lazy creation as the legal-notice list.
    if (tslPolicy == null) {
      tslPolicy = new ArrayList<NonEmptyMultiLangURIType>();
    }
    return this.tslPolicy;
  }

}

/*
 * Abstract JAXB base for SAML 2.0 statements, with no fields of its own. @XmlSeeAlso brings the
 * authentication, authorization-decision and attribute statement subclasses into any JAXB context
 * that knows this class.
 */
package oasis.names.tc.saml._2_0.assertion;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatementAbstractType", namespace = "urn:oasis:names:tc:SAML:2.0:assertion")
@XmlSeeAlso({ AuthnStatementType.class, AuthzDecisionStatementType.class, AttributeStatementType.class })
public abstract class StatementAbstractType implements Serializable {

	private static final long serialVersionUID = 1L;
}

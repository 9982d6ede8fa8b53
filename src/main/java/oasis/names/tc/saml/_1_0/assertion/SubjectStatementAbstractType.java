/*
 * JAXB binding for the SAML 1.0 abstract statement type that carries a Subject element. The
 * @XmlSeeAlso list brings the three concrete statement subclasses into any JAXB context built from
 * this class, so statements read from XML come back as one of them.
 */
package oasis.names.tc.saml._1_0.assertion;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubjectStatementAbstractType", namespace = "urn:oasis:names:tc:SAML:1.0:assertion", propOrder = { "subject" })
@XmlSeeAlso({ AuthenticationStatementType.class, AuthorizationDecisionStatementType.class, AttributeStatementType.class })
public abstract class SubjectStatementAbstractType extends StatementAbstractType implements Serializable {

	private static final long serialVersionUID = 1L;

	// Marking the element required affects the schema only; setSubject still accepts null without
	// complaint.
	@XmlElement(name = "Subject", namespace = "urn:oasis:names:tc:SAML:1.0:assertion", required = true)
	protected SubjectType subject;

	public SubjectType getSubject() {
		return subject;
	}

	public void setSubject(SubjectType pSubject) {
		subject = pSubject;
	}
}

/*
 * JAXB binding for the SAML 2.0 key-info confirmation data subtype. It adds no fields, so all of
 * its content and attributes come from SubjectConfirmationDataType.
 */
package oasis.names.tc.saml._2_0.assertion;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KeyInfoConfirmationDataType", namespace = "urn:oasis:names:tc:SAML:2.0:assertion")
public class KeyInfoConfirmationDataType extends SubjectConfirmationDataType implements Serializable {
	private static final long serialVersionUID = 1L;
}

/*
 * Defines the three key usages, written to and read from XML as the constant names themselves.
 */
package org.openecard.ws.chipgateway;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name = "KeyUsageType", namespace = "http://ws.openecard.org/chipgateway")
public enum KeyUsageType {

    AUTHENTICATION,
    SIGNATURE,
    ENCRYPTION;

    public String value() {
	return name();
    }

    /**
     * Strings that are unknown or differ in case throw IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static KeyUsageType fromValue(String v) {
	return valueOf(v);
    }

}

package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for DIDAuthenticate element declaration.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this java object.
 * 
 * <pre>
 * &lt;element name="DIDAuthenticate"&gt;
 *   &lt;complexType&gt;
 *     &lt;complexContent&gt;
 *       &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}RequestType"&gt;
 *         &lt;sequence&gt;
 *           &lt;element name="ConnectionHandle" type="{urn:iso:std:iso-iec:24727:tech:schema}ConnectionHandleType"/&gt;
 *           &lt;element name="DIDScope" type="{urn:iso:std:iso-iec:24727:tech:schema}DIDScopeType" minOccurs="0"/&gt;
 *           &lt;element name="DIDName" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/&gt;
 *           &lt;element name="AuthenticationProtocolData" type="{urn:iso:std:iso-iec:24727:tech:schema}DIDAuthenticationDataType"/&gt;
 *           &lt;element name="SAMConnectionHandle" type="{urn:iso:std:iso-iec:24727:tech:schema}ConnectionHandleType" minOccurs="0"/&gt;
 *         &lt;/sequence&gt;
 *       &lt;/extension&gt;
 *     &lt;/complexContent&gt;
 *   &lt;/complexType&gt;
 * &lt;/element&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "connectionHandle", "didScope", "didName", "authenticationProtocolData",
    "samConnectionHandle" })
@XmlRootElement(name = "DIDAuthenticate", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class DIDAuthenticate extends RequestType implements Serializable
{

    // Fixed so that serialized instances stay readable. Changing it breaks deserializing instances
    // written under the old value.
    private final static long serialVersionUID = 1L;
    // With field access, JAXB reads and writes these fields directly and bypasses the getters and
    // setters. propOrder lists field names, so renaming a field means updating propOrder too. The
    // output order is ConnectionHandle, DIDScope, DIDName, AuthenticationProtocolData,
    // SAMConnectionHandle, whatever order the fields are declared in.
    @XmlElement(name = "AuthenticationProtocolData", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected DIDAuthenticationDataType authenticationProtocolData;
    @XmlElement(name = "ConnectionHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected ConnectionHandleType connectionHandle;
    // On unmarshal, NormalizedStringAdapter turns each tab, carriage return and line feed into a
    // space, so "a\tb" is read as "a b". On marshal the string is written as given.
    @XmlElement(name = "DIDName", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected String didName;
    // This element is optional because there is no required flag. A null scope leaves the element
    // out of the XML.
    @XmlElement(name = "DIDScope", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    @XmlSchemaType(name = "string")
    protected DIDScopeType didScope;
    // This handle is optional and has the same type as ConnectionHandle. When it is null the
    // element is omitted.
    @XmlElement(name = "SAMConnectionHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    protected ConnectionHandleType samConnectionHandle;

    /**
     * Gets the value of the authenticationProtocolData property.
     * 
     * @return
     *     possible object is
     *     {@link DIDAuthenticationDataType }
     */
    public DIDAuthenticationDataType getAuthenticationProtocolData()
    {
        return authenticationProtocolData;
    }

    /**
     * Gets the value of the connectionHandle property.
     * 
     * @return
     *     possible object is
     *     {@link ConnectionHandleType }
     */
    public ConnectionHandleType getConnectionHandle()
    {
        return connectionHandle;
    }

    /**
     * Gets the value of the didName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getDIDName()
    {
        return didName;
    }

    /**
     * Gets the value of the didScope property.
     * 
     * @return
     *     possible object is
     *     {@link DIDScopeType }
     */
    public DIDScopeType getDIDScope()
    {
        return didScope;
    }

    /**
     * Gets the value of the samConnectionHandle property.
     * 
     * @return
     *     possible object is
     *     {@link ConnectionHandleType }
     */
    public ConnectionHandleType getSAMConnectionHandle()
    {
        return samConnectionHandle;
    }

    /**
     * Sets the value of the authenticationProtocolData property.
     * 
     * @param value
     *     allowed object is
     *     {@link DIDAuthenticationDataType }
     */
    public void setAuthenticationProtocolData(DIDAuthenticationDataType value)
    {
        this.authenticationProtocolData = value;
    }

    /**
     * Sets the value of the connectionHandle property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConnectionHandleType }
     */
    public void setConnectionHandle(ConnectionHandleType value)
    {
        this.connectionHandle = value;
    }

    /**
     * Sets the value of the didName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setDIDName(String value)
    {
        this.didName = value;
    }

    /**
     * Sets the value of the didScope property.
     * 
     * @param value
     *     allowed object is
     *     {@link DIDScopeType }
     */
    public void setDIDScope(DIDScopeType value)
    {
        this.didScope = value;
    }

    /**
     * Sets the value of the samConnectionHandle property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConnectionHandleType }
     */
    public void setSAMConnectionHandle(ConnectionHandleType value)
    {
        this.samConnectionHandle = value;
    }

}

package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DIDAuthenticateResponse element declaration.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this java object.
 * 
 * <pre>
 * &lt;element name="DIDAuthenticateResponse"&gt;
 *   &lt;complexType&gt;
 *     &lt;complexContent&gt;
 *       &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}ResponseType"&gt;
 *         &lt;sequence&gt;
 *           &lt;element name="AuthenticationProtocolData" type="{urn:iso:std:iso-iec:24727:tech:schema}DIDAuthenticationDataType"/&gt;
 *         &lt;/sequence&gt;
 *       &lt;/extension&gt;
 *     &lt;/complexContent&gt;
 *   &lt;/complexType&gt;
 * &lt;/element&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "authenticationProtocolData" })
@XmlRootElement(name = "DIDAuthenticateResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class DIDAuthenticateResponse extends ResponseType implements Serializable
{

    // Fixed so that serialized instances stay readable. Changing it breaks deserializing instances
    // written under the old value.
    private final static long serialVersionUID = 1L;
    // This is the same type the request carries under the same element name. required only marks
    // it as mandatory in the schema, so the field can still be null and is then left out.
    @XmlElement(name = "AuthenticationProtocolData", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected DIDAuthenticationDataType authenticationProtocolData;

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

}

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
 * Java class for DIDGet element declaration.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this java object.
 * 
 * <pre>
 * &lt;element name="DIDGet"&gt;
 *   &lt;complexType&gt;
 *     &lt;complexContent&gt;
 *       &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}RequestType"&gt;
 *         &lt;sequence&gt;
 *           &lt;element name="ConnectionHandle" type="{urn:iso:std:iso-iec:24727:tech:schema}ConnectionHandleType"/&gt;
 *           &lt;element name="DIDScope" type="{urn:iso:std:iso-iec:24727:tech:schema}DIDScopeType" minOccurs="0"/&gt;
 *           &lt;element name="DIDName" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/&gt;
 *         &lt;/sequence&gt;
 *       &lt;/extension&gt;
 *     &lt;/complexContent&gt;
 *   &lt;/complexType&gt;
 * &lt;/element&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "connectionHandle", "didScope", "didName" })
@XmlRootElement(name = "DIDGet", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class DIDGet extends RequestType implements Serializable
{

    // Fixed so that serialized instances stay readable. Changing it breaks deserializing instances
    // written under the old value.
    private final static long serialVersionUID = 1L;
    // The output order is ConnectionHandle, DIDScope, DIDName, as propOrder lists it. didName is
    // declared before didScope but is still written after it. The fields are bound directly, so
    // renaming one means updating propOrder.
    @XmlElement(name = "ConnectionHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected ConnectionHandleType connectionHandle;
    // On unmarshal, tabs, carriage returns and line feeds become spaces, so "a\tb" is read as "a
    // b". On marshal the value is written as given.
    @XmlElement(name = "DIDName", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected String didName;
    // This element is optional because there is no required flag. A null scope leaves it out of
    // the XML.
    @XmlElement(name = "DIDScope", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    @XmlSchemaType(name = "string")
    protected DIDScopeType didScope;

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

}

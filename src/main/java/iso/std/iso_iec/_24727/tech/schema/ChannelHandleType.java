/*
 * JAXB binding of the ChannelHandle element: three optional strings with plain getters and
 * setters, each null when its element is absent. Field access lets JAXB read and write the fields
 * directly. propOrder fixes the output order of the elements as ProtocolTerminationPoint,
 * SessionIdentifier, Binding, whatever order the fields are declared in.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The channel to a remote card terminal or service: where it ends, its session and its binding.
 * All parts are optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChannelHandleType", namespace = "urn:iso:std:iso-iec:24727:tech:schema", propOrder = {
    "protocolTerminationPoint", "sessionIdentifier", "binding" })
public class ChannelHandleType implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Binding and ProtocolTerminationPoint are typed anyURI in the schema but held as plain
    // strings; no URI check is done here.
    @XmlElement(name = "Binding", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    @XmlSchemaType(name = "anyURI")
    protected String binding;
    @XmlElement(name = "ProtocolTerminationPoint", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    @XmlSchemaType(name = "anyURI")
    protected String protocolTerminationPoint;
    // A plain string with no format enforced.
    @XmlElement(name = "SessionIdentifier", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    protected String sessionIdentifier;

    public String getBinding()
    {
        return binding;
    }

    public String getProtocolTerminationPoint()
    {
        return protocolTerminationPoint;
    }

    public String getSessionIdentifier()
    {
        return sessionIdentifier;
    }

    public void setBinding(String value)
    {
        this.binding = value;
    }

    public void setProtocolTerminationPoint(String value)
    {
        this.protocolTerminationPoint = value;
    }

    public void setSessionIdentifier(String value)
    {
        this.sessionIdentifier = value;
    }

}

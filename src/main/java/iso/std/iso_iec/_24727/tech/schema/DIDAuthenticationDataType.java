package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Protocol data of DIDAuthenticate and EstablishChannel: the required Protocol URI and the
 * protocol's own elements, kept as DOM elements. The EAC, hash and empty variants extend it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIDAuthenticationDataType", namespace = "urn:iso:std:iso-iec:24727:tech:schema", propOrder = { "any" })
public class DIDAuthenticationDataType implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlAnyElement
    protected List<Element> any;
    @XmlAttribute(name = "Protocol", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String protocol;

    /**
     * The live list; add to it to write elements.
     */
    public List<Element> getAny()
    {
        if (any == null) {
            any = new ArrayList<Element>();
        }
        return this.any;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public void setProtocol(String value)
    {
        this.protocol = value;
    }

}

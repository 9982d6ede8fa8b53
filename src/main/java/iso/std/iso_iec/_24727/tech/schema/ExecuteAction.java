/*
 * Holds the data of an ExecuteAction request for XML binding. JAXB reads and writes the four
 * fields directly, in the order ConnectionHandle, CardApplicationServiceName, ActionName, Request,
 * under the ISO/IEC 24727 namespace. The class only stores values through plain getters and
 * setters, with no checks, and adds these elements to whatever RequestType carries.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * An empty type name makes this an anonymous type, so it appears in XML only as the ExecuteAction
 * root element and not as a named schema type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"connectionHandle", "cardApplicationServiceName", "actionName", "request"})
@XmlRootElement(name = "ExecuteAction", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class ExecuteAction extends RequestType implements Serializable {

    private final static long serialVersionUID = 1L;

    @XmlElement(name = "ConnectionHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected ConnectionHandleType connectionHandle;

    @XmlElement(name = "CardApplicationServiceName", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected String cardApplicationServiceName;

    @XmlElement(name = "ActionName", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected ActionNameType actionName;

    // HexBinaryAdapter writes the request bytes to XML as a hexBinary string, two uppercase hex
    // digits per byte, so the bytes 0x01 0x2F 0xFF become "012FFF".
    @XmlElement(name = "Request", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true, type = String.class)
    @XmlSchemaType(name = "hexBinary")
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] request;

    public ActionNameType getActionName() {
        return this.actionName;
    }

    public String getCardApplicationServiceName() {
        return this.cardApplicationServiceName;
    }

    public ConnectionHandleType getConnectionHandle() {
        return this.connectionHandle;
    }

    // Returns the stored array itself, not a copy, so a caller that changes its bytes also changes
    // the request.
    public byte[] getRequest() {
        return this.request;
    }

    public void setActionName(ActionNameType actionName) {
        this.actionName = actionName;
    }

    public void setCardApplicationServiceName(String cardApplicationServiceName) {
        this.cardApplicationServiceName = cardApplicationServiceName;
    }

    public void setConnectionHandle(ConnectionHandleType connectionHandle) {
        this.connectionHandle = connectionHandle;
    }

    public void setRequest(byte[] request) {
        this.request = request;
    }

}

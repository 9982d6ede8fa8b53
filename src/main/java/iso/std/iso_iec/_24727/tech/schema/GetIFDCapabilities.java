/*
 * Request for the capabilities of one IFD, identified by a context handle and the IFD name. Both
 * fields are marked required in the schema, and JAXB writes them in that order.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"contextHandle", "ifdName"})
@XmlRootElement(name = "GetIFDCapabilities", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class GetIFDCapabilities extends RequestType implements Serializable {

    private final static long serialVersionUID = 1L;

    // The handle is kept as raw bytes and appears in XML as hexBinary text. For example, the bytes
    // 0x0A 0x1B are written as "0A1B", and reading "0a1b" gives the same two bytes, because
    // parsing accepts either case.
    @XmlElement(name = "ContextHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true, type = String.class)
    @XmlSchemaType(name = "hexBinary")
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] contextHandle;

    @XmlElement(name = "IFDName", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected String ifdName;

    // Returns the array itself, so later changes the caller makes to it show up in this request.
    public byte[] getContextHandle() {
        return this.contextHandle;
    }

    public String getIFDName() {
        return this.ifdName;
    }

    public void setContextHandle(byte[] contextHandle) {
        this.contextHandle = contextHandle;
    }

    public void setIFDName(String ifdName) {
        this.ifdName = ifdName;
    }

}

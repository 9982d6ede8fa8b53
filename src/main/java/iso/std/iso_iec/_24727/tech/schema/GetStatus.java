/*
 * Status request carrying a context handle and an optional IFD name, with the handle bound as
 * hexBinary. The fields match GetIFDCapabilities, except that here the IFD name is not required.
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
@XmlRootElement(name = "GetStatus", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class GetStatus extends RequestType implements Serializable {

    private final static long serialVersionUID = 1L;

    // The handle bytes are written as hex text, so 0xFF 0x00 becomes "FF00".
    @XmlElement(name = "ContextHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true, type = String.class)
    @XmlSchemaType(name = "hexBinary")
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] contextHandle;

    // Not marked required, so the field may be null, and the IFDName element is then omitted.
    @XmlElement(name = "IFDName", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    protected String ifdName;

    // Returns the stored array, not a copy.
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

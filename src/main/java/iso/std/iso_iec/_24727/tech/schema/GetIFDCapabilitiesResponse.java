/*
 * Reply to GetIFDCapabilities that holds one optional IFDCapabilities element next to the
 * ResponseType content.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"ifdCapabilities"})
@XmlRootElement(name = "GetIFDCapabilitiesResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class GetIFDCapabilitiesResponse extends ResponseType implements Serializable {

    private final static long serialVersionUID = 1L;

    // Not marked required, so the field can be null; no IFDCapabilities element is written in that
    // case.
    @XmlElement(name = "IFDCapabilities", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    protected IFDCapabilitiesType ifdCapabilities;

    public IFDCapabilitiesType getIFDCapabilities() {
        return this.ifdCapabilities;
    }

    public void setIFDCapabilities(IFDCapabilitiesType ifdCapabilities) {
        this.ifdCapabilities = ifdCapabilities;
    }

}

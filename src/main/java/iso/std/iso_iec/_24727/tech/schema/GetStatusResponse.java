/*
 * Reply to GetStatus that holds a list of IFDStatus entries; the list is created lazily and filled
 * through its getter.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"ifdStatus"})
@XmlRootElement(name = "GetStatusResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class GetStatusResponse extends ResponseType implements Serializable {

    private final static long serialVersionUID = 1L;

    @XmlElement(name = "IFDStatus", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    protected List<IFDStatusType> ifdStatus;

    // The first call stores a new empty ArrayList, so the result is never null. There is no
    // setter: entries added to the returned list are the ones JAXB writes, one IFDStatus element
    // each.
    public List<IFDStatusType> getIFDStatus() {
        if(this.ifdStatus == null) {
            this.ifdStatus = new ArrayList<>();
        }
        return this.ifdStatus;
    }

}

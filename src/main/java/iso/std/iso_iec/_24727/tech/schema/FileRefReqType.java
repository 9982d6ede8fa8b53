/*
 * Holds an optional Path to a file as a RequirementsType and serves as the base for the three
 * types named in XmlSeeAlso.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileRefReqType", namespace = "urn:iso:std:iso-iec:24727:tech:schema", propOrder = {"path"})
@XmlSeeAlso({EFATRorINFOType.class, ISO78164CardCapabilitiesType.class, ISO78164CardServiceDataType.class})
public class FileRefReqType extends RequirementsType implements Serializable {

    private final static long serialVersionUID = 1L;

    @XmlElement(name = "Path", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    protected PathType path;

    public PathType getPath() {
        return this.path;
    }

    public void setPath(PathType path) {
        this.path = path;
    }

}

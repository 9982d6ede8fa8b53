/*
 * Describes length limits as a RequirementsType: one required GlobalLengthInfo followed by any
 * number of CommandSpecificLengthInfo entries. JAXB binds both through the fields in that order.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtendedLengthInfoType", namespace = "urn:iso:std:iso-iec:24727:tech:schema", propOrder = {"globalLengthInfo", "commandSpecificLengthInfo"})
public class ExtendedLengthInfoType extends RequirementsType implements Serializable {

    private final static long serialVersionUID = 1L;

    @XmlElement(name = "GlobalLengthInfo", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected LengthInfoType globalLengthInfo;

    // Stays null until the getter is first called, because there is no setter and the getter
    // creates the list on demand.
    @XmlElement(name = "CommandSpecificLengthInfo", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    protected List<CommandSpecificLengthInfoType> commandSpecificLengthInfo;

    // Never returns null. The first call stores an empty ArrayList and returns it, and later calls
    // return that same live list, so entries the caller adds are the ones JAXB writes out.
    public List<CommandSpecificLengthInfoType> getCommandSpecificLengthInfo() {
        if(this.commandSpecificLengthInfo == null) {
            this.commandSpecificLengthInfo = new ArrayList<>();
        }
        return this.commandSpecificLengthInfo;
    }

    public LengthInfoType getGlobalLengthInfo() {
        return this.globalLengthInfo;
    }

    public void setGlobalLengthInfo(LengthInfoType globalLengthInfo) {
        this.globalLengthInfo = globalLengthInfo;
    }

}

/*
 * Response holding a mixed list of CardInfo and CapabilityInfo results; the list is created lazily
 * and bound by JAXB.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"cardInfoOrCapabilityInfo"})
@XmlRootElement(name = "GetCardInfoOrACDResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class GetCardInfoOrACDResponse extends ResponseType implements Serializable {

    private final static long serialVersionUID = 1L;

    // JAXB picks each item's element name from its runtime class: a CardInfoType item is written
    // as CardInfo and a CapabilityInfoType item as CapabilityInfo. When reading, each element is
    // turned back into the matching class. Other Serializable classes are not among the mapped
    // types.
    @XmlElements({@XmlElement(name = "CardInfo", namespace = "urn:iso:std:iso-iec:24727:tech:schema", type = CardInfoType.class), @XmlElement(name = "CapabilityInfo", namespace = "urn:iso:std:iso-iec:24727:tech:schema", type = CapabilityInfoType.class)})
    protected List<Serializable> cardInfoOrCapabilityInfo;

    // Never returns null: the first call stores an empty list, and the same live list is returned
    // every time after that.
    public List<Serializable> getCardInfoOrCapabilityInfo() {
        if(this.cardInfoOrCapabilityInfo == null) {
            this.cardInfoOrCapabilityInfo = new ArrayList<>();
        }
        return this.cardInfoOrCapabilityInfo;
    }

}

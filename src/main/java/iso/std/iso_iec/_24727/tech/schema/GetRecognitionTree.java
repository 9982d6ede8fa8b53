/*
 * Request root element listing anyURI card type identifiers with an optional anyURI Action. It has
 * the same shape as GetCardInfoOrACD and, like it, does not extend RequestType.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"cardTypeIdentifier", "action"})
@XmlRootElement(name = "GetRecognitionTree", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class GetRecognitionTree implements Serializable {

    private final static long serialVersionUID = 1L;

    // Created lazily; each entry is written as a separate CardTypeIdentifier element.
    @XmlElement(name = "CardTypeIdentifier", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    @XmlSchemaType(name = "anyURI")
    protected List<String> cardTypeIdentifier;

    @XmlElement(name = "Action", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    @XmlSchemaType(name = "anyURI")
    protected String action;

    public String getAction() {
        return this.action;
    }

    // Stores an empty list on the first call, so the result is never null. Identifiers are added
    // through this live list, because there is no setter.
    public List<String> getCardTypeIdentifier() {
        if(this.cardTypeIdentifier == null) {
            this.cardTypeIdentifier = new ArrayList<>();
        }
        return this.cardTypeIdentifier;
    }

    public void setAction(String action) {
        this.action = action;
    }

}

/*
 * Reply to GetRecognitionTree that holds at most one RecognitionTree element in addition to the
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
@XmlType(name = "", propOrder = {"recognitionTree"})
@XmlRootElement(name = "GetRecognitionTreeResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class GetRecognitionTreeResponse extends ResponseType implements Serializable {

    private final static long serialVersionUID = 1L;

    // Optional in the mapping: if the field is left null, the element is left out of the XML, and
    // an incoming document without the element leaves the field null.
    @XmlElement(name = "RecognitionTree", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    protected RecognitionTree recognitionTree;

    public RecognitionTree getRecognitionTree() {
        return this.recognitionTree;
    }

    public void setRecognitionTree(RecognitionTree recognitionTree) {
        this.recognitionTree = recognitionTree;
    }

}

/*
 * Carries the reply to ExecuteAction: one optional Confirmation byte array that JAXB converts to
 * and from hexBinary text, alongside the content inherited from ResponseType.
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
@XmlType(name = "", propOrder = {"confirmation"})
@XmlRootElement(name = "ExecuteActionResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class ExecuteActionResponse extends ResponseType implements Serializable {

    private final static long serialVersionUID = 1L;

    // Unlike Request in ExecuteAction, this element is not marked required, so the field may stay
    // null, and the Confirmation element is then left out of the XML.
    @XmlElement(name = "Confirmation", namespace = "urn:iso:std:iso-iec:24727:tech:schema", type = String.class)
    @XmlSchemaType(name = "hexBinary")
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] confirmation;

    public byte[] getConfirmation() {
        return this.confirmation;
    }

    public void setConfirmation(byte[] confirmation) {
        this.confirmation = confirmation;
    }

}

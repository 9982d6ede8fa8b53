/*
 * Reply to GetRandom that carries the returned bytes in one optional Random element, converted to
 * and from hexBinary text.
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
@XmlType(name = "", propOrder = {"random"})
@XmlRootElement(name = "GetRandomResponse", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class GetRandomResponse extends ResponseType implements Serializable {

    private final static long serialVersionUID = 1L;

    // Each byte becomes two uppercase hex digits on writing, so the four bytes 0x12 0x34 0xAB 0xCD
    // give "1234ABCD". When the field is null, the element is omitted.
    @XmlElement(name = "Random", namespace = "urn:iso:std:iso-iec:24727:tech:schema", type = String.class)
    @XmlSchemaType(name = "hexBinary")
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] random;

    // Returns the stored array itself without copying it.
    public byte[] getRandom() {
        return this.random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

}

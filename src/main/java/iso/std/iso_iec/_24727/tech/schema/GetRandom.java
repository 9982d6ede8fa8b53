/*
 * Request for random data that names a connection, an optional DID scope and a required DID name.
 * JAXB writes them from the fields in that order.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"connectionHandle", "didScope", "didName"})
@XmlRootElement(name = "GetRandom", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class GetRandom extends RequestType implements Serializable {

    private final static long serialVersionUID = 1L;

    @XmlElement(name = "ConnectionHandle", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    protected ConnectionHandleType connectionHandle;

    // XmlSchemaType declares this element as an xs:string in the schema, so the scope value
    // travels as text.
    @XmlElement(name = "DIDScope", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
    @XmlSchemaType(name = "string")
    protected DIDScopeType didScope;

    // When a document is read, NormalizedStringAdapter replaces each tab, carriage return and line
    // feed in the name with a space, so "ab\tc" becomes "ab c". On writing, the value goes out
    // unchanged.
    @XmlElement(name = "DIDName", namespace = "urn:iso:std:iso-iec:24727:tech:schema", required = true)
    @XmlSchemaType(name = "normalizedString")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String didName;

    public ConnectionHandleType getConnectionHandle() {
        return this.connectionHandle;
    }

    public String getDIDName() {
        return this.didName;
    }

    public DIDScopeType getDIDScope() {
        return this.didScope;
    }

    public void setConnectionHandle(ConnectionHandleType connectionHandle) {
        this.connectionHandle = connectionHandle;
    }

    // Stores the name exactly as given; the normalization above happens only when a document is
    // read.
    public void setDIDName(String didName) {
        this.didName = didName;
    }

    public void setDIDScope(DIDScopeType didScope) {
        this.didScope = didScope;
    }

}

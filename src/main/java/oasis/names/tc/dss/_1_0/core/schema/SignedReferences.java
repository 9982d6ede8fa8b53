package oasis.names.tc.dss._1_0.core.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Marshals as the SignedReference elements in list order. As a root element it can be written
 * without a JAXBElement wrapper.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "signedReference" })
@XmlRootElement(name = "SignedReferences", namespace = "urn:oasis:names:tc:dss:1.0:core:schema")
public class SignedReferences
    implements Serializable
{

    // Changing this value stops instances serialized with the current value from being read back.
    private static final long serialVersionUID = 1L;
    @XmlElement(name = "SignedReference", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", required = true)
    protected List<SignedReference> signedReference;

    /**
     * Gets the value of the signedReference property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the signedReference property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSignedReference().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SignedReference }
     * 
     * 
     */
    public List<SignedReference> getSignedReference() {
        // The field stays null until first read, so an instance with no entries reads as an empty
        // list. required = true is not checked here, and an empty list marshals to no elements.
        if (signedReference == null) {
            signedReference = new ArrayList<SignedReference>();
        }
        return this.signedReference;
    }

}

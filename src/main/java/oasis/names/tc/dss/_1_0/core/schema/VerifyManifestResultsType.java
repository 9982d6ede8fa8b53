package oasis.names.tc.dss._1_0.core.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for ManifestResult elements, which are written in list order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VerifyManifestResultsType", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", propOrder = { "manifestResult" })
public class VerifyManifestResultsType
    implements Serializable
{

    private static final long serialVersionUID = 1L;
    @XmlElement(name = "ManifestResult", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", required = true)
    protected List<ManifestResult> manifestResult;

    /**
     * Gets the value of the manifestResult property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the manifestResult property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getManifestResult().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ManifestResult }
     * 
     * 
     */
    public List<ManifestResult> getManifestResult() {
        // The list is built on first read and returned live. An empty list marshals to no elements
        // even though the field is marked required.
        if (manifestResult == null) {
            manifestResult = new ArrayList<ManifestResult>();
        }
        return this.manifestResult;
    }

}

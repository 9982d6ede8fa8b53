package iso.std.iso_iec._24727.tech.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CryptoMarkerType complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this java object.
 * 
 * <pre>
 * &lt;complexType name="CryptoMarkerType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{urn:iso:std:iso-iec:24727:tech:schema}DIDAbstractMarkerType"&gt;
 *       &lt;sequence&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CryptoMarkerType", namespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class CryptoMarkerType extends DIDAbstractMarkerType implements Serializable
{

    /**
     * This type adds no elements. The named type lets content be bound to this class wherever
     * DIDAbstractMarkerType is expected. The fixed UID keeps the serialized form compatible.
     */
    private final static long serialVersionUID = 1L;

}

package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** 
                Complex type for additional type of information about services. 
            Java class for AdditionalServiceInformationType complex type.
            
            <p>The following schema fragment specifies the expected content contained within this class.
            
            <pre>
            &lt;complexType name="AdditionalServiceInformationType">
            &lt;complexContent>
            &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
            &lt;sequence>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}URI"/>
            &lt;choice>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}InformationValue"/>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}OtherInformation"/>
            &lt;/choice>
            &lt;/sequence>
            &lt;/restriction>
            &lt;/complexContent>
            &lt;/complexType>
            </pre>
            
            
        */   
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "AdditionalServiceInformationType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = { "uri", "informationValue", "otherInformation" }
) public class AdditionalServiceInformationType implements Serializable {
    

    private final static long serialVersionUID = 1L;
    // The schema allows exactly one of InformationValue and OtherInformation. The setters do not
    // enforce this, so callers keep exactly one of the two non-null.
    @XmlElement(name = "InformationValue", namespace = "http://uri.etsi.org/02231/v3.1.2#") protected String informationValue;
    @XmlElement(name = "OtherInformation", namespace = "http://uri.etsi.org/02231/v3.1.2#") protected AnyType otherInformation;
    // URI is required. It is marshalled first because propOrder puts uri ahead of the other two,
    // whatever the field order here.
    @XmlElement(name = "URI", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true) protected NonEmptyMultiLangURIType uri;

    /**

    Gets the value of the informationValue property.
    
    @return
    possible object is
    {@link String }
    
    */
    public String getInformationValue() {
    // This is null when the document carried OtherInformation instead, or when nothing was set.
    return informationValue;
    }
    
    /**

    Gets the value of the otherInformation property.
    
    @return
    possible object is
    {@link org.etsi.uri._02231.v3_1.AnyType }
    
    */
    public AnyType getOtherInformation() {
    return otherInformation;
    }
    
    /**

    Gets the value of the uri property.
    
    @return
    possible object is
    {@link NonEmptyMultiLangURIType }
    
    */
    public NonEmptyMultiLangURIType getURI() {
    // This is null on a newly constructed object even though the element is required. The accessor
    // does not check it.
    return uri;
    }
    
    /**

    Sets the value of the informationValue property.
    
    @param value
    allowed object is
    {@link String }
    
    */
    public void setInformationValue(String value) {
    // Setting this does not clear otherInformation. Null the other branch when switching between
    // them.
    this.informationValue = value;
    }
    
    /**

    Sets the value of the otherInformation property.
    
    @param value
    allowed object is
    {@link org.etsi.uri._02231.v3_1.AnyType }
    
    */
    public void setOtherInformation(AnyType value) {
    this.otherInformation = value;
    }
    
    /**

    Sets the value of the uri property.
    
    @param value
    allowed object is
    {@link NonEmptyMultiLangURIType }
    
    */
    public void setURI(NonEmptyMultiLangURIType value) {
    this.uri = value;
    }
    
    }

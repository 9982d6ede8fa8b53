package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/** 
                Contains additional information on the trust service provider and the services it provides. 
            Java class for AdditionalInformationType complex type.
            
            <p>The following schema fragment specifies the expected content contained within this class.
            
            <pre>
            &lt;complexType name="AdditionalInformationType">
            &lt;complexContent>
            &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
            &lt;sequence maxOccurs="unbounded" minOccurs="0">
            &lt;choice>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}TextualInformation"/>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}OtherInformation"/>
            &lt;/choice>
            &lt;/sequence>
            &lt;/restriction>
            &lt;/complexContent>
            &lt;/complexType>
            </pre>
            
            
        */   
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "AdditionalInformationType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = { "textualInformationOrOtherInformation" }
) public class AdditionalInformationType implements Serializable {
    

    // The serial version is fixed at 1, so objects serialized before a field change still
    // deserialize, with unknown or missing fields left at their defaults.
    private final static long serialVersionUID = 1L;
    // One list holds both choice branches in document order. Each entry's runtime class picks its
    // element name when marshalled: MultiLangStringType becomes TextualInformation and AnyType
    // becomes OtherInformation. Any other Serializable has no element name here.
    @XmlElements({@XmlElement(name = "TextualInformation", namespace = "http://uri.etsi.org/02231/v3.1.2#", type = MultiLangStringType.class), @XmlElement(name = "OtherInformation", namespace = "http://uri.etsi.org/02231/v3.1.2#", type = AnyType.class)}) protected List<Serializable> textualInformationOrOtherInformation;
    
    /**

    Gets the value of the textualInformationOrOtherInformation property.
    
    <p> This accessor method returns a reference to the live list,
    not a snapshot. Therefore any modification you make to the
    returned list will be present inside the JAXB object.
    This is why there is not a <CODE>set</CODE> method for the textualInformationOrOtherInformation property.
    
    <p>
    For example, to add a new item, do as follows:
    <pre>
    getTextualInformationOrOtherInformation().add(newItem);
    </pre>
    
    
    <p>
    Objects of the following type(s) are allowed in the list
    list {@link MultiLangStringType }
    * {@link org.etsi.uri._02231.v3_1.AnyType }
    * 
    * 
    */
    public List<Serializable> getTextualInformationOrOtherInformation() {
    // The list is created on first access, so an object with none of these elements returns an
    // empty list, never null. Later calls return the same instance.
    if (textualInformationOrOtherInformation == null) {
    textualInformationOrOtherInformation = new ArrayList<Serializable>();
    }
    return this.textualInformationOrOtherInformation;
    }
    
    }

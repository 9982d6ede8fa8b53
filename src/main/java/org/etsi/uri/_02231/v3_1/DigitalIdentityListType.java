package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** 
                List of digital identities. Matching one of them gives sufficient condition for a positive match. 
            Java class for DigitalIdentityListType complex type.
            
            <p>The following schema fragment specifies the expected content contained within this class.
            
            <pre>
            &lt;complexType name="DigitalIdentityListType">
            &lt;complexContent>
            &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
            &lt;sequence maxOccurs="unbounded">
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}DigitalId"/>
            &lt;/sequence>
            &lt;/restriction>
            &lt;/complexContent>
            &lt;/complexType>
            </pre>
            
            
        */   
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "DigitalIdentityListType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = { "digitalId" }
) public class DigitalIdentityListType implements Serializable {
    

    private final static long serialVersionUID = 1L;
    // The schema expects at least one DigitalId. An empty list marshals as no DigitalId elements,
    // which does not meet that minimum.
    @XmlElement(name = "DigitalId", namespace = "http://uri.etsi.org/02231/v3.1.2#") protected List<DigitalIdentityType> digitalId;
    
    /**

    Gets the value of the digitalId property.
    
    <p> This accessor method returns a reference to the live list,
    not a snapshot. Therefore any modification you make to the
    returned list will be present inside the JAXB object.
    This is why there is not a <CODE>set</CODE> method for the digitalId property.
    
    <p>
    For example, to add a new item, do as follows:
    <pre>
    getDigitalId().add(newItem);
    </pre>
    
    
    <p>
    Objects of the following type(s) are allowed in the list
    list {@link DigitalIdentityType }
    
    * 
    */
    public List<DigitalIdentityType> getDigitalId() {
    // The list is created on first access, so callers get an empty list rather than null. The same
    // instance is returned afterwards, and edits to it change this object.
    if (digitalId == null) {
    digitalId = new ArrayList<DigitalIdentityType>();
    }
    return this.digitalId;
    }
    
    }

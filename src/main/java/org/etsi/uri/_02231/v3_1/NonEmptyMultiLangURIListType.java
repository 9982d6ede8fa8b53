package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** 
                Type for a non-empty list of URIs with values in various languages. 
            Java class for NonEmptyMultiLangURIListType complex type.
            
            <p>The following schema fragment specifies the expected content contained within this class.
            
            <pre>
            &lt;complexType name="NonEmptyMultiLangURIListType">
            &lt;complexContent>
            &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
            &lt;sequence maxOccurs="unbounded">
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}URI"/>
            &lt;/sequence>
            &lt;/restriction>
            &lt;/complexContent>
            &lt;/complexType>
            </pre>
            
            
        */   
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "NonEmptyMultiLangURIListType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = { "uri" }
) public class NonEmptyMultiLangURIListType implements Serializable {
    

    private final static long serialVersionUID = 1L;
    // At least one URI is required, with each entry a NonEmptyMultiLangURIType. An empty list
    // writes no URI elements and does not meet that minimum.
    @XmlElement(name = "URI", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true) protected List<NonEmptyMultiLangURIType> uri;
    
    /**

    Gets the value of the uri property.
    
    <p> This accessor method returns a reference to the live list,
    not a snapshot. Therefore any modification you make to the
    returned list will be present inside the JAXB object.
    This is why there is not a <CODE>set</CODE> method for the uri property.
    
    <p>
    For example, to add a new item, do as follows:
    <pre>
    getURI().add(newItem);
    </pre>
    
    
    <p>
    Objects of the following type(s) are allowed in the list
    list {@link NonEmptyMultiLangURIType }
    
    * 
    */
    public List<NonEmptyMultiLangURIType> getURI() {
    // The list is created on first access, so callers get an empty list rather than null. The same
    // instance is returned afterwards, and edits to it are what gets marshalled.
    if (uri == null) {
    uri = new ArrayList<NonEmptyMultiLangURIType>();
    }
    return this.uri;
    }
    
    }

package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/** 
                Complex type for a non-empty list of URI. 
            Java class for NonEmptyURIListType complex type.
            
            <p>The following schema fragment specifies the expected content contained within this class.
            
            <pre>
            &lt;complexType name="NonEmptyURIListType">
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
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "NonEmptyURIListType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = { "uri" }
) public class NonEmptyURIListType implements Serializable {
    

    private final static long serialVersionUID = 1L;
    // Entries are plain strings that the schema types as anyURI, with no syntax check here. At
    // least one is required, so an empty list writes no URI elements and does not meet that
    // minimum.
    @XmlElement(name = "URI", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true) @XmlSchemaType(name = "anyURI") protected List<String> uri;
    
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
    list {@link String }
    
    * 
    */
    public List<String> getURI() {
    // The list is created on first access, so this never returns null. The same live list comes
    // back on every call, and changes to it change this object.
    if (uri == null) {
    uri = new ArrayList<String>();
    }
    return this.uri;
    }
    
    }

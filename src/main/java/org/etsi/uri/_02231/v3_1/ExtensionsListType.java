package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** 
                Type for a set of extensions. 
            Java class for ExtensionsListType complex type.
            
            <p>The following schema fragment specifies the expected content contained within this class.
            
            <pre>
            &lt;complexType name="ExtensionsListType">
            &lt;complexContent>
            &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
            &lt;sequence maxOccurs="unbounded">
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}Extension"/>
            &lt;/sequence>
            &lt;/restriction>
            &lt;/complexContent>
            &lt;/complexType>
            </pre>
            
            
        */   
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "ExtensionsListType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = { "extension" }
) public class ExtensionsListType implements Serializable {
    

    private final static long serialVersionUID = 1L;
    // At least one Extension is required. An empty list writes no Extension elements and does not
    // meet that minimum.
    @XmlElement(name = "Extension", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true) protected List<ExtensionType> extension;
    
    /**

    Gets the value of the extension property.
    
    <p> This accessor method returns a reference to the live list,
    not a snapshot. Therefore any modification you make to the
    returned list will be present inside the JAXB object.
    This is why there is not a <CODE>set</CODE> method for the extension property.
    
    <p>
    For example, to add a new item, do as follows:
    <pre>
    getExtension().add(newItem);
    </pre>
    
    
    <p>
    Objects of the following type(s) are allowed in the list
    list {@link ExtensionType }
    
    * 
    */
    public List<ExtensionType> getExtension() {
    // The list is created on first access, so callers get an empty list rather than null. The same
    // instance is kept, and additions made through it are what gets marshalled.
    if (extension == null) {
    extension = new ArrayList<ExtensionType>();
    }
    return this.extension;
    }
    
    }

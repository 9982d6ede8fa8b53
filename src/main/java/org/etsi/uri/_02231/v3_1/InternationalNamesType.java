package org.etsi.uri._02231.v3_1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** 
                Type for names of the entity in various languages. 
            Java class for InternationalNamesType complex type.
            
            <p>The following schema fragment specifies the expected content contained within this class.
            
            <pre>
            &lt;complexType name="InternationalNamesType">
            &lt;complexContent>
            &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
            &lt;sequence maxOccurs="unbounded">
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}Name"/>
            &lt;/sequence>
            &lt;/restriction>
            &lt;/complexContent>
            &lt;/complexType>
            </pre>
            
            
        */   
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "InternationalNamesType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = { "name" }
) public class InternationalNamesType implements Serializable {
    

    private final static long serialVersionUID = 1L;
    // At least one Name is required. An empty list writes no Name elements and does not meet that
    // minimum.
    @XmlElement(name = "Name", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true) protected List<MultiLangNormStringType> name;
    
    /**

    Gets the value of the name property.
    
    <p> This accessor method returns a reference to the live list,
    not a snapshot. Therefore any modification you make to the
    returned list will be present inside the JAXB object.
    This is why there is not a <CODE>set</CODE> method for the name property.
    
    <p>
    For example, to add a new item, do as follows:
    <pre>
    getName().add(newItem);
    </pre>
    
    
    <p>
    Objects of the following type(s) are allowed in the list
    list {@link MultiLangNormStringType }
    
    * 
    */
    public List<MultiLangNormStringType> getName() {
    // The list is created on first access, so this never returns null. The same live list is
    // returned afterwards, and edits to it change this object.
    if (name == null) {
    name = new ArrayList<MultiLangNormStringType>();
    }
    return this.name;
    }
    
    }

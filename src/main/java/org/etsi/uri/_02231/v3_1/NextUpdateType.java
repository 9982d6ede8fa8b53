package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/** 
                Defines the date and time on or after which an updated CRL/CPL/DSL will be available. 
            Java class for NextUpdateType complex type.
            
            <p>The following schema fragment specifies the expected content contained within this class.
            
            <pre>
            &lt;complexType name="NextUpdateType">
            &lt;complexContent>
            &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
            &lt;sequence>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}dateTime" minOccurs="0"/>
            &lt;/sequence>
            &lt;/restriction>
            &lt;/complexContent>
            &lt;/complexType>
            </pre>
            
            
        */   
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "NextUpdateType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = { "dateTime" }
) public class NextUpdateType implements Serializable {
    

    private final static long serialVersionUID = 1L;
    // The element name comes from the field name "dateTime", so renaming the field changes the XML
    // element. A null value writes no dateTime element, which the schema allows since minOccurs is
    // 0.
    @XmlElement(namespace = "http://uri.etsi.org/02231/v3.1.2#") @XmlSchemaType(name = "dateTime") protected XMLGregorianCalendar dateTime;

    /**

    Gets the value of the dateTime property.
    
    @return
    possible object is
    {@link XMLGregorianCalendar }
    
    */
    public XMLGregorianCalendar getDateTime() {
    // A null result means no dateTime was present or set.
    return dateTime;
    }
    
    /**

    Sets the value of the dateTime property.
    
    @param value
    allowed object is
    {@link XMLGregorianCalendar }
    
    */
    public void setDateTime(XMLGregorianCalendar value) {
    // XMLGregorianCalendar is mutable and is stored by reference. Changing the passed object later
    // changes this value.
    this.dateTime = value;
    }
    
    }

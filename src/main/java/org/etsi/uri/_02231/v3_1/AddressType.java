package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** 
                Type for the addresses of the person or organization. 
            Java class for AddressType complex type.
            
            <p>The following schema fragment specifies the expected content contained within this class.
            
            <pre>
            &lt;complexType name="AddressType">
            &lt;complexContent>
            &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
            &lt;sequence>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}PostalAddresses"/>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}ElectronicAddress"/>
            &lt;/sequence>
            &lt;/restriction>
            &lt;/complexContent>
            &lt;/complexType>
            </pre>
            
            
        */   
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "AddressType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = { "postalAddresses", "electronicAddress" }
) public class AddressType implements Serializable {
    

    private final static long serialVersionUID = 1L;
    // Both elements are required. propOrder writes PostalAddresses before ElectronicAddress, the
    // reverse of the field order here.
    @XmlElement(name = "ElectronicAddress", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true) protected ElectronicAddressType electronicAddress;
    @XmlElement(name = "PostalAddresses", namespace = "http://uri.etsi.org/02231/v3.1.2#", required = true) protected PostalAddressListType postalAddresses;

    /**

    Gets the value of the electronicAddress property.
    
    @return
    possible object is
    {@link ElectronicAddressType }
    
    */
    public ElectronicAddressType getElectronicAddress() {
    // This is null until it is set or unmarshalled. The accessors do not enforce the required
    // element.
    return electronicAddress;
    }
    
    /**

    Gets the value of the postalAddresses property.
    
    @return
    possible object is
    {@link PostalAddressListType }
    
    */
    public PostalAddressListType getPostalAddresses() {
    return postalAddresses;
    }
    
    /**

    Sets the value of the electronicAddress property.
    
    @param value
    allowed object is
    {@link ElectronicAddressType }
    
    */
    public void setElectronicAddress(ElectronicAddressType value) {
    this.electronicAddress = value;
    }
    
    /**

    Sets the value of the postalAddresses property.
    
    @param value
    allowed object is
    {@link PostalAddressListType }
    
    */
    public void setPostalAddresses(PostalAddressListType value) {
    // The reference is stored as given. Changes made later to the passed list object show up in
    // this address.
    this.postalAddresses = value;
    }
    
    }

package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2000._09.xmldsig_.KeyValueType;

/** 
                Digital Identifier. Only one of these shall be present. 
            Java class for DigitalIdentityType complex type.
            
            <p>The following schema fragment specifies the expected content contained within this class.
            
            <pre>
            &lt;complexType name="DigitalIdentityType">
            &lt;complexContent>
            &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
            &lt;choice>
            &lt;sequence>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}X509Certificate"/>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}X509SubjectName" minOccurs="0"/>
            &lt;/sequence>
            &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}KeyValue"/>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}X509SKI"/>
            &lt;element ref="{http://uri.etsi.org/02231/v3.1.2#}Other"/>
            &lt;/choice>
            &lt;/restriction>
            &lt;/complexContent>
            &lt;/complexType>
            </pre>
            
            
        */   
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "DigitalIdentityType", namespace = "http://uri.etsi.org/02231/v3.1.2#", propOrder = { "x509Certificate", "x509SubjectName", "keyValue", "x509SKI", "other" }
) public class DigitalIdentityType implements Serializable {
    

    private final static long serialVersionUID = 1L;
    // Exactly one schema branch should be filled: X509Certificate (optionally with
    // X509SubjectName), KeyValue, X509SKI or Other. The fields are independent, so set one branch
    // and leave the rest null. KeyValue uses the xmldsig namespace, not the list namespace.
    @XmlElement(name = "KeyValue", namespace = "http://www.w3.org/2000/09/xmldsig#") protected KeyValueType keyValue;
    @XmlElement(name = "Other", namespace = "http://uri.etsi.org/02231/v3.1.2#") protected AnyType other;
    // The byte arrays hold raw bytes, and JAXB writes a byte[] as base64 text in the XML.
    @XmlElement(name = "X509Certificate", namespace = "http://uri.etsi.org/02231/v3.1.2#") protected byte[] x509Certificate;
    @XmlElement(name = "X509SKI", namespace = "http://uri.etsi.org/02231/v3.1.2#") protected byte[] x509SKI;
    // X509SubjectName belongs to the certificate branch. Setting it without X509Certificate gives
    // a document outside the schema.
    @XmlElement(name = "X509SubjectName", namespace = "http://uri.etsi.org/02231/v3.1.2#") protected String x509SubjectName;

    /**

    Gets the value of the keyValue property.
    
    @return
    possible object is
    {@link KeyValueType }
    
    */
    public KeyValueType getKeyValue() {
    return keyValue;
    }
    
    /**

    Gets the value of the other property.
    
    @return
    possible object is
    {@link org.etsi.uri._02231.v3_1.AnyType }
    
    */
    public AnyType getOther() {
    return other;
    }
    
    /**

    Gets the value of the x509Certificate property.
    
    @return
    possible object is
    byte[]
    */
    public byte[] getX509Certificate() {
    // This returns the stored array itself, not a copy, so writing into it changes this object.
    return x509Certificate;
    }
    
    /**

    Gets the value of the x509SKI property.
    
    @return
    possible object is
    byte[]
    */
    public byte[] getX509SKI() {
    return x509SKI;
    }
    
    /**

    Gets the value of the x509SubjectName property.
    
    @return
    possible object is
    {@link String }
    
    */
    public String getX509SubjectName() {
    return x509SubjectName;
    }
    
    /**

    Sets the value of the keyValue property.
    
    @param value
    allowed object is
    {@link KeyValueType }
    
    */
    public void setKeyValue(KeyValueType value) {
    this.keyValue = value;
    }
    
    /**

    Sets the value of the other property.
    
    @param value
    allowed object is
    {@link org.etsi.uri._02231.v3_1.AnyType }
    
    */
    public void setOther(AnyType value) {
    this.other = value;
    }
    
    /**

    Sets the value of the x509Certificate property.
    
    @param value
    allowed object is
    byte[]
    */
    public void setX509Certificate(byte[] value) {
    // The caller's array is kept by reference, and the cast has no effect. Later changes to the
    // array by the caller show through here.
    this.x509Certificate = ((byte[]) value);
    }
    
    /**

    Sets the value of the x509SKI property.
    
    @param value
    allowed object is
    byte[]
    */
    public void setX509SKI(byte[] value) {
    // As with the certificate, the array is stored by reference, not copied.
    this.x509SKI = ((byte[]) value);
    }
    
    /**

    Sets the value of the x509SubjectName property.
    
    @param value
    allowed object is
    {@link String }
    
    */
    public void setX509SubjectName(String value) {
    this.x509SubjectName = value;
    }
    
    }

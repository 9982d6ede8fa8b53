package org.etsi.uri._02231.v3_1;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** 
                Type for an information extension. 
            Java class for ExtensionType complex type.
            
            <p>The following schema fragment specifies the expected content contained within this class.
            
            <pre>
            &lt;complexType name="ExtensionType">
            &lt;complexContent>
            &lt;extension base="{http://uri.etsi.org/02231/v3.1.2#}AnyType">
            &lt;attribute name="Critical" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
            &lt;/extension>
            &lt;/complexContent>
            &lt;/complexType>
            </pre>
            
            
        */   
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name = "ExtensionType", namespace = "http://uri.etsi.org/02231/v3.1.2#") public class ExtensionType extends AnyType implements Serializable {
    

    private final static long serialVersionUID = 1L;
    /**
     * Critical is a primitive boolean, so it defaults to false when never set. The required
     * attribute is always written, as "false" in that case. The attribute name carries no
     * namespace.
     */
    @XmlAttribute(name = "Critical", required = true) protected boolean critical;

    /**

    Gets the value of the critical property.
    
    */
    public boolean isCritical() {
    // This returns false both for Critical="false" and for an object that was never set, since
    // neither case can be told apart.
    return critical;
    }
    
    /**

    Sets the value of the critical property.
    
    */
    public void setCritical(boolean value) {
    this.critical = value;
    }
    
    }

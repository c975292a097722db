package com.syrorio.portal.api;

import java.util.Set;

/**
 * The EbiSoftwarePlatform interface represents Software Platform data as
 * defined by the WURGL data set. It provides essential information to
 * appropriately transmit Application/Software content over the Internet in an
 * acceptable form.
 * 
 * 
 */
public interface EbiSoftwarePlatform
{
    /**
     * Test if downloading new software onto the device is acceptable
     * 
     * @return boolean true if acceptable, default is false
     */
    public abstract boolean isAcceptDownloadableSoftware();
    
    /**
     * Returns a Set containing the enumeration of Audio input encoders supported
     * 
     * @return Set which is a list of enumerations
     */
    public abstract Set getAudioInputEncoder();
    
    /**
     * Returns a Set containing Java software supported by the device.
     * 
     * @return Set of software, default is empty Set (no software supported)
     */
    public abstract Set getDownloadableSoftwareSupport();
    
    /**
     * Returns a Set containing JVM versions supported by the device.
     * 
     * @return Set of JVM versions, default is empty Set (no versions supported)
     */
    public abstract Set getJVMVersion();
    
    /**
     * Returns a Set containing MExE device Class Marks from the following list. <br>
     * 'none', 'class2', 'class3', 'class4', 'class5', 'class6', 'class7',
     * 'class8', 'class9'
     * 
     * @return Set containing MExE device Class Marks
     */
    public abstract Set getMexeClassmarks();
    
    /**
     * Returns the Version of MEXE specification that the device supports.
     * 
     * @return MEXE specification version or null if not specified
     */
    public abstract Double getMexeSpec();
    
    /**
     * Returns the Operating System Software Name.
     * 
     * @return Operating System Software Name, default is null
     */
    public abstract String getOSName();
    
    /**
     * Returns the Operating System Software Vendor.
     * 
     * @return Operating System Software Vendor
     */
    public abstract String getOSVendor();
    
    /**
     * Returns the Operating System Software Version.
     * 
     * @return Operating System Software Version or null if not specified
     */
    public abstract Double getOSVersion();
    
    /**
     * Returns a Set containing the User Agent of the application that will
     * receive the content.
     * 
     * @return Set containing the User Agent
     */
    public abstract Set getRecipientAppAgent();
    
    /**
     * Version of the XHTML Basic contained in the device
     * 
     * @return The device's XHTML Basic Version, or null if not specified
     */
    public abstract Double getSoftwareNumber();
    
    /**
     * Returns a Set containing the enumeration of Video input encoders supported
     * 
     * @return Set which is a list of enumerations
     */
    public abstract Set getVideoInputEncoder();
    
    /**
     * Returns a Set of Content Types accepted, default is Set, even if empty
     * 
     * @return Set containing the values, never null
     */
    public abstract Set getCcppAccept();
    /**
     * Returns a Set of Character Sets accepted
     * 
     * @return Set of Character Set names, default is Set, even if empty
     */
    public abstract Set getCcppAccept_Charset();
    /**
     * Returns a Set of Encodings of content supported
     * 
     * @return Set of Content Encodings, default is Set, even if empty
     */
    public abstract Set getCcppAccept_Encoding();
    /**
     * Returns a Set of Language supported by the device
     * 
     * @return Set contain Language names, default is Set, even if empty
     */
    public abstract Set getCcppAccept_Language();

    /**
     * A device is enable to support java or not ... if default is true, then
     * java = true. If default is false, then java = false, even if Java Platform
     * set has values
     * 
     * @return boolean true is supported, false is not
     */
    public abstract boolean isJavaEnabled();

    /**
     * Returns a Set of supported Java Platforms
     * 
     * @return Set of supported Java Platforms
     */
    public abstract Set getJavaPlatform();

    /**
     * Enables signed MIDlets suites of MExE runtime code in content servers in
     * secure domains
     * 
     * @return boolean value as represented by the string literal "1" if secure
     *         domains enabled otherwise "0"
     */
    public abstract boolean isMexeSecureDomains();
}

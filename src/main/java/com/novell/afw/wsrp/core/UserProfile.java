/*
 * Serializable bean holding a user's profile: person name, birth date, gender, employer details,
 * home and business contacts, and extensions. Values enter through the setters or through the
 * all-field constructor, which calls those setters, and UserProfileMarshaler writes only the
 * non-null ones. equals compares field by field, treating two nulls as equal, while hashCode comes
 * from the toString text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;
import java.util.Calendar;

public class UserProfile implements Serializable {

    private PersonName _name;
    /**
     * Birth date; the marshaler writes and reads it as xsd:dateTime.
     */
    private Calendar _bdate;
    private String _gender;
    private EmployerInfo _employerInfo;
    private Contact _homeInfo;
    private Contact _businessInfo;
    private Extension[] _extensions;

    /**
     * Class cache for equals, filled by loadClass on the first comparison with a non-null
     * argument.
     */
    private static Class userProfileClass;

    public PersonName getName() {
        return _name;
    }

    public void setName(PersonName name) {
        _name=name;
    } 

    public Calendar getBdate() {
        return _bdate;
    }

    public void setBdate(Calendar bdate) {
        _bdate=bdate;
    } 

    public String getGender() {
        return _gender;
    }

    public void setGender(String gender) {
        _gender=gender;
    } 

    public EmployerInfo getEmployerInfo() {
        return _employerInfo;
    }

    public void setEmployerInfo(EmployerInfo employerInfo) {
        _employerInfo=employerInfo;
    } 

    public Contact getHomeInfo() {
        return _homeInfo;
    }

    public void setHomeInfo(Contact homeInfo) {
        _homeInfo=homeInfo;
    } 

    public Contact getBusinessInfo() {
        return _businessInfo;
    }

    public void setBusinessInfo(Contact businessInfo) {
        _businessInfo=businessInfo;
    } 

    public Extension[] getExtensions() {
        return _extensions;
    }

    public void setExtensions(Extension[] extensions) {
        _extensions=extensions;
    } 

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Lists every field in declaration order using each value's own toString; the extensions
        // array contributes the array's default text rather than its elements.
        sb.append("com.novell.afw.wsrp.core.UserProfile={");
              sb.append("_name=" + _name).append(",");
      sb.append("_bdate=" + _bdate).append(",");
      sb.append("_gender=" + _gender).append(",");
      sb.append("_employerInfo=" + _employerInfo).append(",");
      sb.append("_homeInfo=" + _homeInfo).append(",");
      sb.append("_businessInfo=" + _businessInfo).append(",");
      sb.append("_extensions=" + _extensions);
      sb.append("}");
      return sb.toString();
    }

    public boolean equals(Object obj) {
        if (obj == null) return false;
        // Rejects objects whose class is neither UserProfile nor a subclass; a subclass instance
        // can therefore equal a plain UserProfile with the same fields.
        if (!(userProfileClass != null ? userProfileClass : (userProfileClass = loadClass("com.novell.afw.wsrp.core.UserProfile"))).isAssignableFrom(obj.getClass())) return false;
        UserProfile other = (UserProfile)obj;
     
        // Each field block returns false on the first mismatch: null equals only null, and
        // otherwise the field's own equals decides.
        if (_name == null) {
            if (other._name != null)
                return false;
        } else if (!_name.equals(other._name))
            return false;
    
        if (_bdate == null) {
            if (other._bdate != null)
                return false;
        } else if (!_bdate.equals(other._bdate))
            return false;
    
        if (_gender == null) {
            if (other._gender != null)
                return false;
        } else if (!_gender.equals(other._gender))
            return false;
    
        if (_employerInfo == null) {
            if (other._employerInfo != null)
                return false;
        } else if (!_employerInfo.equals(other._employerInfo))
            return false;
    
        if (_homeInfo == null) {
            if (other._homeInfo != null)
                return false;
        } else if (!_homeInfo.equals(other._homeInfo))
            return false;
    
        if (_businessInfo == null) {
            if (other._businessInfo != null)
                return false;
        } else if (!_businessInfo.equals(other._businessInfo))
            return false;
    
        if (_extensions == null) {
            if (other._extensions != null)
                return false;
        } else if (!_extensions.equals(other._extensions))
            return false;
      return true;
    }

    public int hashCode()
    {
        // The hash follows the toString text, so it changes whenever any field's text changes; a
        // profile mutated while used as a hash key will no longer be found.
        return toString().hashCode();
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError carrying the same message, so
     * equals needs no checked handling.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException classNotFoundException) {
            NoClassDefFoundError x = new NoClassDefFoundError(classNotFoundException.getMessage());
            throw x;
        }
    }

/**
  * Builds and empty UserProfile bean
  */
  public UserProfile(){
  }

  /**
   * Initiallize all the field of the bean.
   */
  public UserProfile (
            PersonName name, 
            Calendar bdate, 
            String gender, 
            EmployerInfo employerInfo, 
            Contact homeInfo, 
            Contact businessInfo, 
            Extension[] extensions) {
    // Fields are assigned through the public setters, so a subclass that overrides a setter sees
    // these calls during construction.
    this.setName(name);
    this.setBdate(bdate);
    this.setGender(gender);
    this.setEmployerInfo(employerInfo);
    this.setHomeInfo(homeInfo);
    this.setBusinessInfo(businessInfo);
    this.setExtensions(extensions);
  }

}

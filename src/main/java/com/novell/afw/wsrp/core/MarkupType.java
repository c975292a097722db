/*
 * Holds one markup type entry as a serializable bean: a MIME type, the modes and window states
 * supported with it, optional locales and optional extensions. The setters for mimeType, modes and
 * windowStates reject missing values, and the five-argument constructor routes every value through
 * the setters, so it enforces the same rules. equals and hashCode both treat the array fields by
 * content, so two beans built from copied arrays with equal items match and hash alike.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class MarkupType
  implements Serializable
{
  private String _mimeType;  
  private String[] _modes;  
  private String[] _windowStates;  
  private String[] _locales;  
  private Extension[] _extensions;  
  /**
   * Used by equals and looked up by name on the first comparison, then reused.
   */
  private static Class markupTypeClass;

  public String getMimeType()
  {
    return this._mimeType;
  }
  
  public void setMimeType(String mimeType)
  {
    // mimeType is required; null throws before the field is touched, so the previous value stays
    // in place.
    if (mimeType == null )
    {
      throw new IllegalArgumentException("value can not be null for mimeType");
    }
    this._mimeType = mimeType;
  }
  
  public String[] getModes()
  {
    return this._modes;
  }
  
  /**
   * modes must be present and hold at least one entry: null and a zero-length array both throw
   * IllegalArgumentException, while a one-element array passes and is stored as the same array
   * reference.
   */
  public void setModes(String[] modes)
  {
    if (modes == null )
    {
      throw new IllegalArgumentException("length of the argument should be 1");
    }
    if ((modes != null) && (modes.length < 1 ) )
    {
      throw new IllegalArgumentException("length of the argument should be 1");
    }
    this._modes = modes;
  }
  
  public String[] getWindowStates()
  {
    return this._windowStates;
  }
  
  /**
   * Same rule as setModes: a null or empty array is refused, and any array of one or more entries
   * is stored as given.
   */
  public void setWindowStates(String[] windowStates)
  {
    if (windowStates == null )
    {
      throw new IllegalArgumentException("length of the argument should be 1");
    }
    if ((windowStates != null) && (windowStates.length < 1 ) )
    {
      throw new IllegalArgumentException("length of the argument should be 1");
    }
    this._windowStates = windowStates;
  }
  
  public String[] getLocales()
  {
    return this._locales;
  }
  
  /**
   * Unlike modes and windowStates, locales and extensions accept null and empty arrays, which is
   * how the marshaler can leave them out.
   */
  public void setLocales(String[] locales)
  {
    this._locales = locales;
  }
  
  public Extension[] getExtensions()
  {
    return this._extensions;
  }
  
  public void setExtensions(Extension[] extensions)
  {
    this._extensions = extensions;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("com.novell.afw.wsrp.core.MarkupType={");
    sb.append("_mimeType=" + _mimeType);
    sb.append("," );
    sb.append("_modes=" + _modes);
    sb.append("," );
    sb.append("_windowStates=" + _windowStates);
    sb.append("," );
    sb.append("_locales=" + _locales);
    sb.append("," );
    sb.append("_extensions=" + _extensions);
    sb.append("}" );
    return sb.toString();
  }

  /**
   * Array fields are compared element by element; copies with the same contents are equal.
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    // The check uses isAssignableFrom, so an instance of a subclass can equal this bean, while an
    // object of any other class is unequal at once.
    if (!(markupTypeClass!=null? markupTypeClass: (markupTypeClass = classForName("com.novell.afw.wsrp.core.MarkupType"))).isAssignableFrom(obj.getClass()))
      return false;
    
    MarkupType other = (MarkupType) obj;
    
    // Each field pair matches only when both are null, or both are non-null and equal; the first
    // mismatch returns false without checking later fields.
    if (this._mimeType == null)
    {
      if (other._mimeType != null)
      {
        return false;
      }
    } else if (!this._mimeType.equals(other._mimeType ))
    {
      return false;
    }
    if (this._modes == null)
    {
      if (other._modes != null)
      {
        return false;
      }
    } else if (!java.util.Arrays.equals(this._modes, other._modes ))
    {
      return false;
    }
    if (this._windowStates == null)
    {
      if (other._windowStates != null)
      {
        return false;
      }
    } else if (!java.util.Arrays.equals(this._windowStates, other._windowStates ))
    {
      return false;
    }
    if (this._locales == null)
    {
      if (other._locales != null)
      {
        return false;
      }
    } else if (!java.util.Arrays.equals(this._locales, other._locales ))
    {
      return false;
    }
    if (this._extensions == null)
    {
      if (other._extensions != null)
      {
        return false;
      }
    } else if (!java.util.Arrays.equals(this._extensions, other._extensions ))
    {
      return false;
    }
    return true;
  }

    /**
     * Taken from the field values, with arrays hashed by their contents, as equals compares them.
     */
    public int hashCode()
    {
      // Wrapping the fields in one Object array lets deepHashCode descend into the nested arrays;
      // null fields are allowed and contribute zero.
      return java.util.Arrays.deepHashCode(new Object[] { _mimeType, _modes, _windowStates, _locales, _extensions });
    }

    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class classForName(String clsName)
    {
      Class cls = null;
      
      try
      {
        cls = Class.forName(clsName);
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      return cls;
    }
    
  /**
   * default constructor
   */
    public MarkupType()
    {
      super();
    }
    
    /**
     * Because values pass through the setters, a null mimeType or a null or empty modes or
     * windowStates array throws here, and any fields set before the failing one stay on an object
     * the caller never receives.
     */
    public MarkupType(String mimeType,String[] modes,String[] windowStates,String[] locales,Extension[] extensions)
    {

      this.setMimeType(mimeType);
      this.setModes(modes);
      this.setWindowStates(windowStates);
      this.setLocales(locales);
      this.setExtensions(extensions);

    }

}

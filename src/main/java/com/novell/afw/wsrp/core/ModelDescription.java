/*
 * Holds a model description as a serializable bean made of property descriptions, model types and
 * extensions. None of the setters or constructors check their arguments, so every field may be
 * null. equals compares each field pair, and hashCode is derived from the toString text, so both
 * depend on the same three fields.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class ModelDescription
  implements Serializable
{
  private PropertyDescription[] _propertyDescriptions;  
  private ModelTypes _modelTypes;  
  private Extension[] _extensions;  
  /**
   * Used by equals and looked up by name on the first comparison, then reused.
   */
  private static Class modelDescriptionClass;

  public PropertyDescription[] getPropertyDescriptions()
  {
    return this._propertyDescriptions;
  }
  
  public void setPropertyDescriptions(PropertyDescription[] propertyDescriptions)
  {
    this._propertyDescriptions = propertyDescriptions;
  }
  
  public ModelTypes getModelTypes()
  {
    return this._modelTypes;
  }
  
  public void setModelTypes(ModelTypes modelTypes)
  {
    this._modelTypes = modelTypes;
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
    sb.append("com.novell.afw.wsrp.core.ModelDescription={");
    sb.append("_propertyDescriptions=" + _propertyDescriptions);
    sb.append("," );
    sb.append("_modelTypes=" + _modelTypes);
    sb.append("," );
    sb.append("_extensions=" + _extensions);
    sb.append("}" );
    return sb.toString();
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    // An instance of ModelDescription or any subclass can pass this check; an object of any other
    // class is unequal at once.
    if (!(modelDescriptionClass!=null? modelDescriptionClass: (modelDescriptionClass = classForName("com.novell.afw.wsrp.core.ModelDescription"))).isAssignableFrom(obj.getClass()))
      return false;
    
    ModelDescription other = (ModelDescription) obj;
    
    // For each field, two nulls match and a single null does not; otherwise the field value's own
    // equals decides, and the first difference ends the comparison.
    if (this._propertyDescriptions == null)
    {
      if (other._propertyDescriptions != null)
      {
        return false;
      }
    } else if (!this._propertyDescriptions.equals(other._propertyDescriptions ))
    {
      return false;
    }
    if (this._modelTypes == null)
    {
      if (other._modelTypes != null)
      {
        return false;
      }
    } else if (!this._modelTypes.equals(other._modelTypes ))
    {
      return false;
    }
    if (this._extensions == null)
    {
      if (other._extensions != null)
      {
        return false;
      }
    } else if (!this._extensions.equals(other._extensions ))
    {
      return false;
    }
    return true;
  }

    public int hashCode()
    {
      // The hash is taken from the toString text, so it follows whatever toString prints for each
      // of the three fields.
      return toString().hashCode();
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
    public ModelDescription()
    {
      super();
    }
    
    /**
     * Each argument goes through its setter, which stores it as passed, nulls included.
     */
    public ModelDescription(PropertyDescription[] propertyDescriptions,ModelTypes modelTypes,Extension[] extensions)
    {

      this.setPropertyDescriptions(propertyDescriptions);
      this.setModelTypes(modelTypes);
      this.setExtensions(extensions);

    }

}

package com.syrorio.re.core;

/**
 * Presents any object as an EbiObject by passing every string-valued call through to the wrapped
 * object's toString.
 */
public class EboObjectWrapper implements EbiObject
{  
    Object _obj;
    
    /**
     * Returns obj itself when its class implements EbiObject, directly or through a superclass or
     * superinterface; otherwise it wraps obj. A
     * null obj fails at getClass.
     */
    public static EbiObject validate(Object obj)
    {
        Class objClass = null;
        // If this lookup fails, objClass stays null, nothing will match, and every object
        // gets wrapped.
        try { objClass = Class.forName("com.syrorio.re.core.EbiObject"); }
        catch (Exception e)
        {
            System.out.println((Object)e);
        }

        if (objClass != null && objClass.isAssignableFrom(obj.getClass()))
        {
            // then the object complies:
            return (EbiObject)obj;
        }

        // fall through - did not validate - so wrap it:
        return new EboObjectWrapper(obj);
    }

    public EboObjectWrapper(Object obj)
    {
        super();
        // The wrapped object is not null-checked here; every accessor below dereferences it.
        _obj = obj;
    }
    
    public String getIconString()
    {   return EboConstant.ICONSTRING;                  }
    public String getString()
    {   return _obj.toString();                         }          
    public Object getKey()
    {   return (_obj.toString());                       }
    public Object getValue()
    {   return (_obj.toString());                       }
    public String toString()
    {   return (_obj.toString());                       }
}

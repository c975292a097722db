/*
 * Extends the JavaBeans property descriptor so each property can also carry a pair of DOM
 * accessors, a read method taking an org.w3c.dom.Document and a write method taking an
 * org.w3c.dom.Node, found by reflection on the public methods of the bean class. The first
 * constructor builds the accessor names from the property name and leaves an accessor null when
 * the bean lacks it. The second takes explicit names and lets a missing accessor fail the
 * construction. The third stores given Method objects. A visibility flag, true unless changed,
 * travels with the descriptor.
 */
package com.syrorio.re.xml;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class EboXMLPropertyDescriptor extends PropertyDescriptor	{
  protected boolean visible = true;
  protected Method domReadMethod = null;
  protected Method domWriteMethod = null;

  public Method getDOMReadMethod()	{
     return domReadMethod;
  }

  public Method getDOMWriteMethod()	{
     return domWriteMethod;
  }

  public boolean isVisible()	{
     return visible;
  }

  protected void setDOMReadMethod(Method readMethod)	{
     domReadMethod = readMethod;
  }

  protected void setDOMWriteMethod(Method writeMethod)	{
     domWriteMethod = writeMethod;
  }

  public void setVisible(boolean visible)	{
     this.visible = visible;
  }

    /**
     * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit
     * inside the constructor expressions below.
     */
    static Class classForName(String name)
    {
        try	{
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)	{
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Filled lazily by the constructors' conditional expressions, so each DOM interface is loaded
     * by name on first use and reused afterwards.
     */
    private static Class documentClass;
    private static Class nodeClass;

  public EboXMLPropertyDescriptor(String propertyName, Class beanClass)
     throws IntrospectionException, NoSuchMethodException	{
     super(propertyName, beanClass);

     domReadMethod = null;
     // Only the first letter is uppercased, so property "price" gives "getPriceAsDOM", which must
     // take exactly one Document parameter to be found.
     String domReadMethodName = "get" + EboXMLUtil.capitalize(propertyName) + "AsDOM";
     try	{
       domReadMethod = beanClass.getMethod(domReadMethodName,
                           new Class[]{(documentClass != null) ? documentClass : (documentClass = classForName("org.w3c.dom.Document"))});
     }
     catch (NoSuchMethodException ex)	{
       // the bean has no DOM read accessor
     }

     domWriteMethod = null;
     // The write accessor is matched on a Node parameter, so for "price" this is
     // setPriceAsDOM(Node); a Document-typed parameter would not match.
     String domWriteMethodName = "set" + EboXMLUtil.capitalize(propertyName) + "AsDOM";
     try	{
       domWriteMethod = beanClass.getMethod(domWriteMethodName,
                           new Class[]{(nodeClass != null) ? nodeClass : (nodeClass = classForName("org.w3c.dom.Node"))});
     }
     catch (NoSuchMethodException ex)	{
       // the bean has no DOM write accessor
     }
  }

  public EboXMLPropertyDescriptor(String propertyName, Class beanClass,
     String readMethodName, String writeMethodName, String domReadMethodName,
     String domWriteMethodName) throws IntrospectionException, NoSuchMethodException
  {
     super(propertyName, beanClass, readMethodName, writeMethodName);
     // Unlike the first constructor, a missing DOM accessor here is not caught and
     // NoSuchMethodException reaches the caller.
     domReadMethod = beanClass.getMethod(domReadMethodName,
                           new Class[]{(documentClass != null) ? documentClass : (documentClass = classForName("org.w3c.dom.Document"))});

     domWriteMethod = beanClass.getMethod(domWriteMethodName,
                           new Class[]{(nodeClass != null) ? nodeClass : (nodeClass = classForName("org.w3c.dom.Node"))});
   }

   public EboXMLPropertyDescriptor(String propertyName, Method readMethod,
     Method writeMethod, Method domReadMethod, Method domWriteMethod)
     throws IntrospectionException
  {
     super(propertyName, readMethod, writeMethod);
     // Stored as given, null included, with no check of parameter types.
     this.domReadMethod = domReadMethod;
     this.domWriteMethod = domWriteMethod;
   }
}

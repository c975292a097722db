/*
 * Describes one message part: its name, qualified name, schema type name, mode (IN, OUT, INOUT or
 * FAULT), Java type as a string and, when built from a Class, the class itself. When a part is
 * built from a recognized holder class, the held type becomes the Java class and in-out type, the
 * holder is kept separately, and IN mode is raised to INOUT. isRemote and isAppEx test the Java
 * class against RMI and runtime exception types, which are loaded on first use into static fields.
 * Code generation reads the data type, in-out type and mangled name.
 */
package com.syrorio.jbroker.tools.wsdlast;

import com.syrorio.jbroker.util.ClassUtil;
import com.syrorio.jbroker.util.JavaUtil;

import javax.xml.namespace.QName;

public class ASTPart {

  private String _name;
  private QName _qname;
  private QName _typeQName;
  private boolean _isElement;
  private int _mode; // mode of the part (in, out, inout, fault)
  private String _datatype;      // represents the qualified string form of the datatype
  private Class _javaClass;      // represents the java class corresponding to the datatype
  private Class _holderClass;    // represents the java holderclass corresponding to the qualified string form of the datatype

  /**
   * The type of the value itself, used for mangling and primitive checks; for a holder part it
   * names the held type rather than the holder.
   */
  private String _inouttype;
  /**
   * 0 means the part was not placed by a parameter order; ASTOperation.reArrangeParameters assigns
   * positions starting at 1.
   */
  private int _parameterOrder;

  // lazily loaded classes used by isRemote and isAppEx
  static Class remoteExceptionClass;
  static Class remoteClass;
  static Class runtimeExceptionClass;

  public ASTPart(String name)
  {
    this(name, new QName(null,name), null, false, null);
  }

  /**
   * The mode is not set here, so it stays at the int default of 0.
   */
  public ASTPart(String name, QName qname, QName typeQName, boolean isElement, String datatype)
  {
    _name = name;
    _qname = qname;
    _typeQName = typeQName;
    _isElement = isElement;
    _datatype = datatype;
    _parameterOrder = 0;
  }

  public ASTPart(String name, QName qname, QName typeQName, boolean isElement, int mode, String datatype)
  {
    _name = name;
    _qname = qname;
    _typeQName = typeQName;
    _isElement = isElement;
    _mode = mode;
    _datatype = datatype;
    _parameterOrder = 0;
  }

  public ASTPart(String name, QName qname, boolean isElement, int mode, Class datatype)
  {
    _name = name;
    _qname = qname;
    _isElement = isElement;
    _mode = mode;
    // Starts as the Util class name, but setJavaClass may replace it with JavaUtil's inner-class
    // name.
    _datatype = Util.getClassName(datatype);
    setJavaClass(datatype);

    _inouttype = Util.getClassName(datatype);

    // if the datatype is a holder class, make its inouttype be the non-holder type
    if (datatype != null && Util.isHolder(datatype))
    {
      // A null result means the holder's held type is unknown, and the part is then kept as a
      // plain parameter of the holder type.
      Class c = Util.reverseHolderType(datatype);
      if (c != null) // it is indeed legitimate
      {
        if (_mode == ASTConstants.PARAM_IN) // IN becomes INOUT
          _mode = ASTConstants.PARAM_INOUT;

        _holderClass = datatype;
        _javaClass = c;

        _inouttype = Util.getClassName(c);
      }
    }

    _parameterOrder = 0;
  }

  public String getName() { return _name; }
  public void setName(String name) { _name = name; }
  public QName getQName() { return _qname; }
  public void setQName(QName qname) { _qname = qname; }
  public QName getTypeQName() { return _typeQName; }
  public void setTypeQName(QName type) { _typeQName = type; }
  public boolean isElement() { return _isElement; }
  public void setElement(boolean isElement) { _isElement = isElement; }

  public String getDataType() { return _datatype; }

  public String getDataTypeClass()
  {
    return (_datatype == null) ? _datatype : Util.getLocalName(_datatype, ".");
  }

  public void setDataType(String datatype) { _datatype = datatype; }

  public int getMode() { return _mode; }
  public void setMode(int mode) { _mode = mode; }
  public String getInOutType() { return _inouttype; }
  public void setInOutType(String inouttype) {_inouttype = inouttype; }
  public int getParameterOrder() { return _parameterOrder; }
  public void setParameterOrder(int parameterOrder) { _parameterOrder = parameterOrder; }

  public boolean equal(ASTPart part)
  {
    return (_name.equals(part._name) && _datatype.equals(part._datatype));
  }

  public Class getJavaClass() { return _javaClass; }
  public Class getHolderClass() { return _holderClass; }
  public void setHolderClass(Class holderClass) { _holderClass = holderClass; }

  public void setJavaClass(Class datatype)
  {
    _javaClass = datatype;
    String shortName = null;
    if (ClassUtil.isInner(datatype))
      _datatype = JavaUtil.getInnerClassName(datatype);
  }

  public ASTPart returnCopy()
  {
    // The name-only constructor gives the copy a QName with no namespace, which is replaced when
    // this part has one. setJavaClass runs after setDataType, so an inner class may rewrite the
    // copied data type.
    ASTPart part = new ASTPart(_name);
    if (_qname != null)
      part.setQName(_qname);

    if (_typeQName != null)
      part.setTypeQName(_typeQName);

    part.setElement(_isElement);
    part.setMode(_mode);

    if (_datatype != null)
      part.setDataType(_datatype);

    if (_javaClass != null)
      part.setJavaClass(_javaClass);

    if (_holderClass != null)
      part.setHolderClass(_holderClass);

    if (_inouttype != null)
      part.setInOutType(_inouttype);

    part.setParameterOrder(_parameterOrder);

    return part;
  }
  public String toString()
  {
    String result;
    if (_qname == null)
    {
      result = "{Part=N:" + _name + ",Q:" + _qname + ",E:" + _isElement + ",M:" + _mode + ",D:" + _datatype + "}";
    }
    else // _qname is present
    {
      result = "{Part=N:" + _name + ",M:" + _mode + ",D:" + _datatype + "}";
    }

    return result;
  }

  public boolean isRemote()
  {
    // Without a Java class only the name decides. A FAULT part is remote when its class is
    // RemoteException or a subclass of it; any other part is remote when its class is assignable
    // to java.rmi.Remote.
    if (_javaClass == null)
      return (_name.equals("RemoteException"));

    if (_mode == ASTConstants.PARAM_FAULT)
    {
      if (remoteExceptionClass  == null)
         remoteExceptionClass = loadClass("java.rmi.RemoteException");

      return remoteExceptionClass.isAssignableFrom(_javaClass);
    }

    if (remoteClass == null)
      remoteClass = loadClass("java.rmi.Remote");

    return remoteClass.isAssignableFrom(_javaClass);
  }

  public boolean isAppEx()
  {
    // A part with no Java class counts as an application exception; otherwise its class must be
    // neither remote by isRemote nor a RuntimeException subclass.
    if (_javaClass == null)
      return true;

    if (isRemote())
      return false;

    if (runtimeExceptionClass == null)
      runtimeExceptionClass = loadClass("java.lang.RuntimeException");

    // runtime exceptions are not application exceptions
    if (runtimeExceptionClass.isAssignableFrom(_javaClass))
      return false;

    return true;
  }

  public String getClassName()
  {
    return (_javaClass != null) ? Util.getClassName(_javaClass) : _datatype;
  }

  public String getJavafiedName()
  {
    return Util.javafyName(getName());
  }

  public boolean isPrimitive()
  {
    return Util.isPrimitive(_datatype);
  }

  public boolean isInOutPrimitive()
  {
    return Util.isPrimitive(_inouttype);
  }

  public String getMangledName()
  {
    return Util.getMangledName(_inouttype != null ? _inouttype : _datatype);
  }

  static Class loadClass(String name) // load this specific class
  {
    try
    {
      // A missing class is rethrown as NoClassDefFoundError, an unchecked error, so callers need
      // no try block.
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}

/*
 * Holds a port's namespace, name, optional binding and documentation; equality compares namespace
 * and name only, and toString includes the binding when one is set.
 */
package com.syrorio.jbroker.tools.wsdlast;

public class ASTPort {

	String _nsURI;
	String _name;
	ASTBinding _binding;
	String _doc;

	public ASTPort(String nsURI, String name)
	{
		_nsURI = nsURI;
		_name = name;
		_binding = null;
		_doc = null;
	}

	public ASTPort(String nsURI, String name, ASTBinding binding)
	{
		_nsURI = nsURI;
		_name = name;
		_binding = binding;
		_doc = null;
	}

	// set and get name
    public void setNsURI(String nsURI) { _nsURI = nsURI; }
	public String getNsURI() { return _nsURI; }
	public void setName(String name) { _name = name; }
	public String getName() { return _name; }
	/**
	 * The name is split by Util.getLocalName with "." as the separator.
	 */
	public String getLocalName() { return Util.getLocalName(_name, "."); }
	public void setBinding(ASTBinding binding) { _binding = binding; }
	public ASTBinding getBinding() { return _binding; }

	// doc set and get
	public void setDoc(String doc) {_doc = doc; }
	public String getDoc() { return _doc; }

	public String toString()
	{
		String str = "{PORT=NS:" + _nsURI + ",N:" + _name ;
		str += (_binding == null) ? "" : ",B:" + _binding.toString();
		return str + "}";
	}

  public boolean equals(String nsURI, String name)
  {
    return (_nsURI.equals(nsURI) && _name.equals(name));
  }

  public boolean equals(Object op)
  {
    try
    {
      // A non-ASTPort argument is turned into false through the caught ClassCastException, and a
      // null argument is rejected after the cast.
      ASTPort oper = (ASTPort)op;
      return oper == null ? false : _nsURI.equals(oper.getNsURI()) && _name.equals(oper.getName());
    }
    catch (ClassCastException cce)
    {
      return false;
    }
  }
}

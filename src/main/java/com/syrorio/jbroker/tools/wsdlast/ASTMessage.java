/*
 * Models a WSDL message as a namespace and local name plus an array of ASTPart objects, with a
 * parameter mode, documentation, a Java class name and a fault name. Parts are added, removed,
 * looked up by name or offset and reordered in place, and the array may hold null slots that most
 * queries skip. The mode set with setMode decides how parts are read: in mode takes every part,
 * while out mode looks only at out parts, and a lone out part with parameter order 0 counts as the
 * return value. writeMethod renders parts as a comma-separated argument list and returns a running
 * counter so several messages can share one list.
 */
package com.syrorio.jbroker.tools.wsdlast;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

import javax.xml.namespace.QName;

///
///   Message objects are representation of the message tag
///   of the WSDL file.  They hold the name of the message
///   and its parts.
///
public class ASTMessage {
  private String _nsURI;
  private String _name;
  private String _doc;
  /**
   * May hold trailing null slots after initParts; addPart fills the first null slot before it
   * grows the array.
   */
  private ASTPart[] _parts;
  /**
   * Holds one of the ASTConstants PARAM_ values and starts as PARAM_IN.
   */
  private int _mode;
  private String _modedoc;
  private String _className;        // The Java class name of the message
  private String _faultName;        // The name of the fault class for a soap fault
  private boolean _complexFault;

  public ASTMessage(QName name) {
    this(name.getNamespaceURI(), name.getLocalPart());
  }

  public ASTMessage(String nsURI, String name) {
    _nsURI = nsURI;
    _name = name;
    _parts = new ASTPart[0];
    _doc = null;
    _mode = ASTConstants.PARAM_IN;
    _modedoc = null;
  }

  //***************************************************************************
  //**
  // Direct Data Accessors
  //**
  //***************************************************************************

  public String getNsURI() {
    return _nsURI;
  }

  public void setNsURI(String namespace) { 
    _nsURI = namespace;
  }


  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }

  public QName getQName() {
    return new QName(_nsURI, _name);
  }

  //***************************************************************************
  //**
  // Part list management 
  //**
  //***************************************************************************

  public ASTPart[] getParts() {
    return _parts;
  }

  public void setParts(ASTPart[] parts) {
    // A null argument becomes an empty array so that later length checks still work.
    _parts = parts != null ? parts : new ASTPart[0];
  }

  public void initParts(int entries) {
    // A negative count is clamped to zero; the slots start null and are filled in order by
    // addPart.
    _parts = new ASTPart[entries < 0 ? 0 : entries];
  }    


  ///
  ///   Add a part object
  ///
  ///   If the part is already there then we return false.
  ///   If we add the part then we return a true.
  ///
  public boolean addPart(ASTPart part) {
    if (_parts == null) {
      _parts = new ASTPart[1];
      _parts[0] = part;
    } else {
      int i = 0;
      // Scans up to the first null slot, so duplicates are looked for only among entries before
      // it; i is left at that slot or at the array length.
      while ((i < _parts.length) && (_parts[i] != null)) {
	if (_parts[i++].equals(part)) {
	  return false;
	}
      }
      // Reuses the free slot when there is one, otherwise grows by one, e.g. after initParts(2)
      // two adds fill slots 0 and 1 and a third copies into a length-3 array.
      if (i < _parts.length) {
	_parts[i] = part;
      } else {
	ASTPart[] save = new ASTPart[_parts.length + 1];
	for (i=0; i<_parts.length; i++) {
	  save[i]=_parts[i];
	}
	save[i]=part;
	_parts=save;
      }
    }

    return true;
  }

  ///
  ///    Remove a part from the list
  ///
  public boolean removePart(String name) {
    if (_parts == null || name == null) {
      return false;
    }
    
    // Find the part you want to delete
    int index = _parts.length;
    for (int i=0; i< _parts.length; i++) {
      if (_parts[i] != null) {
	if (_parts[i].getName().equals(name)) {
	  index = i;
	  break;
	}
      }
    }

    // If found remove else return false
    if (index == _parts.length) {
      return false;
    }
    
    // Builds an array one shorter that keeps the order of the remaining slots; only the first part
    // with a matching name is dropped.
    ASTPart[] temp = new ASTPart[_parts.length - 1];
    int tempi = 0;
    for (int i=0; i < _parts.length; i++) {
      if (i != index) {
	temp[tempi++] = _parts[i];
      }
    }
    _parts = temp;
    return true;
  }


  ///
  ///  Does this message have any parts associated with it.
  ///
  public boolean hasParts() {
    // Checks only slot 0, since addPart fills slots from the front.
    return ((_parts != null) && (_parts.length > 0) && (_parts[0] != null));
  }

  ///
  ///  Does a specific part by this name exist
  ///
  public boolean hasPart(String name) {
    if (_parts == null) {
      return false;
    }
    for (int i=0; i < _parts.length; i++) {
      if (_parts[i] != null) {
	if (_parts[i].getName().equals(name)) {
	  return true;
	}
      }
    }
    return false;
  }

  ///
  ///   Get a part by its name and type.
  ///
  public ASTPart getPart(String name, String dataType) {
    if (_parts == null || name == null) {
      return null;
    }
    for (int i=0; i < _parts.length; i++) {
      if (_parts[i] != null) {
	if (_parts[i].getName().equals(name) &&
	    (_parts[i].getDataType().equals(dataType))) {
	  return _parts[i];
	}
      }
    }
    return null;
  }


  ///
  ///   Get a part by only its name.
  ///
  public ASTPart getPart(String name) {
    if (_parts == null || name == null) {
      return null;
    }
    for (int i=0; i < _parts.length; i++) {
      if (_parts[i] != null) {
	if (_parts[i].getName().equals(name)) {
	  return _parts[i];
	}
      }
    }
    return null;
  }


  ///
  ///   Get a part by the offset
  ///
  public ASTPart getPart(int offset) {
    // An out-of-range offset gives null rather than an exception, as does a null slot.
    if ((_parts != null) && (offset >= 0) && (offset < _parts.length)) {
      return _parts[offset];
    }
    return null;
  }

  ///
  ///   How many parts are there?
  ///
  public int numParts() {
    // Counts slots, including null ones.
    return _parts == null ? 0 : _parts.length;
  }


  ///
  ///    Set the documentation for this message.
  ///
  public void setDoc(String doctext) {
    _doc = doctext;
  }

  ///
  ///    Get the documentation for this message.
  ///
  public String getDoc() {
    return _doc;
  }


  ///
  ///    These modes are used to specify when this 
  ///    message should be considered in call (or out call) mode.
  ///
  public int getMode() {
    return _mode;
  }

  public void setMode(int mode, boolean setall) {
    _mode = mode;
    // With setall the message mode is pushed onto every non-null part; otherwise parts keep their
    // own modes.
    if ((_parts != null) && (setall)) {
      for (int i=0; i < _parts.length; i++) {
	if (_parts[i] != null) {
	  _parts[i].setMode(mode);
	}
      }
    }
  }

  public void setModeDoc(String modeDoc) {
    _modedoc = modeDoc;
  }

  public String getModeDoc() {
    return _modedoc;
  }

  public String getClassName()
  {
    return _className;
  }
  public void setClassName(String className)
  {
    _className = className;
  }

  public String getFaultName()
  {
    return _faultName;
  }

  public void setFaultName(String name)
  {
    _faultName = name;
  }

  public boolean getComplexTypeFault()
  {
    return _complexFault;
  }

  public void setComplexTypeFault(boolean fault)
  {
    _complexFault = fault;
  }


  ///
  ///   Test whether this message has the given namespace and name.
  ///
  public boolean equals(String nsURI, String name) {
    // Compares only namespace and local name; parts, mode and documentation play no part.
    return ((_nsURI.equals(nsURI) && _name.equals(name)));
  }


  ///
  ///   Overwritten equals function
  ///
  public boolean equals(Object obj) {
    try {
      // A non-message argument fails the cast and falls through to false; a null argument returns
      // false directly.
      ASTMessage mesg = (ASTMessage)obj;
      return mesg == null ? false : equals(mesg.getNsURI(), mesg.getName());
    } catch (ClassCastException cce) {
      // IGNORED: Returns false below
    }
    return false;
  }

  public ASTMessage returnCopy() {
    ASTMessage copy = new ASTMessage(getNsURI(), getName());
    // Preallocates one slot per original slot so addPart fills them in order without growing; each
    // part is copied through ASTPart.returnCopy.
    copy.initParts(numParts());
    for (int i=0; i < numParts(); i++) {
      if (_parts[i] != null) {
	copy.addPart(_parts[i].returnCopy());
      }
    }
    copy.setDoc(getDoc());
    // Passes setall as true, so every copied part takes the message mode in place of the mode it
    // had in the original.
    copy.setMode(getMode(), true);
    copy.setModeDoc(getModeDoc());
    copy.setClassName(getClassName());
    copy.setFaultName(getFaultName());
    copy.setComplexTypeFault(getComplexTypeFault());
    return copy;
  }	     

  ///
  ///   This is the way that we want this object to print out
  ///
  public String toString() {
    // Output has the form {Message=NS:ns,N:name,M:mode followed by each part's own string form.
    String tmp = "{Message=NS:" + _nsURI + ",N:" + _name + ",M:" + _mode;
    if (_parts != null) {
      for (int i=0; i < _parts.length; i++) {
	if (_parts[i] != null) {
	  tmp = tmp + _parts[i].toString();
	  if (i != _parts.length - 1) {
	    tmp = tmp + ",";
	  }
	}
      }
    }
    tmp = tmp + "}";
    return tmp;
  }

  ///
  ///  True when a mode 4 message has parts but none of them is remote
  ///
  public boolean hasInvalidRMI() {
    if ((_mode == ASTConstants.PARAM_FAULT) && (hasParts())) {
      int i = 0;
      // Stops at the first non-null remote part; reaching the end means none of the parts is
      // remote.
      while ((i < _parts.length) &&
	     !((_parts[i] != null) && (_parts[i].isRemote()))) {
	i++;
      }
      if (i >= _parts.length) {
	return true;
      }
    }
    return false;
  }


  public boolean isVoid()
  {
    // Void means no single out part with parameter order 0, as decided by hasReturnType.
    return (!hasReturnType());
  }

  public Hashtable getPartsTable() {
    Hashtable nametable = new Hashtable();
    for (int i=0; i < numParts(); i++) {
      if (_parts[i] != null) {
	// Keyed by part name, so a later part with a duplicate name replaces the earlier one.
	nametable.put(_parts[i].getName(), _parts[i]);
      }
    }
    return nametable;
  }

  public void switchParts(int i   , int j) {
    // Only the upper bounds are checked; a negative index would raise
    // ArrayIndexOutOfBoundsException.
    if ((i < numParts()) && (j < numParts())) {
      ASTPart temp = _parts[i];
      _parts[i] = _parts[j];
      _parts[j] = temp;
    }
  }

  public void movePart(int from, int to) {
    // Moves a part only toward the front: from must lie in 1..numParts-1 and be greater than to,
    // otherwise nothing changes.
    if ((from <= to) ||
	(from >= numParts()) ||
	(to > numParts()) ||
	(from <= 0) ||
	(to <= -1)) {
      return;
    }
    ASTPart temp = _parts[from];
    // Shifts the parts between to and from up by one, e.g. [a,b,c,d] with movePart(3,1) becomes
    // [a,d,b,c].
    for (int p=from; p > to; p--) {
      _parts[p] = _parts[p-1];
    }
    _parts[to] = temp;
  }

  public int numOutParameters() {
    ASTPart[] parts = getParts();
    if (parts == null)
      return 0;
    int count = 0;
    for (int i=0; i < parts.length; i++) {
      // Counts by each part's own mode, so an out part that would be treated as the return value
      // is counted too.
      if ((parts[i] != null) &&
	  (parts[i].getMode() == ASTConstants.PARAM_OUT)) {
	 count++;
      }
    }
    return count;
  }

  public int numInOutParameters() {
    ASTPart[] parts = getParts();
    if (parts == null)
      return 0;
    int count = 0;
    for (int i=0; i < parts.length; i++) {
      if ((parts[i] != null) &&
	  (parts[i].getMode() == ASTConstants.PARAM_INOUT)) {
	 count++;
      }
    }
    return count;
  }

  public boolean hasInParameters() {
    // Any part counts here, whatever its own mode.
    return hasParts();
  }

  public boolean hasOutParameters() {
    ASTPart[] parts = getParts();
    if (parts == null)
      return false;
    int count = 0;
    int offset = -1;
    for (int i=0; i < parts.length; i++) {
      if ((parts[i] != null)) {
	if (parts[i].getMode() == ASTConstants.PARAM_OUT) {
	  count++;
	  offset = i;
	}
	// Two out parts already prove out parameters exist, whatever their orders.
	if (count > 1) {
	  return true;
	}
      }
    }
    // A single out part is an out parameter only with an order above 0; with order 0 it is the
    // return value.
    if ((count == 1) &&
	(parts[offset].getParameterOrder() > 0)) {
      return true;
    }
    return false;
  }

  public boolean hasReturnType() {
    ASTPart[] parts = getParts();
    if (parts == null)
      return false;
    int count = 0;
    for (int i=0; i < parts.length; i++) {
      if ((parts[i] != null)) {
	if ((parts[i].getMode() == ASTConstants.PARAM_OUT) &&
	    (parts[i].getParameterOrder() == 0)) {
	  count++;
	}
	// Two out parts with order 0 rule out a single return value.
	if (count > 1) {
	  return false;
	}
      }
    }
    if (count == 1) {
      return true;
    }
    return false;
  }

  ///
  ///   Joins the mangled names of the parts that apply to the current mode.
  ///
  public String getMangledName() {
    ASTPart[] parts = getParts();
    if (parts == null) {
      return "";      
    }
    String name = "";
    for (int i=0; i < parts.length; i++) {
      // In in mode every part contributes; in out mode only out parts do; in any other mode the
      // result stays empty, e.g. in parts x and y give "__" + x's mangled name + "__" + y's.
      if ((parts[i] != null) &&
	  ((_mode == ASTConstants.PARAM_IN) ||
	   ((_mode == ASTConstants.PARAM_OUT) &&
	    (parts[i].getMode() == ASTConstants.PARAM_OUT)))) {
	name = name + "__" + parts[i].getMangledName();
      }
    }
    return name;
  }

  public int writeMethod(Writer writer, int index, boolean iswrapped, boolean writetype) throws IOException {
    switch (_mode) {
      case ASTConstants.PARAM_IN: {
	// Starting from index puts a comma before every argument except the first of the whole shared
	// list; the returned value is the index for the next message.
	int argno = index;
	for (int p=0; p < numParts(); p++) {
	  ASTPart part = getPart(p);
	  if (part == null) {
	    continue;
	  }
	  if (argno++ > 0) {
	    writer.write(", ");
	  }
	  if (writetype) {
	    writer.write(part.getDataType());
	  }
	  if (iswrapped) {
	    writer.write(" " + part.getJavafiedName());
	  } else {
	    // Unwrapped names are positional across the shared list, e.g. with index 2 the first part
	    // is written as ", type _arg2" and 3 is returned.
	    writer.write(" _arg" + (argno-1));
	  }
	}
	return argno;
      }
      case ASTConstants.PARAM_OUT: {
	if (hasOutParameters()) {
	  // With no return value every out part is written; otherwise the order-0 out part is left out
	  // because it is the return value.
	  boolean rettype = isVoid();
	  int argno = index;
	  for (int p=0; p < numParts(); p++) {
	    ASTPart part = getPart(p);
	    if ((part != null) && (part.getMode() == ASTConstants.PARAM_OUT) &&
		((rettype) ||
		 (part.getParameterOrder() != 0))) {
	      if (argno++ > 0) {
		writer.write(", ");
	      }
	      if (writetype) {
		writer.write(part.getDataType());
	      }
	      if (iswrapped) {
		writer.write(" " + part.getJavafiedName());
	      } else {
		writer.write(" _arg" + (argno-1));
	      }
	    }
	  }
	  return argno;
	} else {
	  // With no out parameters the list and the counter stay as they were.
	  return index;
	}
      }
      default: {
	return index;
      }
    }
  }

  public int writeMethodSignature(Writer writer, int index, boolean iswrapped) throws IOException {
    // Writes each argument as its type followed by its name.
    return writeMethod(writer, index, iswrapped, true);
  }

  public int writeMethodInvocation(Writer writer, int index, boolean iswrapped) throws IOException {
    // Writes only the argument names, as used when passing them on in a call.
    return writeMethod(writer, index, iswrapped, false);
  }
}

/*
 * Models one WSDL-style operation, identified by namespace and local name, with an input message,
 * an optional output message and an array of fault messages, and writes a Java method signature
 * for it. Messages passed to the constructors or setters get their part modes set to IN, OUT or
 * FAULT. A reflection constructor builds default request, response and fault messages from a
 * java.lang.reflect.Method and copies INOUT parts into the output. setInputOutput pairs matching
 * input and output parts into INOUT ones, and setParameterOrder reorders parts by a list of names,
 * which getReturnType later relies on. The constructors, setFaults and initFaults never leave the
 * faults array null, and addFault fills it slot by slot up to its capacity.
 */
package com.syrorio.jbroker.tools.wsdlast;

import com.syrorio.jbroker.util.CodeGenUtil;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;

public class ASTOperation {

  private String _nsURI;
  private String _name;
  private String _methodName;
  /**
   * Only the Method constructor sets this; otherwise it is set explicitly or by setMangledName(),
   * which derives it through mangleName.
   */
  private String _mangledName;
  private String _doc;
  private ASTMessage _input;   // operation input
  private ASTMessage _output;  // operation output
  private ASTMessage[] _faults;  // array of operation faults

  /**
   * Split on whitespace by reArrangeParameters; a null or empty value means no reordering happens.
   */
  private String _parameterorder;  // parameter order as a list of part names

  public ASTOperation(QName qname)
  {
    this(qname.getNamespaceURI(), qname.getLocalPart());
  }

  public ASTOperation(String nsURI, String name)
  {
    this(nsURI, name, null, null, null);
  }

  public ASTOperation(String nsURI, String name, ASTMessage input, ASTMessage output, ASTMessage[] faults)
  {
    _nsURI = nsURI;
    _name = name;

    _input = input;
    if (_input != null)
      _input.setMode(ASTConstants.PARAM_IN, false); // set the mode of the parts of the input to IN

    _output = output;
    if (_output != null)
      _output.setMode(ASTConstants.PARAM_OUT, false);  // set the mode of the parts of the output to OUT

    _faults = faults;
    if (_faults != null)
    {
      for (int i = 0; i < _faults.length; i++)
      {
        if (_faults[i] != null)
          _faults[i].setMode(ASTConstants.PARAM_FAULT, true); // set the mode of the parts of the faults to FAULT
      }
    }
    else
    {
      _faults = new ASTMessage[0];
    }

    _methodName = CodeGenUtil.fixMethodName(name);
    _doc = null;
    _parameterorder = null;
  }

  /**
   * Create an operation with the specified name and signature.
   * Typically called when extracting an interface from a class.
   */
  public ASTOperation(String nsURI, Method method, String interfaceMangledName)
  {
    // The default messages must exist before the delegated constructor runs, so the helpers are
    // static. The Method's own name then replaces the fixed-up method name that the delegated
    // constructor set.
    this(nsURI, method.getName(), getDefaultInput(nsURI, method, interfaceMangledName),
                getDefaultOutput(nsURI, method, interfaceMangledName),
                getDefaultFaults(nsURI, method));

    setMangledName(interfaceMangledName);
    setMethodName(method.getName());

    // check if we have a hybrid parameter
    ASTMessage input = getInput();
    if (input != null)
    {
      int numInOutParameters = input.numInOutParameters();
      // INOUT input parts, such as holder-typed parameters that ASTPart turns from IN into INOUT,
      // must also flow back to the caller, so each one also gets a part in the output.
      if (numInOutParameters > 0)
      {
        ASTMessage output = getOutput();

        // if there is no output we will have to create one
        if (output == null)
        {
          String name = input.getName();
          // Everything from the last "Request" onward is dropped before "Response" is appended.
          // For example, CalcRequest becomes CalcResponse, addRequestX becomes addResponse, and a
          // name without Request simply gets Response appended.
          if (name.lastIndexOf("Request") != -1)
            name = name.substring(0, name.lastIndexOf("Request"));

          output = new ASTMessage(input.getNsURI(), name + "Response");
          setOutput(output, true);
        }

        // make sure the output flows have been initialized
        if (output.getParts() == null || output.getParts().length == 0)
        {
          output.initParts(numInOutParameters);
        }

        // copy all the inout parameters to the output flow
        ASTPart[] parts = input.getParts();
        // Each INOUT part goes in through ASTPart.returnCopy, so later changes to the output part,
        // such as a rename, leave the input part untouched.
        for (int i = 0; i < parts.length; i++)
        {
          if (parts[i].getMode() == ASTConstants.PARAM_INOUT)
            output.addPart(parts[i].returnCopy());
        }
      }
    }
  }

  // set and get name
  public void setNsURI(String nsURI) { _nsURI = nsURI; }
  public String getNsURI() { return _nsURI; }
  public void setName(String name) { _name = name; }
  public String getName() { return _name; }
  public void setMethodName(String method) { _methodName = method;}
  public String getMethodName() { return _methodName; }
  /**
   * Recomputes from the current name and messages, so call it only after input and output are
   * final.
   */
  public void setMangledName() { _mangledName = mangleName(); }
  public void setMangledName(String mname) { _mangledName = mname; }
  public String getMangledName() { return _mangledName; }
  public QName getQName() { return new QName(_nsURI, _name); }

  // input set and get
  public void setInput(ASTMessage input, boolean allowLift)
  {
    _input = input;
    if (_input != null && allowLift)
      _input.setMode(ASTConstants.PARAM_IN, allowLift);
  }

  // make a copy of the input message
  public void copyInput(ASTMessage input, boolean allowLift)
  {
    // Null-safe: a null input clears the operation's input instead of throwing.
    setInput(input == null ? null : input.returnCopy(), allowLift);
  }

  public ASTMessage getInput() { return _input; }
  public int numInputParts() { return (_input == null) ? 0 : _input.numParts(); }

  // output set and get
  public void setOutput(ASTMessage output, boolean allowLift)
  {
    _output = output;
    if (_output != null && allowLift)
      _output.setMode(ASTConstants.PARAM_OUT, allowLift);
  }

  // make a copy of the output message
  public void copyOutput(ASTMessage output, boolean allowLift)
  {
    setOutput(output == null ? null : output.returnCopy(), allowLift);
  }

  public ASTMessage getOutput() { return _output; }
  public int numOutputParts() { return (_output == null) ? 0 : _output.numParts(); }


  // faults set, get, and add
  public void setFaults(ASTMessage[] faults)
  {
    // A null array becomes an empty one. Each non-null fault is tagged FAULT and given this
    // operation's namespace, which overwrites any namespace it had before.
    _faults = faults == null ? new ASTMessage[0] : faults;

    for (int i = 0; i < _faults.length; i++)
    {
      if (_faults[i] != null)
      {
        _faults[i].setMode(ASTConstants.PARAM_FAULT, true);
        _faults[i].setNsURI(getNsURI());
      }
    }
  }

  public ASTMessage[] getFaults() { return _faults; }
  public void initFaults(int size) { _faults = new ASTMessage[size < 0 ? 0 : size]; }

  /**
   * Only slots before the first null are compared, and a fault equal to one of them is rejected.
   * The new fault then goes into the first null slot. Returns false for null, for a duplicate or
   * for a full array. The constructors leave an empty array, so every add fails until
   * initFaults(n) reserves room, as returnCopy does.
   */
  public boolean addFault(ASTMessage fault)
  {
    if (fault == null || _faults == null)
      return false;

    int index = 0;
    while (index < _faults.length && _faults[index] != null)
    {
      if (_faults[index++].equals(fault)) // already added
        return false;
    }

    if (index >= _faults.length)        // exceed capacity
      return false;

    _faults[index] = fault;
    _faults[index].setMode(ASTConstants.PARAM_FAULT, true);
    return true;
  }

  // add a copy of the specified fault
  public void copyFault(ASTMessage fault) { addFault(fault.returnCopy()); }

  public boolean hasInput() { return _input != null; }
  public boolean hasOutput() { return _output != null; }
  /**
   * Only slot 0 is checked, because addFault fills slots from index 0 upward.
   */
  public boolean hasFaults() { return (_faults != null && _faults.length > 0 && _faults[0] != null); }

  /**
   * Counts array capacity, so null slots reserved by initFaults are included.
   */
  public int numFaults() { return (_faults == null) ? 0 : _faults.length; }

  // doc set and get
  public void setDoc(String doc) {_doc = doc; }
  public String getDoc() { return _doc; }

  // parameter order
  public int setParameterOrder(String parameterorder)
  {
    _parameterorder = parameterorder;
    // Returns the number of input parts placed by reArrangeParameters, or -1 when the order string
    // is null or empty.
    return (_parameterorder != null && _parameterorder.length() > 0 ? reArrangeParameters() : -1);
  }

  public String getParameterOrder() { return _parameterorder; }

  public ASTOperation returnCopy()
  {
    // Starts from the two-argument constructor and then copies the method and mangled names over.
    // Messages are copied without lifting, so their parts keep their modes. Faults are re-added
    // into a fresh array of the same capacity, so non-null faults are packed toward the front and
    // equal duplicates are dropped by addFault.
    ASTOperation result = new ASTOperation(getNsURI(), getName());
    result.setDoc(getDoc());
    result.setMethodName(getMethodName());
    result.setMangledName(getMangledName());

    if (_input != null)
      result.copyInput(getInput(), false);

    if (_output != null)
      result.copyOutput(getOutput(), false);

    if (_faults != null)
    {
      result.initFaults(_faults.length);
      for (int i = 0; i < _faults.length; i++)
      {
        if (_faults[i] != null)
          result.copyFault(_faults[i]);
      }
    }

    return result;
  }

  public String toString()
  {
    String str = "{OPER=NS:" + _nsURI + ",N:" + _name;
    if (_input != null)
      str += ",IP:" + _input.toString();
    if (_output != null)
      str += ",OP:" + _output.toString();
    if (_faults != null)
    {
      for (int i = 0; i < _faults.length; i++)
      {
        if (_faults[i] != null)
          str += ",FLT:" + _faults[i].toString();
      }
    }

    return str + "}";
  }

  public boolean equals(String nsURI, String name)
  {
    // An operation's identity is its namespace plus local name; messages and faults play no part.
    return (_nsURI.equals(nsURI) && _name.equals(name));
  }

  public boolean equals(Object o)
  {
    try
    {
      // A non-ASTOperation argument throws ClassCastException here, which turns into false; a null
      // passes the cast and is checked next.
      ASTOperation oper = (ASTOperation)o;
      return oper == null ? false : equals(oper.getNsURI(), oper.getName());
    }
    catch (ClassCastException cce)
    {
      return false;
    }
  }

  public boolean isVoid()
  {
    return (_output == null) ? true : _output.isVoid();
  }

  /**
   * The return type is the data type of the first OUT part whose parameter order is still 0,
   * meaning it was not named in the parameterOrder list. For example, output parts result (OUT,
   * order 0) and y (OUT, order 2) give result's type. INOUT parts never qualify, and when no part
   * matches the result is "void".
   */
  public String getReturnType()
  {
    if (isVoid())
      return "void";

    ASTPart[] parts = _output.getParts();
    if (parts == null)
      return "void";

    for (int i = 0; i < parts.length; i++)
    {
      if (parts[i] != null && parts[i].getMode() == ASTConstants.PARAM_OUT && parts[i].getParameterOrder() == 0)
        return parts[i].getDataType();
    }

    return "void";
  }

  /**
   * The parameter index continues across messages: input parameters start at 0, and output
   * parameters start at whatever index the input's writeMethodSignature returned.
   */
  public void writeMethodSignature(Writer out, String packageName, boolean javaizeNames) throws IOException
  {
    out.write("    " + getReturnType());
    out.write(" " + getMethodName() + "(");

    // write the parameter declarations
    int i = 0;
    if (_input != null)
      i = _input.writeMethodSignature(out, 0, javaizeNames);

    if (_output != null)
      i = _output.writeMethodSignature(out, i, javaizeNames);

    out.write(")\n        throws ");

    // write the faults
    if (_faults != null)
    {
      for (i = 0; i < _faults.length; i++)
      {
        // A complex-type fault is written as its first part's data type. Any other fault uses its
        // message class name, prefixed with packageName when that is non-blank.
        if (_faults[i].getComplexTypeFault())
        {
          out.write(_faults[i].getPart(0).getDataType());
        }
        else // all other exceptions
        {
          String className = _faults[i].getClassName();
          out.write(packageName == null || packageName.trim().length() <= 0 ?
                    className : packageName + "." + className);
        }

        if (i != _faults.length - 1)
          out.write(", ");
      }
    }
  }

  // default data fillers
  private static ASTMessage getDefaultInput(String nsURI, Method method, String interfaceMangledName)
  {
    // Creates one part per Java parameter, named arg0, arg1 and so on in the namespace, typed by
    // the parameter class. The ASTPart constructor recognizes holder types.
    Class[] paramTypes = method.getParameterTypes();
    ASTPart[] parts = new ASTPart[paramTypes.length];

    for (int i = 0; i < parts.length; i++)
    {
      parts[i] = new ASTPart("arg" + i, new QName(nsURI, "arg" + i), false, 1, paramTypes[i]);
    }

    ASTMessage message = new ASTMessage(nsURI, interfaceMangledName + "Request");
    message.setParts(parts);
    message.setMode(ASTConstants.PARAM_IN, false);
    return message;
  }

  private static ASTMessage getDefaultOutput(String nsURI, Method method, String interfaceMangledName)
  {
    // A void method gets a response message with null parts; otherwise a single part named result
    // carries the return class.
    Class returnClass = method.getReturnType();

    String returnName = Util.getClassName(returnClass);
    ASTPart[] parts = null;

    ASTMessage message = new ASTMessage(nsURI, interfaceMangledName + "Response");

    if (returnName.equals("void") == false)
    {
      parts = new ASTPart[1];
      parts[0] = new ASTPart("result", new QName(nsURI, "result"), false, 2, method.getReturnType());
    }

    message.setParts(parts);
    message.setMode(ASTConstants.PARAM_OUT, true);

    return message;
  }

  private static ASTMessage[] getDefaultFaults(String nsURI, Method method)
  {
    // Exception classes are put in order by Util.orderClasses first. Each one becomes a
    // complex-type fault message named with Util.getLocalName of its class name. The message has a
    // single part of that name, and the full class name is recorded as its class name.
    Class[] faults = method.getExceptionTypes();
    Util.orderClasses(faults);

    ASTMessage[] messages = new ASTMessage[faults.length];
    for (int i = 0; i < messages.length; i++)
    {
      ASTPart[] parts = new ASTPart[1];
      String localName = Util.getLocalName(faults[i].getName(), ".");
      parts[0] = new ASTPart(localName, new QName(nsURI, localName), false, 4, faults[i]);

      messages[i] = new ASTMessage(nsURI, Util.getLocalName(faults[i].getName(), "."));
      messages[i].setParts(parts);
      messages[i].setMode(ASTConstants.PARAM_FAULT, true);
      messages[i].setClassName(faults[i].getName());
      messages[i].setFaultName(messages[i].getName());
      messages[i].setComplexTypeFault(true);
    }

    return messages;
  }

  /**
   * Returns this operation's name when every fault slot is null or reports hasInvalidRMI. It
   * returns null as soon as one valid fault is found, or when hasFaults is false.
   */
  public String findInvalidRMI()
  {
    // look for at least one valid RMI fault
    if (hasFaults() == false)
      return null;

    int i = 0;
    while (i < _faults.length && (_faults[i] == null || _faults[i].hasInvalidRMI()))
      i++;

    return (i < _faults.length) ? null : getName();
  }

  /**
   * Stores copies of both messages with lifting. An output part becomes INOUT, together with its
   * input partner, when the input has a part with the same name and data type and both qualified
   * names are null or equal. A same-named, same-typed pair whose qualified names differ instead
   * renames the output part, so x becomes xout.
   */
  public String setInputOutput(ASTMessage input, ASTMessage output)
  {
    int numInputs = (input == null) ? 0 : input.numParts();
    int numOutputs = (output == null) ? 0 : output.numParts();
    copyInput(input, true);
    copyOutput(output, true);

    // first, look for any pairs in/out part
    for (int i = 0; i < numOutputs; i++)
    {
      ASTPart outPart = _output.getPart(i);
      ASTPart inPart = (_input == null) ? null : _input.getPart(outPart.getName(), outPart.getDataType());

      if (inPart != null)
      {
        QName p1 = inPart.getQName();
        QName p2 = outPart.getQName();
        boolean found = false;
        if (p1 == null && p2 == null)
          found = true;
        else if (p1 != null && p2 != null && p1.equals(p2))
          found = true;

        if (found)
        {
          inPart.setMode(ASTConstants.PARAM_INOUT);
          outPart.setMode(ASTConstants.PARAM_INOUT);
        }
        else
        {
          outPart.setName(outPart.getName() + "out");
        }
      }
    }

    // check if operation has hybrid parameters
    if (hasOutParameters() == false)
      return null;

    // check if the part name is coming at least from the same output
    for (int i = 0; i < numOutputs; i++)
    {
      ASTPart outPart = _output.getPart(i);
      if (outPart.getMode() != ASTConstants.PARAM_INOUT)
      {
        // Matches by name only, so this catches same-named pairs whose data types differ and which
        // were therefore never paired above; the clashing name is returned to the caller.
        ASTPart inPart = (_input == null) ? null : _input.getPart(outPart.getName());
        if (inPart != null)
          return inPart.getName();
      }
    }

    return null;
  }

  public String mangleName()
  {
    // The output's mangled name is added only when the output carries OUT or INOUT parameters, so
    // a void-like output leaves the name unchanged.
    String mname = getName();
    if (hasInput())
      mname += _input.getMangledName();
    if (hasOutParameters())
      mname += _output.getMangledName();

    return mname;
  }

  /**
   * Adds a RemoteException fault unless one of that name is already present. The existing non-null
   * faults are copied in order into a new array with the RemoteException last; setFaults then gives every
   * fault this operation's namespace.
   */
  public void makeAdjustments()
  {
    // make sure that the operation throws a RemoteException
    boolean hasRemote = false;
    // _faults is never null here, because every path that sets it replaces null with an array.
    for (int i = 0; i < _faults.length; i++)
    {
      if (_faults[i] != null && _faults[i].getName().equals("RemoteException"))
      {
        hasRemote = true;
        break;
      }
    }

    if (hasRemote == false)
    {
      int n = 0;
      for (int i = 0; i < _faults.length; i++)
        if (_faults[i] != null)
          n++;

      ASTMessage[] newfaults = new ASTMessage[n + 1];
      n = 0;
      for (int i = 0; i < _faults.length; i++)
        if (_faults[i] != null)
          newfaults[n++] = _faults[i].returnCopy();

      newfaults[n] = new ASTMessage(getNsURI(), "RemoteException");
      newfaults[n].setClassName("java.rmi.RemoteException");
      newfaults[n].setFaultName("RemoteException");
      newfaults[n].setComplexTypeFault(true);
      // Prepares the new message for one part before the RemoteException part is added below.
      newfaults[n].initParts(1);

      ASTPart newpart = new ASTPart("RemoteException");
      newpart.setDataType("java.rmi.RemoteException");
      newfaults[n].addPart(newpart);

      setFaults(newfaults);
    }
  }

  // determines whether the operation has input and/or output parameters
  public boolean hasParameters()
  {
    return hasInParameters() || hasOutParameters();
  }

  // determines whether the operations has any input parameters
  public boolean hasInParameters()
  {
    return _input == null ? false : _input.hasInParameters();
  }

  // determines whether the operation has any output or inout parameters
  public boolean hasOutParameters()
  {
    return _output == null ? false : _output.hasOutParameters();
  }

  // determines whether the operation throws an application exception
  public boolean throwsApplicationException()
  {
    // True when some fault not named RemoteException has a non-null part for which isRemote is
    // false.
    if (_faults == null)
      return false;

    for (int i = 0; i < _faults.length; i++)
    {
      if (_faults[i] == null || _faults[i].getName().equals("RemoteException"))
        continue;

      ASTPart[] parts = _faults[i].getParts();
      if (parts == null)
        continue;

      for (int j = 0; j < parts.length; j++)
      {
        if (parts[j] == null || parts[j].isRemote())
          continue;

        return true;
      }
    }

    return false;
  }

  // re-arrange parts based on parameter order
  public int reArrangeParameters()
  {
    // retrieve parameterOrder
    int numInputs = numInputParts();
    int numOutputs = numOutputParts();
    int ninin = 0, nouto = 0, k = 0;

    StringTokenizer st = new StringTokenizer(_parameterorder);
    String tok = null;

    while (st.hasMoreTokens())
    {
      tok = st.nextToken();
      ++k;
      if (ninin < numInputs)   // handle inputs
      {
        for (int i = ninin; i < numInputs; i++)
        {
          if (_input.getPart(i).getName().equals(tok) == true)
          {
            _input.getPart(i).setParameterOrder(k);
            _input.movePart(i, ninin++);
          }
        }
      }

      if (nouto < numOutputs) // handle outputs
      {
        for (int i = nouto; i < numOutputs; i++)
        {
          if (_output.getPart(i).getName().equals(tok) == true)
          {
            boolean mustMove = true;
            // an OUT part whose name is also used by an input part keeps its place and order
            if  (_output.getPart(i).getMode() == ASTConstants.PARAM_OUT)
            {
              ASTPart corPart = (_input == null) ? null : _input.getPart(_output.getPart(i).getName());
              if (corPart != null)
                mustMove = false;
            }

            // move part
            if (mustMove)
            {
              _output.getPart(i).setParameterOrder(k);
              _output.movePart(i, nouto++);
            }
          }
        }
      }
    }
    return ninin;
  }
}

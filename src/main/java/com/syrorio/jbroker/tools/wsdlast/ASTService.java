package com.syrorio.jbroker.tools.wsdlast;

import com.syrorio.jbroker.util.CodeGenUtil;

/**
 * This class represents a WSDL service.
 *
 */
public class ASTService
{
	/**
	 * The namespace URI where this element definition is scoped.
	 */
    String _nsURI;

	/**
	 * The name of this element as the user entered it, in whatever name mangling they used.
	 */
    String _name;

	/**
	 * Any documentation text extracted from this element;
	 */
    String _doc;

	/**
	 * An array of ASTPort objects that are derived from this service definition.
	 */
    ASTPort[] _ports;

	/**
	 * Suffix appended to the generated file name, if any.
	 */
  String _fileNameSuffix;

	/**
	 * Constructs a new instance of an ASTService with name and namespace URI
	 * of the element, and an empty array of ports.
	 *
	 * @param nsURI namespace URI of the service element.
	 * @param name  name of the service scoped in the namespace URI of the element.
	 */
    public
    ASTService(String nsURI, String name)
    {
      // Starts with no ports; initPorts must allocate slots before addPort can succeed.
      this(nsURI, name, new ASTPort[0]);
    }

	/**
	 * Constructs a new instance of an ASTService with name and namespace URI
	 * of the element, and array of ASTPort objects sharing this element's scope.
	 *
	 * @param nsURI namespace URI of the service element.
	 * @param name  name of the service scoped in the namespace URI of the element.
	 * @param ports array of ASTPort objects to use with this element.
	 */
    public
    ASTService(String nsURI, String name, ASTPort[] ports)
    {
      _nsURI = nsURI;
      _name = name;
			// A null ports array becomes a zero-length one, the same rule setPorts applies.
			_ports = (ports == null)? new ASTPort[0] : ports;
      _doc = null;
    }

	/**
	 * Routine to set the namespace URI for this service element object.
	 * Useful for changing it on the fly if need be.
	 *
	 * @param s new namespace URI to use for this element object.
	 */
    public void
    setNsURI(String s)
    {
        _nsURI = s;
    }

	/**
	 * Routine to get the namespace URI for the service element.
	 *
	 * @return namespace URI for this element ojbect.
	 */
    public String
    getNsURI()
    {
        return _nsURI;
    }

	/**
	 * Set's the element's name to the string passed in.
	 *
	 * @param s new name for the service element object.
	 */
    public void
    setName(String s)
    {
        _name = s;
    }

	/**
	 * Get the name of the service element.
	 *
	 * @return name of the service element as entered by end user.
	 */
    public String
    getName()
    {
        return _name;
    }

    public String
    getLocalName()
    {
    	// Uses the dotted name's local part, dropping any package-like prefix.
    	return Util.getLocalName(_name, ".");
    }

	/**
	 * Sets the documentation string for this elment of the object.
	 *
	 * @param s new documentation string.
	 */
   public void
   setDoc(String s)
   {
	  _doc = s;
   }

	/**
	 * Get the documentation string for this element of the object.
	 *
	 * @return documentation string if it exists, null otherwise.
	 */
    public String
    getDoc()
    {
        return _doc;
    }

	/**
	 * Sets the array of service ports associated with this service element
	 * object to the array of objects that is passed in.  If the array passed
	 * in is null, this method sets a zero length array.
	 *
	 * @param ports array of service port objects to be used with this service element.
	 */
    public void
    setPorts(ASTPort[] ports)
    {
        _ports = (ports == null) ? new ASTPort[0] : ports;
    }


	/**
	 * Gets the array of service ports associated with this service element object.
	 *
	 * @return array of service port objects.
	 */
    public ASTPort[]
    getPorts()
    {
        return _ports;
    }

	/**
	 * Adds the port passed in to the array of service ports associated with this
	 * service element, provided the port isn't a duplicate of one already created.
	 * If the array has no slots free, return a failure to indicate an error.
	 *
	 * @param port service port object to add to the array of service ports.
	 *
	 * @return boolean indicating success of the operation.
	 */
    public boolean
    addPort(ASTPort port)
    {
      int ii = 0;
      if (_ports == null || port == null)
      {
        return false;
      }

      // Slots are filled from index 0 onward; the first null marks the end, and duplicates are
      // only looked for before it.
      for(; ii < _ports.length; ii++)
      {
        if (_ports[ii] == null)
        {
          break;
        }
        else if (_ports[ii].equals(port))
        {
          return false;
        }
      }

			// When ii reaches the length, the array is full and the port is rejected.
			if( ii >= _ports.length )
				return false;
			else
			{
        _ports[ii] = port;
        return true;
			}
    }

	/**
	 * Checks to see if there is a service port object at array slot 0,
	 * without checking for holes in the array.
	 *
	 * @return boolean indicating if there is a service port object at array index 0.
	 */
    public boolean
    hasPorts()
    {
        return (_ports != null && _ports.length > 0 && _ports[0] != null);
    }

	/**
	 * Obtains the length of the array of service ports associated with this
	 * element, including any null slots.
	 *
	 * @return length of the service port array, 0 if there is none.
	 */
    public int
    numPorts()
    {
        return (_ports == null) ? 0 : _ports.length;
    }

	/**
	 * Routine to initialize the array of service ports associated with this
	 * object to the specified size.  Useful in situations where you intend
	 * to have no holes in the array, and may not add the port objects in sequential
	 * order from array index 0 to the last entry desired.
	 *
	 * @param size size of the new service port array.
	 */
	public void
	initPorts(int size)
	{
        // A negative size is clamped to zero, leaving an empty array that rejects every addPort
        // call.
        _ports = new ASTPort[(size < 0)? 0 : size];
	}

	/**
	 * Convience routine to output this service element object's state as a string, showing
	 * the ports under the service.
	 *
	 * @return a string representation of the state of this service element object.
	 */
    public String
    toString()
    {
      String s = "{SVC=NS:" + _nsURI + ",N:" + _name;
      if (_ports != null)
      {
        for (int i = 0; i < _ports.length; ++i)
        {
          // Null port slots are skipped, so a partly filled array is described safely.
          if (_ports[i] != null)
            s = s + "\n"  + _ports[i].toString();
        }
      }
      return s + "\n}";
    }


	/**
	 * Returns true if there is a match of this service element with the
	 * namespace URI and name passed in.
	 *
	 * @param nsURI namespace URI to test for matching.
	 * @param name name to test for matching.
	 *
	 * @return whether the object passed in matches matches the element name and URI.
	 */
    public boolean
    equals(String nsURI, String name)
    {
      // A null _nsURI or _name throws a NullPointerException here.
      return _nsURI.equals(nsURI) && _name.equals(name);
    }

	/**
	 * Returns true if there is a match between this service element object passed in
	 * and this one based on namespace URI and name of the element.
	 *
	 * @param o service element object to test against.
	 *
	 * @return whether this service element object is the same as the one passed in.
	 */
    public boolean
    equals(Object o)
    {
    	try
      {
        ASTService svc = (ASTService)o;
        // Equality covers only the namespace and name; ports are ignored.
        return (svc == null) ? false
          : _nsURI.equals(svc.getNsURI()) && _name.equals(svc.getName()) ;
      }
      catch(ClassCastException e)
      {
        return false;
      }
    }

   /**
    * Obtains the file name for this service definition.  It will mangle the name
    * to java conventions, and will append the suffix defined for this object of one
    * exists.
    *
    * @return name of the file that this service definition should be stored in (sans the
    *         java extension).
    */
   public String
   getFileName()
   {
      // The local part of the dotted name is fixed to a class name, and the suffix is appended
      // only when one is set.
      String local_w_prefix = Util.getLocalName(_name, ".");
      return (_fileNameSuffix == null)?
             CodeGenUtil.fixClassName(local_w_prefix) :
              CodeGenUtil.fixClassName(local_w_prefix) + _fileNameSuffix;
   }

   /**
    * Obtain the package name associated with this service element object.
    * Returns a String representation of the package name derived from this
    * element.
    *
    * @return package prefix of the element name followed by a dot, or an empty
    *         string if the name has no prefix.
    */
   public String
   getPackage()
   {
      String prefix = Util.getPrefixName(_name, ".");
        // Empty string when there is no prefix, so the result can always be placed in front of a
        // class name.
        return (prefix == null)? "" : (prefix + ".");
   }

   /**
    * Sets the file name suffix used with this service element object.
    *
    * @param suffix new file name suffix for use with this object.
    */
   public void
   setFileNameSuffix(String suffix)
   {
      _fileNameSuffix = suffix;
   }

   /**
    * Routine to return the file name siffux for this service element object.
    *
    * @return file name sufix associated with this object.
    */
   public String
   getFileNameSuffix()
   {
      return _fileNameSuffix;
   }
}

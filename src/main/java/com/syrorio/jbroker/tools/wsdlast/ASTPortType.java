package com.syrorio.jbroker.tools.wsdlast;

import com.syrorio.jbroker.util.CodeGenUtil;
import com.syrorio.jbroker.util.ToolsUtil;
import com.syrorio.jbroker.web.Version;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;

import javax.xml.namespace.QName;

/**
 * The AST representation of a WSDL port type.
 * This class stores information about the port type in the
 * WSDL document.  However, it only represents the information
 * from the WSDL document itself, without regard for the SOAP
 * binding information, nor the service information.
 */
public class ASTPortType
{

	/**
	 * The namespace URI that this portType element scope lies in
	 */
    private String _nsURI;

	/**
	 * The name of the portType element
	 */
    private String _name;

	/**
	 * The name of the portType interface to generate, based on the name of
	 * the portType element, but adjusted to confirm to java naming conventions
	 */
    private String _className;

	/**
	 * Documentation comment extracted from the portType element
	 */
    private String _doc;

	/**
	 * Array of WSDL operations that are defined in this portType element
	 */
    private ASTOperation[] _operations;

	/**
	 * Flag for whether the portType interface will be generated.
	 */
    private boolean _generateInterface;

	/**
	 * Constructs a new ASTPortType from the specified input parameters.
	 *
	 * @param portType_clz   The portType as a java class, using reflection to
	 *                       gather operation information.
	 * @param nsURI          Namespace URI for the portType element.
	 */
    public
    ASTPortType(Class portType_clz, String nsURI)
    {
        // Unlike the name-based constructors, this one keeps the fully qualified class name as
        // both element name and class name, with no Java name fixing.
        _nsURI = nsURI;
        _name = portType_clz.getName();

        // The operations come from the methods of the class's remote interfaces, so the array has
        // no null slots and addOperation can never succeed on it.
        _operations = getOperationsFromClass(portType_clz, _nsURI);

        _className = portType_clz.getName();

        _generateInterface = false;
    }

	/**
	 * Constructs a new ASTPortType from the specified input parameters.
	 *
	 * @param qName         The QName of the portType element.
	 */
    public
    ASTPortType(QName qName)
    {
        // The local part becomes the element name, and the class name is derived from it by the
        // delegated constructor.
        this( qName.getNamespaceURI(), qName.getLocalPart() );
    }


	/**
	 * Constructs a new ASTPortType from the specified input parameters.
	 *
	 * @param name    Name of the portType element, not fixed for java naming conventions.
   * @param nsURI   Namespace URI for the portType element.
   *
	 */
    public
    ASTPortType(String nsURI, String name)
    {
        this(nsURI, name, new ASTOperation[0] );
    }

	/**
	 * Constructs a new ASTPortType from the specified input parameters.
	 *
	 * @param name    Name of the portType element, not fixed for java naming conventions.
	 * @param nsURI   Namespace URI for the portType element.
	 * @param ops     Array of ASTOperations to use for this portType element.
	 */
    public
    ASTPortType(String nsURI, String name, ASTOperation[] ops)
    {
        _nsURI = nsURI;
        _name = name;
				// A null array becomes a zero-length one, so the loops over _operations need no
				// null check after construction.
				_operations = (ops == null)? new ASTOperation[0] : ops;

        // The class name is the element name adjusted for Java naming, while _name keeps the name
        // exactly as written in the WSDL.
        _className = CodeGenUtil.fixClassName(name);

        _generateInterface = false;
    }


	/**
	 * Get the namespace URI for this port type element definition.
	 *
	 * @return the namespace URI for this element.
	 */
    public String
    getNsURI()
    {
        return _nsURI;
    }

	/**
	 * Set the namespace URI for this port type element definition.
	 *
	 * @param s namespace URI for the element.
	 */
    public void
    setNsURI(String s)
    {
        _nsURI = s;
    }

	/**
	 * Set the name for this port type definition.
	 *
	 * @param s name for the element.
	 */
    public void
    setName(String s)
    {
        _name = s;
    }

  /**
   * Returns the name of the element, not fixed for Java naming conventions.
   *
   * @return the name of the element.
   */
    public String
    getName()
    {
        return _name;
    }

	/**
	 * Convience method to build a QName object based on the namespace URI of this
	 * element, and the name of the element.  Constructs a new QName every time.
	 *
	 * @return QName representation of this portType element.
	 */
    public QName
    getQName()
    {
        return new QName(_nsURI, _name);
    }

	/**
	 * Sets the name of the interface class to generate for this port type element definition.
	 *
	 * @param s classname for this interface.
	 */
    public void
    setClassName(String s)
    {
        _className = s;
    }

	/**
	 * Gets the name of the interface class to generate for this port type element definition.
	 *
	 * @return classname for this interface.
	 */
    public String
    getClassName()
    {
        return _className;
    }

	/**
	 * Set the documentation string for this element.
	 *
	 * @param s documentation string for this element.
	 */
   public void
   setDoc(String s)
   {
      _doc = s;
   }

	/**
	 * Extract the documentation string for this element.
	 *
	 * @return documentation string for this element (if any).
	 */
    public String
    getDoc()
    {
        return _doc;
    }

	/**
	 * Returns the operations defined for this portType element in an array.
	 *
	 * @return the operations defined for this portType element in an array.
	 */
    public ASTOperation[]
    getOperations()
    {
        return _operations;
    }

	/**
	 * Sets the operations defined for this portType element to the array of ASTOperation
	 * objects passed in.  Null values are allowed in this array, and can be populated at
	 * a later time.
	 *
	 * @param ops Array of ASTOperation objects to be stored in the port type definition.
	 */
    public void
    setOperations(ASTOperation[] ops)
    {
        // Null becomes an empty array, and any non-null array is stored as given, null slots
        // included.
        _operations = (ops == null) ? new ASTOperation[0] : ops;
    }

	/**
	 * Initialize a new array of ops to the specified size.
	 *
	 * @param numops size of new array of operations.
	 */
		public void
		initOperations(int numops)
		{
	        // A negative size is clamped to zero, giving an empty array instead of a
	        // NegativeArraySizeException.
	        _operations = new ASTOperation[numops < 0 ? 0 : numops];
		}

	/**
	 * Add the specified operation to the array of operations stored in this definition.
	 * As such, this method can be used to populate the array after it is allocated w/o
	 * holes.  Will return false it there is no room left to add the operation, or if
	 * an operation with the same identifier already exists in the list.
	 *
	 * @param operation operation object to add to this port type.
	 *
	 * @return true on success of addin the operation, false otherwise.
	 */
    public boolean
    addOperation(ASTOperation operation)
    {
      // Slots are filled from index 0 onward, so the first null slot marks the end of the
      // operations added so far.
      int i = 0;
      if (_operations == null || operation == null)
      {
        return false;
      }

      // The duplicate check only covers slots before the first null, because the scan stops there.
      for(; i < _operations.length; i++)
      {
        if (_operations[i] == null)
        {
          break;
        }
        else if (_operations[i].equals(operation))
        {
          return false;
        }
      }

			// When i reaches the length, every slot is taken and the operation is rejected.
			if( i >= _operations.length )
				return false;
			else
			{
        _operations[i] = operation;
        return true;
			}
    }

	/**
	 * Answer the question of whether there is an operation stored in this definition at slot 0
	 * in the array of operations.
	 *
	 * @return true if there is an operation stored at slot 0, false otherwise.
	 */
     public boolean
    hasOperations()
    {
      // Only slot 0 is checked, which is enough only while the array is filled from the front
      // without holes.
      return (_operations != null && _operations.length > 0 && _operations[0] != null);
    }

  /**
   * Searches through the operations associated with this portType, and returns
	 * the first operation with the specified operation name.
	 *
   * @param opname Name of the operation to select.
   *
   * @return the first operation found with the specified operation name,
   *         null if there is none.
   */
    public ASTOperation
   getOperation(String opname)
    {
			// sanity checks first
      if (_operations == null || opname == null)
      {
        return null;
      }

      // Empty slots are skipped, so an array that is only partly filled can still be searched.
      for (int i = 0; i < _operations.length; i++)
      {
        if (_operations[i] != null && _operations[i].getName().equals(opname))
        {
          return _operations[i];
        }
      }

      return null;
    }

  /**
   * Searches through the operations associated with this portType for an operation
	 * with the specified operation name and, where given, the specified input and
	 * output message names.
	 *
   * @param opname Name of the operation to select.
   * @param inputName Name of the input message, ignored if null or empty.
   * @param outputName Name of the output message, ignored if null or empty.
   *
   * @return Selected operation if one and only one operation matched, null if
   *         no operation matched.
   *
   * @throws Exception if more than one operation matched.
   */
  public ASTOperation
  getOperation(String opname, String inputName, String outputName)
  throws Exception
  {
    int numMatches = 0;
    int index = -1;

      // sanity checks first
    if (_operations == null || opname == null)
    {
       return null;
    }

    // An empty or null input or output name acts as a wildcard for that message; a given name
    // matches only operations that have that message.
    for (int i = 0; i < _operations.length; i++)
    {
      if (_operations[i] != null && _operations[i].getName().equals(opname) &&
          (inputName  == null || inputName.length() <= 0 ||
           (_operations[i].hasInput() &&  inputName.equals(_operations[i].getInput().getName()))
          ) &&
          (outputName == null || outputName.length() <= 0 ||
           (_operations[i].hasOutput() && outputName.equals(_operations[i].getOutput().getName()))
          )
         )
      {
         ++numMatches;
         index = i;
      }
    }

    // Ties are an error, not resolved by order; with a single match, index holds that match's
    // position.
    if (numMatches > 1)
    {
      throw new Exception("Multiple operations");
    }
    return (index == -1)? null : _operations[index];
  }

    public String
    toString()
    {
      // Null slots are not skipped here, so an array that is only partly filled throws a
      // NullPointerException.
      String str = "{PTYPE=NS:" + _nsURI + ",N:" + _name;
      if (_operations != null)
      {
        for(int i = 0; i < _operations.length; i++)
        {
          str = str + "\n " + _operations[i].toString();
        }
      }
      return str + "\n}";
    }

	/**
	 * Returns the length of the array of operations in the port type definition,
	 * including any null slots.
	 *
	 * @return length of the array of operations, 0 if there is none.
	 */
    public int
    numOperations()
    {
      return (_operations == null)? 0 : _operations.length;
    }

	/**
	 * Routine to test for equality of another definition, mainly intended
	 * to try and locate duplicate definitions.  This is a convience method,
	 * using the namespace URI and name as inputs, rather than the whole
	 * ASTPortType object.
	 *
	 * @param nsURI    namespace URI of the other object.
	 * @param name     name of the other object.
	 *
	 * @return whether the two ASTPortType objects have the same namesapce and name.
	 */
    public boolean
    equals(String nsURI, String name)
    {
      // A null _nsURI or _name throws a NullPointerException, whereas null arguments just give
      // false.
      return _nsURI.equals(nsURI) && _name.equals(name);
    }

    /**
     * Determines whether this ASTPortType is equal to the one passed in.
     * At the moment, we use the namespace URI and name of the portType
     * element to base the equality decision on.
     *
     * @param obj arbitrary object to test against.
     * @return boolean indicating whether the object is the same as this one.
     */
    public boolean
    equals(Object obj)
    {
    	// Any non-ASTPortType argument lands in the ClassCastException handler and returns false.
    	// A null argument casts fine and is caught by the null check.
    	try
      {
        ASTPortType otherpt = (ASTPortType)obj;
        // Equality uses only the namespace and name; the operations are not compared.
        return (otherpt == null) ? false :
          equals(otherpt.getNsURI(),otherpt.getName());
      }
      catch(ClassCastException cce)
      {
        return false;
      }
    }

	/**
	 * Outputs the java interface class for this port type.
	 *
	 * @param fw output file writer where the interface will be written.
	 * @param license file header string for the licence file.
	 * @param intfcl_name interface class name for the interface class.
	 * @param pkg package qualifier for the class, used for the imports into the interface class.
	 *
	 * @throws IOException thrown if there is an internal error writing the class to the file.
	*/
      public void
      outputInterface(FileWriter fw, String license, String intfcl_name, String pkg)
      throws java.io.IOException
      {
		ToolsUtil.generateFileHeader(fw, license, Version.getVersion() );

        if (pkg != null && pkg.length() > 0)
        {
         	fw.write("package " + pkg + ";\n\n");
        }

        fw.write("public interface " + intfcl_name + "\n");
        fw.write("    extends java.rmi.Remote\n");
        fw.write("{\n" );

        // Null slots are skipped, so an array that is only partly filled still produces a valid
        // interface.
        for (int i = 0; i < _operations.length; i++)
        {
          if (_operations[i] == null)
          {
            continue;
          }
          _operations[i].writeMethodSignature(fw, pkg, true);
          fw.write(";\n");

          // have to control the added spaces
          if (i < (_operations.length - 1))
          {
            fw.write("\n");
          }

        }
        fw.write("}\n");

        // The writer is flushed but not closed; closing it is left to the caller.
        fw.flush();
      }

	/**
	 * Generates an array of ASTOperation objects from the methods defined in the
	 * remote interfaces of the portType java class.
	 *
	 * @param clz portType java class to examine for methods.
	 * @param nsURI which namespace URI to use with the operations gleaned from the java class.
	 *
	 * @return array of ASTOperation object derived from the java class passed in.
	 */
    private static ASTOperation[]
    getOperationsFromClass(Class clz, String nsURI)
    {
        Class clzs[]      = CodeGenUtil.getAllRemoteInterfaces(clz);
        // Methods declared in more than one remote interface are merged, so each Java method
        // produces one operation.
        Method[] methods  = CodeGenUtil.getUniqueMethods(clzs);
        ASTOperation[] ops  = new ASTOperation[methods.length];

        for(int i = 0; i < methods.length; i++)
        {
            ops[i] = new ASTOperation(
                nsURI,
                methods[i],
                Util.getLocalName(methods[i], methods));
        }

        return ops;
    }


	/**
	 * Helper method to search through all operations defined for a port type
	 * definition for the first operation that is not valid for RMI.
	 *
	 * @return String array containing the port type name, and the result reported by the
	 *         offending operation on success, null otherwise
	 */
   public String[]
   findInvalidRMI()
  {
      String invalid_rval = null;

      // Returns early when slot 0 is empty, which also covers an empty array.
      if (hasOperations() == false)
      {
         return null;
      }

		// Stops at the first operation that reports a problem, so only one problem is returned
		// even if several operations are invalid.
		for( int i = 0; i < _operations.length; i++ )
		{
			if( _operations[i] != null )
			{
				invalid_rval = _operations[i].findInvalidRMI();
			}

			if (invalid_rval != null)
			{
				break;
			}
		}

      if (invalid_rval == null)
      {
         return null;
      }

      String[] rval = new String[2];
      rval[0] = getName();
      rval[1] = invalid_rval;

      return rval;
   }

   /**
    * A convenience method to walk over the operations arrays, and make any necessary adjustments
    * on each operation.
    */
   public void
   makeAdjustments()
   {
      // Null slots and a null array are skipped, so this is safe on arrays that are only partly
      // filled.
      if (_operations == null)
      {
         return;
      }

      for (int i = 0; i < _operations.length; i++)
      {
         if (_operations[i] != null)
         {
            _operations[i].makeAdjustments();
         }
      }
   }

   /**
    * Get flag indicating whether or not to generate an interface for this portType.
    *
    * @return boolean to indicate whether or not to generate portType interface for this definition.
    */
   public boolean
   getGenerateInterface()
   {
      return _generateInterface;
   }

   /**
    * Sete flag indicating whether portType definition should have interface generated.
    *
    * @param  generate boolean flag as to whether or not to generate portType interface.
    */
   public void
   setGenerateInterface(boolean generate)
   {
      _generateInterface = generate;
   }
}

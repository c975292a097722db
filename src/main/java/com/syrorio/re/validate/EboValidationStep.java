package com.syrorio.re.validate;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EbiValidate;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.core.EboProtectedObject;
import com.syrorio.re.core.EboRule;
import com.syrorio.re.exception.EboValidateException;
import com.syrorio.re.manager.EboPersistHelper;

import java.io.InputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Step used for authorizing a request
 */
public class EboValidationStep extends EboProtectedObject implements EbiValidate
{	public static int PIPELINE = 0;
	/**
	 * These constants match the case labels used in getObjects: 0, 1 and 2.
	 */
	public static int USER = 1;
	public static int GROUP = 2;

	// the OID type of the step (PIPELINE, USER or GROUP)
	private int		OID;
	// denotes whether the step will be used in validation
	private boolean		active;

	private String		ID;
	private String		description;
	// the implementation class name
	private String		className;
	
	/**
	 * Factory method to handle the creation of ValidationStep instances.
	 * Checks if the step already exists before creating it.
	 * @param id The id
	 * @param des The description
	 * @param act Active flag
	 * @param oid The OID type
	 * @param cls The class name
	 * @return An instance
	 */
	public static EboValidationStep create(String id, String des, boolean act, int oid, String cls)
	{
		// An existing stored step with this ID is returned unchanged, and the other arguments are
		// then ignored.
		EboValidationStep step = isValid(id);
		if (step == null)
			step = new EboValidationStep(id, des, act, oid, cls);
		return step;
	}
	
	/**
	 * Initialize with a string reader
	 * @param src The reader containing the XML document
	 * @throws Exception If an error occurs 
	 */
	public void initialize(StringReader src) throws Exception
	{
		try
		{
			this.initializeStep(EboXmlHelper.getDocumentFromString(src).getDocumentElement());
		}
		catch (Exception e)
		{
			throw new Exception(e.toString());
		}
	}	

	/**
	 * Validates the rules resolved for this step
	 * @param ctx The request context
	 * @throws EboValidateException If an error occurs
	 */
	public void validate(EbiContext ctx) throws EboValidateException 
	{
		// active ?
		if (this.isActive())
		{
		    // resolve rules
		    Vector objects = this.resolveRules(ctx);
			// is there something to validate
			if (objects != null && !objects.isEmpty())
				this.validateRules(objects, ctx);
	    }
	}

	/**
	 * Get the objects matching the step's OID type
	 * @return The objects, or null for an unknown OID
	 */
	public Enumeration getObjects()
	{
		Vector v = null;
		
		// An OID outside 0 to 2 falls to the default case and returns null instead of an empty
		// enumeration.
		switch (this.getOID())
		{
			case 0:
			v = EboPersistHelper.getObjects(EboConstant.PIPELINE_PM);
			break;
			
			case 1:
			v = EboPersistHelper.getObjects(EboConstant.USER_PM);
			break;
			
			case 2:
			v = EboPersistHelper.getObjects(EboConstant.GROUP_PM);
			break;
			
			default:
			break;
		}
		return (v == null ? null : v.elements());
	}
	
	/**
	 * Returns the IDs of the domain objects contained in the repository or
	 * relational database as an enumeration of strings. These represent the
	 * IDs that the persistence manager created in store.
	 */
	public static Enumeration IDs()
	{
	    Vector v = EboPersistHelper.getObjectList(getElementManager());
		return v.elements();
	}

	/**
	 * Tests to determine if the specified domain object(step) is valid and checks its
	 * entitlements.
	 * @param id The step id
	 * @return An instance of the step component or null of it cannot be resolved
	 */
	public static EboValidationStep isValid(String id)
	{
		return isValid(id, true);
	}
	
	/**
	 * Tests to determine if the specified domain object(step) is valid
	 * @param id The step id
	 * @param cascade Should children be loaded
	 * @return An instance of the step component or null of it cannot be resolved
	 */
	public static EboValidationStep isValid(String id, boolean cascade)
	{
	    EboValidationStep vs = null;
	    try
		{
	        vs = (EboValidationStep)EboPersistHelper.getObject(getElementManager(), id, cascade);
	    }
	    catch(Exception e)
		{
	        vs = null;
	    }
		return vs;
	}
	
	/**
	 * Get the className
	 * @return The class name of the object
	 */
	public String getClassName()
	{
		return this.className;
	}
	
	/**
	 * Sets the className
	 * @param s The class name
	 */
	public void setClassName(String s)
	{
		this.className = s;
	}

	// this is not used for this object
	public boolean hasRules()
	{
		return false;
	}
	
	public Vector getRules()
	{
		return null;
	}

	/**
	 * Get the key for the object
	 * @return The Object key
	 */
	public Object getKey()
	{
		return this.getID();
	}

	/**
	 * Get the value for this object
	 * @return the object
	 */
	public Object getValue()
	{
		return this;
	}
	
	/**
	 * Get the ID
	 * @return The ID
	 */
	public String getID()
	{
		return this.ID;
	}

	/**
	 * Sets the ID
	 * @param s The new ID
	 */
	public void setID(String s)
	{
		this.ID = s;
	}

	/**
	 * Get the description
	 * @return The description
	 */
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * Sets the description
	 * @param s The new description
	 */
	public void setDescription(String s)
	{
		this.description = s;
	}

	/**
	 * Get the active flag for the step
	 * @return The flag
	 */
	public boolean getActive()
	{
		return this.active;
	}

	/**
	 * Sets the active flag for the step
	 * @param b The flag
	 */
	public void setActive(boolean b)
	{
		this.active = b;
	}

	/**
	 * Returns the active flag's state
	 * @return The step's active state
	 */
	public boolean isActive()
	{
		return this.getActive();
	}

	/**
	 * Get the OID type
	 * 0=PIPELINE
	 * 1=USER
	 * 2=GROUP
	 * @return The OID
	 */
	public int getOID()
	{
		return this.OID;
	}
	
	/**
	 * Sets the OID type
	 * @param i The OID 0 pipeline 1 user 2 group
	 */
	public void setOID(int i)
	{
		this.OID = i;
	}
	
    /**
	 * Overrides the toString method
	 * Returns the step name
	 * @return The name
	 */
	public String toString()
	{
		if (EboEnv.isServerMode())
		{
			return this.getString();
	    }
		// Outside server mode the display text is read from the UI resource bundle and the ID is
		// left out.
		return com.syrorio.re.util.EboResourceBundle.getBundleString(EboConstant.UI_BUNDLE, "Validating") + " " + this.getDescription();
	}	

	/**
	 * Constructs a string o usable form
	 */
	public String getString()
	{
		// A null description appears as the text "null".
		return this.getID() + " (" + this.getDescription() + ")";
	}

	/**
	 * Validates the specified enumeration of Rule objects
	 * @param objects The rule vector
	 * @param ctx The request context
	 * @throws EboValidateException if an error occurs
	 */
	protected void validateRules(Vector objects, EbiContext ctx) throws EboValidateException 
	{
		EboRule.validate(objects.elements(), ctx);
	}

	/**
	 * Resolves the rules to be used in the evaluation.
	 @param ctx The request context
	 @return The rules used to validate the request
	 @throws EboValidateException if an error occurs
	 */
	protected Vector resolveRules(EbiContext ctx) throws EboValidateException
	{
		// to be overidden
        return null;
	}

	/**
	 * Initialize ValidationStep instance
	 * @param e The step element
	 * @throws Exception if any error occurs
	 */
	private void initializeStep(Element e) throws Exception
	{
		if (e != null)
		{
			// Integer.valueOf throws NumberFormatException when the OID attribute is missing or
			// not a number; the constructors rethrow it as a plain Exception.
			this.setOID(Integer.valueOf(e.getAttribute(EboConstant.ATT_OID)).intValue());
			this.setIID(e.getAttribute(EboConstant.ATT_ID));
		    this.setID(e.getAttribute(EboConstant.ATT_NAME));
		    this.setClassName(e.getAttribute(EboConstant.ATT_CLASS));
		    this.setDescription(e.getAttribute(EboConstant.ATT_DESC));
			// Steps read from XML are always active, whatever the document says.
			this.setActive(true);
		}
	}

	/**
	 * @return The element manager
	 */
	private static String getElementManager()
	{
		return "com.syrorio.re.manager.EbiValidationStepPersistenceManager";
	}
	
	/**
     *  Constructs a default instance of the ValidationStep
     */
	public EboValidationStep()
	{
        super();
	}
	
	/**
	 *  Constructs an instance of the ValidationStep class loading
	 * its class and description attributes from the specified element
	 * @param e The step element
	 */
	public EboValidationStep(Element e) throws Exception
	{
		try
		{
			this.initializeStep(e);
		}
		catch (Exception ex)
		{
			throw new Exception(ex.toString());
		}
	}


	/**
	 *  Constructs an instance of the ValidationStep class loading
	 * its class and description attributes from the specified stream
	 * @param stream The stream containing the XML document
	 */
	public EboValidationStep(InputStream stream) throws Exception
	{
		try
		{
			Document d = EboXmlHelper.getDocumentFromString(stream);
			this.initializeStep(d.getDocumentElement());
		}
		catch (Exception e)
		{
			throw new Exception(e.toString());
		}
	}
	
	/**
     * Constructs a new instance of the ValidationStep class
     * @param id The step id
     * @param dsc The step description
     * @param act The active flag
     * @param oid The OID setting PIPELINE or USER or GROUP
     * @param clazz The implementation class name
     */
	public EboValidationStep(String id, String dsc, boolean act, int oid, String clazz)
	{
	    // Fields are assigned directly; unlike create, no lookup for an existing step is made.
	    this.ID = id;
	    this.description = dsc;
		this.active = act;
	    this.OID = oid;
	    this.className = clazz;
	}
}

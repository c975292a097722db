package com.syrorio.re.validate;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EbiProtectedObject;
import com.syrorio.re.core.EbiValidate;
import com.syrorio.re.core.EboBinding;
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

import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Pipeline of validation steps used to authorize a request.
 */
public class EboValidationPipeline extends EboProtectedObject implements EbiValidate
{
	private static final String PIPELINE = "EboValidationPipeline";
	private static final String ERR_1 = "Rule Processing : first one selected, none specified as active";
	private static final String ERR_2 = "Rule Processing : unable to proceed no definitions";

	private static EboValidationPipeline activeValidater = null;

	private String		ID;
	private String		description;
	private boolean		active = false;
	private boolean		log    = true;

	// set to false to block requests
	private boolean		processRequests = true;

	// configuration
	private boolean		externalLog = false;

	private EbiValidate[] stepsArray;

	private Vector steps;
	
	public boolean refreshFrom(EbiProtectedObject o)
	{
		try
		{
			// The cast throws ClassCastException for any other type, which the catch turns into a
			// false return after logging.
			EboValidationPipeline v = (EboValidationPipeline)o;
			this.setID(v.getID());
			this.setDescription(v.getDescription());
			this.setActive(v.getActive());
			this.setLog(v.getLog());
			this.setExternalLog(v.getExternalLog());
			// Shares the source's step vector rather than copying it, and clears the cached step
			// array so the next validation rebuilds it.
			this.setSteps(v.getSteps());
		}
		catch (Exception e)
		{
			EboEnv.log().println(e);
			return false;
		}
		return true;
	}
	
	/**
	 * Add an Rule object if not already encountered otherwise, ignore.
	 * @param r The rule instance
	 */
	public void addRule(EboRule r)
	{
		// Null rules are ignored, and duplicates are detected with contains, so equality follows
		// the rule's equals method.
		if (r != null)
		{
			if (!this.getRules().contains(r))
			{
		    	this.getRules().addElement(r);
			}
		}
	}
	
	/**
	 * Adds an Validation Step object if not already encountered otherwise, ignore.
	 * @param s The step
	 */
	public void addStep(EboValidationStep s)
	{
		if (s != null)
		{
		    // A step already present is not added twice; the cached step array is cleared so the
		    // next validation rebuilds it.
		    if (!this.getSteps().contains(s))
		    {
		    	this.getSteps().addElement(s);
		    	stepsArray = null;
		    }
		}
	}
	
	/**
	 * Remove the specified validation step associated with the pipeline
	 * @param s The ValidationStep to remove
	 */
	public void removeStep(EboValidationStep s)
	{
		if (s != null)
		{
		    // As with addStep, the cached step array is cleared.
		    this.getSteps().removeElement(s);
		    stepsArray = null;
		}
	}
	
	/**
	 * Does this object contain any rules?
	 * @return True if it does otherwise false if not
	 */
	public boolean hasRules()
	{
		return this.getRules().size() > 0;
	}
	
	/**
	 * Get the rules for this object
	 * @return The rule vector
	 */
	public Vector getRules()
	{
		// Rules are not held by the pipeline itself but looked up through the binding singleton by
		// class name and this pipeline's ID, so changing the ID changes which rules are returned.
		return EboBinding.getSingleton().getObjects("com.syrorio.re.validate.EboValidationPipeline", this.getID());
	}
	
	/**
	 * Sets canProcessRequests for the pipeline.
	 * @param b The new value
	 */
	public void setProcessRequests(boolean b)
	{
		processRequests = b;
	}
	
	/**
	 * @return The current value of the canProcessRequests property
	 */
	public boolean getProcessRequests()
	{
		return processRequests;
	}
	
	/**
	 * Can this pipeline process requests?
	 * @return True if it can otherwise false if it cannot
	 */
	public boolean canProcessRequests()
	{
		return this.getProcessRequests();
	}

	/**
	 * Get the active property of the pipeline
	 * @return True or false
	 */
	public boolean getActive()
	{
		return active;
	}

	/**
	 * Sets the active property of the pipeline
	 * @param b True or false
	 */
	public void setActive(boolean b)
	{
		active = b;
		// Any change to any pipeline's active flag, including during construction, drops the
		// cached active pipeline so the next lookup searches the store again.
		EboValidationPipeline.resetActiveValidater();
	}

	/**
	 * Is this pipeline active?
	 * @return True it is otherwise false if it is not
	 */
	public boolean isActive()
	{
		return getActive();
	}
	
	/**
	 * Get the external log flag
	 * @return The value
	 */
	public boolean getExternalLog()
	{
		return externalLog;
	}
	
	/**
	 * Sets the log flag for externalLog information
	 * @param b The value
	 */
	public void setExternalLog(boolean b)
	{
		this.externalLog = b;
	}

	/**
	 * Get the external log flag
	 * @return The value
	 */
	public boolean isExternalLog()
	{
		return getExternalLog();
	}
	
	/**
	 * Get the logging flag value
	 * @return The value
	 */
	public boolean getLog()
	{
		return log;
	}

	/**
	 * Enables or disables the logging operation so that the console window
	 * can be used to log information
	 * @param b The value
	 */
	public void setLog(boolean b)
	{
		log = b;
		// Also sets the environment-wide log flag, so the last pipeline to call this decides
		// logging for everything using EboEnv.
		EboEnv.setIsLog(b);
	}

	/**
	 * Is logging enabled ?
	 * @return True or false
	 */
	public boolean isLog()
	{
		return getLog();
	}
	
	/**
	 * Indicates whether steps exist or not
	 * @return True if yes, otherwise false if no
	 */
	public static boolean hasSteps()
	{
	    // Throws NullPointerException when no pipelines are stored, because getActiveValidater
	    // then returns null.
	    return (!getActiveValidater().getSteps().isEmpty());
	}
	
	/**
	 * Returns the active ValidationPipeline
	 * @return The active instance, or null if no pipelines are defined
	 */
	public static EboValidationPipeline getActiveValidater()
	{
	    // The lookup result is cached in a static field with no synchronization; it is cleared
	    // only by resetActiveValidater.
	    if (activeValidater == null)
	    {
	    	int cnt = 0;
			Vector v = EboPersistHelper.getObjects(getElementManager());
			Enumeration en = v.elements();
	    	while(en.hasMoreElements())
	    	{
	    	    EboValidationPipeline vs = (EboValidationPipeline)en.nextElement();
	    	    if (vs.isActive())
	    	    {
	    	    	// The first stored pipeline flagged active wins; any later active ones are
	    	    	// ignored.
	    	    	cnt = 1;
		    		activeValidater = vs;
		    		break;
	    	    }
	    	}
	    	if (cnt == 0)
	    	{
	    	    // With no active pipeline, the first stored one is used and a message is logged;
	    	    // nothing is marked active, so this fallback runs again after each reset.
	    	    if (v.size() > 0)
	    	    {
	    	    	Object obj = v.firstElement();
	    	    	EboEnv.log().println(obj);
	    	    	activeValidater = (EboValidationPipeline)v.firstElement();
		    		EboEnv.log().println(ERR_1);
	    	    }
	    	    else
	    	    {
		    		EboEnv.log().println(ERR_2);
		    		// Nothing is cached in this case, so every call repeats the store lookup.
		    		return null;
	    	    }
	    	}
			// Forces the step array to be rebuilt from the vector the next time the chosen
			// pipeline validates.
			activeValidater.stepsArray = null;
	    }
			
		return activeValidater;
	}
	
	/**
	 * Resets the active validator
	 */
	public static void resetActiveValidater()
	{
		activeValidater = null;
	}
	
	/**
	 * Validate the steps in the active pipeline
	 * @param ctx The request context
	 * @throws EboValidateException If an error occurs 
	 */
	public static void VALIDATE(EbiContext ctx) throws EboValidateException 
	{
		// Throws NullPointerException rather than EboValidateException when no pipeline is
		// defined.
		getActiveValidater().validateSteps(ctx);
	}

	/**
	 * Validate the rules bound to this pipeline
	 * @param ctx The request context
	 * @throws EboValidateException If an error occurs
	 */
	public void validate(EbiContext ctx) throws EboValidateException 
	{
		validateRules(this.getRules(), ctx);
	}
	
	/**
	 * Does this pipeline include a step of the specified type ?
	 * @param oid The objects OID
	 * @return True if it does otherwise false if not
	 */
	public static boolean includesStep(int oid)
	{
		boolean result = false;
	    // Searches the active pipeline, not any particular instance, and shares its null-pipeline
	    // failure.
	    Enumeration en = getActiveValidater().getSteps().elements();
	    while(en.hasMoreElements())
	    {
	    	EboValidationStep vs = (EboValidationStep)en.nextElement();
	    	if (vs.getOID() == oid)
	    	{
	    	    result = true;
	    	    break;
	    	}
	    }
	    return result;
	}
	
	/**
	 * Validates the pipline using its steps
	 * @param ctx The request context
	 * @throws EboValidateException If an error occurs
	 */
	public void validateSteps(EbiContext ctx) throws EboValidateException
	{
		// can this pipeline process requests ?
	    if (canProcessRequests())
	    {
		    // The counter, log flag and pipeline ID are set on the context before any step runs,
		    // so they are in place even when a step fails.
		    try
		    {
			    // increment processed counter for each request
				ctx.incrementProcessedCounter();
	    		ctx.setLog(isLog());
	    		ctx.setPipelineID(this.getID());
	    		
		    	if (isLog())
		    	{
		    		EboEnv.log().println("\nProcessing Request");
		    		EboEnv.log().println("\tPipeline : " + this.getDescription());
		    		// The context is cast to EbiRequestContext, so an EbiContext of another kind
		    		// raises ClassCastException here when logging is on.
		    		EboEnv.log().println("\tURI : " + ((EbiRequestContext)ctx).getURI());
				}
	
				// loop and validate each step
				for (int i = 0; i < this.getStepsArray().length; i++)
				{
				    // Steps run in the order they were added; the first step that throws stops the
				    // loop and the rest are skipped.
				    EbiValidate v = this.getStepsArray()[i];
				    if (isLog())
				    {
			    		EboEnv.log().println("\tStep : " + v);
				    }
					v.validate(ctx);
				}
		    }
		    catch (EboValidateException e)
		    {
		    	throw e;
		    }
		    finally
			{
				// Reads the flag from the context, set above from this pipeline, and prints the
				// response even when a step threw.
				if (ctx.isLog())
				{
					EboEnv.log().println("\n\tResponse");
		    		EboEnv.log().println("\t\tStatus : " + ((EbiRequestContext)ctx).getResponseStatus());
		    		EboEnv.log().println("\t\tPhrase : " + ((EbiRequestContext)ctx).getResponsePhrase());
				}
			}
	    }  
	    else
	    {
	    	// a pipeline set not to process requests blocks them: access is denied (403), as DenyAccess does
	    	((EbiRequestContext)ctx).setResponseStatus(HttpServletResponse.SC_FORBIDDEN);
	    	throw new EboValidateException();
	    }
	}
	
	/**
	 * Get the vector containing the step components
	 * @return The vector 
	 */
	public Vector getSteps()
	{
		if (steps == null)
		{
			this.initSteps();
		}
	    return steps;
	}

	/**
	 * Sets the vector for the steps
	 * @param v The step vector
	 */
	public void setSteps(Vector v)
	{
		// Clearing the cache keeps getStepsArray consistent with the new vector.
		stepsArray = null;
		steps = v;  
	}

	/**
	 * Releases the steps so that they can be re-read
	 */
	public void flushSteps()
	{   
		steps  	  = null;
	    stepsArray = null;
	}

	/**
	 * Get the array containing the step components
	 * @return The array 
	 */
	public EbiValidate[] getStepsArray()
	{
		// avoid creating the array twice
		if (stepsArray == null)
		{
			// The array is a snapshot; later changes to the vector are not seen until the cache
			// is cleared.
			stepsArray = new EbiValidate[this.getSteps().size()];
			int i = 0;
			Enumeration en = this.getSteps().elements();
			while(en.hasMoreElements())
			{
			    EbiValidate v = (EbiValidate)en.nextElement();
				// Each element must implement EbiValidate, otherwise the cast throws
				// ClassCastException.
				this.stepsArray[i++] = v;  
			}
		}

		return stepsArray;  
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
     * Overrides the toString method
     * Returns the pipeline name and description
     * @return result The string name of the object
     */
    public String toString()
    {
    	return this.getString();
    }
 	 
	/**
	 * Creates an XML string from the current object
	 * @return A string object containing valid XML
	 */
	public String toXMLString()
	{
		Document doc = EboXmlHelper.getNewDocument();
		Element root = doc.createElement("pipeline");
		doc.appendChild(root);
		root.setAttribute(EboConstant.ATT_NAME, this.getID());
		root.setAttribute(EboConstant.ATT_DESC, this.getDescription());
		root.setAttribute(EboConstant.ATT_ACTIVE, String.valueOf(this.isActive()));
		root.setAttribute(EboConstant.ATT_LOG, String.valueOf(this.isLog()));
	    // for each step ...
	    Enumeration en = this.getSteps().elements();
	    while (en.hasMoreElements())
		{
			EboValidationStep vs = (EboValidationStep)en.nextElement();
		    // add a new step to the root
			Element e = doc.createElement("step");
			e.setAttribute(EboConstant.ATT_NAME, vs.getID());
		    root.appendChild(e);
		}
	    return EboXmlHelper.getXMLStringFromDocument(doc, true);
	}

	/**
	 * Tests to determine if the specified domain object is valid and checks its
	 * entitlements.
	 * @param id The pipeline ID
	 * @return An instance of the pipeline or null of it cannot be resolved
	 */
	public static EboValidationPipeline isValid(String id)
	{
		return isValid(id, true);
	}

	/**
	 * Tests to determine if the specified domain object is valid
	 * @param id String The pipeline ID
	 * @param cascade Boolean Should children be loaded?
	 * @return com.syrorio.re.validate.EboValidationPipeline An instance of the pipeline
	 * or null of it cannot be resolved
	 */
	public static EboValidationPipeline isValid(String id, boolean cascade)
	{
	    EboValidationPipeline pipe = null;
	    try
		{
	        pipe = (EboValidationPipeline)EboPersistHelper.getObject(getElementManager(), id, cascade);
	    }
	    catch(Exception e)
		{
	        pipe = null;
	    }
		return pipe;
	}
	
	/**
	 * Factory method create for the ValidationPipeline class
	 * @param id The object id
	 * @param description The description
	 * @param active Flag indicating if this is the active pipeline
	 * @param log Flag indicating to generate the log
	 * @return The new pipeline
	 */
	public static EboValidationPipeline create(String id, String description, boolean active, boolean log)
	{
		return new EboValidationPipeline(id, description, active, log);
	}
	
	/**
	 * Returns the pipeline display string
	 * @return The name string
	 */
	public String getString()
	{
		String name;
	    // A description that is blank after trimming, as well as a null one, falls back to the ID.
	    if (getDescription() == null || 
	       (getDescription() != null && getDescription().trim().equals("")))
		{
		    name = this.getID();
	    }
		else
		{
			name = getDescription();
	    }
		return name;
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
	 * Returns the bean icon identification string for this object
	 * @return The id
	 */
	public String getIconString()
	{
		return "com.syrorio.re.object.pipeline";
	}

	/**
	 * Initialize with an XML document
	 * @param d The XML document
	 */
	private void initialize(Document d)
	{
	    Element doc = d.getDocumentElement();
	    String name = doc.getAttribute(EboConstant.ATT_NAME);
	    String desc = doc.getAttribute(EboConstant.ATT_DESC);
	    String acti = doc.getAttribute(EboConstant.ATT_ACTIVE);
	    String logs = doc.getAttribute(EboConstant.ATT_LOG);
		setID(name);
		setDescription(desc);
		// Boolean.valueOf yields true only for "true" ignoring case; a missing attribute reads as
		// an empty string and so gives false.
		setActive(Boolean.valueOf(acti).booleanValue());
		setLog(Boolean.valueOf(logs).booleanValue());
		
		// getElementsByTagName matches step elements at any depth below the root, not only direct
		// children.
		NodeList nl = doc.getElementsByTagName("step");
		// assign the steps by looking up the pre existing step using getObject
		EboValidationStep step;
		Vector allSteps = new Vector();
	    int sz = nl.getLength();
		for (int j = 0; j < sz; j++)
		{
		    Element e = (Element)nl.item(j);
		    name = e.getAttribute(EboConstant.ATT_NAME);
			// Steps are resolved from the store by name without cascading; names that do not
			// resolve are dropped silently.
			step = EboValidationStep.isValid(name, false);
			if (step != null)
			    allSteps.add(step);
		}
		// Resets the step array cache along with the new vector.
		this.setSteps(allSteps);
	}

	/**
	 * Initialize the vector that stores the steps
	 */
	private void initSteps()
	{   
		steps = new Vector();
	}
	
	/**
	 * @return The element manager
	 */
	private static String getElementManager()
	{
		return "com.syrorio.re.manager.EbiValidationPipelinePersistenceManager";
	}
	
	/**
	 * Applies the validate method each object in the objects vector
	 * @param objects The rule vector
	 * @param ctx The request context
	 * @throws EboValidateException if an error occurs
	 */
	private void validateRules(Vector objects, EbiContext ctx) throws EboValidateException 
	{
		EboRule.validate(objects.elements(), ctx);
	}

	/**
	 *  Constructs a default instance of the ValidationPipeline
	 */
	public EboValidationPipeline()
	{
		// Calling setActive here also resets the cached active pipeline, and setLog turns global
		// logging off.
		this.setActive(false);
		this.setLog(false);
	}
	
	/**
	 *  Constructs an instance of the ValidationPipeline class with the
	 *  xml document specified as an input string reader param
	 * @param r The reader composed from an XML string
	 * @throws Exception if an error occurs
	 */
	public EboValidationPipeline(java.io.StringReader r) throws Exception 
	{
		try
		{
			this.initialize(EboXmlHelper.getDocumentFromString(r));
		}
		catch (Exception e)
		{
			// Only the message of the cause is kept; its type and stack trace are lost.
			throw new Exception(e.toString());
		}
	}
	
	/**
	 *  Constructs an instance of the ValidationPipeline class with the
	 *  xml document specified as an input stream param
	 * @param stream The stream composed from an XML string
	 * @throws Exception if an error occurs
	 */
	public EboValidationPipeline(java.io.InputStream stream) throws Exception 
	{
		try
		{
			Document d = EboXmlHelper.getDocumentFromString(stream);
			this.initialize(d);
		}
		catch (Exception e)
		{
			throw new Exception(e.toString());
		}
	}	

	/**
	 * Constructs a instance of the ValidationPipeline class
	 * @param id The object id
	 * @param des The description
	 */
	public EboValidationPipeline(String id, String des)
	{
		super();
		this.setID(id);
		this.setDescription(des);
	}	
	
	/**
	 * Constructs a instance of the ValidationPipeline class
	 * @param id The object id
	 * @param dsc The description
	 * @param act Flag indicating if this is the active pipeline
	 * @param lg Flag indicating to generate the log
	 */
	public EboValidationPipeline(String id, String dsc, boolean act, boolean lg)
	{
		super();
		this.setID(id);
		this.setDescription(dsc);
		this.setActive(act);
		// setLog also changes the environment-wide log flag.
		this.setLog(lg);
	}
}

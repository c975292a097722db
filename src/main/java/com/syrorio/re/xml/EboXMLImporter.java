/*
 * Turns XML into rule-engine objects: rules, decision nodes, condition and action nodes, condition
 * and action macros, and condition and action metadata. The public entry points take a String,
 * File, Reader, Document, Element or NodeList, parse text through getDocument, and then walk the
 * DOM with processDecisionNodes, processConditions and processActions. These recurse through
 * buildDecisionNode, so decision nodes can sit inside action lists. Each condition or action
 * element is first tried as a reference to an existing macro by class name and id; otherwise it
 * becomes a new instance of the factory's class, filled by the reflective loadValue family. Errors
 * are wrapped in EboImportException, while many reflective failures during filling are printed or
 * swallowed and just leave a property unset. The only shared state is a set of lazily filled
 * static Class caches.
 */
package com.syrorio.re.xml;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.core.EboActionMacro;
import com.syrorio.re.core.EboActionMetadata;
import com.syrorio.re.core.EboActionNode;
import com.syrorio.re.core.EboConditionMacro;
import com.syrorio.re.core.EboConditionMetadata;
import com.syrorio.re.core.EboConditionNode;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboDecisionNode;
import com.syrorio.re.core.EboNode;
import com.syrorio.re.core.EboProtectedObject;
import com.syrorio.re.core.EboRule;
import com.syrorio.re.factory.EboFactory;
import com.syrorio.re.validate.EboValidationPipeline;
import com.syrorio.re.validate.EboValidationStep;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 *  This imports XML to create objects representing conditions, actions,
 * nodes and rules.
 */
/**
    EboXMLImporter imports XML to build java objects.
*/
public class EboXMLImporter
{
	/**
	 * AS_DOM and SET are joined around a property name to form the per-property DOM setter name
	 * that getDOMSetter and setPropertyAsDOM look up.
	 */
	private final static String AS_DOM				= "AsDOM";
	private final static String	SET					= "set";
	/**
	 * _NULL_ and _NOT_NULL_ are the two strings isNull can return.
	 */
	private final static	String	_NULL_			= "null";
	private final static	String	_NOT_NULL_		= "not null";
	/**
	 * Separates the tag name from the name or id attribute in the messages of EboImportException
	 * thrown for an unexpected root element.
	 */
	private final static String _SLASH_				= "/";
	/**
	*	Cached Class objects, loaded on first use.
	*/
    private static Class elementClass;
    /**
     * Each cache below is filled on first use by the pattern "x != null ? x : (x =
     * classForName(...))", so the reflective lookup runs once per field. Concurrent first use can
     * run it more than once, and each run stores the same Class.
     */
    private static Class nodeClass;
    private static Class booleanClass;
    private static Class byteClass;
    private static Class integerClass;
    private static Class longClass;
    private static Class shortClass;
    private static Class floatClass;
    private static Class doubleClass;
    private static Class stringClass;

    /**
     *  Starts the application.
     *
     *@param  args  The command line arguments.
     */
    public static void main(String[] args) 
	{
	    // Terminates the JVM with status 0 at once; no arguments are read and no import runs.
	    System.exit(0);
	}
    
    /**
     *	Buils an Macro from the given xml string.
     *
     *	@param	macrctx		Macro to fill with processed XML.
     *	@param	xml				String of xml
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if any exception occurs.
     */
    public static void processXML(EboConditionMacro macrctx, String xml)
        throws EboImportException 
	{
        Reader reader = null;
   
        try
        {
			// The string goes through EboXMLUtil.stringToUTF8 before parsing. Only a
			// RuntimeException thrown there or by the StringReader constructor is caught and
			// wrapped here; a null argument reaching StringReader gives a NullPointerException
			// that ends up wrapped.
			String charEncode	= EboXMLUtil.stringToUTF8( xml );
            reader = new StringReader( charEncode );
        }
        catch ( RuntimeException e )
        {
            throw new EboImportException( e );
        }
        // Parsing and filling happen in the Reader overload. Its errors arrive as
        // EboImportException and are not wrapped again here.
        processXML( macrctx, reader );
    }

    /**
     *	Builds a Macro from the given Reader.
     *
     *	@param	macrctx		Macro to fill with processed XML.
     *	@param	reader			Reader objet to read xml from.
     *
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if any exception occurs.
     */
    public static void processXML(EboConditionMacro macrctx, Reader reader)
        throws EboImportException 
	{
		Document		doc		= null;
		
        try
        {
            // Any parse failure, including an unreadable reader, becomes an EboImportException
            // before the macro is touched, so the macro is left unchanged when the XML is
            // malformed.
            doc = getDocument( reader );
        }
        catch ( Exception e )
        {
            throw new EboImportException( e );
        }
		
		// The root element's tag is not checked. Direct CONDITION children of whatever root is
		// present are appended to the macro's existing conditions, so calling this twice with the
		// same XML doubles them.
		processConditionMacro( macrctx, doc );
    }
	
    /**
     *	Buils an Macro from the given xml string.
     *
     *	@param	macrctx		Macro to fill with processed XML.
     *	@param	xml				String of xml
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if any exception occurs.
     */
    public static void processXML(EboActionMacro macrctx, String xml)
        throws EboImportException 
	{
        Reader reader = null;
   
        try
        {
			// Same conversion and wrapping as the condition-macro String overload; only
			// RuntimeException is caught at this step.
			String charEncode	= EboXMLUtil.stringToUTF8( xml );
            reader = new StringReader( charEncode );
        }
        catch ( RuntimeException e )
        {
            throw new EboImportException( e );
        }
        processXML( macrctx, reader );
    }

    /**
     *	Builds a Macro from the given Reader.
     *
     *	@param	macrctx		Macro to fill with processed XML.
     *	@param	reader			Reader objet to read xml from.
     *
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if any exception occurs.
     */
    public static void processXML(EboActionMacro macrctx, Reader reader)
        throws EboImportException 
	{
		Document		doc		= null;
		
        try
        {
            doc = getDocument( reader );
        }
        catch ( Exception e )
        {
            throw new EboImportException( e );
        }
		
		// Direct ACTIONS children of the root supply the action and nested decision nodes, which
		// are appended to the macro's existing actions. The root tag is not checked.
		processActionMacro( macrctx, doc );
	}

	/**
	 * Builds a free-standing decision node from a string whose root element is the decision node
	 * itself. The root tag is not compared with DECISIONNODE, so any root is read for ACTIVE,
	 * BREAK and DESCRIPTION attributes and for CONDITION and ACTIONS children.
	 */
	public static EboDecisionNode produceDecisionNode( String xml )
		throws EboImportException
	{
		try
		{
			// Parsing and building share one try block, so a parse error and a build error both
			// surface as a single EboImportException wrapping the cause.
			Document document					= getDocument(new StringReader( EboXMLUtil.stringToUTF8( xml ) ) );
			Element	 element					= document.getDocumentElement();
			EboDecisionNode	decisionNode	= buildDecisionNode( element );
			 
			return decisionNode;
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}
	
	/**
	 * This String overload passes the buffer through unchanged, without the stringToUTF8 step the
	 * macro and rule String overloads apply.
	 */
	public static void processConditionActionXML( String buffer )
		throws EboImportException
	{
        Reader reader = null;
   
        try
        {
            reader = new StringReader( buffer );
        }
        catch ( RuntimeException e )
        {
            throw new EboImportException( e );
        }
        processConditionActionXML( reader );
	}

	public static void processConditionActionXML( File file )
		throws EboImportException
	{
        Reader reader = null;
   
        try
        {
            // FileReader decodes the file with the platform default charset, and a missing or
            // unreadable file fails here as EboImportException before any parsing.
            reader = new FileReader( file );
        }
        catch ( Exception e )
        {
            throw new EboImportException( e );
        }
        processConditionActionXML( reader );
	}

	public static void processConditionActionXML( Reader reader )
		throws EboImportException
	{
		Document		doc		= null;
		
        try
        {
            doc = getDocument( reader );
        }
        catch ( Exception e )
        {
            throw new EboImportException( e );
        }
		
		processConditionActionXML( doc.getDocumentElement() );
	}

	public static void processConditionActionXML( Element element )
		throws EboImportException
	{
		// getElementsByTagName searches all descendants, not only direct children, so
		// CONDITIONACTION elements at any depth under the given element are processed, in document
		// order.
		NodeList conditionActionsNL = element.getElementsByTagName( EboXMLTag.CONDITIONACTION );

		processConditionActionXML( conditionActionsNL );
	}
	
	/**
	 * For each CONDITIONACTION element it reads the CLASS, DESCRIPTION, INTERFACE and HELPSTRING
	 * child elements and, depending on the interface text, hands them to the condition or action
	 * metadata create method.
	 */
	protected static void processConditionActionXML( NodeList conditionActionsNL )
		throws EboImportException
	{
		try
		{
			int nodeLength	= conditionActionsNL.getLength();
		
			for ( int i = 0; i < nodeLength; i ++ )
			{
				if ( conditionActionsNL.item( i ) instanceof Element)
				{
					NodeList childNL = ( (Element) conditionActionsNL.item( i ) ).getChildNodes();
					int childLength	= childNL.getLength();
					// An element with no child nodes at all is skipped silently. An element whose
					// children are only text or comments still enters the block, but no tag
					// matches, implStr stays empty and nothing is created.
					if ( childLength > 0 )
					{
						// Each field starts as an empty string, so an absent child tag passes ""
						// to create rather than null.
						String	classStr	= new String();
						String 	descrStr	= new String();
						String	implStr		= new String();
						String	argStr		= new String();
						String	vldRslt		= new String();
						String	helpStr		= new String();
					
						boolean	valid		= true;

						for ( int j = 0; j < childLength; j ++ )
						{
							if ( childNL.item( j ) instanceof Element)
							{
								Element element	= (Element) childNL.item( j );
								String	tagname	= element.getTagName();
								
								// A tag such as an empty CLASS element has no first child, so
								// getNodeValue on the null childNode throws NullPointerException.
								// The outer catch turns it into EboImportException and stops the
								// whole loop, skipping every later entry.
								Node childNode	= element.getFirstChild();
								
								if ( tagname.equals( EboXMLTag.CLASS ) )
									 classStr	= childNode.getNodeValue();
								else if ( tagname.equals( EboXMLTag.DESCRIPTION ) )
									 descrStr	= childNode.getNodeValue();
								else if ( tagname.equals( EboXMLTag.INTERFACE ) )
									 implStr	= childNode.getNodeValue();
								else if ( tagname.equals( EboXMLTag.HELPSTRING ) )
									 helpStr	= childNode.getNodeValue();
							}
						}

						// The INTERFACE text must equal EboConstant.CONDITION_INF or ACTION_INF
						// exactly. Any other value, including surrounding whitespace in the text
						// node, produces no metadata and raises no error.
						if ( implStr.equals( EboConstant.CONDITION_INF ) )
						{
							EboConditionMetadata emc	= EboConditionMetadata.create ( classStr, implStr, descrStr, helpStr );
						}
						else if ( implStr.equals( EboConstant.ACTION_INF ) )
						{
							EboActionMetadata emc	= EboActionMetadata.create ( classStr, implStr, descrStr, helpStr );
						}
					}
				}
			}
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}
			

	/**
	 * Fills an existing condition macro from a parsed document. Any runtime failure, such as a
	 * null document, is wrapped like the parser's own errors.
	 */
	private static void processConditionMacro ( EboConditionMacro	macrctx, Document doc )
		throws EboImportException
	{
		try
		{
			//	Get handle to the document element in DOM.
			Element	 element				= doc.getDocumentElement();
			
			//	Add context/macro to condition
			Vector conditions				= macrctx.getConditions();
			
			// Conditions are added straight into the vector the macro returns from getConditions,
			// so the macro sees them without a separate setter call.
			processConditions( conditions, element );
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}
			

	private static void processActionMacro ( EboActionMacro	macrctx, Document doc )
		throws EboImportException
	{
		try
		{
			//	Get handle to the document element in DOM.
			Element	 element				= doc.getDocumentElement();
			
			//	Add context/macro to action
			Vector actions					= macrctx.getActions();
			
			// processActions only looks inside ACTIONS children of the root, so ACTION elements
			// placed directly under the root are ignored.
			processActions( actions, element );
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}
	
	/**
	 *  This builds a rule and all of it's objects from the given xml string.
     *
     *	@param	rule				Rule being filled with processed xml.
     *@param  buffer	buffer of xml used to describe rule and all of it's parts.
     *
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if any exception occurs.
     */
	public static void processXML( EboRule rule, String	buffer)
		throws EboImportException
	{
        Reader reader = null;
   
        try
        {
			// Same UTF-8 conversion as the macro String overloads; the supplied rule object is
			// filled in place rather than replaced.
			String charEncode	= EboXMLUtil.stringToUTF8( buffer );
            reader = new StringReader( charEncode );
        }
        catch ( RuntimeException e )
        {
            throw new EboImportException( e );
        }
        processXML( rule, reader );
	}

	/**
	 *  This builds a rule and all of it's objects from the given java.io.Reader.
     *
     *	@param	rule				Rule being filled with processed xml.
     *@param  reader	reader of xml used to describe rule and all of it's parts.
     *
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if any exception occurs.
     */
	public static void processXML( EboRule rule, Reader	reader)
		throws EboImportException
	{
		Document		doc		= null;
		
        try
        {
            doc = getDocument( reader );
        }
        catch ( Exception e )
        {
            throw new EboImportException( e );
        }
		
		// The document's own child list is passed, not the root element's children. It normally
		// holds the root plus any top-level comments or processing instructions, so
		// processRuleNode finds the root when it is a RULE element.
		NodeList	nl	= doc.getChildNodes();

		// When the root is not a RULE element nothing is added and no exception is raised, so
		// callers get an unchanged rule for wrong input.
		processRuleNode( rule, nl );
	}
		
	/**
	 * Scans a node list for the first element tagged RULE and appends that element's decision
	 * nodes and actions to the given rule. Later RULE elements in the same list are ignored
	 * because of the break.
	 */
	private static void processRuleNode ( EboRule rule, NodeList	ruleNl )
		throws EboImportException
	{
		try
		{
			int length		= ruleNl.getLength();
			for ( int rNode = 0; rNode < length; rNode ++ )
			{
				if ( ruleNl.item( rNode ) instanceof Element )
				{
					Element	 element	= (Element) ruleNl.item( rNode );
					String	 tagname	= element.getTagName();
				
					if ( tagname.equals( EboXMLTag.RULE ) )
					{
						// Decision nodes are read before actions, so a rule's own action list is
						// built after all its decision nodes. Both go into the rule's existing
						// vectors and are appended, not replaced.
						Vector	decisionNodes	= rule.getDecisionNodes();

						processDecisionNodes( decisionNodes, element );
						
						Vector	actions		= rule.getActions();
						
						processActions ( actions, element );

						break;
					}
				}
			}
			
		}
		catch ( Exception ex )
		{
			throw new EboImportException( ex );
		}
	}

	/**
	 * Collects conditions using descendant searches: every workStr-tagged element anywhere under
	 * element, then every CONDITION anywhere under each of those. This differs from
	 * processConditions, which only looks at direct children.
	 */
	private static void buildRuleConditions ( EboRule	rule, Vector conditions, Element element, String workStr )
		throws EboImportException
	{
		try
		{
			//	Get a nodelist of all objects labeled with Conditions tag.
			NodeList	nl	= element.getElementsByTagName( workStr );
			
			//	Loop through Conditions Objects.
			int length		= nl.getLength() ;
			for ( int cNode = 0; cNode < length; cNode ++ )
			{
				if ( nl.item( cNode ) instanceof Element )
				{
					//	Get nodelist of all objects contained inside Condition tag. (Should be only	Condition object.)
					Element childthing		= (Element) nl.item( cNode );
					// Because this is also a descendant search, a CONDITION nested inside another
					// workStr container is found by both the outer and the inner container and is
					// added once per container.
					NodeList	childNl 	= childthing.getElementsByTagName( EboXMLTag.CONDITION );
					
					int length2		= childNl.getLength();
					for ( int cnNL = 0; cnNL < length2; cnNL ++ )
					{
						if ( childNl.item( cnNL ) instanceof Element )
						{
							Element	cnElement	= (Element) childNl.item( cnNL );

							//	Get class name from attribute of Condition build condition.
							String className	= cnElement.getAttribute( EboXMLTag.CLASS );
							try
							{
								Object workObj		= null;
								if ( workObj == null )
								{
									// A macro reference, meaning a macro class name with a
									// non-empty ID attribute, takes precedence. The factory path
									// is used only when loadMacroValue returns null.
									workObj	= loadMacroValue ( className, cnElement );
									if ( workObj == null )
										workObj	= getCondition ( className, cnElement );
								}
								
								// The cast throws ClassCastException if the referenced or built
								// object is not an EbiCondition. The inner catch reports that with
								// the class name.
								EbiCondition condition	= (EbiCondition) workObj;
								
								//	Create Condition Node	- add condition to condition node.
								EboConditionNode	condNode	= new EboConditionNode( condition );
								
								//	Add Condition Node to node vector.
								conditions.addElement( condNode );
				
								// Boolean(String) is true only for "true" ignoring case, so a
								// missing attribute (empty string from getAttribute) or any other
								// text gives false. Example: OR="TRUE" gives true, OR="yes" gives
								// false.
								condNode.setOR(  ( new Boolean( cnElement.getAttribute( EboXMLTag.OR ) )).booleanValue());
								condNode.setNOT(  ( new Boolean( cnElement.getAttribute( EboXMLTag.NOT ) )).booleanValue());
								condNode.setActive(  ( new Boolean( cnElement.getAttribute( EboXMLTag.ACTIVE ) )).booleanValue());
							}
							catch ( Exception e )
							{
								// Failures name the offending class. The outer catch wraps this
								// exception once more, so callers see an EboImportException whose
								// cause is the class-specific one.
								throw new EboImportException( className, e );
							}
						}
					}
				}
			}
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}

	/**
	 * Mirror of buildRuleConditions for actions: descendant search for workStr containers, then
	 * descendant search for ACTION elements within each. Each ACTION becomes an EboActionNode
	 * appended to the given vector.
	 */
	private static void buildRuleActions ( EboRule	rule, Vector actions, Element element, String workStr )
		throws EboImportException
	{
		try
		{
			//	Get a nodelist of all objects labeled with Actions tag.
			NodeList	nl	= element.getElementsByTagName( workStr );
			
			//	Loop through Action Objects.
			int length		= nl.getLength() ;
			for ( int cNode = 0; cNode < length; cNode ++ )
			{
				if ( nl.item( cNode ) instanceof Element )
				{
					//	Get nodelist of all objects contained inside Action tag.
					Element childthing		= (Element) nl.item( cNode );
					NodeList	childNl 	= childthing.getElementsByTagName( EboXMLTag.ACTION );
					
					int length2		= childNl.getLength();
					for ( int cnNL = 0; cnNL < length2; cnNL ++ )
					{
						if ( childNl.item( cnNL ) instanceof Element )
						{
							Element	cnElement	= (Element) childNl.item( cnNL );

							//	Get class name from attribute of Action build action.
							String className	= cnElement.getAttribute( EboXMLTag.CLASS );
							try
							{
								Object workObj		= null;
								if ( workObj == null )
								{
									workObj	= loadMacroValue ( className, cnElement );
									if ( workObj == null )
										workObj	= getAction ( className, cnElement );
								}
								
								EbiAction action		= (EbiAction) workObj;
								
								//	Create Action Node	- add action to action node.
								EboNode	actNode		= new EboActionNode( action );
								// The active flag is set before the node is added. As with
								// conditions, a missing ACTIVE attribute yields false, unlike
								// decision nodes, which default to active.
								actNode.setActive ( (( new Boolean( cnElement.getAttribute( EboXMLTag.ACTIVE ) )).booleanValue()));
								
								//	Add Action Node to node vector.
								actions.addElement( actNode );
							}
							catch ( Exception e )
							{
								throw new EboImportException( className, e );
							}
						}
					}
				}
			}
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}
	
    /**
     *  This imports XML from a string buffer and builds java objects
	 *	from that data.
     *
     *@param  buffer	the xml to import
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if a internal exception occurs.
     */
    public static void processXML( String buffer)
        throws EboImportException 
	{
        Reader reader = null;
   
        try
        {
            // No stringToUTF8 step here; a null buffer makes the StringReader constructor throw
            // NullPointerException, which is wrapped.
            reader = new StringReader( buffer );
        }
        catch ( RuntimeException e )
        {
            throw new EboImportException( e );
        }
        processXML( reader );
    }

    /**
     *  This imports XML from a file and builds java objects from that data.
     *
     *@param  file  the file to import
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if a internal exception occurs.
     */
    public static void processXML( File file ) 
        throws EboImportException 
	{
        Reader reader = null;
   
        try
        {
            reader = new FileReader( file );
        }
        catch ( Exception e )
        {
            throw new EboImportException( e );
        }
        processXML( reader );
    }

	/**
	 *  This imports XML from a Reader object and builds java objects
	 *	from the data in the Reader.
	 *
	 *@param  reader	a Reader object used to get the XML information to import.
	 *@exception  com.syrorio.re.xml.EboImportException  Thrown if an internal exception occurs.
	 */
    public static void processXML( Reader reader ) 
        throws EboImportException 
	{
		try
		{
			// Everything from parsing to rule building shares this try, so a failure deep in rule
			// building comes back as an EboImportException wrapping another EboImportException.
			processXML( getDocument( reader ).getDocumentElement() );
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
    }

	/**
	 * Takes the root element of a rule document and registers or updates that rule through
	 * processRules and processRuleNode. The element must be tagged RULE.
	 */
	public static void processXML( Element rulelement ) 
        throws EboImportException 
	{
		processRules( rulelement );
	}
	
	/*
	 *	This method processes a single rule! (No recursive processing of rules is done here.
	 */
	protected static void processRules( Element ruleElement )
		throws EboImportException
	{
		try
		{
			String strValue = ruleElement.getTagName();
			// Only a root tagged exactly RULE is accepted. The exception carrying the tag name is
			// caught by the catch below and wrapped once more.
			if ( ( strValue.equals( EboXMLTag.RULE ) == false ) )
				throw new EboImportException( ruleElement.getTagName() );

			// Unlike processRuleNode(EboRule, NodeList), this overload looks the rule up by name
			// and creates or resets it itself rather than filling a caller's object.
			processRuleNode( ruleElement );
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}
	
	/**
	 * Passes every element in the list to processRuleNode(Element) without checking tags. Each
	 * element is treated as a rule and looked up or created by its NAME attribute.
	 */
	private static void processRuleNodes ( NodeList ruleNl )
		throws EboImportException
	{
		try
		{
			int length		= ruleNl.getLength();
			for ( int rNode = 0; rNode < length; rNode ++ )
			{
				if ( ruleNl.item( rNode ) instanceof Element )
				{
					Element	 element	= (Element) ruleNl.item( rNode );
					processRuleNode( element );
				}
			}
		}
		catch ( Exception ex )
		{
			throw new EboImportException( ex );
		}
	}
	
	/**
	 * Resolves the target rule by name: an existing rule found by EboRule.isValid is reset and
	 * refilled, otherwise a new one is created. Then decision nodes and actions are parsed into
	 * it.
	 */
	private static void processRuleNode ( Element ruleElement )
		throws EboImportException
	{
		try
		{
			//------------------------------------------------------------------
			//	If the rule already exists, update it. If not, create a new one!
			//------------------------------------------------------------------
			String	ruleName		= ruleElement.getAttribute( EboXMLTag.NAME );
			EboRule	rule			= new EboRule();
			// The rule built on the line above is discarded; the lookup result decides which
			// object is used, and null means no rule by that name exists yet.
			rule					= EboRule.isValid ( ruleName );
			if ( rule == null )
			{
				String	ruledefaults	= ruleElement.getAttribute( EboXMLTag.DEFAULTS );
				String	description		= ruleElement.getAttribute( EboXMLTag.DESCRIPTION );
				// DEFAULTS must equal EboXMLTag.TRUE exactly to create with defaults. An absent
				// attribute is the empty string and selects createWithoutDefaults.
				if ( ruledefaults.equals( EboXMLTag.TRUE ))
					rule				= EboRule.create( ruleName, description);
				else
					rule				= EboRule.createWithoutDefaults( ruleName, description);
			}
			else
			{
				String	description		= ruleElement.getAttribute( EboXMLTag.DESCRIPTION );
				// For an existing rule only the description is refreshed from the attribute. The
				// DEFAULTS attribute is not consulted on this path.
				rule.setDescription( description );
				
				Vector	decisionNodes	= new Vector();
				// Fresh empty vectors replace the old content, so reimporting a rule replaces its
				// decision nodes and actions instead of appending duplicates to them.
				rule.setDecisionNodes( decisionNodes );
				
				Vector	actions		= new Vector();
				rule.setActions( actions );
			}
			
			// The vectors are fetched from the rule after creation or reset, so parsed nodes land
			// in whichever lists the rule now holds.
			Vector	decisionNodes	= rule.getDecisionNodes();
			processDecisionNodes( decisionNodes, ruleElement );
			
			Vector	actions		= rule.getActions();
			processActions ( actions, ruleElement );
		}
		catch ( Exception ex )
		{
			throw new EboImportException( ex );
		}
	}

	/**
	 * Only direct children tagged DECISIONNODE are turned into decision nodes and appended in
	 * document order. Other children, including ACTIONS, are left to processActions.
	 */
	private static void processDecisionNodes ( Vector decisionNodes, Element	element )
		throws EboImportException
	{
		try
		{
			//	Get a nodelist of all child nodes.
			NodeList	nl	= element.getChildNodes ();
			
			//	Loop through decision node objects.
			int length		= nl.getLength() ;
			for ( int cNode = 0; cNode < length; cNode ++ )
			{
				if ( nl.item( cNode ) instanceof Element )
				{
					Element	decElement	= (Element) nl.item( cNode );
					if ( decElement.getTagName().equals( EboXMLTag.DECISIONNODE ) )
						decisionNodes.addElement( buildDecisionNode( decElement ) );
				}
			}
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}
	
	/**
	 * Builds one decision node from its element: attributes ACTIVE, BREAK and DESCRIPTION, then
	 * direct CONDITION children and the ACTIONS block. Decision nodes inside that ACTIONS block
	 * recurse back here, so nesting depth follows the XML.
	 */
	private static EboDecisionNode buildDecisionNode ( Element	decElement )
		throws EboImportException
	{
		try
		{
			//	Create decision objects to work with.
			EboDecisionNode	dmc			= new EboDecisionNode();
			
			//	Read attributes of the decision node.
			String active	= decElement.getAttribute( EboXMLTag.ACTIVE );
			// getAttribute returns "" for an absent attribute, so the empty check is what selects
			// the default. Example: no ACTIVE attribute gives active true, ACTIVE="false" gives
			// false, and ACTIVE="no" also gives false because Boolean(String) accepts only "true".
			if (( active != null ) && ( !active.equals( "" ) ))
				dmc.setActive( ( new Boolean( active ) ).booleanValue() );
			else
				dmc.setActive( true );			//	Default to true.

			String breakOnCompletion		= decElement.getAttribute( EboXMLTag.BREAK );
			if (( breakOnCompletion != null ) && ( !breakOnCompletion.equals( "" ) ))
				dmc.setBreakOnCompletion( ( new Boolean( breakOnCompletion ) ).booleanValue() );
			else
				dmc.setBreakOnCompletion( true );			//	Default to true.

			String descr	= decElement.getAttribute( EboXMLTag.DESCRIPTION );
			// With an empty or absent DESCRIPTION the setter is not called, so the node keeps
			// whatever description its constructor set.
			if (( descr != null ) && ( !descr.equals( "" ) ))
				dmc.setDescription( descr );

			//	Get Conditions to add to decision.
			Vector	conditions			= dmc.getConditions();
			
			processConditions( conditions, decElement );
			
			//	Get Actions for decision.
			Vector	actions		= dmc.getActions();

			processActions ( actions, decElement );

			return ( dmc );
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}
	
	/**
	 * Turns each direct CONDITION child into an EboConditionNode appended to the vector in
	 * document order. Nested conditions deeper in the tree are not visited.
	 */
	private static void processConditions( Vector conditions, Element	element )
		throws EboImportException
	{
		try
		{
			NodeList	nl	= element.getChildNodes ();
			
			//	Loop through Conditions Objects.
			int length		= nl.getLength() ;
			for ( int cNode = 0; cNode < length; cNode ++ )
			{
				if ( nl.item( cNode ) instanceof Element )
				{
					Element	cElement	= (Element) nl.item( cNode );

					if ( cElement.getTagName().equals( EboXMLTag.CONDITION ) )
					{
						//	Get class name from attribute of Condition build condition.
						String className	= cElement.getAttribute( EboXMLTag.CLASS );
						try
						{
							Object workObj		= null;
							if ( workObj == null )
							{
								// A macro reference wins: when CLASS names a condition macro and
								// ID is non-empty, the existing macro is reused. Otherwise
								// getCondition builds a new object populated from the element.
								workObj	= loadMacroValue ( className, cElement );
								if ( workObj == null )
									workObj	= getCondition ( className, cElement );
							}
							EbiCondition condition	= (EbiCondition) workObj;
							
							//	Create Condition Node	- add condition to condition node.
							EboConditionNode	condNode	= new EboConditionNode( condition );
							
							//	Add Condition Node to node vector.
							conditions.addElement( condNode );
			
							condNode.setOR( ( new Boolean( cElement.getAttribute( EboXMLTag.OR ) )).booleanValue());
							condNode.setNOT( (( new Boolean( cElement.getAttribute( EboXMLTag.NOT ) )).booleanValue()));
							condNode.setActive( (( new Boolean( cElement.getAttribute( EboXMLTag.ACTIVE ) )).booleanValue()));
						}
						catch ( Exception e )
						{
							throw new EboImportException( className, e );
						}
					}
				}
			}
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}
	
	
	/**
	 * Reads only the ACTIONS children of element. Inside each, ACTION elements become action nodes
	 * and DECISIONNODE elements become nested decision nodes, both appended to one vector in
	 * document order, so the vector mixes EboActionNode and EboDecisionNode entries.
	 */
	private static void processActions ( Vector vector, Element element )
		throws EboImportException
	{
		try
		{
			//	Get a nodelist of all child nodes.
			NodeList	nl	= element.getChildNodes ();

			//	Loop through Actions Objects.
			int length		= nl.getLength() ;
			for ( int cNode = 0; cNode < length; cNode ++ )
			{
				if ( nl.item( cNode ) instanceof Element )
				{
					Element	actElement	= (Element) nl.item( cNode );

					// Several ACTIONS blocks under one element are all read, and their contents
					// are concatenated in document order.
					if ( actElement.getTagName().equals( EboXMLTag.ACTIONS ) )
					{
						//	Get nodelist of all objects contained inside Actions tag.
						NodeList	childNl 	= actElement.getChildNodes();
						
						int length2		= childNl.getLength();
						for ( int cnNL = 0; cnNL < length2; cnNL ++ )
						{
							if ( childNl.item( cnNL ) instanceof Element )
							{
								Element	cnElement	= (Element) childNl.item( cnNL );
								if ( cnElement.getTagName().equals( EboXMLTag.ACTION ) )
								{
									//	Get class name from attribute of Action build action.
									String className	= cnElement.getAttribute( EboXMLTag.CLASS );
									try
									{
										Object workObj		= null;
										if ( workObj == null )
										{
											workObj	= loadMacroValue ( className, cnElement );
											if ( workObj == null )
												workObj	= getAction ( className, cnElement );
										}
										
										EbiAction action		= (EbiAction) workObj;
										
										//	Create Action Node	- add action to action node.
										EboNode	actNode		= new EboActionNode( action );
										
										// ACTIVE follows Boolean(String): true only for "true"
										// ignoring case; an absent attribute leaves the action
										// inactive.
										actNode.setActive (
																		(( new Boolean( cnElement.getAttribute( EboXMLTag.ACTIVE ) )).booleanValue()));
										
										//	Add Action Node to node vector.
										vector.addElement( actNode );
									}
									catch ( Exception ex )
									{
										throw new EboImportException( className, ex );
									}
								}
								else if ( cnElement.getTagName().equals( EboXMLTag.DECISIONNODE ) )
								{
									// Nested decision nodes are built through buildDecisionNode,
									// which reads its own ACTIONS block through this method,
									// giving the recursion between the two.
									vector.addElement( buildDecisionNode( cnElement ) );
								}
							}
						}
					}
				}
			}
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}


	/**
	 * Returns the NAME of the rule in the file as a one-element vector. The root must be a RULE
	 * element, otherwise an EboImportException is thrown.
	 */
	public static Vector getRuleIDs ( File file )
		throws EboImportException
	{
		Vector	ruleIDs = new Vector();
		
		try
		{
			getRuleIDs ( new FileReader( file ), ruleIDs );
			
			return ruleIDs;
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}

	private static void getRuleIDs ( Reader reader, Vector	ruleIDs )
		throws EboImportException
	{
		try
		{
			// Only the root element is examined; rules nested below it are not listed.
			getRuleIDs ( getDocument( reader ).getDocumentElement(), ruleIDs );
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}

	
	private static void getRuleIDs ( Element rulelement, Vector	ruleIDs )
		throws EboImportException
	{
		try
		{
			String strValue = rulelement.getTagName();
			if ( ( strValue.equals( EboXMLTag.RULE ) == false ) )
				throw new EboImportException ( rulelement.getTagName() );

			// A root without a NAME attribute adds the empty string, since getAttribute returns ""
			// for a missing attribute.
			ruleIDs.add(  getRuleID ( rulelement ) );
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}

	
	/**
	 * Adds the NAME attribute of every element in the list, without checking that the element is a
	 * RULE. Non-element nodes such as text and comments are skipped.
	 */
	private static void getRuleIDs ( NodeList	nodes, Vector	ruleIDs )
		throws EboImportException
	{
		try
		{
			int length = nodes.getLength();
			for ( int index = 0; index < length; ++ index )
			{
				if ( nodes.item( index ) instanceof Element )
					ruleIDs.add(  getRuleID ( (Element) nodes.item( index ) ) );
			}
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}


	/**
	 * Returns the NAME attribute, or "" when it is absent. Any DOM exception is wrapped in
	 * EboImportException.
	 */
	private static String getRuleID( Element rulelement )
		throws EboImportException
	{
		String	str	= null;
		try
		{
			String strValue = rulelement.getAttribute( EboXMLTag.NAME );
			str	= strValue;
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
		return ( str );
	}
	
	/**
	 *  This imports an actionmacro from a Reader object, builds the actionmacro and returns the completed object.
	 *
	 *	@param	reader		Reader object to read XML from.
	 *	@return					Build object.
	 *@exception  com.syrorio.re.xml.EboImportException  Thrown if an internal exception occurs.
	 */
	public static EboActionMacro processActionMacro( Reader reader ) 
        throws EboImportException 
	{
		EboActionMacro	macrctx	= null;
		Node			node	= null;
		Document		doc		= null;
		
        try
        {
			doc			= getDocument( reader );
			node		= doc.getDocumentElement();
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}

		// The root's node name must equal ACTION_MACRO exactly; only then is a new macro built
		// from its NAME and DESCRIPTION attributes.
		if ( node.getNodeName ().equals( EboXMLTag.ACTION_MACRO ))
		{
			try
			{
				macrctx		= new EboActionMacro( 
									( (Element) node ).getAttribute( EboXMLTag.NAME ),
									( (Element) node ).getAttribute( EboXMLTag.DESCRIPTION ) );
			}
			catch ( Exception e )
			{
				throw new EboImportException( e );
			}
											
			// This call is outside the try around construction, so its EboImportException
			// propagates directly instead of being wrapped again.
			processActions( macrctx.getActions(), (Element) node );
		}
		else
		{
			// For any other root the exception message is the tag name joined by _SLASH_ to the
			// NAME attribute. For example, a root tagged Rule with NAME="r1" gives "Rule/r1".
			String	name	= ((Element) node).getAttribute( EboXMLTag.NAME );
			if ( name != null )
				throw new EboImportException( ((Element) node).getTagName() + _SLASH_ + ((Element) node).getAttribute( EboXMLTag.NAME ) );
			String	id	= ((Element) node).getAttribute( EboXMLTag.ID );
			if ( id != null )
				throw new EboImportException( ((Element) node).getTagName() + _SLASH_ + ((Element) node).getAttribute( EboXMLTag.ID ) );
			throw new EboImportException( ((Element) node).getTagName() );
		}
			
		return macrctx;
    }

	/**
	 *  This imports an ConditionMacro from a Reader object, builds the ConditionMacro and returns the
	 * 	completed object.
     *
     *@param  reader	the reader object to use to process the Condition
     *@return	The completed object.
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if an internal exception occurs.
     */
    public static EboConditionMacro processConditionMacro( Reader reader ) 
        throws EboImportException 
	{
		EboConditionMacro	macrctx	= null;
		Node			node	= null;
		Document		doc		= null;
		
        try
        {
			doc			= getDocument( reader );
			node		= doc.getDocumentElement();
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}

		// Same shape as processActionMacro, but conditions are parsed inside the try, so errors
		// while building conditions are wrapped once more.
		if ( node.getNodeName ().equals( EboXMLTag.CONDITION_MACRO ))
		{
			try
			{
				macrctx	= new EboConditionMacro( 
									( (Element) node ).getAttribute( EboXMLTag.NAME ),
									( (Element) node ).getAttribute( EboXMLTag.DESCRIPTION ) );
			
				processConditions( macrctx.getConditions(), (Element) node );
			}
			catch ( Exception e )
			{
				throw new EboImportException( e );
			}
		}
		else
		{
			String	name	= ((Element) node).getAttribute( EboXMLTag.NAME );
			if ( name != null )
				throw new EboImportException( ((Element) node).getTagName() + _SLASH_ + ((Element) node).getAttribute( EboXMLTag.NAME ) );
			String	id	= ((Element) node).getAttribute( EboXMLTag.ID );
			if ( id != null )
				throw new EboImportException( ((Element) node).getTagName() + _SLASH_ + ((Element) node).getAttribute( EboXMLTag.ID ) );
			throw new EboImportException( ((Element) node).getTagName() );
		}
			
		return macrctx;
    }


	/**
	 *  This imports a rule from a file object, builds the rule and returns the
	 * 	completed Rule object.
     *
     *	@param	file			the object to use to process the Rule
     *	@return					The Rule built.
     *
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if an internal exception occurs.
     */
    public static EboRule processRule( File file )
        throws EboImportException 
	{
        try
        {
           // The FileReader uses the platform default charset. Errors from reading and from
           // building are all wrapped here, so a build failure arrives doubly wrapped.
           return processRule( new FileReader( file ));
        }
        catch ( Exception e )
        {
            throw new EboImportException( e );
        }
    }

	/**
	 *  This imports a rule from a string object, builds the rule and returns the
	 * 	completed Rule object.
	 *
	 *	@param	buffer		The string to use to process the Rule
	 *	@return						The Rule built.
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if an internal exception occurs.
     */
    public static EboRule processRule( String buffer ) 
        throws EboImportException 
	{
        Reader reader = null;
   
        try
        {
            // No stringToUTF8 step here, unlike processXML(EboRule, String).
            reader = new StringReader( buffer );
        }
        catch ( RuntimeException e )
        {
            throw new EboImportException( e );
        }
        return processRule( reader );
    }

	/**
	 *  This imports a rule from a Reader object, builds the rule and returns the
	 * 	completed Rule object.
	 *
	 *	@param	reader		The reader to use to process the Rule
	 *	@return						The Rule built.
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if an internal exception occurs.
     */
    public static EboRule processRule( Reader reader)
        throws EboImportException 
	{
		Document		doc			= null;
		
        try
        {
            doc = getDocument( reader );
        }
        catch ( Exception e )
        {
            throw new EboImportException( e );
        }
        return processRule( doc );
    }

	/**
	 * Checks that the root element is a RULE, then builds a fresh rule from the document's child
	 * list. Any other root yields an EboImportException whose message holds the tag and NAME.
	 */
	private static EboRule processRule( Document document)
        throws EboImportException 
	{
		EboRule	rule			= null;
		
		Element			element	= null;
		
        try
        {
			element			= document.getDocumentElement ();
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
		
		if ( element.getTagName().equals( EboXMLTag.RULE ) )
		{
			try
			{
				// The document's children are passed rather than the root's, so
				// processRule(NodeList) picks the root as the first element in that list.
				rule	= processRule( document.getChildNodes () );
			}
			catch ( Exception e )
			{
				throw new EboImportException( e );
			}
		}
		else
		{
			String	name	= element.getAttribute( EboXMLTag.NAME );
			if ( name != null )
				throw new EboImportException( element.getTagName() + _SLASH_ + element.getAttribute( EboXMLTag.NAME ) );
			String	id	= element.getAttribute( EboXMLTag.ID );
			if ( id != null )
				throw new EboImportException( element.getTagName() + _SLASH_ + element.getAttribute( EboXMLTag.ID ) );
			throw new EboImportException( element.getTagName() );
		}

		return rule;
	}

	/**  This imports a Rule from a NodeList object, builds the Rule and returns the
   	* 	completed EboRule object.
	*
	*	@param nl	NodeList to process.
	*/
    public static EboRule processRule( NodeList nl ) 
        throws EboImportException 
	{
        // Builds a new rule from the first element in the list and stops there. The rule is
        // constructed directly, not looked up through EboRule.isValid, so an existing registered
        // rule of the same name is not reused.
        EboRule rule  = null;
        
        try
        {
			int 		length	= nl.getLength();
			for ( int index = 0; index <	length; ++ index)
			{
				if (nl.item( index ) instanceof Element)
				{
				    Element	ruleElement	= ((Element) nl.item( index));
				    rule					= new EboRule( ruleElement.getAttribute( EboXMLTag.NAME ),
																	ruleElement.getAttribute( EboXMLTag.DESCRIPTION ) );
				    // setProxy(false) is called before content is added.
				    rule.setProxy(false);
				
				    // With DEFAULTS equal to TRUE, setDefaults is used and no decision nodes or
				    // actions are read from the XML even if present. Otherwise processRuleNode
				    // scans the same list for the first RULE-tagged element and fills this rule
				    // from it.
				    if ( ruleElement.getAttribute( EboXMLTag.DEFAULTS ).equals( EboXMLTag.TRUE ))
				    	rule.setDefaults();
				    else
				    	processRuleNode( rule, nl);
				    	
					break;
				}
			}
		}
		catch ( Exception e )
		{
		    throw new EboImportException( e );
		}		
		// Returns null when the list contains no element nodes.
		return rule;
	}
	/**
	 *  This imports Rules from a NodeList object, builds the Rules and returns the
	 * 	completed EboRule objects.
     *
     *	@param	nl			the NodeList of objects to use to process the Rules
     *	@return					The Vector of rules built.
     *
     *@exception  com.syrorio.re.xml.EboImportException  Thrown if an internal exception occurs.
     */
    public static Vector processRules( NodeList nl ) 
        throws EboImportException 
	{
		// One rule is built per element in the list, in order, each with proxy off. Element tags
		// are not checked and no registry lookup is done; each rule is a new object.
		Vector	rules	= new Vector();
		try
		{
			int 		length	= nl.getLength();
			for ( int index = 0; index <	length; ++ index)
			{
				if (nl.item( index ) instanceof Element)
				{
				    Element	ruleElement	= ((Element) nl.item( index));
				    EboRule rule			= new EboRule( ruleElement.getAttribute( EboXMLTag.NAME ),
									    							ruleElement.getAttribute( EboXMLTag.DESCRIPTION ) );
				    rule.setProxy(false);
				
				    if ( ruleElement.getAttribute( EboXMLTag.DEFAULTS ).equals( EboXMLTag.TRUE ))
				    	rule.setDefaults();
				    else
				    {
				    	// Unlike processRule(NodeList), the element's own children are read
				    	// directly rather than searching the list again for a RULE tag.
				    	processDecisionNodes( rule.getDecisionNodes(), ruleElement );
				    	processActions ( rule.getActions(), ruleElement );
				    }
				
				    rules.addElement( rule);
				}
			}
		}
		catch ( Exception e )
		{
		    throw new EboImportException( e );
		}		
		return rules;
	}

	/**
	 * Only the class of the factory's action is used: loadValue creates a new instance through the
	 * no-argument constructor and populates it from the element, so the object returned is not the
	 * one the factory handed out.
	 */
	private static Object getAction ( String className, Element element )
		throws EboImportException
	{
		try
		{
			EbiAction	action			= EboFactory.getAction( className );
			
			Class actionClass = action.getClass();
			
			// Passing a null descriptor makes loadValue skip the primitive, cached-value and
			// property-editor branches and go straight to instantiation and property filling.
			return loadValue( actionClass, element, null );
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}


	/**
	 * Same approach as getAction: the factory's condition supplies the class, and loadValue
	 * returns a new instance populated from the element's properties.
	 */
	private static Object getCondition ( String className, Element element )
		throws EboImportException
	{
		try
		{
			EbiCondition	condition		= EboFactory.getCondition( className );

			Class conditionClass = condition.getClass();

			return loadValue( conditionClass, element, null );
		}
		catch ( Exception e )
		{
			throw new EboImportException( e );
		}
	}
	/**
	 *	Get the DOM setter for an object.
	 */
	protected static Method getDOMSetter( Object target, PropertyDescriptor pd )
	{
		// With no descriptor, the object-wide DOM setter from getDOMSetterMethod is used, which
		// receives the whole element at once.
		if ( pd == null )
		{
			return getDOMSetterMethod( target );
		}

		if ( pd instanceof EboXMLPropertyDescriptor )
		{
			return ( (EboXMLPropertyDescriptor) pd).getDOMWriteMethod();
		}
		
		Class targetClass = target.getClass();
		
		// The per-property setter name is "set", then EboXMLUtil.capitalize of the property name,
		// then "AsDOM". It must be a public method taking an Element and returning void.
		String sig = SET + EboXMLUtil.capitalize( pd.getName() ) + AS_DOM;
		Method method = null;
		
		try
		{
			method = targetClass.getMethod( sig, new Class[] { elementClass != null ? elementClass : ( elementClass = classForName( "org.w3c.dom.Element" ) )} );
			// A method with the right name and parameter but a non-void return type is not
			// accepted as a DOM setter, and null is returned.
			if ( method.getReturnType() == void.class )
			{
				return method;
			}
		}
		catch ( Exception e )
		{
		}

		return ( null );
	}

	/**
	 * Looks up a public method named EboXMLTag.SETASDOM taking a single org.w3c.dom.Node.
	 * Class.getMethod only sees public methods, so non-public ones are not found, and the result
	 * is null when none exists.
	 */
	public static Method getDOMSetterMethod ( Object target )
	{
		Method	method					= null;
		Class 	targetClass 			= target.getClass();
		Class[] classes					= new Class[1];
		
		classes[ 0 ]					= nodeClass != null ? nodeClass : ( nodeClass = classForName( "org.w3c.dom.Node" ) );
		
		try
		{
			method		= targetClass.getMethod( EboXMLTag.SETASDOM, classes );
		}
		catch ( NoSuchMethodException e )
		{
		}

		return ( method);
	}
	
	
	/**
	 * Reads the first non-blank text child of e and converts it to the wrapper of primitive type
	 * c. It returns null for a non-primitive c or when an element child comes before any non-blank
	 * text; comments and whitespace-only text are skipped.
	 */
	protected static Object getPrimitive( Class c, Element e )
	{
		if (!c.isPrimitive() )
			return ( null);

		String data = null;
		NodeList nl = e.getChildNodes();
		int count = nl.getLength();
		for ( int i = 0; i < count; ++ i )
		{
			Node child = nl.item( i );

			if ( child instanceof Comment )
			{
			}
			else
			if ( child instanceof Text )
			{
				String text = ( (Text) child).getData();
				if (text.trim().equals( ""))
					continue;
				// The text is used as is, untrimmed; only the blank test trims. So " 42 " is
				// passed on with its spaces.
				data = text;
				break;
			}
			else
			{
				return ( null);
			}
		}
		if ( data == null )
		{
			// An element with no usable text converts the empty string, which fails for numbers
			// and becomes Boolean false.
			data = "";
		}

		return ( getPrimitiveSetterArg( c, data));
	}

	protected static Object getPrimitiveSetterArg( Class param, String data )
	{
		Object result = null;
		if ( param == char.class )
		{
			// Integer.decode accepts decimal, hex (0x or #) and leading-zero octal, and the int is
			// narrowed to char. Example: "65" and "0x41" both give 'A'. A non-numeric or empty
			// string makes decode throw NumberFormatException, which is not caught here.
			char cc = (char) Integer.decode( data ).intValue();
			result = new Character( cc);
		}
		else
		{
			Class cc = null;
			if ( param == boolean.class )
			{
				cc = booleanClass != null ? booleanClass : ( booleanClass = classForName( "java.lang.Boolean" ) );
			}
			else
			if ( param == byte.class )
			{
				cc = byteClass != null ? byteClass : ( byteClass = classForName( "java.lang.Byte" ) );
			}
			else
			if ( param == int.class )
			{
				cc = integerClass != null ? integerClass : ( integerClass = classForName( "java.lang.Integer" ) );
			}
			else
			if ( param == long.class )
			{
				cc = longClass != null ? longClass : ( longClass = classForName( "java.lang.Long" ) );
			}
			else
			if ( param == short.class )
			{
				cc = shortClass != null ? shortClass : ( shortClass = classForName( "java.lang.Short" ) );
			}
			else
			if ( param == float.class )
			{
				cc = floatClass != null ? floatClass : ( floatClass = classForName( "java.lang.Float" ) );
			}
			else
			if ( param == double.class )
			{
				cc = doubleClass != null ? doubleClass : ( doubleClass = classForName( "java.lang.Double" ) );
			}
			else
				return ( null);

			Constructor ctor = null;
			try
			{
				// Each wrapper is built through its String constructor. Example: int with "42"
				// gives Integer 42, boolean with "yes" gives Boolean false. A parse failure such
				// as "4.2" for int is swallowed and null is returned.
				ctor = cc.getConstructor( new Class[] { stringClass != null ? stringClass : ( stringClass = classForName( "java.lang.String" ) )} );
				result = ctor.newInstance( new Object[] { data} );
			}
			catch ( Exception ex )
			{
			}
		}

		return ( result);
	}

	

	/**
	 * Introspector results include inherited bean properties. Any Throwable yields an empty array,
	 * so loadValue then sets no properties on the object.
	 */
	protected static PropertyDescriptor[] getPropertyDescriptors( Class c )
	{
		try
		{
			return Introspector.getBeanInfo( c ).getPropertyDescriptors();
		}
		catch( Throwable t )
		{
			return new PropertyDescriptor[0];
		}
	}
	
	/**
	 * A PROPERTY element names its property in the NAME attribute; any other element's tag is
	 * taken as the property name. Non-element nodes give null, which the caller uses to skip text
	 * and comments.
	 */
	protected static String getPropertyName( Node child )
	{
		String propname = null;
		if ( child instanceof Element )
		{
			Element el = (Element) child;
			if ( el.getTagName().equals( EboXMLTag.PROPERTY ) )
			{
				propname = el.getAttribute( EboXMLTag.NAME );
			}
			else
			{
				propname = el.getTagName();
			}
		}
		return ( propname);
	}

	/**
	 * Picks the class to instantiate for an element. It tries the CLASS of the first JAVABEAN
	 * child of a PROPERTY element, then the element's own CLASS attribute, then the descriptor's
	 * type. Without a descriptor it falls back to the tag name as a class name.
	 */
	protected static Class getPropertyType( Element e, PropertyDescriptor pd )
	{
		Class result = null;
		String cl = null;

		String tag = e.getTagName();
		if ( tag.equals( EboXMLTag.PROPERTY ) )
		{
			NodeList nl = e.getChildNodes();
			int count = nl.getLength();
			// The loop stops at the first JAVABEAN child even when its CLASS is empty, because
			// getAttribute returns "" rather than null and that ends the search.
			for ( int i = 0; i < count && cl == null; ++ i )
			{
				Node child = nl.item( i );
				if ( child instanceof Element )
				{
					Element el = (Element) child;
					if ( el.getTagName().equals( EboXMLTag.JAVABEAN ) )
					{
						cl = el.getAttribute( EboXMLTag.CLASS );
					}
				}
			}
		}

		if ( cl == null )
		{
			cl = e.getAttribute( EboXMLTag.CLASS );
		}

		if ( ( cl == null) || cl.equals( ""))
		{
			if ( pd != null )
				result = pd.getPropertyType();
			else
				cl = tag;
		}
		if ( ( result == null) && ( cl != null ) && !cl.equals( ""))
		{
			try
			{
				// Load failures are swallowed, leaving result null so the descriptor fallback at
				// the end applies.
				result = EboFactory.loadClass( cl );
			}
			catch ( Exception ex )
			{
			}
		}

		if ( result != null && pd != null )
		{
			Class c2 = pd.getPropertyType();
			if ( !c2.isAssignableFrom( result ))
			{
				try
				{
					// When the factory's class does not fit the property type, the name is loaded
					// again through the property type's class loader. A mismatch or error then
					// returns null instead of the descriptor type.
					result = Class.forName( cl, true, pd.getPropertyType().getClassLoader() );
					if ( !c2.isAssignableFrom( result ))
					{
						return ( null);
					}
				}
				catch ( Exception ex )
				{
					return ( null);
				}
			}
		}

		if ( result == null && pd != null )
		{
			result = pd.getPropertyType();
		}

		return ( result);
	}

	/**
	 * Resolves a PROPERTY element whose JAVABEAN child carries both CLASS and ID to an already
	 * existing object, looked up by id through the isValid method of one of five known types. Any
	 * other case returns null, so loadValue goes on to build a new object.
	 */
	protected static Object loadCachedValue ( Element	element, PropertyDescriptor pd )
	{
		EboProtectedObject macro					= null;

		String e_JavaBeanTag	= EboXMLTag.JAVABEAN;
		String e_ClassTag		= EboXMLTag.CLASS;
		String e_IDTag			= EboXMLTag.ID;
		
		Class	c					= null;
		String	cl					= null;
		String	id					= null;
		
		String	tag	= element.getTagName();
		if ( tag.equals( EboXMLTag.PROPERTY ) )
		{
			NodeList	nl	= element.getChildNodes();
			int 		count = nl.getLength();
			for ( int i = 0; i < count && cl == null; ++ i )
			{
				Node nl_child = nl.item( i );
				if ( nl_child instanceof Element )
				{
					Element el = (Element) nl_child;
					if ( el.getTagName().equals( e_JavaBeanTag ) )
					{
						cl	= el.getAttribute( e_ClassTag );
						id	= el.getAttribute( e_IDTag );
					}
				}
			}
		}
			
		if ( ( cl != null) && !cl.equals( "") && ( id != null) && !id.equals( ""))
		{
			try
			{
				// Class.forName here uses this class's loader, not EboFactory.loadClass. A missing
				// class is printed and c falls back to the property type below.
				c	= Class.forName ( cl );
			}
			catch ( ClassNotFoundException cnfE )
			{
				cnfE.printStackTrace();
			}
			
			if ( c != null  &&  pd != null )
			{
				Class c2 = pd.getPropertyType();
				// A class that is not assignable to the property type returns null, so a reference
				// can't put an object of the wrong type into the property.
				if ( !c2.isAssignableFrom( c ))
				{
					return ( null);
				}
			}
			if ( c == null  &&  pd != null )
				c = pd.getPropertyType();
			
			if ( c != null )
			{
				// Only these five exact class names are looked up; any other class name with an id
				// leaves macro null.
				if ( cl.equals( "com.syrorio.re.core.EboActionMacro" ) )
				{
					macro	= EboActionMacro.isValid( id );
				}
				else if ( cl.equals( "com.syrorio.re.core.EboConditionMacro" ) )
				{
					macro	= EboConditionMacro.isValid( id );
				}
				else if ( cl.equals( "com.syrorio.re.core.EboRule" ) )
				{
					macro	= EboRule.isValid( id );
				}
				else if ( cl.equals( "com.syrorio.re.validate.EboValidationPipeline" ) )
				{
					macro	= EboValidationPipeline.isValid( id );
				}
				else if ( cl.equals( "com.syrorio.re.validate.EboValidationStep" ) )
				{
					macro	= EboValidationStep.isValid( id );
				}
			}
		}

		return ( macro );
	}
	

	/**
	 *	Gets the real macro for a reference.
	 */
	protected static Object loadMacroValue ( String className, Element element )
	{
		EboProtectedObject		macro			= null;
		String					_ID_			= EboXMLTag.ID;
		
		String					uniqueName		= element.getAttribute( _ID_ );

		// getAttribute gives "" for a missing ID, so the empty test is what rejects elements
		// without an id.
		if ( ( className == null ) 	||  	className.equals( "" ) 		||
			 ( uniqueName == null) 	||	uniqueName.equals( "" ) )
		{
			return ( macro );
		}
		
		if ( className.equals( "com.syrorio.re.core.EboActionMacro" ) )
		{
			macro	= EboActionMacro.isValid( uniqueName );
		}
		else if ( className.equals( "com.syrorio.re.core.EboConditionMacro" ) )
		{
			macro	= EboConditionMacro.isValid( uniqueName );
		}
		
		return macro;
	}
	/**
	 *	Gets an array of arguments for the <code>set*</code> method.
	 */
	protected static Object[] getSetterArgs( Method setter,
												Object target,
                                                Element valueElement,
                                                PropertyDescriptor pd,
                                                String chardata,
												Element jbelement) throws IntrospectionException, EboInvalidPropertyException
	{
		String name = pd.getName();
		Object[] args = null;

		Class c = pd.getPropertyType();
		try
		{
			//	A property editor should be able to handle
			//	anything but primitives and non-standard.
			//	Ignore any exceptions and carry on.
			PropertyEditor	editor	= null;
			Class	pec = pd.getPropertyEditorClass();
			// A descriptor-specific editor class is preferred over the editor registered for the
			// type with PropertyEditorManager.
			if ( pec != null )
			{
				editor = (PropertyEditor) pec.newInstance();
			}

			if ( editor == null )
			{
				editor = PropertyEditorManager.findEditor( c );
			}

			if ( editor != null )
			{
				editor.setAsText( chardata );
				Object temp = editor.getValue();
				args = new Object[] { temp };
			}
		}
		catch ( Exception e )
		{
		}
		if ( ( args == null) )
		{
			if ( c == null )
			{
				throw new IntrospectionException( name );
			}
			if (c.isPrimitive() )
			{
				// Primitives reach here only when no editor handled them; null tells the caller to
				// convert them itself.
				args = null;	// leave as null to use getPrimitive
			}
			else
			{
				//============================
				//	JavaBean Custom Class
				//============================
				if(jbelement != null)
				{
					// A JavaBean element wins over plain text only when its CLASS is assignable to
					// the property type; otherwise args stays null and the String paths are tried.
					args = getSetterArgsAsJavaBean(name, c, jbelement);
				}
				//=====================================================
				//	A setter taking a String gets the raw text.
				//=====================================================
				if(args == null)
				{
					Class[] parmtypes = setter.getParameterTypes();
					// The parameter is compared with String.class by identity, so a setter
					// declared with Object or CharSequence does not receive the raw text on this
					// path.
					if ( parmtypes.length == 1 && parmtypes[ 0] == ( stringClass != null ? stringClass : ( stringClass = classForName( "java.lang.String" ) )) )
					{
						args = new Object[] { chardata };
					}
				}
			
				if ( ( args == null))
				{
					Constructor cstrctr = null;
					try
					{
						cstrctr = c.getConstructor( new Class[] { stringClass != null ? stringClass : ( stringClass = classForName( "java.lang.String" ) )} );
					}
					catch ( Exception ex )
					{
					}

					// Without a public String constructor on the property type, the property can't
					// be set from text. The message is the type name and property name separated
					// by a space.
					if ( ( cstrctr == null))
					{
						String str = c.getName() + " " + name;
						throw new EboInvalidPropertyException( str );
					}

					try
					{
						Object value = cstrctr.newInstance( new Object[] { chardata} );
						args = new Object[] { value};
					}
					catch ( Exception ex )
					{
						throw new EboInvalidPropertyException( name + EboConstant.NL + ex.toString() );
					}
				}
			}
		}

		return ( args);
	}

		
	/**
	 * Instantiates the JavaBean element as the setter argument when its CLASS attribute loads and
	 * is assignable to the property class. It returns null when there is no CLASS attribute or the
	 * class does not fit.
	 */
	protected static Object[] getSetterArgsAsJavaBean(String name, Class propertyClass,
														Element jbelement) throws EboInvalidPropertyException
	{
		Object[] args = null;
		
		//==============================================
		//	These are the custom java beans
		//==============================================
		String classname = JBClassName(jbelement);
		if ( classname != null)
		{
			try
			{
				// Class.forName uses this class's loader, and a class it can't find becomes
				// EboInvalidPropertyException with the class name in the message.
				if (propertyClass.isAssignableFrom(Class.forName(classname)))
				{
					Object temp = instantiateBean(jbelement);
					args = new Object[] { temp };
				}
			}
			catch ( Exception ex )
			{
				throw new EboInvalidPropertyException(classname + EboConstant.NL + ex.toString());
			}
		}
		

		return ( args );
	}


	protected static Object instantiateBean(Element jbelement)
		throws	IOException, ClassNotFoundException, IntrospectionException
	{
			// The bean's class comes from getPropertyType with no descriptor: its CLASS attribute,
			// or its tag name when CLASS is empty. loadValue then creates it and fills its
			// properties.
			return loadValue( getPropertyType( jbelement, null ), jbelement, null );
	}

	/**
	 * Collects every JavaBean found under jbelement into the given table, keyed by class name; see
	 * the Hashtable loadValue overload.
	 */
	protected static Hashtable instantiateBeans(Element jbelement,Hashtable beans)
		throws	IOException, ClassNotFoundException, IntrospectionException
	{
		return loadValue( getPropertyType( jbelement, null ), jbelement, null ,beans);
	}
	
	/**
	 * Appends every JavaBean found under jbelement to the given vector in document order.
	 */
	protected static Vector instantiateBeans(Element jbelement,Vector beans)
		throws	IOException, ClassNotFoundException, IntrospectionException
	{
		return loadValue( getPropertyType( jbelement, null ), jbelement, null ,beans);
	}


	/**
	 * Maps a reference to the text "null" or "not null"; the argument's value and type are not
	 * otherwise inspected.
	 */
	public static String isNull(Object jbClassName)
	{
		return ( ( jbClassName == null ) ? _NULL_ : _NOT_NULL_ );
	}
	
	/**
	 * Reads CLASS through getAttributeNode, so an absent attribute gives null while an attribute
	 * present with empty text gives "".
	 */
	protected static String JBClassName(Element jb)
	{
		String iClass	= null;
		Attr a = jb.getAttributeNode( EboXMLTag.CLASS );
		if ( a != null )
		{
			iClass = a.getValue();
		}
		
		return ( iClass );
	}


	/**
	 * Converts text to a value using the descriptor's editor class or the editor registered for
	 * tempClass, calling setAsText and then getValue. Any failure, including having no editor,
	 * returns null. The descriptor must not be null because its editor class is read first.
	 */
	protected static final Object loadValue( Class tempClass, String chardata, PropertyDescriptor pd )
	{
		Class	c	= pd.getPropertyEditorClass();
		PropertyEditor pe = null;
		if ( c != null )
		{
			try
			{
				pe	= (PropertyEditor) c.newInstance();
			}
			catch ( Exception ex)
			{
			}
		}
		if ( pe == null )
		{
			pe = PropertyEditorManager.findEditor( tempClass );
		}
		if ( pe != null )
		{
			try
			{
				pe.setAsText( chardata );
				Object temp = pe.getValue();
				
				return temp;
			}
			catch ( Exception ex)
			{
			}
		}
		return ( null);
	}

	/**
	 * Builds and returns an object for an element. The steps are: primitive text, an existing
	 * object by id, a new instance through the no-argument constructor, then either one
	 * whole-element DOM setter, text via a property editor, or property-by-property filling from
	 * child elements. It returns null when the class can't be instantiated.
	 */
	public static Object loadValue( Class tempClass, Element tempElement, PropertyDescriptor pd )
	{
		Object o = null;

		if ( pd != null )
		{
			// These two shortcuts apply only when a descriptor is given, meaning when loading a
			// property value; top-level loads from getAction and getCondition always instantiate.
			if (tempClass.isPrimitive() )
			{
				return getPrimitive( tempClass, tempElement );
			}

			o = loadCachedValue( tempElement, pd);
			if( o != null)
				return o;
			
		}

		try
		{
			if ( tempClass != null )
			{
				// Class.newInstance needs an accessible no-argument constructor. Any failure makes
				// the whole load return null, which the property setter below treats as "do not
				// call the setter".
				o = tempClass.newInstance();
			}			
		}
		catch ( Exception ex )
		{
			return ( null);
		}

		Method setterDom = getDOMSetter( o, null );
		if ( setterDom != null )
		{
			try
			{
				// A whole-object DOM setter takes over completely: the element is handed to the
				// object and no child properties are processed. An exception from it is printed
				// and the object is still returned.
				setterDom.invoke( o, new Object[] { tempElement} );
			}
			catch ( Exception e)
			{
				e.printStackTrace();

			}
			return o;
		}
		
		Node chardataNode = EboXMLUtil.getFirstInterestingChild( tempElement );
		Element jbelement = tempElement;
		
		// A leading JAVABEAN child becomes the source of properties. So <Prop><JavaBean
		// class="..."> ...</JavaBean></Prop> reads properties from inside the JavaBean element.
		if (chardataNode instanceof Element &&
			( (Element) chardataNode).getTagName().equals( EboXMLTag.JAVABEAN ) )
		{
			jbelement = (Element) chardataNode;
		}
		
		// data stays null when the first interesting child is an element, which skips the text
		// conversion step. An element with no interesting child converts the empty string.
		String data = null;
		if ( chardataNode == null )
		{
			data = "";
		}
		else
		if ( chardataNode instanceof Text )
		{
			data = ( (Text) chardataNode).getData();
		}
		
		if ( data != null && pd != null)
		{
			// Text conversion is tried only for property values, not top-level objects. A
			// successful editor result replaces the freshly built instance.
			o = loadValue( tempClass, data, pd );
			if ( o != null )
				return ( o );
		}
		
		if ( o != null )
		{
			//	See if there is a <properties> node.
			Node parentNode = jbelement;
			
			// An optional PROPERTIES child groups the property elements. Without one, the direct
			// children of jbelement are read as properties.
			NodeList nl = jbelement.getChildNodes();
			
			int count = nl.getLength();
			for ( int i = 0; i < count; ++ i )
			{
				Node child = nl.item( i );
				if ( child instanceof Element )
				{
					Element childEl = (Element) child;
					if ( childEl.getTagName().equals( EboXMLTag.PROPERTIES ) )
					{
						parentNode = childEl;
						break;
					}
				}
			}
			PropertyDescriptor[] pds = getPropertyDescriptors( o.getClass() );
			Hashtable pdhash = new Hashtable();
			for ( int ii = 0; ii < pds.length; ++ ii )
			{
				// Names are keyed in lower case, so matching is case-insensitive. Example: a bean
				// property maxCount is found from a child tagged MaxCount or from PROPERTY with
				// NAME="MAXCOUNT".
				pdhash.put( pds[ ii].getName().toLowerCase(), pds[ ii] );
			}
			
			NodeList nl2 = parentNode.getChildNodes();
			count = nl2.getLength();
			for ( int i = 0; i < count; ++ i )
			{
				String propname = getPropertyName( nl2.item( i ) );
				if ( propname != null )
				{
					Element el = (Element) nl2.item( i );
					PropertyDescriptor tpd = (PropertyDescriptor) pdhash.get( propname.toLowerCase() );
					if ( tpd != null )
					{
						// A per-property DOM setter, if present, takes the raw element in place of
						// a converted value.
						setterDom = getDOMSetter( o, tpd );
						if ( setterDom != null )
						{
							try
							{
								setterDom.invoke( o, new Object[] { el} );
							}
							catch ( Exception e)
							{
								e.printStackTrace();
								
								// A failing per-property DOM setter abandons the whole object and
								// returns null, whereas a failing ordinary setter below is only
								// printed and the next property is tried.
								return ( null);
							}
						}
						else
						{
							Method setter = tpd.getWriteMethod();
							if ( setter != null )
							{
								try
								{
									// The value's class may be a subclass named by CLASS or a
									// JAVABEAN child, as long as it is assignable to the property
									// type; otherwise the descriptor's type is used.
									Class tClass = getPropertyType( el, tpd );
									
									Object temp = null;
									// The recursive call gives nested beans any depth. A null
									// result means the setter is not invoked and the property
									// keeps its default.
									if ( (temp = loadValue( tClass, el, tpd )) != null ){
										setter.invoke( o, new Object[] { temp } );	}
								}
								catch ( Exception e)
								{
									e.printStackTrace();
									//	Ignore exceptions. Keep going whether or not
									//	method invocation worked out.
								}
							}
						}
					}
				}
			}
			return ( o);
		}


		return ( o);
	}


	
	/**
	 * Walks the element's children depth-first: each JAVABEAN element is loaded and appended to
	 * beans, and any other element is searched recursively. Beans nested at any depth are
	 * therefore collected in document order, and a bean that fails to load is appended as null.
	 */
	public static Vector loadValue( Class tempClass, Element tempElement, PropertyDescriptor pd , Vector beans)
	{
		NodeList jbClassNodes = tempElement.getChildNodes();
		int count = jbClassNodes.getLength();
		for ( int i = 0; i < count; ++ i )
		{
			Node child = jbClassNodes.item( i );				
			if ( child instanceof Element )
			{
				Element jbClassEl = (Element) child;
				// The class is resolved for every child element, even those that are only recursed
				// into; for those, the recursive call ignores its class argument.
				Class temp = getPropertyType( jbClassEl, null );
				
				if ( jbClassEl.getTagName().equals( EboXMLTag.JAVABEAN ) )
				{
					Object o = loadValue( temp, jbClassEl, pd );
					beans.addElement(o);
				}
				else
				{
					beans = loadValue(temp,jbClassEl,pd,beans);
				}
			}
		}
		
		return beans;
	}

	/**
	 * Same depth-first walk as the Vector overload, but each loaded bean is stored under its CLASS
	 * attribute. Two beans of the same class leave only the later one. Hashtable rejects null keys
	 * and values, so a bean without CLASS or one that fails to load throws NullPointerException.
	 */
	public static Hashtable loadValue( Class tempClass, Element tempElement, PropertyDescriptor pd , Hashtable beans)
	{
		NodeList jbClassNodes = tempElement.getChildNodes();
		int count = jbClassNodes.getLength();
		for ( int i = 0; i < count; ++ i )
		{
			Node child = jbClassNodes.item( i );
			if ( child instanceof Element )
			{
				Element jbClassEl = (Element) child;
				Class temp = getPropertyType( jbClassEl, null );
				
				if ( jbClassEl.getTagName().equals( EboXMLTag.JAVABEAN ) )
				{
					Object o = loadValue( temp, jbClassEl, pd );
					beans.put(JBClassName(jbClassEl),o);
				}
				else
				{
					beans = loadValue(temp,jbClassEl,pd,beans);
				}
			}
		}
		
		return beans;
	}


	/**
	 * Sets a primitive property directly from the first non-blank text child of n through the
	 * descriptor's write method. It returns true only when the setter was invoked without error.
	 */
	protected static boolean setPrimitive( Object target, Node n, PropertyDescriptor pd )
	{
		Class c = pd.getPropertyType();
		if (!c.isPrimitive() )
			return ( false);

		Method setter = pd.getWriteMethod();
		if ( setter == null )
			return ( false);

		String data = null;
		NodeList nl = n.getChildNodes();
		int count = nl.getLength();
		int length	= 0;
		for ( int i = 0; i < count; ++ i )
		{
			Node child = nl.item( i );

			if ( child instanceof Comment )
			{
			}
			else
			if ( child instanceof Text )
			{
				String text = ( (Text) child).getData();
				if (text.trim().equals( ""))
					continue;
				data = text;
				break;
			}
			else
			{
				// An element child before any non-blank text means the content is not a simple
				// value, and nothing is set.
				return ( false);
			}
		}
		if ( data == null )
		{
			data = "";
		}

		try
		{
			// Conversion follows getPrimitiveSetterArg. A failed wrapper parse yields a null
			// argument, which makes invoke throw for a primitive parameter; that is printed and
			// false is returned.
			Object arg = getPrimitiveSetterArg( c, data);
			setter.invoke( target, new Object[] { arg} );
			return ( true);
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
		return ( false);
	}

	/**
	 * Hands the element to a per-property DOM setter when one exists and returns whether it did.
	 * Here the lookup uses a Node parameter, whereas getDOMSetter looks for an Element parameter,
	 * so the two can find different methods.
	 */
	protected static boolean setPropertyAsDOM( Object target, Element e, PropertyDescriptor pd ) throws IllegalAccessException, InvocationTargetException
	{
		String name = pd.getName();
		Method method = null;
		if ( pd instanceof EboXMLPropertyDescriptor )
		{
			method = ( (EboXMLPropertyDescriptor) pd).getDOMWriteMethod();
		}
		else
		{
		
			Class[] argClasses = { nodeClass != null ? nodeClass : ( nodeClass = classForName( "org.w3c.dom.Node" ) )};
			String methodName = SET + EboXMLUtil.capitalize( name ) + AS_DOM;
			try
			{
				method = target.getClass().getMethod( methodName, argClasses );
			}
			catch ( NoSuchMethodException noSuchE )
			{
				method = null;
			}
		}

		if ( method != null )
		{
			// Exceptions from the invoked setter are not caught here; they reach the caller as
			// IllegalAccessException or InvocationTargetException.
			method.invoke( target, new Object[] { e} );
			return ( true);
		}

		return ( false);
	}

	public static Document getDocument( Reader tempReader )
		throws	IOException, ClassNotFoundException,
				  IntrospectionException, EboImportException
	{
		Document document = null;
		try
		{
			// Parsing is done by EboXmlHelper.getDocumentFromString. Both SAX errors and any other
			// exception are written to standard error with a stack trace before being wrapped, so
			// callers see every parse failure as EboImportException.
			document	= EboXmlHelper.getDocumentFromString( tempReader );
		}
		catch ( SAXException saxExc )
		{
			System.err.println( saxExc.toString() );
			saxExc.printStackTrace();
			throw new EboImportException( saxExc );
		}
		catch ( Exception e )
		{
			System.err.println( e.getClass().getName() );
			e.printStackTrace();
			throw new EboImportException( e );
		}
		
		return ( document );
	}
	
	
	/** Loads a class by name, rethrowing a missing class as an error. */
    static Class classForName(String className) {
        try {
            // Class.forName uses this class's loader. A missing class becomes
            // NoClassDefFoundError, an Error that the catch (Exception) blocks elsewhere in this
            // class do not intercept.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

package com.syrorio.re.xml;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.core.EboActionMacro;
import com.syrorio.re.core.EboActionNode;
import com.syrorio.re.core.EboConditionMacro;
import com.syrorio.re.core.EboConditionNode;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboDecisionNode;
import com.syrorio.re.core.EboNode;
import com.syrorio.re.core.EboObjectInfo;
import com.syrorio.re.core.EboRule;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class converts a Rule, or conditions and actions within a rule to XML.
 *
 * For more generic serialization of java objects use the methods:
 * EboXMLExporter.produceXML(Vector)
 * or 
 * EboXMLExporter.produceXML(Object)
 */
public class EboXMLExporter
{
   
   private static final String _DOT_    = ".";
   private static final String _CLASS_  = "class";

   private static final String FWCONFIG = "FWCONFIG";
   private static final String AS_DOM   = "AsDOM";
   private static final String GET      = "get";

   private static final String ERROR            = " ERROR: ";
   private static final String INVALID_RULE_MSG = " is not a valid rule";
   private static final String NULL_RULE_MSG    = ERROR + "rule is null";
   private static final String PROXY_RULE_MSG   = ERROR + "rule must be not be proxied.";

   private static Class documentClass;
   private static Class classClass;
   /**
    * Exits immediately.
    */
   public static void main(String args[]) {
      // Exits with status 0 and ignores args.
      System.exit(0);
   }
      
   /**
    * Creates an xml document representation of rule, and appends it to writer.
    * 
    * @param ruleText java.lang.String rule text to process, in non proxy form
    * @param writer Writer to append XML text to.
    * @exception com.syrorio.re.xml.EboExportException if the rule is invalid or export fails.
    * @see EboXMLExporter#produceRule(String)
    */
   public static void produceRule( String ruleText, Writer writer ) 
            throws EboExportException 
   {
      EboRule rule;
      try
      {
         rule = EboRule.isValid( ruleText );
         
         if( rule == null )
         {
            // EboRule.isValid returns the parsed rule or null, and null is reported with the
            // original text in the message.
            throw( new EboExportException( EboXMLTag.RULE + ERROR + ruleText + INVALID_RULE_MSG ) );
         }
         
         Document doc = EboXmlHelper.getNewDocument();
         DocumentFragment frag = doc.createDocumentFragment();
         frag.appendChild( produceRuleDecision( doc, rule ) );
         // The fragment's children move into the document when the fragment is appended, so the
         // rule element becomes the document root.
         doc.appendChild( frag );
         // Unlike the String-returning forms, output here is always indented.
         EboXmlHelper.getXMLStringFromDocument( doc, writer, true, new String[] { EboXMLTag.PROPERTY }, true );
         
      }
      catch( Exception ex )
      {
         // Every failure, including the invalid-rule exception thrown just above, is wrapped in a
         // new EboExportException.
         throw( new EboExportException( ex ) );
      }
   }
   
   /**
    * Converts the rule text to an indented xml string.
    * @see com.syrorio.re.xml.EboXMLExporter#produceRule(String, boolean)
    * @param ruleText String representing a rule 
    * @return rule as XML.
    * @throws EboExportException
    */
   public static String produceRule( String ruleText ) 
            throws EboExportException 
   {
      return produceRule( ruleText, true );
   }
   
   /**
    * Converts the rule object to an xml string. 
    * The rule must not be null and must not be proxied.
    * @param rule
    * @param indent boolean if true, turn on indent jaxp attribute.
    * @return String.
    * @throws EboExportException
    */
   public static String produceRule( EboRule rule, boolean indent ) 
            throws EboExportException 
   {
         
      try
      {
         if( rule == null )
         {
            throw( new EboExportException( EboXMLTag.RULE + NULL_RULE_MSG ) );
         }
         // Only a non-proxied rule is accepted, because a proxy cannot be exported in this form.
         if( rule.isProxy() )
         {
            throw( new EboExportException( EboXMLTag.RULE + PROXY_RULE_MSG ) );
         }
         
         Document doc = EboXmlHelper.getNewDocument();
         doc.appendChild( produceRuleDecision( doc, rule ) );
         // The PROPERTY tag is passed to the serializer as a special element name for formatting.
         return( EboXmlHelper.getXMLStringFromDocument( doc, indent, new String[] { EboXMLTag.PROPERTY }, true ) );
      }
      catch( Exception ex )
      {
         throw( new EboExportException( ex ) );
      }
   }
   
   /**
    * Converts the rule text to an xml string.
    * See {@link EboXMLExporter#produceRule(String)}.
    * @param ruleText String
    * @param indent boolean if true, turn on indent jaxp attribute.
    * @return String.
    * @throws EboExportException
    */
   public static String produceRule( String ruleText, boolean indent ) 
            throws EboExportException 
   {
      
      try
      {
         // Unlike the EboRule overload, no proxy check is made here; the text is taken as the
         // non-proxy form.
         EboRule rule = EboRule.isValid( ruleText );
         if( rule == null )
         {
            throw( new EboExportException( EboXMLTag.RULE + ERROR + ruleText + INVALID_RULE_MSG ) );
         }
         else
         {
            Document doc = EboXmlHelper.getNewDocument();
            doc.appendChild( produceRuleDecision( doc, rule ) );
            return( EboXmlHelper.getXMLStringFromDocument( doc, indent, new String[] { EboXMLTag.PROPERTY }, true ) );
         }
      }
      catch( Exception ex )
      {
         throw( new EboExportException( ex ) );
      }
   }
   
   /**
    * Converts the given actionMacro into the text of a xml document fragment.
    * @param macro The object to serialize.
    * @param indent boolean if true, turn on indent jaxp attribute.
    * @throws com.syrorio.re.xml.EboExportException
    * @see com.syrorio.re.xml.EboXMLExporter#produceRule(EboRule, boolean)
    */
   public static String produceMacro( com.syrorio.re.core.EboActionMacro macro, boolean indent ) 
            throws EboExportException 
   {
      
      Object intf       = null;

      try
      {
         Document doc = EboXmlHelper.getNewDocument();
         DocumentFragment frag = doc.createDocumentFragment();
         
         Element ruleElm, actsElm;
         ruleElm = doc.createElement( EboXMLTag.ACTION_MACRO );
         // A null macro throws NullPointerException here, which is then wrapped as
         // EboExportException.
         ruleElm.setAttribute( EboXMLTag.NAME, macro.getID() );
         ruleElm.setAttribute( EboXMLTag.DESCRIPTION, macro.getDescription() );
         
         // Action macros wrap their actions in an actions element. Condition macros below put
         // conditions directly under the macro element.
         actsElm = doc.createElement( EboXMLTag.ACTIONS );
         Enumeration enum1 = macro.getActions().elements();
         while( enum1.hasMoreElements() )
         {
            intf = enum1.nextElement();
            actsElm.appendChild( getAsDOM( doc, intf, false ) );
         }
         ruleElm.appendChild( actsElm );
         frag.appendChild( ruleElm );
         doc.appendChild( frag );
         
         return( EboXmlHelper.getXMLStringFromDocument( doc, indent, new String[] { EboXMLTag.PROPERTY }, true ) );
         
      }
      catch ( Exception ex )
      {
         throw( new EboExportException( ex ) );
      }
   }
   
   /**
    * Converts the given conditionMacro into the text of a xml document fragment.
    * @param macro The object to serialize.
    * @param indent boolean if true, turn on indent jaxp attribute.
    * @throws com.syrorio.re.xml.EboExportException
    * @see com.syrorio.re.xml.EboXMLExporter#produceRule(EboRule, boolean)
    */
   public static String produceMacro( com.syrorio.re.core.EboConditionMacro macro, boolean indent )
            throws EboExportException
   {
      
      Object intf       = null;

      try
      {
         Document doc = EboXmlHelper.getNewDocument();
         DocumentFragment frag = doc.createDocumentFragment();
         
         Element ruleElm;
         ruleElm = doc.createElement( EboXMLTag.CONDITION_MACRO );
         ruleElm.setAttribute( EboXMLTag.NAME, macro.getID() );
         ruleElm.setAttribute( EboXMLTag.DESCRIPTION, macro.getDescription() );
         
         Enumeration enum1 = macro.getConditions().elements();
         while( enum1.hasMoreElements() )
         {
            intf = enum1.nextElement();
            ruleElm.appendChild( getAsDOM( doc, intf, true ) );
         }
         frag.appendChild( ruleElm );
         doc.appendChild( frag );
         
         return( EboXmlHelper.getXMLStringFromDocument( doc, indent, new String[] { EboXMLTag.PROPERTY }, true ) );
         
      }
      catch ( Exception ex )
      {
         throw( new EboExportException( ex ) );
      }
      
   }

   /**
    * Produces an xml document representation of <em>node</em>.
    * @param  node the node to be stringified
    * @return the xml string representing the node.
    * @exception com.syrorio.re.xml.EboExportException the general wrapper for any error that may occur in Export.
    */
   public static String produceXML( com.syrorio.re.core.EboDecisionNode node )
            throws EboExportException
   {
      
      Element root             = null;
      Object intf              = null;
      Document doc             = null;
      
      try
      {
         doc =  EboXmlHelper.getNewDocument();
         DocumentFragment frag = doc.createDocumentFragment();
         
         root = doc.createElement( EboXMLTag.DECISIONNODE );
         
         if ( node.isActive() )
         {
            root.setAttribute( EboXMLTag.ACTIVE, EboXMLTag.TRUE );
         }
         else
         {
            root.setAttribute( EboXMLTag.ACTIVE, EboXMLTag.FALSE );
         }
         
         if ( node.isBreakOnCompletion() )
         {
            root.setAttribute( EboXMLTag.BREAK, EboXMLTag.TRUE );
         }
         else
         {
            root.setAttribute( EboXMLTag.BREAK, EboXMLTag.FALSE );
         }

         String desc = node.getDescription();
         // Empty or null descriptions are omitted instead of being written as an empty attribute.
         // The same holds for nested decision nodes.
         if ( desc != null && !desc.equals( "" ) )
            {
               root.setAttribute( EboXMLTag.DESCRIPTION, desc );
            }
               
         Vector conds = node.getConditions();
         // getConditions must not return null, since isEmpty is called on it without a check.
         if ( conds.isEmpty() == false )
         {
            Enumeration enum1 = conds.elements();
            while ( enum1.hasMoreElements() )
            {
               intf = enum1.nextElement();
               root.appendChild( getAsDOM( doc, intf, true ) );
            }
         }
            
         processActions( doc, root, node.getActions() );

         frag.appendChild( root );
         doc.appendChild( frag );
         // This single-node export is always written without indenting.
         return( EboXmlHelper.getXMLStringFromDocument( doc, false, new String[] { EboXMLTag.PROPERTY }, true ) );
      }
      catch ( Exception ex )
      {
         throw( new EboExportException( ex ) );
      }
   }
   
   //note this method does not perform any localization.
   /**
    * Creates an xml representation of rule, and returns it as a DocumentFragment.
    */
   private static DocumentFragment produceRuleDecision( Document doc, EboRule rule )
            throws EboExportException
   {
      
      DocumentFragment frag    = null;
      
      try
      {
          
         frag = doc.createDocumentFragment();
         
         //
         //make the rule root element and add defaults attrib
         //id is stored as name
         //
         Element ruleElm = doc.createElement( EboXMLTag.RULE );
         frag.appendChild( ruleElm );
         ruleElm.setAttribute( EboXMLTag.NAME, rule.getID() );
         ruleElm.setAttribute( EboXMLTag.DESCRIPTION, rule.getDescription() );
         // Exported rules are always marked as not using defaults.
         ruleElm.setAttribute( EboXMLTag.DEFAULTS, EboXMLTag.FALSE );
          
         //
         //add the decision nodes
         //
         Vector decisionNodes = rule.getDecisionNodes();
         // The decision nodes come before the actions in the rule element, and this order is kept
         // on export.
         if ( !decisionNodes.isEmpty() )
         {
            processDecisions( doc, ruleElm, decisionNodes );
         }	   

         //
         //add the actions 
         //which inserts <action> or <decisionnode> elements
         //
         Vector actions = rule.getActions();
         if ( !actions.isEmpty() )
         {
            processActions( doc, ruleElm, actions );
         }
         
         return( frag );
      }
      catch ( Exception ex )
      {
         throw( new EboExportException( ex ) );
      }
   }
   
   /**
    * Converts all the decision nodes to xml and appends them as children
    * of ruleElm.
    */
   private static void processDecisions( Document doc, Element ruleElm, Vector decisionNodes )
            throws EboExportException
   {
      try
      {
         Enumeration enum1 = decisionNodes.elements();
         while( enum1.hasMoreElements() )
         {
            Element decElm = doc.createElement( EboXMLTag.DECISIONNODE );
            // The freshly constructed node is overwritten at once by the enumerated element. Every
            // element of decisionNodes must be an EboDecisionNode, or the cast throws.
            EboDecisionNode currdecision = new EboDecisionNode();
            currdecision = (EboDecisionNode)enum1.nextElement();
            if ( currdecision.isActive() )
            {
               decElm.setAttribute( EboXMLTag.ACTIVE, EboXMLTag.TRUE );
            }
            else
            {
               decElm.setAttribute( EboXMLTag.ACTIVE, EboXMLTag.FALSE );
            }
            if ( currdecision.isBreakOnCompletion() )
            {
               decElm.setAttribute( EboXMLTag.BREAK, EboXMLTag.TRUE );
            }
            else
            {
               decElm.setAttribute( EboXMLTag.BREAK, EboXMLTag.FALSE );
            }
            String desc = currdecision.getDescription();
            if ( desc != null && !desc.equals( "" ) )
            {
               decElm.setAttribute( EboXMLTag.DESCRIPTION, desc );
            }
            Vector conds = currdecision.getConditions();
            if ( conds.isEmpty() == false )
            {
               Enumeration enum2 = conds.elements();
               while ( enum2.hasMoreElements() )
               {
                  decElm.appendChild( getAsDOM( doc, enum2.nextElement(), true ) );
               }
            }
            // processActions writes no actions element when the list is empty, so a decision node
            // without actions has only its attributes and conditions.
            processActions( doc, decElm, currdecision.getActions() );
            ruleElm.appendChild( decElm );
         }
         return;
      }
      catch ( Exception e )
      {
         throw( new EboExportException( e ) );
      }
   }
   
   /**
    * Appends all of the actions and decision nodes as children of elemnt.
    */
   private static void processActions( Document doc, Element elemnt, Vector actions )
            throws EboExportException
   {
      
      DocumentFragment frag   = null;
      Object actionOrDecision = null;
      
      try
      {
         // An empty actions list adds no element at all, rather than an empty actions element.
         if ( !actions.isEmpty() )
         {
            Node actsElm = doc.createElement( EboXMLTag.ACTIONS );
            
            Enumeration enum1 = actions.elements();
            while ( enum1.hasMoreElements() )
            {
               actionOrDecision = enum1.nextElement();
               // Actions and nested decision nodes can be mixed in one list. Decision nodes are
               // expanded recursively and keep their position among the actions.
               if ( actionOrDecision instanceof EboDecisionNode )
               {
                  frag = processDecisionNode( doc, (EboDecisionNode)actionOrDecision );
                  actsElm.appendChild( frag );
               }
               else
               {
                  actsElm.appendChild( EboXMLExporter.getAsDOM( doc, actionOrDecision, false ) );
               }
            }
            elemnt.appendChild( actsElm );
         }
         return;
      }
      catch ( Exception ex )
      {
         throw( new EboExportException( ex ) );
      }
   }
   
   /**
    * Returns the decision node serialized as a decisionnode document fragment.
    */
   private static DocumentFragment processDecisionNode( Document doc, EboDecisionNode decision )
            throws EboExportException
   {
      
      Vector innerActions      = null;
      Object actionOrDecision  = null;
      Node actionsElm          = null;
      DocumentFragment frag    = null;
      
      try
      {
         frag = doc.createDocumentFragment();
         Element decElm = doc.createElement( EboXMLTag.DECISIONNODE );
         if ( decision.isActive() )
         {
            decElm.setAttribute( EboXMLTag.ACTIVE, EboXMLTag.TRUE );
         }
         else
         {
            decElm.setAttribute( EboXMLTag.ACTIVE, EboXMLTag.FALSE );
         }
         
         if ( decision.isBreakOnCompletion() )
         {
            decElm.setAttribute( EboXMLTag.BREAK, EboXMLTag.TRUE );
         }
         else
         {
            decElm.setAttribute( EboXMLTag.BREAK, EboXMLTag.FALSE );
         }
         
         String desc = decision.getDescription();
         if (desc != null && !desc.equals( "" ) )
         {
            decElm.setAttribute(EboXMLTag.DESCRIPTION, desc);
         }
         
         Vector conds = decision.getConditions();
         if ( conds.isEmpty() == false )
         {
            Enumeration enum3 = conds.elements();
            while ( enum3.hasMoreElements() )
            {
               decElm.appendChild( getAsDOM( doc, enum3.nextElement(), true ) );
            }
         }
         
         innerActions = decision.getActions();
         // The nesting is recursive, with no depth limit, for decision nodes held inside the
         // action list.
         if ( !innerActions.isEmpty() )
         {
            actionsElm = doc.createElement( EboXMLTag.ACTIONS );
            
            Enumeration enum2 = innerActions.elements();
            while( enum2.hasMoreElements() )
            {
               actionOrDecision = enum2.nextElement();
               if ( actionOrDecision instanceof EboDecisionNode )
               {
                  actionsElm.appendChild( processDecisionNode( doc, (EboDecisionNode)actionOrDecision ) );
               }
               else
               {
                  actionsElm.appendChild( EboXMLExporter.getAsDOM(doc, actionOrDecision, false ) );
               }
            }
            decElm.appendChild( actionsElm );
         }
         frag.appendChild( decElm );
         return( frag );
      }
      catch ( Exception ex )
      {
         throw( new EboExportException( ex ) );
      }
   }
   
   /**
    * Serializes a condition or action node to a condition or action element,
    * including its condition or action property.
    * 
    * @param n the condition node or action node to serialize.
    * @param isCondition boolean true if n is a condition node, false if it is an action node.
    * @return the document fragment holding the element.
    */
   public static DocumentFragment getAsDOM( Document doc, Object n, boolean isCondition ) 
         throws IntrospectionException, InstantiationException, IllegalAccessException 
   {
      
      BeanInfo beanInfo = null;
      DocumentFragment docFrag = null;
      String className = null;
      // BeanInfo is taken from the runtime class of the node, so the property scan below sees the
      // node's own properties.
      beanInfo = Introspector.getBeanInfo( n.getClass() );
      DocumentFragment frag = null;
      Element exportNode = null;
      // docFrag was just set to null, so this block always runs.
      if ( docFrag == null )
      {
         docFrag = doc.createDocumentFragment();

         if( isCondition )
         {
            exportNode = doc.createElement( EboXMLTag.CONDITION );
            // Here n must be an EboConditionNode, and otherwise the cast throws
            // ClassCastException. The same holds for EboActionNode when isCondition is false. Both
            // must also be EboNode for the active flag below.
            className = ( (EboConditionNode)n ).getClassName();
            exportNode.setAttribute( EboXMLTag.CLASS, className );
            //set the or attribute
            if( ( (EboConditionNode)n ).isOR() )
            {
               exportNode.setAttribute( EboXMLTag.OR, EboXMLTag.TRUE );
            }
            else
            {
               exportNode.setAttribute( EboXMLTag.OR, EboXMLTag.FALSE );
            }
            
            //set the not attribute
            if( ( (EboConditionNode)n ).isNOT() )
            {
               exportNode.setAttribute( EboXMLTag.NOT, EboXMLTag.TRUE );
            }
            else
            {
               exportNode.setAttribute( EboXMLTag.NOT, EboXMLTag.FALSE );
            }
            
            //in the case of an EboConditionMacro, set the ID.
            if( className.equals( "com.syrorio.re.core.EboConditionMacro" ) )
            {
               EbiCondition c = ( (EboConditionNode)n ).getCondition();
               exportNode.setAttribute( EboXMLTag.ID, ( (EboConditionMacro)c ).getID() );
            }
         }
         else
         {
            className = ( (EboActionNode)n ).getClassName();
            exportNode = doc.createElement( EboXMLTag.ACTION );
            exportNode.setAttribute( EboXMLTag.CLASS, className );
            //in the case of an EboActionMacro, set the ID.
            if( className.equals( "com.syrorio.re.core.EboActionMacro" ) )
            {
               EbiAction ab = ( (EboActionNode)n ).getAction();
               exportNode.setAttribute( EboXMLTag.ID, ( (EboActionMacro)ab ).getID() );
            }
         }
         
         if ( ( (EboNode)n ).isActive() )
         {
            exportNode.setAttribute( EboXMLTag.ACTIVE, EboXMLTag.TRUE );
         }
         else
         {
            exportNode.setAttribute( EboXMLTag.ACTIVE, EboXMLTag.FALSE );
         }
         docFrag.appendChild( exportNode );
         
         Element propsNode = doc.createElement( EboXMLTag.PROPERTIES );
         exportNode.appendChild( propsNode );
         
         //only the condition or action property is serialized
         PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
         for( int i = 0; i < pds.length; i++ )
         {
            PropertyDescriptor pd = pds[ i ];
            
            frag = null;
            String name = pd.getName();
            
            // Only the property named condition or action, compared case-insensitively, is
            // written. Every other bean property of the node is left out of the output.
            if( name.equalsIgnoreCase( EboXMLTag.CONDITION ) || name.equalsIgnoreCase( EboXMLTag.ACTION ) )
            {
               frag = EboXMLExporter.getAsDOM( doc, n, pd );
               if( frag != null )
               {
                  propsNode.appendChild( frag );
               }
            }
         }
      }
      
      return( docFrag );
   
   }

   /**
    * Serializes the object through its getAsDOM method, or else through its bean properties.
    * @return the document fragment holding the serialized object.
    */
   private static DocumentFragment getAsDOM( Document doc, Object x ) 
      throws IntrospectionException, InstantiationException, IllegalAccessException
   {
      
      BeanInfo beanInfo = null;
      DocumentFragment frag = null;
      Class aClass = x.getClass();
      Object value = null;
      
      try
      {
         //check to see if the method returns a document fragment
         // public DocumentFragment getAsDOM(Document doc)
         //note that the method could be static.
         Method method = aClass.getMethod( EboXMLTag.GETASDOM, new Class[] { ( documentClass != null ) ? documentClass : ( documentClass = classForName( "org.w3c.dom.Document" ) ) } );
         if ( method != null )
         {
            // Passing x as the target also works when the method is static, because the target is
            // then ignored.
            frag = (DocumentFragment)method.invoke( x, new Object[] { doc } );
            return( frag );
         }
      }
      catch ( Exception ex ) { }
      
      //load the java beans for the current object.
      beanInfo = Introspector.getBeanInfo( aClass );

      // frag is always null at this point, because every successful path above has already
      // returned.
      if ( frag == null )
      {
         frag = doc.createDocumentFragment();
         PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
         for( int i = 0; i < pds.length; i++ )
         {
            Element element = null;
            PropertyDescriptor currPD = pds[i];
            DocumentFragment fragment = getAsDOM( doc, x, currPD );
            if ( fragment != null )
            {
               element = doc.createElement( EboXMLTag.PROPERTY );
               frag.appendChild( element );
               element.setAttribute( EboXMLTag.NAME, currPD.getName() );
               element.appendChild(fragment);
            }
         }
         // An object with no serializable properties still yields a javabean element holding its
         // class name and an empty properties element, so the output is never an empty fragment.
         if ( !frag.hasChildNodes() )
         {
            //even if the object has no properties it's not pointless to add a bean element
            Element element2 = doc.createElement(EboXMLTag.JAVABEAN);
            frag.appendChild(element2);
            element2.setAttribute(EboXMLTag.CLASS, x.getClass().getName());
            element2.appendChild( doc.createElement( EboXMLTag.PROPERTIES ) );
         }
         return( frag );
      }
      return( frag );
   }
   
   
   /**
    * Serializes one bean property of X, trying in order: the descriptor's DOM read method, a
    * getXAsDOM(Document) method on X, getAsDOM(Document) on the property type, a property editor's
    * text, and finally a recursive bean serialization of the value. Returns null when nothing
    * produced output, and callers then drop the property.
    */
   private static DocumentFragment getAsDOM( Document doc, Object X, PropertyDescriptor PD ) 
      throws IntrospectionException, InstantiationException, IllegalAccessException
   {
      
      String xmlStr     = null;
      DocumentFragment frag = null;
      Object propertyVal = null;
      
      Class aClass = X.getClass();
      Class propType = PD.getPropertyType();
      Class parms[] = new Class[0];
      Object args[] = new Object[0];
      //the class property itself is skipped.
      if ( PD.getName().equals( "class" ) && propType.equals( ( classClass != null ) ? classClass : ( classClass = classForName( "java.lang.Class" ) ) ) != false )
      {
         return( null );
      }
      
      //
      //see if direct wired method of bean creates dom.
      //
      if( PD instanceof EboXMLPropertyDescriptor )
      {
         // When the descriptor carries a DOM read method, its result is final, even if it is null
         // or the invocation throws, so none of the later fallbacks run for this property.
         Method dommeth = ( (EboXMLPropertyDescriptor)PD ).getDOMReadMethod();
         if( dommeth != null )
         {
            try
            {
               Class[] claz = new Class[] { ( documentClass != null ) ? documentClass : ( documentClass = classForName( "org.w3c.dom.Document" ) ) };
               frag = (DocumentFragment)dommeth.invoke( X, new Object[] { doc } );
            }
            catch ( Exception ex ) { }
            return( frag );
         }
      }
      
      //
      //if the bean has a getXAsDOM, invoke it.
      //
      String name = new StringBuffer( GET ).append( EboXmlHelper.capitalize( PD.getName() ) ).append(AS_DOM).toString();

      try
      {
         //see if there is a getXasDOM method
         frag = (DocumentFragment)aClass.getMethod( name, new Class[] { ( documentClass != null ) ? documentClass : ( documentClass = classForName( "org.w3c.dom.Document" ) ) } ).invoke( X, new Object[] { doc } );
      }
      catch ( Exception ex ) { }
      
      // 
      //Invoke the read method of the property to get the raw object
      //
      propertyVal = null;
      try
      {
         Method readMeth = PD.getReadMethod();
         Method writeMeth = PD.getWriteMethod();

         // Only read-write properties are read. A read-only property keeps a null value, so it can
         // still come out through getXAsDOM or getAsDOM on the type, but never through a property
         // editor or the recursive bean form.
         if ( readMeth != null && writeMeth != null ) 
         {
            propertyVal = readMeth.invoke( X, args );
         }
      }
      catch ( InvocationTargetException ex ) { }
      
      if( frag == null )
      {
         //see if propertyval has getAsDOM
         try
         {
            Class[] claz = new Class[] { ( documentClass != null ) ? documentClass : ( documentClass = classForName( "org.w3c.dom.Document" ) ) };
            // The lookup is on the declared property type, not the runtime class of the value.
            // With a null value the invoke throws for an instance method, and the exception is
            // swallowed.
            Method meth = propType.getMethod( EboXMLTag.GETASDOM, claz );
            frag = (DocumentFragment)meth.invoke( propertyVal, new Object[] { doc } );
         }
         catch ( Exception ex ) 
         { 
         }
      }
      
      //
      //try the following
      //use the property editor to create the text
      //and add it to the frag as a cdata node
      //
      if ( frag == null )
      {
         Class class1 = PD.getPropertyEditorClass();
         String text = null;
         PropertyEditor propEditor = null;
         //get the property editor for the class.              
         if ( class1 != null )
         {
            // A custom editor class must have a public no-arg constructor, or
            // InstantiationException or IllegalAccessException goes up to the caller.
            propEditor = (PropertyEditor)class1.newInstance();

         }
         else
         {
            //get the default property editor for this data type.
            propEditor = PropertyEditorManager.findEditor( propType );
         }
         //render the return value as text
         if ( propEditor != null && propertyVal != null )
         {
            propEditor.setValue( propertyVal );
            text = propEditor.getAsText();
         }
         //add the text to the dom as a cdata node
         if( text != null )
         {
            frag = doc.createDocumentFragment();

            try
            {
               //insert the property value of the getXasText method as cdata
               frag.appendChild( doc.createCDATASection( text ) );
            }
            catch( Exception ey )
            {
               //insert the property value of the getXasText method as text
               frag.appendChild( doc.createTextNode( text ) );
            }
         }
      }
      
      //serialize the property value itself.
      if ( frag == null && propertyVal != null )
      {
         // Recursion happens through getAsDOM(Document, Object), so a bean graph with a cycle
         // between properties has no stop here.
         frag = getAsDOM( doc, propertyVal );
      }
      
      return( frag );
   }
   
   /**
    * Converts the argument <em>list</em> to
    * xml and writes the result to the writer passed in as the second argument.
    * @param list the vector to be processed.
    * @param writer the stream to write the result xml text to.
    * @exception java.io.IOException for <tt>write</tt> failure on the argument {@link java.io.Writer}.
    * @exception java.beans.IntrospectionException thrown for exceptions processing dynamic content.
    * @exception java.lang.IllegalAccessException from {@link java.lang.reflect.Method#invoke}.
    * @exception java.lang.InstantiationException if a property editor cannot be created.
    * @see BeanInfo
    * @see EboXmlHelper
    */
   private static void produceXML( Vector list, Writer writer )
         throws IOException, IntrospectionException, InstantiationException, IllegalAccessException
   {
      DocumentFragment frag = null;
      Document doc = EboXmlHelper.getNewDocument();
      // The Vector itself is passed as a bean, so its output comes from the Vector's bean
      // properties, not from an element per entry.
      frag = getAsDOM( doc, list );
      doc.appendChild(frag);	
      EboXmlHelper.getXMLStringFromDocument( doc, writer, true, new String[] { EboXMLTag.PROPERTY }, true );
   }
   
   /**
    * Converts argument <em>list</em> of java Objects to a
    * java.lang.String representation.
    * @param list the vector of java objects to process.
    * @return java.lang.String the Xml representation of <em>list</em>.
    * @exception java.io.IOException for write failure.
    * @exception java.beans.IntrospectionException thrown for exceptions processing dynamic content.
    * @exception java.lang.IllegalAccessException from {@link java.lang.reflect.Method#invoke}.
    * @exception java.lang.InstantiationException if a property editor cannot be created.
    * @see BeanInfo
    * @see EboXmlHelper
    */
   public static String produceXML( Vector list )
         throws IOException, IntrospectionException, InstantiationException, IllegalAccessException
   {

      DocumentFragment frag = null;
      Document doc = EboXmlHelper.getNewDocument();
      frag = EboXMLExporter.getAsDOM( doc, list );
      doc.appendChild( frag );	
      String xmlString = EboXmlHelper.getXMLStringFromDocument( doc, true, new String[] { EboXMLTag.PROPERTY }, true );
      return( xmlString );
   }
   
   /**
    * Produces an XML representation of the object passed in as the first argument
    * and writes it to the writer passed in as the second argument.
    * @param X java.lang.Object to be processed.
    * @param writer java.io.Writer where the result is appended to.
    * @exception java.io.IOException for <tt>write</tt> failure on the argument {@link java.io.Writer}.
    * @exception java.beans.IntrospectionException thrown for exceptions processing dynamic content.
    * @exception java.lang.IllegalAccessException from {@link java.lang.reflect.Method#invoke}.
    * @exception java.lang.InstantiationException if a property editor cannot be created.
    * @see BeanInfo
    * @see EboXmlHelper
    * @see EboXMLExporter#produceXML(java.util.Vector, java.io.Writer)
    */
   private static void produceXML( Object X, Writer writer )
         throws IOException, IntrospectionException, InstantiationException, IllegalAccessException
   {
      DocumentFragment frag = null;
      Document doc = EboXmlHelper.getNewDocument();
      frag = getAsDOM(doc, X);
      doc.appendChild(frag);
      EboXmlHelper.getXMLStringFromDocument( doc, writer, true, new String[] { EboXMLTag.PROPERTY }, true );
   }
  
   /**
    * Produces an XML representation of the argument as a String.
    * @param  obj java.lang.Object object to process.
    * @return java.lang.String representation of the argument <em>obj</em>.
    * @exception java.io.IOException for write failure.
    * @exception java.beans.IntrospectionException thrown for exceptions processing dynamic content.
    * @exception java.lang.IllegalAccessException from {@link java.lang.reflect.Method#invoke}.
    * @exception java.lang.InstantiationException if a property editor cannot be created.
    * @see BeanInfo
    * @see EboXmlHelper
    */
   public static String produceXML( Object obj )
         throws IOException, IntrospectionException, InstantiationException, IllegalAccessException
   {
      DocumentFragment frag = null;
      Document doc = EboXmlHelper.getNewDocument();
      frag = getAsDOM( doc, obj );	
      doc.appendChild( frag );
      String xmlString = EboXmlHelper.getXMLStringFromDocument( doc, true, new String[] { EboXMLTag.PROPERTY }, true );
      return( xmlString );
   }
   
   private static void produceConditionsActions( String packag, String inter, String file )
         throws EboExportException
   {
      try
      {
         // The FileWriter is created here and handed on to the writer overload.
         produceConditionsActions( packag, inter, new FileWriter( file ) );
      }
      catch ( Exception ex )
      {
         throw( new EboExportException( ex ) );
      }
   }

   private static void produceConditionsActions( String packag, String inter, Writer writer )
         throws EboExportException 
   {
      
      String cls              = null;
      String simpleName       = null;
      Node rowNode            = null;
      Node valNode            = null;
      Enumeration enum1       = null;
      Document doc            = null;
      Vector interfaceClasses = null;
      
      try
      {
         
         // No output is written at all when no class implements the interface, not even an empty
         // document.
         interfaceClasses = EboObjectInfo.objects( packag, inter );
         if ( !interfaceClasses.isEmpty() )
         {
            doc =  EboXmlHelper.getNewDocument();
            DocumentFragment frag = doc.createDocumentFragment();
            Element filElm = doc.createElement( FWCONFIG );
            
            enum1 = interfaceClasses.elements();
            while ( enum1.hasMoreElements() )
            {
               cls = (String)enum1.nextElement();
               // With no dot in the name, lastIndexOf returns -1, so the whole name is kept as the
               // simple name.
               simpleName = cls.substring( cls.lastIndexOf( _DOT_ ) + 1 );
               
               rowNode = doc.createElement( EboXMLTag.ROW );
               valNode = doc.createElement( EboXMLTag.VALUE );
               valNode.appendChild( doc.createTextNode( cls ) );
               rowNode.appendChild( valNode );
               
               valNode = doc.createElement( EboXMLTag.VALUE );
               valNode.appendChild( doc.createTextNode( simpleName ) );
               rowNode.appendChild( valNode );
               valNode = doc.createElement( EboXMLTag.VALUE );
               // Every interface other than EbiCondition is labelled as an action.
               if ( inter.equals( "com.syrorio.re.api.EbiCondition" ) )
               {
                  valNode.appendChild( doc.createTextNode( EboConstant.CONDITION_INF ) );
               }
               else
               {
                  valNode.appendChild( doc.createTextNode( EboConstant.ACTION_INF ) );
               }
               rowNode.appendChild( valNode );
               valNode = doc.createElement( EboXMLTag.VALUE );
               valNode.appendChild( doc.createTextNode( EboXMLTag.PORTALJAR ) );

               rowNode.appendChild( valNode );
               filElm.appendChild( rowNode );
            }
            frag.appendChild( filElm );
            doc.appendChild( frag );
            EboXmlHelper.getXMLStringFromDocument( doc, writer, true, true );
            return;
         }
         else
         {
            return;
         }
      }
      catch ( Exception ex )
      {
         throw( new EboExportException( ex ) );
      }
   }
   
   /**
    * Loads the named class, rethrowing a missing class as NoClassDefFoundError.
    */
   static Class classForName( String className)
   {
      try
      {
         return Class.forName( className );
      }
      catch( ClassNotFoundException x )
      {
         // A missing class is turned into an Error, so the callers' catch blocks for Exception do
         // not catch it.
         throw( new NoClassDefFoundError( x.getMessage() ) );
      }
   }
   
}

/*
 * Gathers the scope strings that a process definition DOM refers to by running a fixed list of
 * XPath queries and reading one attribute value from each match. Each value is split on "|" and
 * then on dashes before it goes into a sorted set, so repeats collapse. The same queries can
 * instead fill a map from each scope to the names of the activity and link elements around each
 * match, found by walking up the tree. getReferencedScopedXPathsFor filters the flat set by a
 * substring.
 */
package com.syrorio.wf.xf.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.core.EboFileSystemArtifact;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboXmlHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;


/**
 * Collects the scoped XPaths that a process definition refers to.
 */
public class EboXFlowAnalyzer	
{

	private static final String _resourceSet_	= "ResourceSet/";
	private static final String _workflow_  	= "Workflow";
	private static final String _activity_	= "activity";
	private static final String _link_			= "link";
	private static final String _name_			= "name";
	private static final String _value_			= "value";
	private static final String _prescopes_	= "prescopes";	
	private static final String _postscopes_	= "postscopes";
	private static final String _scope_ 		= "scope";
	private static final String _ruleid_ 		= "ruleid";
	private static final String _path_ 			= "path";
	private static final String _copyscopes_	= "copyscopes";
	private static final String _addressee_	= "addressee";
	private static final String _portlet_	= "portlet";
	
	private static final String _IS_SCOPE_XPATH_ 			= "/process/activities/activity/properties/property[@isScopedXPath='true']";
	private static final String _LNK_COPYSCOPE_XPATH_ 		= "/process/links/link[@copyscopes]";
	private static final String _LNK_EXPRESSION_SCOPE_XPATH_ = "/process/links/link/expressions/expression[@scope]";
	private static final String _PRESCOPE_XPATH_				= "//@prescopes"; // this is going to find all these on acts and links
	private static final String _POSTSCOPE_XPATH_			= "//@postscopes";
	private static final String _RULE_ACT_XPATH_				= "/process/activities/activity[@ruleid]"; 
	private static final String _PORTLET_ACT_XPATH_				= "/process/activities/activity[@portlet]"; 
	private static final String _AUTO_ACT_XPATH_				= "/process/activities/activity/automaticactivity[@path]"; 
	private static final String _ADDRESSEE_XPATH_				= "//addressee[@isScopedXPath='true']"; 
		
	public static void main(String [] args) {
		
		try{
			
			EboXFlowAnalyzer xfa = new EboXFlowAnalyzer();
			
			EboFileSystemArtifact file = new EboFileSystemArtifact();
			file.setPath(args.length > 0 ? args[0] : "C:/J2EE_Projects/Director50s/Portal/data/pageflow-process/TSS.xml");
			byte[] byteContent= file.getContent(xfa.getCTX()); 
			Document doc = EboXmlHelper.getDocumentFromString(new String(byteContent));
			
			Set scopes = xfa.getReferencedScopedXPaths(doc);
			System.out.println("---------- " + scopes); 
			
			System.exit(0);
			}
		catch(Exception e){System.out.println(e);
		}
	}

	private Document view;
	
	public EboXFlowAnalyzer(){
		view = null;	
	}

	public Set getReferencedScopedXPathsForResourceSet(Document doc) {
		
		return getReferencedScopedXPathsFor(doc,_resourceSet_);
	}
	
	/**
	 * Runs the full collection and keeps scopes containing scopemoniker anywhere, not only as a
	 * prefix; with ResourceSet/, both ResourceSet/a/b and x/ResourceSet/c pass.
	 */
	public Set getReferencedScopedXPathsFor(Document doc, String scopemoniker) {
		
		TreeSet ts = new TreeSet();
		
		Object o = null;
		Iterator it = null;
		for ( it = getReferencedScopedXPaths(doc).iterator();it.hasNext();) {
		
			String sxp = (String)it.next();
			if ( sxp.indexOf(scopemoniker) != -1 ) {
				
				ts.add(sxp);
			}
		}

		return ts;
		
	}

	// references
	
	// /process/activities/activity/properties/property[@isScopedXPath='true']/@value
	// //@prescopes 			-- this is going to find all these on acts and links
	// //@postscopes
	// /process/activities/activity[@ruleid]
	// /process/activities/activity/automaticactivity[@path]
	// /process/links/link[@copyscopes]
	// /process/links/link/expressions/expression[@scope]
	
	public Set getReferencedScopedXPaths(Document doc) {
			
		// Nine queries fill one TreeSet in place, so the returned references are ignored; a scope
		// found by several queries is kept once, in natural string order.
		TreeSet ts = new TreeSet();
		
		Object o = null;
		
		o = getReferencedScopedXPaths(ts,doc,_IS_SCOPE_XPATH_,_value_);
		o = getReferencedScopedXPaths(ts,doc,_PRESCOPE_XPATH_,_prescopes_);
		o = getReferencedScopedXPaths(ts,doc,_POSTSCOPE_XPATH_,_postscopes_);
		o = getReferencedScopedXPaths(ts,doc,_RULE_ACT_XPATH_,_ruleid_);
		o = getReferencedScopedXPaths(ts,doc,_AUTO_ACT_XPATH_,_path_);
		o = getReferencedScopedXPaths(ts,doc,_LNK_COPYSCOPE_XPATH_,_copyscopes_);
		o = getReferencedScopedXPaths(ts,doc,_LNK_EXPRESSION_SCOPE_XPATH_,_scope_);
		o = getReferencedScopedXPaths(ts,doc,_ADDRESSEE_XPATH_,_value_);
		o = getReferencedScopedXPaths(ts,doc,_PORTLET_ACT_XPATH_,_portlet_);
		return ts;
		
	}

	/**
	 * Keys are scopes in sorted order; each value is a TreeSet of the name attributes of the
	 * activity and link elements enclosing a reference to that scope.
	 */
	public Map getReferencedActivitiesLinksByScope(Document doc) {
		
		TreeMap tm = new TreeMap();
		
		Object o = null;
		
		o = getReferencedActivitiesLinksByScope(tm,doc,_IS_SCOPE_XPATH_,_value_);
		o = getReferencedActivitiesLinksByScope(tm,doc,_PRESCOPE_XPATH_,_prescopes_);
		o = getReferencedActivitiesLinksByScope(tm,doc,_POSTSCOPE_XPATH_,_postscopes_);
		o = getReferencedActivitiesLinksByScope(tm,doc,_RULE_ACT_XPATH_,_ruleid_);
		o = getReferencedActivitiesLinksByScope(tm,doc,_AUTO_ACT_XPATH_,_path_);
		o = getReferencedActivitiesLinksByScope(tm,doc,_LNK_COPYSCOPE_XPATH_,_copyscopes_);
		o = getReferencedActivitiesLinksByScope(tm,doc,_LNK_EXPRESSION_SCOPE_XPATH_,_scope_);
		o = getReferencedActivitiesLinksByScope(tm,doc,_ADDRESSEE_XPATH_,_value_);
		o = getReferencedActivitiesLinksByScope(tm,doc,_PORTLET_ACT_XPATH_,_portlet_);
		return tm;
	}

	/**
	 * Fills and returns m; a null NodeList leaves m unchanged. Element matches supply attrName,
	 * Attr matches their own value.
	 */
	public Map getReferencedActivitiesLinksByScope(Map m,Document doc,String xpath, String attrName) {
		NodeList nl = null;
		nl = EboXmlHelper.getSelectedNodes(doc, xpath);
		if ( nl != null ) {
			int length = nl.getLength();
			for ( int i = 0; i < length; i++ ) {
				Node n = nl.item(i);
				if ( n instanceof Element ) {
					process( m, ((Element)n).getAttribute(attrName), n);
				} else if ( n instanceof Attr ) {
					process( m, ((Attr)n).getValue(), n);
				}
			}	
		}

		return m;
	}

	/**
	 * Same walk as the map variant, but each value is only split into scopes and added to ts.
	 */
	public Set getReferencedScopedXPaths(Set ts,Document doc,String xpath, String attrName) {
		NodeList nl = null;
		nl = EboXmlHelper.getSelectedNodes(doc, xpath);
		if ( nl != null ) {
			int length = nl.getLength();
			for ( int i = 0; i < length; i++ ) {
				Node n = nl.item(i);
				if ( n instanceof Element ) {
					analyzeFormatForPipes( ts, ((Element)n).getAttribute(attrName) );
				} else if ( n instanceof Attr ) {
					analyzeFormatForPipes( ts, ((Attr)n).getValue() );
				}
			}	
		}

		return ts;
	}

	/**
	 * Splits expression first, so one attribute such as a|b---c yields keys a, b and c, each
	 * mapped to the same enclosing names.
	 */
	private void process(Map m, String expression, Node n) {
		TreeSet ts = new TreeSet();
		analyzeFormatForPipes( ts, expression );
		Iterator it = ts.iterator();
		String scope = null;
		Element actElement = null;
		Attr attr = null;
		while ( it.hasNext() ) {
			scope = (String)it.next();
			Node tmp = n;
			// An Attr has no parent node, so the walk starts at its owner element; without this
			// the loop below would not run.
			if ( tmp instanceof Attr ) {
				attr = (Attr) tmp;
				actElement = attr.getOwnerElement();
				tmp = actElement;
			}
			// Checks the start element and each ancestor up to the root element; for a property
			// inside activity A, only the activity element matches, so A is added under the scope.
			while ( tmp.getParentNode() != null ) {
				String name = tmp.getNodeName();
				// Activity is tested only as a substring, while link must match whole, ignoring
				// case; so a matched automaticactivity and its parent activity both add their name
				// attribute.
				String actName = name.indexOf(_activity_) != -1 ? scope : null ;
				String lnkName = name.equalsIgnoreCase(_link_) ? scope : null ;
				if ( actName != null || lnkName != null ) {
					// The first hit for a scope creates its set; later hits from any query add to
					// it, and duplicate names collapse.
					if ( m.containsKey(scope) ) {
						TreeSet xx = (TreeSet)m.get(scope);
						Element e = (Element)tmp;
						xx.add(e.getAttribute(_name_));
					} else {
						TreeSet xx = new TreeSet();
						Element e = (Element)tmp;
						xx.add(e.getAttribute(_name_));
						m.put(scope, xx);
					}
				}
				tmp = tmp.getParentNode();
			}
		}
	}

	/**
	 * StringTokenizer drops empty pieces, so a||b yields only a and b; text without | goes
	 * straight to the dash rule.
	 */
	private void analyzeFormatForPipes(Set s, String str) {
		if ( !EboStringMisc.isEmpty(str) ) {
			if ( str.indexOf("|") != -1 )  {
				StringTokenizer st = new StringTokenizer(str,"|",false);
				Object o = null;
				while ( st.hasMoreElements() ) {
					analyzeFormatForDashes(s,(String)st.nextElement());	
				}
			} else {
				analyzeFormatForDashes(s,str);	
			}
		}
	}
	
	private void analyzeFormatForDashes(Set s, String str) {
		// Three dashes are checked first because --- contains --; x---y adds x and y, p--q adds
		// only q, and a value without dashes is added whole.
		int i = str.indexOf("---");
		if ( i == -1 ) {
			int j = str.indexOf("--");
			if ( j == -1 ) {
				s.add(str);
			} else {
				s.add(str.substring(j+2));
			}
		} else {
			String ref = str.substring(0,i);
			s.add(ref);
			String ref2 = str.substring(i+3);
			s.add(ref2);
		}
	}
	
	/**
	 * Builds a context named Workflow for reading files; if creation fails, the exception is
	 * printed and null is returned.
	 */
	private EbiContext getCTX(){
		
		EbiContext ctx;
		try{
			ctx = EboFactory.createEbiContext();
			
			ctx.setValue("com.novell.afw.ContextName", "Workflow");
			
		} catch (Exception e){System.out.println(e); ctx = null;}
		
		return ctx;
	}
}

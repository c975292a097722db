/*
 * Static helpers around EbiScopedPath: creating paths through EboFactory, reading and converting
 * their values, substituting path tokens embedded in text, following paths whose values are
 * themselves path strings, copying values between paths, and splitting or building scope and path
 * strings. Most operations go through createScopedPath, so a string that cannot form a path yields
 * null and callers fall back to an empty string, the input unchanged, or no action. Scope names
 * come from factory entries whose keys start with the EbiScopedPath interface name plus a dot.
 * After the first successful lookup they are cached in configuredScopes.
 */
package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboXmlHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Methods used for returning the String representation of values contained in EbiScopedPath objects.<br> Also
 * contained are a number of other useful methods for manipulating EbiScopedPath objects - such as:
 * replacing tokens embedded in Strings with their EbiScopedPath resolved values; searching for and returning
 * valid EbiScopedPath prefixes, and so on.
 * EboLog level Trace enables tracing messages
 */
public class EboScopedPathUtil {
	/** EboLog object for logging messages */
	private static EbiLog log = EboLogFactory.getLog("EboScopedPath");
	
	/**
	* Unit test
	*/
	private static void main(String args[]) {
		try {
			SOP("start");
	
			SOP(EboScopedPathUtil.replaceTokensWSRPStyle(CTX(),"scopedpath?Session/scopedpath?PortletPreference/VAR/scopedpath/scopedpath"));
	
			SOP("end");
			
			System.exit(0);
		}
		catch (Exception ex) {
			System.exit(0);
		}
	}

	/**
	* Loop over a string looking for tokens surrounded by [open] and [close]
	* Replace those tokens with their EbiScopedPath value
	*/
	private static String replaceTokens2(EbiContext ctx,String text,String open,String close)
																																					throws Exception {
		if (text.indexOf(open) == -1)
			return text;

		// Scanning starts at the end and moves backward, so the rightmost opener is resolved
		// first; with nested tokens that is the innermost one.
		int start = text.length();
		int start2 = 0;
	    HashMap m = new HashMap();
		boolean done = false;
		
		// For "scopedpath?Session/scopedpath?PortletPreference/VAR/scopedpath/scopedpath" the
		// first match is the opener at 19 with the first closer, so PortletPreference/VAR is
		// resolved; if its value is X the text becomes "scopedpath?Session/X/scopedpath", and the
		// next backward search from 19 finds the opener at 0 and resolves Session/X.
		while (done == false && (start = text.lastIndexOf(open,start)) != -1) {
			start2 = text.indexOf(close,start);

			if (start2 != -1) {
				String token = text.substring(start,start2 + close.length());
				String val = null;

				// Each distinct full token, opener and closer included, is resolved once per call;
				// later occurrences reuse the cached string.
				if (m.containsKey(token) == false) { 
					EbiScopedPath path = EboScopedPathUtil.createScopedPath(text.substring(start + open.length(),start2));
					
					// A string that cannot form a path becomes an empty string, and so does a path
					// whose value is null (line below the cache).
					if (path != null)
						val = asString(path.getValue(ctx));
					else
						val = "";
					m.put(token,val);
				}
				else
					val = (String)m.get(token);
					
				if (val == null) val = "";
				
				text = EboStringMisc.replaceString(text,token,asString(val));
			}
			else {
				// An opener with no closer after it ends the whole scan, so any tokens to its left
				// stay unreplaced.
				done = true;
				start += open.length();
			}
		}
		
		return text;
	}

	/**
	* Messages
	*/
	public static void logNotSupported(Object s,String method) {
		// s must not be null, since its class name is read even though the message is only written
		// at trace level.
		if (log.isTrace()) log.trace(s.getClass().getName() + "." + method + " not supported");
	}

	public static void trace(String str) {
		if (log.isTrace()) log.trace(str);
	}
	
	/**
	* as*
	*/
	public static byte[] asBytes(Object s) {
		// Strings, documents and other objects are encoded as UTF-8 and byte arrays are returned
		// as the same array; null input, or a failing serialisation or encoding, yields null.
		try {
			if (s != null) {
				if (s instanceof String)
					return ((String)s).getBytes("UTF-8");
				else if (s instanceof byte[])
					return (byte[])s;
				else if (s instanceof Document)
					return EboXmlUtil.serialize((Document)s).getBytes("UTF-8");
				else
					return s.toString().getBytes("UTF-8");
			}
		}
		catch (Exception ex) {
			if (log.isTrace()) log.trace(s.getClass().getName() + " asBytes failed : " + ex);
		}
		return null;
	}
	
	/**
	 * Unlike asBytes, byte arrays are decoded with the platform default charset; null input or a
	 * failing serialisation yields null.
	 */
	public static String asString(Object s) {
		try {
			if (s != null) {
				if (s instanceof String)
					return (String)s;
				else if (s instanceof byte[])
					return new String((byte[])s);
				else if (s instanceof Document)
					return EboXmlUtil.serialize((Document)s);
				else
					return s.toString();
			}
		}
		catch (Exception ex) {
			if (log.isTrace()) log.trace(s.getClass().getName() + " asString failed : " + ex);
		}
		return null;
	}

	/**
	* Recursively resolve val by looking for a valid EbiScopedPath Syntax in it
	*/			
	public static Object resolveValue(EbiContext ctx,Object val) {
		return EboScopedPathUtil.resolveValue(new Vector(),ctx,val);
	}

	/**
	 * Each non-empty string is replaced by its path's value until the value is not a string, is
	 * empty, cannot form a path, or was seen before; if A's value is B and B's value is A, the
	 * repeated A is returned.
	 */
	private static Object resolveValue(Vector v,EbiContext ctx,Object val) {
		if (v.contains(val) == true)
			return val;
			
		if (val instanceof String && EboStringMisc.isEmpty((String)val) == false) {
			v.add(val);
			EbiScopedPath path = EboScopedPathUtil.createScopedPath((String)val);

			if (path != null) {
				val = path.getValue(ctx);
				return EboScopedPathUtil.resolveValue(v,ctx,val);
			}
			else
				return val;
		}
		else
			return val;
	}

	/**
	* Recursively resolve the scoped path eg resolve scoped paths that return a value which is a String containing
	* a valid EbiScopedPath 
	*/
	public static EbiScopedPath resolveScopedPath(EbiContext ctx,EbiScopedPath sp) {
		return EboScopedPathUtil.resolveScopedPath(new Vector(),ctx,sp);
	}

	/**
	 * Returns the last path in the chain: the first whose value is not a string naming a valid
	 * path, or the one reached again when the chain loops; membership uses the paths' equals.
	 */
	private static EbiScopedPath resolveScopedPath(Vector v,EbiContext ctx,EbiScopedPath sp) {
		if (v.contains(sp) == true)
			return sp;
		else
			v.add(sp);

		Object val = sp.getValue(ctx);

		if (val instanceof String) {
			EbiScopedPath path = EboScopedPathUtil.createScopedPath((String)val);
			
			if (path != null)
				return resolveScopedPath(v,ctx,path);
			else
				return sp;
			
		}
		else
			return sp;
	}

	/**
	* Markup scope and path tokens embeded in a String with their EbiScopedPath resolved value
	*/
	public static String replaceTokensWSRPStyle(EbiContext ctx,String text) throws Exception {
		return replaceTokens2(ctx,text,"scopedpath?","/scopedpath");
	}

	public static String replaceTokensSimpleStyle(EbiContext ctx,String text) throws Exception {
		return replaceTokens2(ctx,text,"${","}");
	}

	/**
	 * All tokens are resolved against the unmodified text and substituted afterwards, so the first
	 * opener pairs with the first closer and nested values never build the outer path.
	 */
	private static String replaceTokens(EbiContext ctx,String text,String open,String close)
																																					throws Exception {
		if (text.indexOf(open) == -1)
			return text;

		int start = 0;
		int start2 = 0;
	    HashMap m = new HashMap();
		
		while ((start = text.indexOf(open,start)) != -1) {
			start2 = text.indexOf(close,start);

			if (start2 != -1) {
				String endtoken = text.substring(start,start2 + close.length());
				String token = text.substring(start + open.length(),start2);

				// Moving past this opener lets the next search find openers after the token.
				start = start2;
				
				EbiScopedPath e = EboScopedPathUtil.createScopedPath(token);
				
				String s = null;
				
				if (e != null)
					s = asString(e.getValue(ctx));
				else
					s = "";
				m.put(endtoken,s);
			}
			else
				start += open.length();
		}    

		if (m.size() > 0) {
			String key;
			Object value;
			Iterator it = null;
			it = m.keySet().iterator();
			
			while (it.hasNext() == true) {
				key = (String)it.next();
				
				value = m.get(key);
				
				if (value != null)
					text = EboStringMisc.replaceString(text,key,value.toString());
				else
					text = EboStringMisc.replaceString(text,key,"");
			}
		}

		return text;
	}

	/**
	 * Uses a new factory context for each query and prints the path, its string form, whether it
	 * is a node and its value.
	 */
	private static void DUMP(EbiScopedPath path) {
		SOP("********");
		SOP("-> sp " + path + " " + path.getScopedPath(null));
		SOP("-> isNode " + path.isNode(CTX()));

		Object value = path.getValue(CTX());

		if (value != null)
			SOP("-> value " + value + " : " + value.getClass().getName());
		else
			SOP("-> value NULL");

		if (path.isNode(CTX()))
			SOD(value);
	}	

	/**
	* Traverse an object to find its FieldName corresponding to columnName
	*/
	private static Object objectFromPath(Object o,String columnName) {
		// Follows dot-separated public field names, e.g. "a.b" reads field a of o, then field b of
		// that value; a missing or non-public field or a null intermediate object gives null.
		try {
			int pos = columnName.indexOf(".");
			String curcolumn = (pos != -1) ? columnName.substring(0,pos) : columnName;
			Field field = o.getClass().getField(curcolumn);
			field.getType();
			
			if (pos != -1 && pos < columnName.length())
				return objectFromPath(field.get(o),columnName.substring(pos + 1));
			else
				return field.get(o);
		}
		catch (Exception ex) {
			return null;
		}
	}

	/**
	* Convenience methods
	*/
	public static boolean isScopedPathValid(String scopedpath) {
		return EboScopedPathUtil.createScopedPath(scopedpath) != null;
	}
	
	/**
	 * Factory failures are logged at error level and become null, which each caller in this class
	 * checks for.
	 */
	public static EbiScopedPath createScopedPath(String scopedpath) {
		try {
			return EboFactory.createScopedPath(scopedpath);
		}
		catch (Exception ex) {
			if (log.isError()) log.error(ex);
			return null;
		}
	}
	
	private static void SOP(Object s1) {
		System.out.println(">" + s1 + "<");
	}

	private static void SOD(Object doc) {
		System.out.println("-> DOC START " + doc);
		
		try {
			System.out.println(EboXmlHelper.getXMLStringFromDocument((Document)doc));
			System.out.println("");
		}
		catch (Exception ex) {
			
		}
		System.out.println("-> DOC END");
	}

	private static EbiContext CTX() {
		try {
			return EboFactory.createEbiContext();
		}
		catch (Exception ex) {
			if (log.isError()) log.error(ex);
			return null;
		}
	}	
	
	private static String[] configuredScopes = null;
	
	/**
	 * Returns the first node selected by path under n, or null when nothing is selected.
	 */
	public static Node getSelectedNode(Node n,String path) {
		NodeList nl = EboXmlUtilGrey.getSelectedNodes(n,path);
		
		if (nl.getLength() == 0)
			return null;
			
		return (nl == null) ? null : nl.item(0);
	}
	
	/**
	* createDocument creates a Document with a single root node (xpath string ) and with a single
	* text child node objValue
	*/
	public static Document createDocument(String xpath,String objValue) {
		Document d = EboXmlUtilGrey.createDocument();

		Element root = (Element)EboXmlUtil.createDocumentRootNode(d,xpath,null);
		Text t = d.createTextNode(objValue);
		root.appendChild(t);

		return d;
	}

	public static void throwException(Exception ex) {
		// Checked exceptions are wrapped in a RuntimeException that carries only ex.toString() as
		// its message, not ex as its cause.
		if (ex instanceof RuntimeException == true)
			throw (RuntimeException)ex;
		else
			throw new RuntimeException(ex.toString());
	}

	/**
	* Copy source value to target
	*/
	public static void copy(EbiContext ctx,String source,String target) {
		EbiScopedPath sSource = createScopedPath(source);
		EbiScopedPath sTarget = createScopedPath(target);

		if (sSource != null && sTarget != null)
			copy(ctx,sSource,sTarget);
	}
	
	public static void copy(EbiContext ctx,EbiScopedPath sSource,EbiScopedPath sTarget) {
		// The copy is silently skipped unless both paths exist, the source is readable and the
		// target writeable.
		if (sSource != null && sTarget != null && sSource.isReadable() && sTarget.isWriteable()) {
			if (log.isTrace()) log.trace("EboScopedPathUtil.copy " + sSource.getScopedPath(ctx) + " -> " + sTarget.getScopedPath(ctx));
			sTarget.setValue(ctx,sSource.getValue(ctx));
		}
	}
	
	/**
    * convenience methods to manage/split/form eboScopedPath strings
    */
    public static String getScopeFromAPI(String API) {
    	// Drops the 33-character interface-name prefix by length alone, e.g.
    	// "com.syrorio.fw.api.EbiScopedPath.Session" gives "Session"; a string no longer than the
    	// prefix is returned unchanged.
    	int preLen = "com.syrorio.fw.api.EbiScopedPath.".length();
    	if (preLen < API.length()) {
	        return API.substring(preLen);
		}
    	return API;
	}

	public static boolean isScopeSupported(String query) {
		// The comparison of each derived scope with query is exact and case-sensitive.
		Map m = EboFactory.getStartsWith("com.syrorio.fw.api.EbiScopedPath.");
		if (m != null) {
			Set src = m.keySet();
			String[] ia = new String[src.size()];
			int pos = 0;
			String scope, API;
			Iterator iterator = src.iterator();
			while (iterator.hasNext()) { 
				API = (String)iterator.next();
		        scope = EboScopedPathUtil.getScopeFromAPI(API);
		        if (scope.equals(query))
		        	return true;
			}
		}
		return false;
	}


	public static String[] getReadableScopes() {
		String[] scopes = EboScopedPathUtil.getConfiguredScopes();
		String[] result = null;
		
        Vector v = new Vector();
        EbiScopedPath sp = null;
        
        // A path is built from each bare scope name, and the scope is kept when that path is
        // readable.
        for (int i = 0; i < scopes.length; i++) {
          sp = EboScopedPathUtil.createScopedPath(scopes[i]);
          if (sp != null && sp.isReadable())
          	v.add(scopes[i]);
        }
        
        result = (String[])v.toArray(new String[v.size()]);
		
		return result;
	}

	public static String[] getWriteableScopes() {
		String[] scopes = EboScopedPathUtil.getConfiguredScopes();
		String[] result = null;
		
        Vector v = new Vector();
        EbiScopedPath sp = null;
        
        for (int i = 0; i < scopes.length; i++) {
          sp = EboScopedPathUtil.createScopedPath(scopes[i]);
          if (sp != null && sp.isWriteable())
          	v.add(scopes[i]);
        }
        
        result = (String[])v.toArray(new String[v.size()]);
		
		return result;
	}

    public static String[] getConfiguredScopes() {
    	// If the factory returns no map the field stays null and the lookup is tried again on the
    	// next call.
    	if (configuredScopes == null) {
	    	Map m = EboFactory.getStartsWith("com.syrorio.fw.api.EbiScopedPath.");
			if (m != null) {
				Set src = m.keySet();
				configuredScopes = new String[src.size()];
				int pos = 0;
				String API;
				Iterator iterator = src.iterator();
				while (iterator.hasNext()) { 
					API = (String)iterator.next();
					configuredScopes[pos] = EboScopedPathUtil.getScopeFromAPI(API);
					pos++;
				}
			}
        }
        return configuredScopes;
	}

    public static String getAPI(String scope) {
		return "com.syrorio.fw.api.EbiScopedPath." + scope;
	}
	
    public static String getScope(String scopedPath) {
		// "Session/a/b" gives "Session"; a leading '/' gives an empty scope, and a string without
		// '/' is returned whole.
		int pos = scopedPath.indexOf('/');
		return (pos != -1) ? scopedPath.substring(0, pos) : scopedPath;
	}
	
    
	public static String getScopedPath(String scope, String path) {
		return scope + '/' + path;
	}

	public static String getPath(String scopedPath) {
		// One leading '/' is dropped first, so "/Session/a/b" and "Session/a/b" both give "a/b";
		// with no further '/' the string is returned whole.
		if (scopedPath.startsWith("/"))
			scopedPath = scopedPath.substring(1);
		int pos = scopedPath.indexOf('/');
		return (pos != -1) ? scopedPath.substring(pos + 1) : scopedPath;
	}

	
	/**
	* EbiScopedPath implementations require no '\' chars in ids
	*/
	public static String flip(String str) {
		// Values EboStringMisc.isEmpty accepts are returned untrimmed.
		if (str == null || EboStringMisc.isEmpty(str))
			return str;

		return str.trim().replace('\\','/');
	}

	/**
	* Creation of XML Document Helpers for Definition Documents
	*/
	public static Element createDefinitionNode(Document document,String display) {
		Element e = document.createElement("directory");
		e.setAttributeNS("http://www.novell.com/scopedpath","sp:display", display);
		return e;
	}

	/**
	* ENT.CI = /directory/directory/Company Info is converted to
	* ENT.CI = /directory/directory[@sp:display='Company Info']
	*/
	public static String convertXPath(String xpath) {
		// Empty segments are skipped and non-directory segments become filtered steps, so
		// "/directory/directory/Company Info" gives
		// "/directory/directory/directory[@sp:display='Company Info']", and an empty string gives
		// "".
		StringTokenizer st = new StringTokenizer(xpath,"/");
		String s = "";
		String tok;

		while (st.hasMoreTokens() == true) {
			tok = st.nextToken();

			if (tok.equals("directory") == false)
				s = s + "/directory[@sp:display='" + tok + "']";
			else
				s = s + "/" + tok;
		}
		return s;
	}
}

package com.syrorio.pages.compiler;

import com.syrorio.common.xml.dom.DOMHelper;
import com.syrorio.pages.AgoPageConstants;
import com.syrorio.pages.AgoPagesAPI;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

/**
* Compiles original pages (in nweb XML form) into renderable pages based on the 
* target device ('html', 'swing', etc.). The compiled page will be XML but 
* specific for the target device class.
* <p>
*/
public class AgoPageCompiler 
{ 
	// . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	// target options

	public static final String HTML = "html";
	public static final String SWING = "swing";

	// . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	static Logger logger = null;

	/**
	 * Maps "{namespace}localName" to a map of attribute name to URL type. It is filled once by the
	 * first constructor and shared by all instances.
	 */
	private static volatile HashMap  s_urlTagMap = null;

	/**
	 * Only its monitor is used, to serialise first-time initialisation. Because it is a string
	 * literal, the same interned instance is shared with any other code that locks on "xyz".
	 */
	private static String s_synchVar = "xyz";

	private boolean          m_isDebug = false;

	private static Class cachedAgoPageCompilerClass;

	public void setDebug(boolean b)  
	{
		m_isDebug = b;
	}

	// . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	/**
	* Compiles a given page for the default device.
	* @return true for success; false for error.
	*/
	public boolean compilePage (
		InputStream  pageSource,
		OutputStream compiledPage) 
		throws AgoPageCompilerException
	{
		// The default device is HTML and this is not a preview, so URL rewriting is done.
		return compilePage(pageSource, compiledPage, HTML, false);
	}

	// . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	/**
	* Compiles a given page.
	* @return true for success; false for error.
	*/
	public boolean compilePage (
		InputStream  pageSource,
		OutputStream compiledPage,
		String       deviceType,
		boolean isTestTab) 
		throws AgoPageCompilerException
	{
		// Create the document that is going to be the compiled page
		DocumentBuilder db = DOMHelper.getDocumentBuilder();
		// The XSLT output is written straight into this empty DOM, which is later rewritten in
		// place.
		Document compiledDoc = db.newDocument();

		// create in-memory version of the compiled page.
		if(doCompilePage(pageSource, compiledDoc, deviceType, isTestTab) == false)
		{
			if (AgoPagesAPI.isLoggingEnabled()) 
				((Category)logger).debug("compilePage : doCompilePage() returned false; aborting.");
			return false;
		}

		// If it's not a preview, do url rewrites.
		if(isTestTab != true)
		{
			// In preview mode rewriting is skipped, so URLs stay exactly as the template produced
			// them.
			if(doURLRewrite(compiledDoc) == false)
			{
				if (AgoPagesAPI.isLoggingEnabled()) 
					((Category)logger).debug("compilePage : doURLRewrite() returned false; aborting.");
				return false;
			}
		}

		// write out the compiled page to stream
		DOMHelper.dumpNode(compiledDoc, compiledPage, true);
		return true;
	}

	// . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	/*
	* Compile the page by transforming it with the XSLT template of the target
	* device into the given compiled document.
	* @return true for success; errors are thrown as AgoPageCompilerException.
	*/
	protected boolean doCompilePage (
		InputStream sourceDoc,
		Document compiledDoc,
		String deviceType, boolean isTestTab)
		throws AgoPageCompilerException
	{
		if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("doCompilePage");
		
		// The null check on the stream happens before the try block, so it reaches the caller as a
		// RuntimeException rather than being wrapped in AgoPageCompilerException.
		if (sourceDoc == null) throw new RuntimeException("Page source stream is required.");

		final StringBuffer errorMsgBuffer = new StringBuffer();
		boolean isErrorMessageLocked = false;
		try
		{
			Document pageDoc = DOMHelper.createDocument(sourceDoc);
			DOMSource inputSource = new DOMSource(pageDoc);

			// Load the proper compiler template file (XSLT).
			ClassLoader cl = Thread.currentThread().getContextClassLoader();

			// Any deviceType other than "swing", including null-safe values such as unknown
			// strings, falls back to the HTML template. A null deviceType throws
			// NullPointerException here, and the catch below wraps it.
			String xslFile = "com/novell/ide/xcontrols/nweb/resourcefiles/nweb-html.xsl";
			if (deviceType.equals(SWING)) xslFile = "com/novell/ide/xcontrols/nweb/resourcefiles/nweb-swing.xsl";

			if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("compilePage() : compile template = " + xslFile);
			InputStream templateStream = cl.getResourceAsStream(xslFile);

			if (templateStream == null)
			{
				String msg =
					"Cannot load compiler template file "
					+ xslFile;
				if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug(msg);
				throw new AgoPageCompilerException(msg);
			}

			String testParamString = "false";
			if(isTestTab == true)  testParamString = "true";

			String debugParamString = "false";
			if(m_isDebug == true)  debugParamString = "true";
			// The system id is set so that relative includes and imports in the stylesheet resolve
			// against its classpath location. If the resource URL is null, they cannot resolve.
			URL theURL = cl.getResource(xslFile);
			String templateURL = (theURL != null)  ? theURL.toString() : null;

			Document templateDoc = DOMHelper.createDocument(templateStream);
			DOMSource xslSource = new DOMSource(templateDoc);
			xslSource.setSystemId(templateURL);

			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer(xslSource);
			// Both parameters are passed as the strings "true" or "false", not as booleans, so the
			// stylesheet must compare them as strings.
			transformer.setParameter("isTestTab", testParamString);
			transformer.setParameter("isDebug", debugParamString);

			transformer.setErrorListener(
				new ErrorListener()
			{
				/** We only lock the final error text in the "fatal error"
				*   handler, so that we're assured we have the final snap-
				*   shot of the text.
				*/
				private boolean isErrorMessageLocked = false;

				// Each warning replaces the buffer instead of appending to it, so only the most
				// recent warning text survives for fatalError to report.
				public void warning(TransformerException exception)
					throws TransformerException
			{
				System.out.println(exception.getMessage());
				errorMsgBuffer.delete(0, errorMsgBuffer.length());
				errorMsgBuffer.append(exception.getMessage());
			}
			// Recoverable errors are escalated by rethrowing, which aborts the transform.
			public void error(TransformerException exception)
				throws TransformerException
			{
				System.out.println("error listener -- error : "+exception.getMessage());
				throw  exception;
			}
			// The first fatal error is replaced by the last warning's text, which is empty if
			// there were no warnings. Later fatal errors are rethrown unchanged.
			public void fatalError(TransformerException exception)
				throws TransformerException
			{
				System.out.println("error listener -- fatal error : "+exception.getMessage());
				if (!isErrorMessageLocked)
				{
					isErrorMessageLocked = true;
					exception = new TransformerException(errorMsgBuffer.toString().trim());
				}
				throw  exception;
			}
			});

			DOMResult result = new DOMResult(compiledDoc);
			transformer.transform(inputSource, result);

			// The template stream is closed only on success. When the transform throws, control
			// jumps to the catch block and the stream is left open.
			templateStream.close();

			if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("doCompilePage() : done.");

			return true;
		}	
		catch(Exception e)
		{
			if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("compilePage() : caught exception:");
			e.printStackTrace();
			// Every failure, including a missing template, becomes one AgoPageCompilerException
			// carrying only the message, and the cause is dropped.
			throw new AgoPageCompilerException("Error compiling page: "+e.getMessage());
		}
	}

	// . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	/*
	* Find elements that need URL rewriting, and mark them for the real rewriting
	* process. Such elements will have a marker in them that will "tell" the 
	* engine to do the work.
	* @return true for success; false for error.
	*/
	protected boolean doURLRewrite (Document compiledDoc)
	{
		if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("doURLRewrite()");

		if (compiledDoc == null) throw new RuntimeException("Compiled document is required.");

		// A tree walker is required because walkNode moves the shared walker position during
		// recursion.
		if (! (compiledDoc instanceof DocumentTraversal)) 
		{
			throw new RuntimeException("Document must implement DocumentTraversal so we can do tree-walk.");
		}

		try
		{
			TreeWalker twalk =
				((DocumentTraversal)compiledDoc).createTreeWalker(
				compiledDoc.getDocumentElement(), NodeFilter.SHOW_ELEMENT,
				null, false);

			if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("doURLRewrite() : Absolute root of tree-walk");

			// After each subtree walk the walker is reset to the loop node, so nextSibling
			// continues from the right place. The root has no siblings, so this body runs once.
			for(Node child = twalk.getCurrentNode(); child != null;
				child = twalk.nextSibling())
			{
				walkNode(twalk);
				twalk.setCurrentNode(child);
			}

			if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("doURLRewrite() : done.");
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	//. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	private void walkNode(TreeWalker twalk)
	{
		String namespace, tagName, key;
		// The walker shows only elements, so this cast holds.
		Element elem = (Element)twalk.getCurrentNode();

		// A missing attribute returns "", never null, so the equals call below is safe. The value
		// is either "true", which skips the whole element, or a space-separated list of attribute
		// names to skip.
		String noAutoRewrite = elem.getAttributeNS(AgoPageConstants.NWEB_NS,
			AgoPageConstants.URL_NO_REWRITING_ATTR);

		// do this anyway, so it's taken out of output
		elem.removeAttributeNS(AgoPageConstants.NWEB_NS, AgoPageConstants.URL_NO_REWRITING_ATTR);

		if (noAutoRewrite.equals("true")) 
		{
			if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("walkNode(): skipping rewrite logic for next element (with nweb:no-auto-rewrite=true)");
		}
		else
		{
			namespace = elem.getNamespaceURI();
			tagName = elem.getLocalName();

			key = makeKey(namespace, tagName);
			// A lookup before the constructor has run would find s_urlTagMap null. Elements with
			// no namespace produce the key "{null}name".
			HashMap entry = (HashMap)s_urlTagMap.get(key);

			if (entry != null) 
			{
				if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("walkNode(): curr element = " + key);

				Iterator attrNames = entry.keySet().iterator();
				while (attrNames.hasNext())
				{
					String aname = (String)attrNames.next();

					if (stringListContainsWord(noAutoRewrite, aname))
					{
						if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("walkNode(): skipping rewrite logic for attr" + aname);
						continue;
					}

					String avalue = elem.getAttribute(aname);
					// Attributes that are absent or empty are never marked, so no empty rewrite
					// URLs are emitted.
					if ((avalue != null) && (avalue.length() > 0))  
					{
						if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("walkNode(): curr element has attr " + aname + " = " + avalue);
						String type = (String)entry.get(aname);
						avalue = markupForRewrite(avalue, type);
						if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("walkNode(): rewritten to = \"" + avalue + "\"");
						elem.setAttribute(aname, avalue);
					}
				}
			}
		}

		// recurse on descendent elements
		for(Node child = twalk.firstChild(); child != null;
			child = twalk.nextSibling())
		{
			// As in doURLRewrite, the walker is restored to the child before nextSibling, because
			// the recursion left it deeper in the tree.
			walkNode(twalk);
			twalk.setCurrentNode(child);
		}
	}

	//. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	/**
	* Take a URL value and rewrite it s.t. it will return back to the engine in 
	* request, and the engine will generate a WSRP result.
	*/
	String markupForRewrite (String avalue, String type)
	{
		// If the URL is absolute, do nothing!
		if (avalue.startsWith("http://") || avalue.startsWith("https://")) 
		{
			if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("markupForRewrite(): leaving absolute URL as-is.");
			return avalue;
		}

		// If it's been processed already, don't mess with it.
		if (avalue.startsWith(AgoPageConstants.URL_REWRITING_PREFIX))
		{
			if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("markupForRewrite(): URL already marked for rewriting; leaving as-is.");
			return avalue;
		}

		// If it's an "inner" URL, don't mess with it.
		if (avalue.startsWith(AgoPageConstants.URL_REWRITING_INNER_URL_TOKEN))
		{
			if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("markupForRewrite(): URL is an inner URL; leaving as-is.");
			return avalue;
		}

		// Now ready to rewrite.
		StringBuffer buf = new StringBuffer(AgoPageConstants.URL_REWRITING_PREFIX);
		buf.append(AgoPageConstants.URL_REWRITING_PARAMS_BEGIN_TOKEN);
		// The type comes from the mappings map, which holds only the three valid values, so the
		// exception below fires only for direct callers.
		if (type.equals(AgoPageConstants.URL_TYPE_ACTION))  
		{
			buf.append(AgoPageConstants.URL_REWRITING_PARAM_ACTION);
		}
		else if (type.equals(AgoPageConstants.URL_TYPE_RESOURCE))  
		{
			buf.append(AgoPageConstants.URL_REWRITING_PARAM_RESOURCE);
		}
		else if (type.equals(AgoPageConstants.URL_TYPE_RENDER))  
		{
			buf.append(AgoPageConstants.URL_REWRITING_PARAM_RENDER);
		}
		else
		{
			throw new RuntimeException("Bad URL type = " + type);
		}

		// remove any leftover '?' from urls, 
		// in case they had no params, but at the front, or bad chars introduced...
		avalue = cleanOldURLString(avalue);
		// If nothing remains after cleaning, no separator is added, e.g. "?" becomes
		// "wsrp_rewrite?wsrp-urlType=render/wsrp_rewrite".
		if (avalue.length() > 0)
		{
			buf.append(AgoPageConstants.URL_REWRITING_PARAM_SEPARATOR);
			
			// If it's a resource URL, we need to carry along the "original" URL.
			if (type.equals(AgoPageConstants.URL_TYPE_RESOURCE))
			{
				// Only resource URLs get the wsrp-url= prefix; for action and render types the
				// remaining text is appended as raw params.
				buf.append(AgoPageConstants.URL_REWRITING_PARAM_URL);
			}

			buf.append(avalue);
		}
		buf.append(AgoPageConstants.URL_REWRITING_SUFFIX);
		return buf.toString();
	}

	//. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	/**
	* Remove all the old crap in a URL string, and leave it unambiguous for the 
	* engine to parse in request params.
	*/
	String cleanOldURLString(String value)
	{
		// Tuck off the leading '?', if any.
		if (value.startsWith("?"))  value = value.substring(1);
		// The checks run in this order, so "?&amp;a=1" becomes "a=1". Only one leading separator
		// is stripped after the "?".
		if (value.startsWith("&amp;"))  value = value.substring(5);
		if (value.startsWith("&"))  value = value.substring(1);

		return value;
	}

	//. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	boolean stringListContainsWord (String list, String word)
	{
		if ((list == null) 
			|| (list.length() == 0) 
			|| (word == null) 
			|| (word.length() == 0)) return false;

		// This tests only the first occurrence. For a list such as "xhref href", the first match
		// of "href" is inside "xhref", so the method returns false even though "href" appears
		// later as a whole word.
		int start = list.indexOf(word);
		if (start < 0) return false;
		if ((start > 0) && (! Character.isWhitespace(list.charAt(start - 1)))) return false;
		int wlen = word.length();
		if (((start + wlen) < list.length()) 
			&& (! Character.isWhitespace(list.charAt(start + wlen)))) return false;

		return true;
	}

	//. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	private static void initData()
	{
		HashMap urlTagMap = new HashMap();

		// read the name-index mappings file.

		Document doc = null;

		try
		{
			String fpath = "com/syrorio/pages/compiler/resourcefiles/url-rewrite-mappings.xml";

			// A missing mappings file or a parse failure is only printed, which leaves an empty
			// map, so no URLs are ever rewritten.
			doc = DOMHelper.createDocument(Thread.currentThread().getContextClassLoader().getResourceAsStream(fpath));
		}
		catch (Exception e)
		{
			System.out.println("Parsing exception: " + e);
		}

		if (doc != null)
		{
			Element root = doc.getDocumentElement();

			NodeList list = root.getChildNodes();
			for (int i = 0; i < list.getLength(); i++)
			{
				Node node = list.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Element tagset = (Element)node;
					// getLocalName is null for a non-namespace-aware parse, which would throw
					// here. The parser's setup decides this.
					if (tagset.getLocalName().equals(AgoPageConstants.URL_TRANSLATE_TAGSET_EL))
					{
						String namespace = tagset.getAttribute(AgoPageConstants.URL_TRANSLATE_NAMESPACE_ATTR);

						NodeList tagEls = tagset.getChildNodes();
						for (int tagInx = 0; tagInx < tagEls.getLength(); tagInx++)
						{
							Node tagNode = tagEls.item(tagInx);
							if (tagNode.getNodeType() == Node.ELEMENT_NODE)
							{
								Element tagEl = (Element)tagNode;
								if (tagEl.getLocalName().equals(AgoPageConstants.URL_TRANSLATE_TAG_EL))
								{
									String tagName = tagEl.getAttribute(AgoPageConstants.URL_TRANSLATE_NAME_ATTR);
									String attrName = tagEl.getAttribute(AgoPageConstants.URL_TRANSLATE_ATTRNAME_ATTR);
									String type = tagEl.getAttribute(AgoPageConstants.URL_TRANSLATE_TYPE_ATTR);

									if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug(
										"entry: name=\"" 
										+ tagName 
										+ "\" attrname=\"" 
										+ attrName + "\""
										+ " type=\"" 
										+ type + "\"");

									// getAttribute returns "" for missing attributes, so the
									// length tests are what reject incomplete entries.
									if ((tagName != null) && (tagName.length() != 0) 
										&& (attrName != null) && (attrName.length() != 0) 
										&& (type != null) && (type.length() != 0))
									{
										// basic attr verification
										if ((type.equals(AgoPageConstants.URL_TYPE_ACTION)) 
											|| (type.equals(AgoPageConstants.URL_TYPE_RESOURCE))
											|| (type.equals(AgoPageConstants.URL_TYPE_RENDER)))
										{
											String key = makeKey(namespace, tagName);
											if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug("Adding entry for key " + key);

											// add an entry to the map
											// (This takes some manipulation to make sure all the 
											//  attr-type pairs for the same tagname-key get added.)
											HashMap entry = null;

											if ((entry = (HashMap)urlTagMap.get(key)) == null)
											{
												// new
												entry = new HashMap();
												urlTagMap.put(key, entry);
											}
											// A later entry with the same tag and attribute
											// overwrites the type of an earlier one.
											entry.put(attrName, type);
										}
										else
										{
											if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug(
												"Invalid entry: \"type\" attribute has invalid value.");
										}
									}
									else
									{
										if (AgoPagesAPI.isLoggingEnabled()) ((Category)logger).debug(
											"Invalid entry: all attributes must be specified.");
									}
								}
							}
						}
					}
				}
			}
		}
		s_urlTagMap = urlTagMap;
	}

	//. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	private static String makeKey(String namespace, String tagName)
	{
		// The namespace comes first in braces, so the same local name in different namespaces gets
		// different keys, e.g. "{urn:x}a".
		return "{" + namespace + "}" + tagName;
	}

	//. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	private void initLogging()
	{
		// Check once more. Note that out of the synch block, it may be set -- 
		// but that's just a shortcut.
		if (logger == null) 
		{
			boolean r = AgoPagesAPI.isLoggingEnabled();
			if(r)
			{
				// This loads the compiler's own class by name only to take its name for the
				// logger.
				Class cls = cachedAgoPageCompilerClass != null?cachedAgoPageCompilerClass:(cachedAgoPageCompilerClass = classForName("com.syrorio.pages.compiler.AgoPageCompiler"));
				logger = Logger.getLogger(cls.getName());	  
			}
		}
	}

	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	// . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
	/**
	* Sets up logging and loads the URL rewrite mappings on first use.
	*/
	public AgoPageCompiler()
	{
		// This unsynchronised check is only a shortcut; the map is checked again under the lock
		// and is published only once it is filled.
		if (s_urlTagMap == null)
		{
			// This is really ignorable. That is, if the second synchronized block 
			// does something really ignorable (i.e., initLogging) and no-ops, then 
			// the potential for a race condition won't cause us an problem.
			synchronized (s_synchVar)
			{

				// initialize logging
				// This must be done a little late because the config-driven defs of the 
				// logger won't get loaded if done earlier in system load (specifically
				// in a static block within a static-init situation).
				initLogging();

				// Read in and keep the index data for later runtime compiles.
				if (s_urlTagMap == null) initData();
			}
		}
	}
}

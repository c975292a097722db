package com.syrorio.pages.render;

import com.syrorio.common.xml.dom.DOMHelper;
import com.syrorio.pages.AgoPagesAPI;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AgoPageRenderer
{
	public final static String PRIMARY_INPUT_DATA = "PRIMARY_INPUT_DATA";
	public final static String IS_SPECIFIED_ID_PREFIX = "isSpecified_";
	
	static Logger logger = null;
   
	private static final String s_fakeDataText = 
		"<fake-data>instance data var is not set</fake-data>";
        
    private DocumentBuilderFactory m_dbFactory;
    /**
     * This builder is shared by the constructor and renderPage, and DocumentBuilder is not
     * thread-safe, so one renderer should not render concurrently.
     */
    private DocumentBuilder m_docBuilder;
    /**
     * This is parsed once per renderer and reused as the input on every call that has no instance
     * data.
     */
    private Document m_fakeData1;
    
    public int renderPage(Node instanceData, 
    					  String pageSource, 
    					  Document renderedPage)
    	throws AgoPageRendererException
    {
		if (AgoPagesAPI.isLoggingEnabled())
			logger.debug("renderPage");
		
		if (instanceData == null)
		{
			if (AgoPagesAPI.isLoggingEnabled())
				logger.debug("instanceData is null -- attempting to use page's first instance data node.");

    		// Try finding the first XForms instance element in the page.
			
			Document pageDoc = null;
			NodeList nlist = null;
			Element docElem = null;
			try
			{
                // The string is parsed here to find the instance data, then encoded again below as
                // the stylesheet stream, because this stream is consumed by the parse.
                InputStream pgStream = new ByteArrayInputStream(pageSource.getBytes("UTF-8"));
                pageDoc = m_docBuilder.parse(pgStream);
                
    			nlist = pageDoc.getElementsByTagNameNS("http://www.w3.org/2002/xforms", "instance");
    			
    			if (AgoPagesAPI.isLoggingEnabled())
    				logger.debug("Call 1 to pageDoc.getElementsByTagNameNS() returned " + nlist.getLength() + " elements.");
				
                // Only the first XForms instance is used. If it has no element child, instanceData
                // stays null and the placeholder document is used later.
                if (nlist.getLength() >= 1)
				{
					// Found!
					docElem = (Element)nlist.item(0);
					
					Node firstChild = DOMHelper.getFirstChildOfType(docElem, Node.ELEMENT_NODE);
					
					if (firstChild != null)
					{
						// Copy the first elem child to a new document.
						Document firstChildDoc = m_docBuilder.newDocument();
						// The first element child belongs to the parsed page, so it is imported
						// and made the root of a new document. This keeps the transform input
						// limited to the instance content and not the whole page.
						Node importedNode = firstChildDoc.importNode(firstChild, true);
						instanceData = firstChildDoc.appendChild(importedNode);
					}
				}
                
                if (instanceData == null)
                {
                	// Can't find the first instance data node. We'll proceed anyway with a null value.
                	if (AgoPagesAPI.isLoggingEnabled())
                		logger.debug("Unable to locate page's first instance data node.");
                }

			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Parse failures here surface as RuntimeException, not AgoPageRendererException.
				throw new RuntimeException(e.getMessage());
			}
		}
    	
    	try
		{
    		// String to InputStream with UTF-8 encoding.
            InputStream pageSourceStream = new ByteArrayInputStream(pageSource.getBytes("UTF-8"));
			return renderPage(instanceData, pageSourceStream, renderedPage);
		}
		catch (AgoPageRendererException e)
		{
			// Rethrown as is so that the catch below does not wrap it in a RuntimeException.
			throw e;
		}
		catch (Exception e )
		{
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
    }


	public int renderPage(Node instanceData, 
			 InputStream pageSource,
			 Document renderedPage)
   		throws AgoPageRendererException
	{
		if (AgoPagesAPI.isLoggingEnabled())
			logger.debug("renderPage");

		HashMap map = new HashMap();
		map.put(AgoPageRenderer.PRIMARY_INPUT_DATA, instanceData);
		
		return renderPage(map, pageSource, renderedPage);
	}

	/**
	 * Renders the source page with instance data passed in via the instanceDataMap .
	 * @param instanceDataMap Name/value pairs of instance data. 
	 *        The primary instance data, used as the transform input, is stored
	 *        under a key of PRIMARY_INPUT_DATA; if it is missing, placeholder
	 *        data is used instead.
	 *        Every other non-null entry is passed to the page as an XSLT parameter
	 *        of the same name.
	 *        To indicate that the dataset variable value has been set, the renderer
	 *        will also create XSLT parameter values in the form of "isSpecified_NAME"
	 *        with values of 'true', if NAME is one of the keys in instanceDataMap.
	 * @param pageSource An InputStream representing the page to render.
	 * @param renderedPage A document to receive the results of the rendering.
	 * 
	 * @return an int indicating the outcome of the rendering operation:</br>
	 *         1 -- page was rendered.
	 * 		   3 -- the instance data or the page source could not be used.
	 */
	public int renderPage(Map instanceDataMap,
						  InputStream pageSource,
						  Document renderedPage)
		throws AgoPageRendererException
	{
		if (AgoPagesAPI.isLoggingEnabled())
			logger.debug("renderPage");

		Node instanceData = (Node) instanceDataMap.get(AgoPageRenderer.PRIMARY_INPUT_DATA);
		
		if (instanceData != null && !(instanceData instanceof Document))
		{
			if (!(instanceData instanceof Node))
			{
				if (AgoPagesAPI.isLoggingEnabled())
					logger.debug("renderPage : ABORTING -- instance data is not a Node!");

				return 3;
			}
			
			// Use the owner Document as the transform input instead of the node itself.
			if (AgoPagesAPI.isLoggingEnabled())
	    		logger.debug("renderPage : instance data wasn't a Document; setting it to the owner Document.  (Class was  " + instanceData.getClass().getName() + ")");
	    	
			// The transform sees the node's entire owner document, not only its subtree. A node
			// with no owner document is passed as it is.
			if (instanceData.getOwnerDocument() != null)
	    		instanceData = instanceData.getOwnerDocument();
	    	
	    	instanceDataMap.put(AgoPageRenderer.PRIMARY_INPUT_DATA, instanceData);
		}

		if (instanceData == null)
		{
			// If no instance data is set, we'll set 'instanceData' to
			// a fake DOM node with the text "<fake-data>instance data var is not set</fake-data>".
			// That way the page can still be rendered without
			// supplying variable data.
			//
			instanceData = m_fakeData1;
		}
		
		// This writes into the caller's map, so the map must be mutable. Afterwards its
		// PRIMARY_INPUT_DATA entry holds the document actually used, which may be the owner
		// document or the shared placeholder.
		instanceDataMap.put(AgoPageRenderer.PRIMARY_INPUT_DATA, instanceData);
		
		return doPageTransform(instanceDataMap, pageSource, renderedPage);
	}	


	/**
	 * Render the page with the passed-in instance data.
	 * 
	 * @return an int indicating the outcome of the rendering operation:</br>
	 *         1 -- page was rendered.
	 * 		   3 -- the page source was null.
	 */
	protected int doPageTransform (Map instanceDataMap,
								   InputStream pageSource,
								   Document renderedPage)
		throws AgoPageRendererException
	{
		Node instanceData = (Node) instanceDataMap.get(AgoPageRenderer.PRIMARY_INPUT_DATA);
		
        final StringBuffer errorMsgBuffer = new StringBuffer();
        
		try
		{
	        DOMSource inputSource = new DOMSource(instanceData);

	        if (pageSource == null)
	        {
				if (AgoPagesAPI.isLoggingEnabled())
					logger.debug("doPageTransform : ABORTING -- page source is null.");

				return 3;
	        }

	        // The factory is created and the stylesheet compiled again on every call.
	        TransformerFactory factory = TransformerFactory.newInstance();
	        
	        StreamSource sssSource = new StreamSource(pageSource);
	        Transformer transformer = factory.newTransformer(sssSource);
	        
	        Iterator keys = instanceDataMap.keySet().iterator();
	        while (keys.hasNext())
	        {
	        	String id = (String) keys.next();
	        	// Keys must be Strings. Null keys, empty keys and the primary input key never
	        	// become parameters.
	        	if (id != null && id.length() != 0 && !id.equals(AgoPageRenderer.PRIMARY_INPUT_DATA))
	        	{
	        		Object obj = instanceDataMap.get(id);
	        		if (obj == null)
	        			continue;
	        		
		        	transformer.setParameter(id, instanceDataMap.get(id));
		        	// For example, the key "user" sets the parameters "user" and
		        	// "isSpecified_user" = "true". Keys that are absent or have null values set
		        	// neither, so the stylesheet defaults apply.
		        	transformer.setParameter(AgoPageRenderer.IS_SPECIFIED_ID_PREFIX+id, "true");
	        	}
	        }
	        
	        // keep the last warning text and report it as the message of the first fatal error
	        transformer.setErrorListener(new ErrorListener () 
	        {
				private boolean isErrorMessageLocked = false;
				
				public void warning(TransformerException exception) throws TransformerException 
				{
					System.out.println(exception.getMessage());
					// The buffer keeps only the most recent warning.
					errorMsgBuffer.delete(0, errorMsgBuffer.length());
					errorMsgBuffer.append(exception.getMessage());
				}
				
				public void error(TransformerException exception) throws TransformerException 
				{
					System.out.println("error listener -- error : " + exception.getMessage());
					// Rethrowing makes recoverable errors abort the transform as well.
					throw exception;
				}
				
				public void fatalError(TransformerException exception) throws TransformerException 
				{
					System.out.println("error listener -- fatal error : " + exception.getMessage());
					
					// Only the first fatal error is replaced, and its message becomes the last
					// warning text, or an empty string if there was none. Later fatal errors are
					// rethrown unchanged.
					if (!this.isErrorMessageLocked)
					{
						this.isErrorMessageLocked = true;
						exception = new TransformerException(errorMsgBuffer.toString().trim());
					}
					
					throw exception;
				}
	        });

	        // The output goes into a fragment and is attached only after the transform succeeds,
	        // so a failed transform leaves renderedPage untouched. A Document accepts only one
	        // element child, so renderedPage should be empty.
	        DocumentFragment resultFrag = renderedPage.createDocumentFragment();
			DOMResult transformResult = new DOMResult(resultFrag);

	        // use the transformer to render the page
	        if (AgoPagesAPI.isLoggingEnabled())
				logger.debug("doPageTransform : calling transform.");
	        
	        transformer.transform(inputSource, transformResult);
	        
	        // append the result document fragment to the 'renderedPage' param document.
	        renderedPage.appendChild(resultFrag);
	
			return 1;
		}
		catch (Exception e)
		{
			if (AgoPagesAPI.isLoggingEnabled())
				logger.debug("doPageTransform() : caught exception:");
			
			e.printStackTrace();
			throw new AgoPageRendererException("Error rendering page: " + e.getMessage());
		}

	}





	private static Class agoPageRendererClass;

	private void initLogging()
	{
		if (logger == null && AgoPagesAPI.isLoggingEnabled())
		{
			Class thisClass = agoPageRendererClass != null ? agoPageRendererClass
					: (agoPageRendererClass = loadClass("com.syrorio.pages.render.AgoPageRenderer"));
			logger = Logger.getLogger(thisClass.getName());
		}
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public AgoPageRenderer()
	{
    	if (m_fakeData1 == null)
    	{
    		initLogging();

			try
			{
				m_dbFactory = DocumentBuilderFactory.newInstance();
                // Namespace awareness is required for the getElementsByTagNameNS lookup of XForms
                // instance elements; without it that lookup matches nothing.
                m_dbFactory.setNamespaceAware(true);
                m_docBuilder = m_dbFactory.newDocumentBuilder();
                m_fakeData1 = m_docBuilder.parse(new ByteArrayInputStream(s_fakeDataText.getBytes("UTF-8")));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			}
    	}

	}
}

package com.syrorio.wf.xf.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.factory.EboScopedPathFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.resource.EboResourceListener;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboByteBufferInputStream;
import com.syrorio.fw.util.EboByteBufferOutputStream;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboState;
import com.syrorio.pages.compiler.AgoPageCompiler;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class EboXPageCoordinator extends EboResourceListener implements EbiStateChangeListener {

	private static final String _COMPILED_EXT_ = "c";
	private static final String _XPAGE_EXT_ = ".xhtml";
	private static final String _CLASS_ = "EboXPageCoordinater";
	private static final String _EMPTY_STRING_ = "";
	
	private static final EbiLog log = EboLogFactory.getLog(EboLogFactory.PF_FORM);
	
	public EboXPageCoordinator() {
		super();
	}
	
	/**
	 * Only events in state UPDATE for elements whose directory starts with "form" (any case) and
	 * whose extension is ".xhtml" trigger a forced recompile. The compiled copy is stored beside
	 * the source with "c" appended, e.g. "page.xhtml" becomes "page.xhtmlc". Errors are logged,
	 * not rethrown.
	 */
	public void stateChanged(EboEvent evt) {
		if ( evt instanceof EboResourceEvent ) {
			EboResourceEvent event = (EboResourceEvent)evt;
			if ( event.getState() == EboState.UPDATE ) {
				EboResourceElement element = ((EboResourceEvent)evt).getResourceElement();
				if ( element != null && element.getDirectoryName().toLowerCase().startsWith("form") ) {
					String ext = element.getExtension();
					if ( ext.equalsIgnoreCase(_XPAGE_EXT_) 	) {
						if ( log.isTrace() ) {
							log.trace(_CLASS_ + ".stateChanged: " + evt);
						}
						try {
							String newPath = element.getPath() + _COMPILED_EXT_;
							getCompiledXHTMLFromResourceSet(true,element.getResourceSetName(),newPath);
							
						} catch ( Exception e ) {
							if ( log.isError() ) {
								log.error(_CLASS_ + ".stateChanged.exception: " + e );
							}
						}
					}
				}
			}
		}		
	}
	
	/**
	 * Returns the compiled form of the page at the given path.
	 * 
	 * Paths starting with ResourceSet/ are looked up in the resource set of the
	 * context; any other path is read as a scoped path and compiled.
	 */
	public static String getCompiledXHTMLFromScopedPath(boolean isForce, EbiContext ctx, String elementPath) throws Exception {
		String compiledPage = null;
		String p = "ResourceSet/";
		
		// A single leading slash is dropped before the prefix test, so "/ResourceSet/x" is treated
		// like "ResourceSet/x". A null elementPath throws here.
		if ( elementPath.startsWith("/") ) {
			elementPath = elementPath.substring(1);
		}
		
		if ( !elementPath.startsWith(p) ) {
			
			// this is either a 'proper scoped path' or a 'resourceset limited path' (doesn't start with ResourceSet)
			EbiScopedPath sp = EboScopedPathFactory.createScopedPath(elementPath);
			// elementPath is already known to be non-null here, so this check does not guard sp. A
			// null sp throws, and a null value leaves the result null.
			if ( elementPath != null ) {
				Object o = sp.getValue(ctx);
				if ( o != null ) {
					String page =  EboScopedPathUtil.asString(o);
					page = compileXHTML(page);
					compiledPage = page;
				}
			}
			
		} else {
			// this is a resourceset relative path
			elementPath = elementPath.substring(p.length());
			elementPath = elementPath + EboXPageCoordinator._COMPILED_EXT_;
			String rsName = EboFactory.getResourceSetForContext(ctx).getName();
			compiledPage = getCompiledXHTMLFromResourceSet(false,rsName,elementPath);
		}
		return compiledPage;
	}

	/**
	 * Returns the compiled page stored at elementPath in the named resource set.
	 * 
	 * If it is missing or isForce is set, the source page (elementPath without its
	 * last character) is compiled and stored at elementPath.
	 */
	public static String getCompiledXHTMLFromResourceSet(boolean isForce, String resourceSetName, String elementPath) throws Exception {
		
		if ( log.isTrace() ) {
			log.trace(_CLASS_ + ".getCompiledPage " + isForce + " : " + resourceSetName + " : " + elementPath);
		}
		EboResource resourceSet = (EboResource)EboFactory.getResourceSetForName(resourceSetName);
		EboResourceElement resourceElement = resourceSet.getResourceElement(elementPath);
		
		if ( log.isTrace() ) {
			log.trace(_CLASS_ + ".getCompiledPage.resourceElement: " + resourceElement);
		}
		
		// The source path is the compiled path with its last character removed, which undoes the
		// "c" suffix. If the source is missing too, resourceElement stays null and the return line
		// throws.
		if ( resourceElement == null || isForce ) {
			if ( log.isTrace() ) {
				log.trace(_CLASS_ + ".getCompiledPage need to compile, look for xhtml");				
			}
			resourceElement = resourceSet.getResourceElement(elementPath.substring(0,elementPath.length()-1));
			if ( resourceElement != null ) {
				String page = resourceElement.getElementString();
				page = compileXHTML(page);
				resourceElement = addToResourceSet(resourceSetName,elementPath,page);
			}
		}
		return resourceElement.getElementString();
	}
	
	public static String compileXHTML(String xhtml) throws Exception {
		
		if ( log.isTrace() ) {
			log.trace(_CLASS_ + ".compileXHTML");
		}
		AgoPageCompiler pc = null;
		DataInputStream dis = null;
		DataOutputStream dos = null;
		EboByteBufferOutputStream bbos = null;
		try {
			pc = new AgoPageCompiler();
			bbos = new EboByteBufferOutputStream();
			dis = new DataInputStream(new EboByteBufferInputStream(xhtml));
			dos = new DataOutputStream(bbos);
			// On an exception the streams are not closed; the error is logged with its stack trace
			// and rethrown.
			pc.compilePage(dis, dos);
			xhtml = bbos.toString();
			dis.close();
			bbos.close();
			dos.close();
			dis = null; bbos = null; dos = null;
		} catch (Exception e) {
			log.logStackTrace(e);
			throw e;
		}
		if ( log.isTrace() ) {
			log.trace(_CLASS_ + ".compileXHTML -> xhtmlc");
		}
		return xhtml;
	}

	/**
	 * The element is stamped with the current time before it is added to the set.
	 */
	private static EboResourceElement addToResourceSet(String rsName,String epath, String xhtml) {
		EboResource resourceSet = (EboResource)EboFactory.getResourceSetForName(rsName);
		EboResourceElement resourceElement = resourceSet.createResourceElement(epath);
		resourceElement.setBytes(xhtml);
		resourceElement.setLastModified(System.currentTimeMillis());
		resourceSet.addResourceElement(resourceElement);
		return resourceElement;
	}
}

/*
 * Turns a process definition into a view document: a root view element with one search entry for
 * the process file itself and one for each ResourceSet scope that EboXFlowAnalyzer finds. Each
 * scope path is split into a directory and a file name for its entry.
 */
package com.syrorio.wf.xf.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboFileSystemArtifact;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboXmlHelper;

import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;


/**
 * Builds a view document with search entries for the resource set paths
 * that a process definition refers to.
 */
public class EboXFlowViewBuilder
{
	private static final String _search    	= "search";
	private static final String _xml	   	= ".xml";
	private static final String _view   	= "view";
	private static final String _expandAllFolders  	   	= "expandAllFolders";
	private static final String _description			= "description";
	private static final String _directoryName			= "directoryName";
	private static final String _fileName				= "fileName";
	
	
	private static final String _workflow_  	= "Workflow";
	
	public static void main(String [] args) {
		
		try{
			
			EboXFlowViewBuilder vb = new EboXFlowViewBuilder();
			
			EboFileSystemArtifact file = new EboFileSystemArtifact();
			file.setPath(args.length > 0 ? args[0] : "C:/J2EE_Projects/xflow/Portal/data/pageflow-process/xxx.xml");
			byte[] byteContent= file.getContent(vb.getCTX()); 
			Document doc = EboXmlHelper.getDocumentFromString(new String(byteContent));
			
			System.out.println("---------- ");
			
			System.out.println(vb.generateViewFromXFlowPrim("xxx",doc));
			
			System.exit(0);
			}
		catch(Exception e){System.out.println(e);
		}
	}

	private Document view;
	
	public EboXFlowViewBuilder(){
		view = null;
		
	}
	
	/**
	 * Resolves path as a scoped path; a null path object or a value that is not a node yields
	 * null, otherwise the value is cast to a Document and built into a view.
	 */
	public Document generateViewFromXFlow(String file, String path){
		
		// get document
		EbiScopedPath sp = EboScopedPathUtil.createScopedPath(path);
		if ( sp == null || !sp.isNode(getCTX())) { return null; }
		
		Document doc = (Document)sp.getValue(getCTX());
		
		return generateViewFromXFlowPrim(file, doc);
		
	}
	
	private EbiContext getCTX(){
		
		EbiContext ctx;
		try{
			ctx = EboFactory.createEbiContext();
			
			ctx.setValue("com.novell.afw.ContextName", "Workflow");
			
		} catch (Exception e){System.out.println(e); ctx = null;}
		
		return ctx;
	}
	
	public Document generateViewFromXFlowPrim(String file, Document doc)
	{
		
		try{
		
			view = EboXmlHelper.getNewDocument();
			
			// Cuts the name at the first .xml and drops what follows, so orders.xml becomes
			// orders.
			if ( file != null && file.indexOf(_xml) != -1 ) {
				file = file.substring(0, file.indexOf(_xml));
			}

			Element node = view.createElement(_view);
			node.setAttribute(_description, file);
			node.setAttribute(_expandAllFolders, "true");
			view.appendChild(node);
			
			Element cNode = null;
			cNode = view.createElement(_search);
			cNode.setAttribute(_fileName, "^"+file);
			node.appendChild(cNode);
			
			EboXFlowAnalyzer xfa = new EboXFlowAnalyzer();
			
			Set scopes = xfa.getReferencedScopedXPathsForResourceSet(doc);
			
			Iterator it = scopes.iterator();
			String scope, name, directoryName;
			int i = 0;
			int j = 0;
			while ( it.hasNext() ) {
				scope = (String)it.next();
				// After a leading slash is removed, the text before the first slash is dropped and
				// the text between first and last slash becomes the directory;
				// ResourceSet/forms/sub/a.xhtml gives directory forms/sub and name a.xhtml,
				// ResourceSet/a.xhtml gives an empty directory, and a scope with no slash gets no
				// entry.
				if ( scope.startsWith("/") ) {
					scope = scope.substring(1);
				}
				i = scope.indexOf("/");
				j = scope.lastIndexOf("/");
				if ( i != -1 && j != -1) {
					directoryName = i < j ? scope.substring(i+1,j) : "";
					name = scope.substring(j+1);
	
					cNode = view.createElement(_search);
					cNode.setAttribute(_fileName, "^"+name);
					cNode.setAttribute(_directoryName, directoryName);
					node.appendChild(cNode);
				}
			}
				
			EboXmlHelper.printDOMTree(view);
		
			
		}
		catch(Exception e){ 	
		}
		
		// view holds the document of the latest call, each call replacing it; an exception is
		// swallowed and whatever was built so far is returned.
		return view;
		
	}
	
	
	}

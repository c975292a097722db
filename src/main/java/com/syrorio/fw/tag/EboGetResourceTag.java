/*
 * Loads a resource element by path through a resource tree rooted at the servlet's "resourceMeta"
 * init parameter. It then either writes the element's bytes to the page or stores the element
 * under id as a DOM document, a String or raw bytes, chosen by returnType. The path is split at
 * its last slash into a directory and a file name before lookup. Any failure is logged and
 * rethrown as a JspTagException carrying the exception class and message.
 */
package com.syrorio.fw.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.fw.resource.api.EbiResource;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class EboGetResourceTag extends TagSupport {

    private String resourcePath;
    private String returnType;

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
    public String getReturnType() {
	return this.returnType;
    }

    public void setReturnType(String returnType) {
	this.returnType=returnType;
    }
    public int doStartTag() throws JspTagException { return Tag.SKIP_BODY; }

    public int doEndTag() throws JspTagException {

        EbiLog log = EboLogFactory.getLog(EboLogFactory.FW);
        try {
            EboFactory.createEbiContext((HttpServletRequest)pageContext.getRequest(), (HttpServletResponse)pageContext.getResponse(), pageContext.getServletContext());
            String resourceMeta = pageContext.getServletConfig().getInitParameter("resourceMeta");
            EboResourceMeta rootmeta = new EboResourceMeta(null, resourceMeta, pageContext.getServletContext());
            EbiResource resource = new EboResource(rootmeta,true);

            //get document dir and file name
            String file = resourcePath.substring(resourcePath.lastIndexOf("/")+1);

            System.out.println("File = " + file);

            // Example: "/docs/a/b.xml" gives file "b.xml"; the leading slash is stripped, leaving
            // dir "docs/a". A path with no slash gives dir "" and the whole path as file, and the
            // stripping rewrites the resourcePath field itself.
            String dir = "";
           if (resourcePath.startsWith("/")) {
               resourcePath = resourcePath.substring(1);
            }
           if (resourcePath.indexOf("/") != -1) {
               dir = resourcePath.substring(0,resourcePath.lastIndexOf("/"));
            }
            // When id is absent the element's bytes go straight to the page output; otherwise
            // returnType, matched case-insensitively, picks the stored form: "document", "string",
            // or anything else for raw bytes.
            EboResourceElement element = resource.getResourceElement(dir, file);

            //handle resource element
            if (id == null) {
                //write to page
                PrintWriter out = new PrintWriter(pageContext.getOut());
                if (element != null && !element.equals( "" ) ) {
                    out.write(new String(element.getBytes()));
                }
                
            }
            else {
                //set attribute to page
            	if(returnType.equalsIgnoreCase("document"))
            		pageContext.setAttribute(id, element.getDocument() );
            	else if(returnType.equalsIgnoreCase("string"))
            			pageContext.setAttribute(id, new String(element.getBytes()) );
            	else
            		pageContext.setAttribute(id, element.getBytes() );
            }
            return Tag.EVAL_PAGE;
        }
        catch ( Exception e ) {
            if (log.isError()) log.error(e);
            throw new JspTagException(e.getClass()+"\n"+e.getMessage());
        }
    }
}

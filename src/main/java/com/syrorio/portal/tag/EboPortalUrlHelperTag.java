/*
 * Expands the keyword strings in the urlString attribute through the portal URL helper, using a
 * portal context built from the current request and response. Without an id the expanded URL is
 * written straight into the page, and a null or empty result writes nothing. With an id the result
 * is stored as a page attribute instead and nothing is written.
 */
package com.syrorio.portal.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class EboPortalUrlHelperTag extends TagSupport {
	private String urlString;

	public EboPortalUrlHelperTag() {
      super();
    }

   	public String getUrlString() {
	  return urlString;
   	}
  
   	public void setUrlString(String urlString) {
	  this.urlString = urlString;  
    }

    public int doStartTag() 
            throws JspTagException 
    {
      return (SKIP_BODY);
    }

    public int doEndTag()
    		  		   	throws JspTagException  
    {
      EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);

      try {
    	  HttpServletRequest   request  = (HttpServletRequest) pageContext.getRequest();
		  HttpServletResponse  response = (HttpServletResponse) pageContext.getResponse();

		  EbiPortalContext    context;
		  
		  String finalUrlString=null; 
		     		  
          context = EboFactory.createPortalContext(request, response, pageContext.getServletContext());

          finalUrlString = EboPortalUrlHelper.replaceAllKeywordStrings(context, urlString);

          if (this.id==null)
          {
        	  // A PrintWriter over a Writer adds no buffer of its own, so the write reaches the
        	  // page output without a flush here.
        	  PrintWriter out = new PrintWriter(pageContext.getOut());

        	  if ((null != finalUrlString) && !finalUrlString.equals(""))
        	  {
        		  out.write(finalUrlString);
        	  }
          }
          else
          {
        	  // A null result is passed on unchanged; PageContext.setAttribute with a null value
        	  // removes the attribute.
        	  pageContext.setAttribute(this.id, finalUrlString);
          }
      } 
      catch (Exception ex) {
  		  if (log.isError())
  			 log.error(ex);
  		  // Failures are logged when error logging is on and rethrown with the exception class and
  		  // message joined by a newline.
  		  throw new JspTagException(ex.getClass() + "\n" + ex.getMessage());
  	  }

      return (EVAL_PAGE);
     }
}

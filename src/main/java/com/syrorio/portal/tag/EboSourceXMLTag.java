/*
 * Hands its evaluated body text to an enclosing EboDeviceProfilingTag through setSourceXML, then
 * clears the body so none of it reaches the page. Outside such a parent it only logs an error to
 * the servlet context. Errors of any kind are logged and swallowed, so the page continues.
 */
package com.syrorio.portal.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class EboSourceXMLTag extends BodyTagSupport {

		/**
		 * Constructor for SourceTag.
		 */
		public EboSourceXMLTag() {
			super();
		}

		/* (non-Javadoc)
	   	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	   	 */
		public int doStartTag() throws JspException {
			// This asks the container to buffer the body into a BodyContent so doAfterBody can
			// read its text.
			return EVAL_BODY_TAG;
		}

		/* (non-Javadoc)
	   	 * @see javax.servlet.jsp.tagext.IterationTag#doAfterBody()
	   	 */
		public int doAfterBody() throws JspException {
			EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);

			try {
				Tag parent = this.getParent();
				if(parent instanceof EboDeviceProfilingTag) 
				{
					if (super.bodyContent!=null)
					{
						((EboDeviceProfilingTag)parent).setSourceXML(this.bodyContent.getString()); 
						// Clearing the buffer keeps the XML text out of the page output.
						super.bodyContent.clearBody();
					}
				} else {
					pageContext.getServletContext().log("ERROR: SourceTag was used outside of a DeviceProfiling context");
                                 }
			} catch (java.lang.Throwable tw) {
			    if (log.isError()) log.error(tw);
			    pageContext.getServletContext().log("ERROR: in SourceTag", tw);
			}
			// Returning SKIP_BODY ends the tag after a single body pass.
			return SKIP_BODY;
		}
}

package com.syrorio.portal.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * The EboGetComponentListTag provides iteration over a list of
 * EbiPortalComponentInfo objects.
 * An optional parameter "category" is available to limit the list
 * to specific component categories.
 */
public class EboGetComponentListTag extends BodyTagSupport {

	private String category;
	private String iterate;
	private int index;
	private StringBuffer output = new StringBuffer();
	private List compList;
	private boolean restricted = true;

	private EbiLog log;

	/**
	 * Constructor for the EboGetComponentListTag object
	 */
	public EboGetComponentListTag() {
		super();
		log = EboLogFactory.getLog(EboLogFactory.PORTAL);
	}


	/**
	 * Sets the category attribute of the EboGetComponentListTag object
	 *
	 * @param category The new category value
	 */
	public void setCategory(String category) {
		this.category = category;
	}


	/**
	 * Gets the category attribute of the EboGetComponentListTag object
	 *
	 * @return The category value
	 */
	public String getCategory() {
		return this.category;
	}


	/**
	 * Sets the iterate attribute of the EboGetComponentListTag object
	 *
	 * @param iterate The new iterate value
	 */
	public void setIterate(String iterate) {
		this.iterate = iterate;
	}

	/**
	 * Gets the iterate attribute of the EboGetComponentListTag object
	 *
	 * @return The iterate value
	 */
	public String getIterate() {
		return this.iterate;
	}

        public void setRestricted(String value){
		// Any value other than a case-insensitive "true" turns restriction off, including a
		// misspelt "true".
		restricted = new Boolean(value).booleanValue();
	}

	public String getRestricted() {
		return new Boolean(restricted).toString();
	}

	/**
	 * Start of body execution
	 *
	 * @return int flag
	 * @exception JspTagException
	 */
	public int doStartTag() throws JspTagException {
		HttpServletRequest request  = (HttpServletRequest) pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

		// If no id was set, set it to "compList"
		if ((this.id == null) || (this.id.equals("")))
			this.id = "compList";

		try {
			EbiPortalContext portalContext = EboFactory.createPortalContext(
				request,
				response,
				pageContext.getServletContext());

			EbiComponentManager cm = EboFactory.getComponentManager(portalContext);

			EbiPortalComponentInfo[] componentInfoList = null;

                        // restricted defaults to true, so the restricted lists are used unless the
                        // attribute is "false". A null category returns every component instead of
                        // filtering.
                        if(restricted) {
			  if (this.category == null)
					componentInfoList = cm.getRestrictedComponentInfoList(portalContext);
			  else
					componentInfoList = cm.getRestrictedComponentInfoList(portalContext,this.category);
                        }
			else {
				if (this.category == null)
					componentInfoList = cm.getComponentInfoList(portalContext);
				else
					componentInfoList = cm.getComponentInfoListByCategory(portalContext, this.category);
			}



			/**
			 * Wrap the component info array in a List
			 */
			compList = Arrays.asList(componentInfoList);

		} catch (Exception e) {
			if (this.log.isError()) {
				this.log.error(e);
			}
			throw new JspTagException(e.getClass() + "\n" + e.getMessage());
		}

		if (compList == null)
			return SKIP_BODY;

		// An unset iterate attribute means false: the whole list is exposed under the id and the
		// body is skipped.
		this.index = 0;
		this.output.setLength(0);
		if (new Boolean(this.iterate).booleanValue()) {
			// Nothing to iterate over
			if (compList.isEmpty())
				return SKIP_BODY;
			// The first element's variables must be set before the body runs, since the body reads
			// them.
			setLoopVariables();
			return EVAL_BODY_TAG;
		} else {
			pageContext.setAttribute(this.id, compList);		// Now set List as a scripting variable
			return SKIP_BODY;
		}
	}


	/**
	 * Exposes the name, description and display name of the current
	 * component as page attributes.
	 */
	private void setLoopVariables() {
		// index starts at 0 and is only advanced in doAfterBody. Null fields become empty strings
		// so the body never sees null.
		EbiPortalComponentInfo componentInfo = (EbiPortalComponentInfo) compList.get(index);

		if (componentInfo.getComponentName() != null)
			pageContext.setAttribute("compName", componentInfo.getComponentName());
		else
			pageContext.setAttribute("compName", "");

		if (componentInfo.getComponentDescription() != null) {
			pageContext.setAttribute("description", componentInfo.getComponentDescription());
		} else {
			pageContext.setAttribute("description", "");
		}

		if (componentInfo.getComponentDisplayName() != null) {
			pageContext.setAttribute("displayname", componentInfo.getComponentDisplayName());
		} else {
			pageContext.setAttribute("displayname", "");
		}
	}


	/**
	 * Reinitializes tag for nested execution
	 *
	 * @return int flag
	 * @exception JspTagException
	 */
	public int doAfterBody() throws JspTagException {
		BodyContent bodyContent = getBodyContent();
		if (bodyContent != null) {
			// Each pass's output is collected in output and cleared from the BodyContent, so
			// doEndTag writes everything in one go.
			this.output.append(bodyContent.getString());

			try {
				// Reuse the same BodyContent
				bodyContent.clear();
			} catch (IOException e) {
				if (this.log.isError()) {
					this.log.error(e);
				}
				throw new JspTagException("Fatal IO Error");
			}
		}

		/**
		 * Move to next element of the List
		 */
		this.index++;
		// For example, with three components the body runs for indexes 0, 1 and 2, then the loop
		// ends.
		if (this.index < this.compList.size()) {
			setLoopVariables();
			return EVAL_BODY_TAG;
		} else {
			return SKIP_BODY;
		}
	}


	/**
	 * Processing at the end of the tag
	 *
	 * @return int flag
	 * @exception JspTagException
	 */
	public int doEndTag() throws JspTagException {
		/**
		 * If we're iterating, write the output to the JspWriter
		 */
		if ((new Boolean(this.iterate).booleanValue()) && (super.bodyContent != null)) {
			try {

				/**
				 * Get the original writer as we set ours to the BodyContent
				 */
				JspWriter writer = bodyContent.getEnclosingWriter();
				// Writing to the enclosing writer sends the collected text to the page itself
				// instead of back into the buffer.
				writer.write(output.toString());
			} catch (IOException e) {
				if (this.log.isError()) {
					this.log.error(e);
				}
				throw new JspTagException("Fatal IO error");
			}
		}
		return EVAL_PAGE;
	}
}

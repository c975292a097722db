package com.syrorio.portal.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPageInfo;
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
 * The EboGetPIDListTag provides iteration over a list of
 * EbiPageInfo objects.
 */
public class EboGetPIDListTag extends BodyTagSupport {

	private String category;
	private String categoryUUID;
	private String iterate;
	private int index;
	private StringBuffer output = new StringBuffer();
	private List PIDList;
	private EbiLog log;

	/**
	 * Constructor for the EboGetPIDListTag object
	 */
	public EboGetPIDListTag() {
		super();
		this.log = EboLogFactory.getLog(EboLogFactory.PORTAL);
	}


	/**
	 * Sets the category attribute of the EboGetPIDListTag object
	 *
	 * @param category The new category value
	 */
	public void setCategory(String category) {
		this.category = category;
	}


	/**
	 * Gets the category attribute of the EboGetPIDListTag object
	 *
	 * @return The category value
	 */
	public String getCategory() {
		return this.category;
	}


	/**
	 * Sets the iterate attribute of the EboGetPIDListTag object
	 *
	 * @param iterate The new iterate value
	 */
	public void setIterate(String iterate) {
		this.iterate = iterate;
	}


        /**
         * Gets the iterate attribute of the EboGetPIDListTag object
         *
         * @return The iterate value
         */
	public String getIterate() {
		return this.iterate;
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

		// If no id was set, set it to "PIDList"
		if ((this.id == null) || (this.id.equals("")))
			this.id = "PIDList";

		this.index = 0;
		this.output.setLength(0);

		try {
			EbiPortalContext portalContext = EboFactory.createPortalContext(
						request,
						response,
						pageContext.getServletContext());

			// A null category is passed straight to the page manager. Arrays.asList throws on a
			// null array, which is then reported by the catch block.
			PIDList = Arrays.asList(EboFactory.getPageManager(portalContext).getPageInfoList(portalContext,this.category));

		} catch (Exception e) {
			if (this.log.isError()) {
				this.log.error(e);
			}
			throw new JspTagException(e.getClass() + "\n" + e.getMessage());
		}

		if (PIDList == null)
			return SKIP_BODY;

		// If iterate is unset or not "true", the whole list is stored under the id and the body is
		// skipped.
		if (new Boolean(this.iterate).booleanValue()) {
			// Nothing to iterate over
			if (PIDList.isEmpty())
				return SKIP_BODY;
			setLoopVariables();
			return EVAL_BODY_TAG;
		} else {
			pageContext.setAttribute(this.id, PIDList);		// Now set List as a scripting variable
			return SKIP_BODY;
		}
	}


        /**
         * Exposes the identifier, mime type, display name and categories
         * of the current page as page attributes.
         */
	private void setLoopVariables() {
		// Null fields become empty strings, and null categories an empty array, so the body always
		// sees values.
		EbiPageInfo pageInfo = (EbiPageInfo) PIDList.get(this.index);

		if (pageInfo.getPageID() == null)
			pageContext.setAttribute("identifier", "");
		else
			pageContext.setAttribute("identifier", pageInfo.getPageID());

		if (pageInfo.getPageMimeType() == null)
			pageContext.setAttribute("mime", "");
		else
			pageContext.setAttribute("mime", pageInfo.getPageMimeType());

		if (pageInfo.getPageDisplayName()== null)
			pageContext.setAttribute("displayname", "");
		else
			pageContext.setAttribute("displayname", pageInfo.getPageDisplayName());

		String pagecategories[] = new String[0];
		if (pageInfo.getPageCategories()== null)
			pageContext.setAttribute("pagecategories", pagecategories);
		else
			pageContext.setAttribute("pagecategories", pageInfo.getPageCategories());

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
			// Each pass is appended to output and the BodyContent is cleared for the next element.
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
		// For example, with two pages the body runs for indexes 0 and 1.
		if (this.index < this.PIDList.size()) {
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
				// Get the original writer as we set ours to the BodyContent
				JspWriter writer = bodyContent.getEnclosingWriter();
				// Writing to the enclosing writer sends the collected body text to the page.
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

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

/**
 *
 * <code>EboGetThemeLinkTag</code> gets the theme css link.
 */
public class EboGetThemeLinkTag extends TagSupport {

	/**
	 * Constructor for the EboGetThemeLinkTag object
	 */
	public EboGetThemeLinkTag() {
		super();
	}


	/**
	 * Start of body execution
	 *
	 * @return int flag
	 * @exception JspTagException
	 */
	public int doStartTag() throws JspTagException {
		return SKIP_BODY;
	}


	/**
	 * Writes the theme link to the page, or stores it under the id
	 * attribute when one is set.
	 *
	 * @return int flag
	 * @exception JspTagException
	 */
	public int doEndTag() throws JspTagException {

		EbiLog log  = EboLogFactory.getLog(EboLogFactory.PORTAL);

		try {
			EbiPortalContext ctx = EboFactory.createPortalContext((HttpServletRequest)pageContext.getRequest(), (HttpServletResponse)this.pageContext.getResponse(), pageContext.getServletContext());

			// The $THEME_URL$ keyword is resolved for this request's context before the link is
			// emitted.
			String theme = EboPortalUrlHelper.replaceAllKeywordStrings(ctx, "<link rel='stylesheet' type='text/css' href='$THEME_URL$/theme.css'/>");

			// Without an id the link is written inline; with an id it is only stored, and may be
			// null.
			if (this.id == null) {
				// This wraps the page's JspWriter, so the text goes into the page output.
				PrintWriter pw = new PrintWriter(this.pageContext.getOut());
				if (theme != null && !theme.equals("")){
					pw.write(theme);
				}
			} else {
				this.pageContext.setAttribute(this.id, theme);
			}

		} catch (Exception e) {
			if (log.isError()) {
				log.error(e);
			}
			throw new JspTagException(e.getClass() + "\n" + e.getMessage());
		}
		return EVAL_PAGE;
	}
}

/*
 * Runs as a buffered-body JSP tag. doStartTag clears the per-use state and lets nested tags fill
 * it through setSourceXML and addParameter, and doEndTag does all the work once the body has run.
 * That work is to build a portal context from the page's request, find the data definition and the
 * device, run the profiling engine on the trimmed source, and write the chosen block of the result
 * to the page output.
 */
package com.syrorio.portal.tag;

import com.novell.afw.portal.aggregation.EboPortalAggregationTranscodingHelper;
import com.novell.afw.portal.aggregation.EboTranscodingContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiDestination;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiEngine;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.core.EboSource;
import com.syrorio.portal.factory.EboFactory;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Transcodes the source XML handed in by a nested sourceXML tag for the requesting device:
 * the data definition named by the dataDefinition attribute (portal-data-definition in the
 * resource set) cuts the source into blocks, and the block named by the "block" parameter
 * (else the index block) is written to the page. Nested parameter tags may set either value.
 */
public class EboDeviceProfilingTag extends BodyTagSupport {

	private String m_sourceXML;
	private String m_dataDefinition;
	private String m_block;
	/**
	 * Keyed by parameter name; a "dataDefinition" or "block" entry overrides the attribute of that
	 * name.
	 */
	private HashMap m_params = new HashMap();

	public EboDeviceProfilingTag() {
		super();
	}

	public void setDataDefinition(String dataDefinition) {
		m_dataDefinition = dataDefinition;
	}

	public void setBlock(String block) {
		m_block = block;
	}

	public void setSourceXML(String sourceXML) {
		m_sourceXML = sourceXML;
	}

	public void addParameter(Object name, Object value) {
		m_params.put(name, value);
	}

	public int doStartTag() throws JspException {
		// Source and parameters are cleared on each use because a container may reuse the tag
		// instance; the attribute fields stay as the container set them.
		m_sourceXML = null;
		m_params.clear();
		return EVAL_BODY_BUFFERED;
	}

	public int doEndTag() throws JspException {
		EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);
		try {
			// Presence of the key decides, not its value: a parameter set to null wins over the
			// attribute and then fails the check below.
			String dataDefinition = m_params.containsKey("dataDefinition") ? (String) m_params.get("dataDefinition") : m_dataDefinition;
			if (m_sourceXML == null || dataDefinition == null)
				throw new JspTagException("deviceProfiling needs a sourceXML body and a dataDefinition");

			EbiPortalContext ctx = EboFactory.createPortalContext((HttpServletRequest) pageContext.getRequest(),
				(HttpServletResponse) pageContext.getResponse(), pageContext.getServletContext());
			EbiDPMetaData meta = EboFactory.getProfilingManager(ctx).getDataDefinition(ctx, dataDefinition);
			if (meta == null)
				throw new JspTagException("no data definition " + dataDefinition);
			EbiDevice device = EboFactory.getDeviceManager(ctx).findDevice((HttpServletRequest) pageContext.getRequest());
			// The device is set on the context before the transcoding context is built from it.
			ctx.setCurrentDevice(device);

			EboTranscodingContext tc = new EboTranscodingContext(ctx);
			EbiEngine engine = EboPortalAggregationTranscodingHelper.getProfilingEngine(tc);
			engine.process(device, new EboSource(m_sourceXML.trim(), meta));

			EbiDestination dest = engine.getDestination();
			String block = m_params.containsKey("block") ? (String) m_params.get("block") : m_block;
			// Without a block from a parameter or the attribute, the destination's index block is
			// written; a block with no output writes nothing.
			String out = dest.get(block != null ? block : dest.getIndexName());
			if (out != null)
				pageContext.getOut().write(out);
		} catch (JspException e) {
			throw e;
		} catch (Exception e) {
			if (log.isError())
				log.error(e);
			throw new JspTagException(e.getClass() + "\n" + e.getMessage());
		}
		return EVAL_PAGE;
	}
}

package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiRuntimeContext;
import com.novell.afw.wsrp.core.Templates;

import java.util.Locale;

import javax.portlet.PortalContext;
import javax.portlet.PortletContext;
import javax.portlet.PortletURL;
import javax.portlet.RenderResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The render response of one portlet: markup buffer, content type, title, namespace and the
 * portlet URLs, built from the consumer's URL templates.
 */
public class RenderResponseImpl extends PortletResponseImpl implements RenderResponse
{
  private EbiRuntimeContext m_runtimeContext;
  private String m_contentType;
  private String m_title;

  public RenderResponseImpl(HttpServletRequest request, HttpServletResponse response, PortalContext portalContext,
                            PortletContext portletContext, EbiPortletEntity entity, EbiMarkupParams markupParams,
                            EbiRuntimeContext runtimeContext)
  {
    super(request, response, portalContext, portletContext, entity, markupParams);
    m_runtimeContext = runtimeContext;
  }

  public String getContentType()
  {
    // This is null until the portlet calls setContentType.
    return m_contentType;
  }

  public void setContentType(String type)
  {
    m_contentType = type;
  }

  public PortletURL createRenderURL()
  {
    return new PortletURLImpl(this, false);
  }

  public PortletURL createActionURL()
  {
    return new PortletURLImpl(this, true);
  }

  /**
   * The consumer's namespace prefix when it gave one, else one made from the portlet instance.
   */
  public String getNamespace()
  {
    String prefix = m_runtimeContext == null ? null : m_runtimeContext.getNamespacePrefix();
    if (prefix != null)
      return prefix;
    String inst = m_entity == null ? null : m_entity.getInstanceID();
    // Characters other than letters, digits and "_" become "_", and the "P" prefix keeps it from
    // starting with a digit. For example, instance "a-b.1" gives "Pa_b_1". With no instance ID the
    // result is just "P".
    return "P" + (inst == null ? "" : inst.replaceAll("[^A-Za-z0-9_]", "_"));
  }

  public void setTitle(String title)
  {
    m_title = title;
  }

  /**
   * The title the portlet set during render, or null.
   */
  public String getPreferredTitle()
  {
    return m_title;
  }

  public Locale getLocale()
  {
    // The locale comes from the HTTP request, not from the markup params.
    return m_request.getLocale();
  }

  EbiPortletEntity getPortletEntity()
  {
    return m_entity;
  }

  EbiMarkupParams getMarkupParams()
  {
    return m_markupParams;
  }

  PortalContext getPortalContext()
  {
    return m_portalContext;
  }

  /**
   * The URL templates of the portlet entity, else those of the runtime context.
   */
  Templates getTemplates()
  {
    // The entity's templates take precedence over the runtime context's. This returns null when
    // neither has any, and PortletURLImpl then uses its built-in template.
    Templates t = m_entity == null ? null : m_entity.getURLTemplates();
    if (t == null && m_runtimeContext != null)
      t = m_runtimeContext.getTemplates();
    return t;
  }
}

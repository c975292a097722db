/*
 * Mutable per-request values passed to getMarkup: user authentication, portlet instance key,
 * namespace prefix, URL templates, session ID and extensions.
 */
package com.novell.afw.portlet.api;

import com.novell.afw.wsrp.core.Extension;
import com.novell.afw.wsrp.core.Templates;

public interface EbiRuntimeContext
{
  String getUserAuthentication();

  void setUserAuthentication( String userAuthentication );

  String getPortletInstanceKey();

  void setPortletInstanceKey( String portletInstanceKey );

  String getNamespacePrefix();

  void setNamespacePrefix( String namespacePrefix );

  Templates getTemplates();

  void setTemplates( Templates templates );

  String getSessionID();

  void setSessionID( String sessionID );

  Extension[] getExtensions();

  void setExtensions( Extension[] extensions );
}

/*
 * Reads and writes one portlet preference addressed by a scoped path such as
 * PortletPreference/varName or PortletPreference/varName[0]. Each access resolves tokens in the
 * stored path against the given context, strips the scope tag, and then uses the preferences of
 * the request held by that context, which must be an EbiPortletContext. Reads return a single
 * value or one indexed element of a multi-valued preference. Writes store the value as a string
 * immediately and only log store failures.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.LocalizationHelper;
import com.netiq.logging.ILogger;
import com.netiq.logging.Level;
import com.netiq.logging.LogManager;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;

import java.io.Serializable;

public final class EboScopedPathPortletPreference implements EbiScopedPath, Serializable {
  
  private static final long serialVersionUID = -4833157471971067373L;
  //form of <PortletPreference>/varname
  private String m_scopedPath;

  public String getSyntax() {
    return "PortletPreference/varName | PortletPreference/varName[0]";
  }

  /**
   * @see com.syrorio.fw.api.EbiScopedPath#setScopedPath(java.lang.String)
   */
  public void setScopedPath(String scopedPath) {
    // The path is kept unresolved; token replacement runs on every getScopedPath call, so one
    // instance can resolve differently for each context.
    m_scopedPath = scopedPath;
  }

  /**
   * @see com.syrorio.fw.api.EbiScopedPath#getScopedPath(com.syrorio.fw.api.EbiContext)
   */
  public String getScopedPath(EbiContext context) {
    // If token replacement throws a RuntimeException, the unresolved stored path is returned and
    // used as it stands.
    try {
      return EboScopedPathUtil.replaceTokensSimpleStyle(context, m_scopedPath);
    } catch (RuntimeException ex) {
      return m_scopedPath;
    }
  }

  //get the path without containing scope tag
  private String getPath(EbiContext context) {
    return EboScopedPathUtil.getPath(getScopedPath(context));
  }

  /**
   * @see com.syrorio.fw.api.EbiScopedPath#setValue(com.syrorio.fw.api.EbiContext, java.lang.Object)
   */
  public void setValue(EbiContext context, Object value) {
    String xPath = getPath(context);
    try {
      com.syrorio.portal.api.EbiPortletContext aContext =
          (com.syrorio.portal.api.EbiPortletContext) context;
      javax.portlet.PortletRequest prequest = aContext.getPortletRequest();
      // setValue only changes this request's preference object; store() then persists the change,
      // so the two calls must stay in this order.
      prequest.getPreferences().setValue(xPath, EboScopedPathUtil.asString(value));
      prequest.getPreferences().store();
    } catch (ClassCastException cce) {
      // A context that is not an EbiPortletContext is rethrown as a new ClassCastException whose
      // message contains the original exception.
      throw new ClassCastException("Expected an ActionContext: " + cce);
    } catch (javax.portlet.ReadOnlyException ex) {
      // A read-only preference and a failed store (IOException or ValidatorException below) are
      // only logged, so setValue returns normally either way.
      getLogger()
          .error(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.READONLY_EXCEPTION, ex);
    } catch (java.io.IOException ex) {
      getLogger()
          .error(
              EboPortletCoreExcRsrc.BUNDLE_ID,
              EboPortletCoreExcRsrc.STORE_PARAM_EXCEPTION,
              ex);
    } catch (javax.portlet.ValidatorException ex) {
      getLogger()
          .error(
              EboPortletCoreExcRsrc.BUNDLE_ID,
              EboPortletCoreExcRsrc.STORE_PARAM_EXCEPTION,
              ex);
    }
  }

  /**
   * @see com.syrorio.fw.api.EbiScopedPath#getValue(com.syrorio.fw.api.EbiContext)
   */
  public Object getValue(EbiContext context) {
    try {
      String xPath = getPath(context);
      com.syrorio.portal.api.EbiPortletContext pContext =
          (com.syrorio.portal.api.EbiPortletContext) context;
      javax.portlet.PortletRequest prequest = pContext.getPortletRequest();
      Object value;
      // A path such as "colors[1]" selects one element through getMultiValue; any other path
      // returns the single value, or null when the preference is absent.
      if (isMultiValuedPath(xPath)) {
        value = getMultiValue(prequest, xPath);
      } else {
        value = (Object) prequest.getPreferences().getValue(xPath, null);
      }

      return value;
    } catch (ClassCastException cce) {
      throw new ClassCastException("Expected an EbiPortletContext : " + cce);
    }
  }

  private boolean isMultiValuedPath(String xPath) {
    // Only a '[' after the first character counts, so a path starting with '[' is read as a plain
    // name.
    return (xPath.indexOf('[') > 0);
  }

  private Object getMultiValue(javax.portlet.PortletRequest request, String xPath) {
    javax.portlet.PortletPreferences prefs = null;
    int index = 0;
    String value = "";

    try {
      prefs = request.getPreferences();
      // For "colors[2]" the key is "colors" and the index is 2; a missing ']' or a non-numeric
      // index throws a RuntimeException that the catch below logs.
      String key = xPath.substring(0, xPath.indexOf('['));
      index = Integer.parseInt(xPath.substring(xPath.indexOf('[') + 1, xPath.indexOf(']')));
      String defaultMsg =
          LocalizationHelper.getFormattedString(
              EboPortletCoreMsgRsrc.BUNDLE_ID,
              EboPortletCoreMsgRsrc.WARNING_PREF_VALUE_NOT_FOUND,
              request.getLocale(),
              xPath,
              key);

      // When the key is absent, the default array holds only the localized not-found message, so
      // that message is returned.
      String[] values = prefs.getValues(key, new String[] {
          defaultMsg});
      // An index past the end falls back to the first element: with two stored values, "colors[2]"
      // returns values[0].
      if (index >= values.length) {
        value = values[0];
      } else {
        value = values[index];
      }
    } catch (RuntimeException e) {
      // After logging at trace level, the method returns the empty string it was initialised with.
      getLogger()
          .error(
              EboPortletCoreExcRsrc.BUNDLE_ID,
              EboPortletCoreExcRsrc.ERR_SCOPEDPATH_PORTLET_PREFERENCE,
              xPath,
              e,
              Level.TRACE);
    }
    return value;
  }

  private static ILogger getLogger() {
    return LogManager.getLoggerFactory().getLogger(EboScopedPathPortletPreference.class);
  }

}

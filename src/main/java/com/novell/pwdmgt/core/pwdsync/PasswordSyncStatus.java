/*
 * Renders the password sync status configuration page and routes its form actions to a
 * PasswordSyncStatusBean. The bean is kept in the application-scoped portlet session under
 * "passwordSyncStatusBeanConf". doView creates the bean on the first render and then includes the
 * JSP. processAction2 fails if the bean is absent, so a render must come before any action in a
 * session. The operation comes from the "op" parameter, or for multipart uploads from an "op" form
 * field, and upload problems can change it before dispatch.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.novell.pwdmgt.core.forgotpwd.ForgotPasswordAdminRsrc;
import com.novell.soa.portlet.IDMBasePortlet;
import com.novell.srvprv.impl.portlet.util.PortletsHelper;
import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.crypto.KeyManagerException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.apache.commons.fileupload.FileUploadException;

/**
 * The PasswordSyncStatus portlet with password syncApp manager support
 */
public final class PasswordSyncStatus extends IDMBasePortlet {


  /**
   * @see javax.portlet.GenericPortlet#doView(RenderRequest, RenderResponse)
   */
  public void doView(final RenderRequest request, final RenderResponse response)
      throws PortletException, IOException {
    PortletSession session = request.getPortletSession();
    // Retrieve the bean from the portlet session scope
    PasswordSyncStatusBean bean = null;
    // APPLICATION_SCOPE shares the bean with every portlet of this application in the same
    // session, not just this one.
    bean = (PasswordSyncStatusBean) session.getAttribute(
        "passwordSyncStatusBeanConf", PortletSession.APPLICATION_SCOPE);

    try {
      if (bean == null) {
        // The bean is built once per session and then reused by later renders and actions; each of
        // its three checked construction exceptions is rethrown as PortletException.
        bean = new PasswordSyncStatusBean(response);
        // Store the bean in the scope of the PorletSession
        session.setAttribute("passwordSyncStatusBeanConf", bean,
            PortletSession.APPLICATION_SCOPE);
      }
    } catch (EboDataException e) {
      throw new PortletException(e);
    } catch (KeyManagerException e) {
      throw new PortletException(e);
    } catch (UnsupportedEncodingException e) {
      throw new PortletException(e);
    }

    // The content type is set before the include, so the JSP output is sent as UTF-8 HTML.
    response.setContentType("text/html; charset=UTF-8");

    // Dispatch to JSP page
    PortletContext context = session.getPortletContext();
    PortletRequestDispatcher dispatcher =
        context.getRequestDispatcher("/jsps/pwdmgt/conf/PasswordSyncStatus.jsp");
    dispatcher.include(request, response);

  }

  protected void processAction2(ActionRequest request, ActionResponse response)
      throws PortletException {
    // The guard skips building the parameter dump when trace logging is off.
    if (getLogger().isTraceEnabled()) {
      getLogger().trace(PortletsHelper.dumpRequestParms(request));
    }
    try {
      PortletSession session = request.getPortletSession();
      PasswordSyncStatusBean bean =
          (PasswordSyncStatusBean) session.getAttribute(
              "passwordSyncStatusBeanConf", PortletSession.APPLICATION_SCOPE);
      // Because the bean is created only in doView, an action that arrives before any render ends
      // here and surfaces as a PortletException.
      if (bean == null) {
        throw new EboUnrecoverableSystemException(ForgotPasswordAdminRsrc.BUNDLE_ID,
            PasswordSyncStatusAdminRsrc.ERR_METHOD_VAR_NOT_VALID, "PasswordSyncStatusBean");
      }
      ResourceBundle resourceBundle = getResourceBundle(request);
      PasswordSyncStatusUtil passwordSyncStatusUtil = null;
      String op = request.getParameter("op");
      boolean errorUpload = false;
      boolean emptyUpload = false;

      // A missing "op" parameter is taken to mean a multipart post, so the body is parsed to read
      // the field.
      if (op == null) {
        /*
         * If this is a form posted with enctype="multipart/form-data" then a file
         * was uploaded and we need to get the "op" name.
         */
        try {
          passwordSyncStatusUtil = new PasswordSyncStatusUtil(request);
          op = passwordSyncStatusUtil.getFileUploadFieldValue("op");
          // A failed image upload on save turns the request into "addSyncApp" with errorUpload
          // set. An empty upload on update only sets emptyUpload and keeps the operation.
          if (op.equals("saveSyncApp") && passwordSyncStatusUtil.hasUploadError()) {
            errorUpload = true;
            getLogger().error(PasswordSyncStatusAdminRsrc.BUNDLE_ID,
                PasswordSyncStatusAdminRsrc.ERROR_IMAGE_UPLOAD);
            op = "addSyncApp";
          } else if (op.equals("updateSyncApp") && passwordSyncStatusUtil.hasEmptyUpload()) {
            emptyUpload = true;
            getLogger().error(PasswordSyncStatusAdminRsrc.BUNDLE_ID,
                PasswordSyncStatusAdminRsrc.EMPTY_IMAGE_UPLOAD);
            op = "updateSyncApp";
          }
        } catch (FileUploadException e) {
          /*
           * The failed upload gives no usable "op", so fall back to the add operation.
           */
          errorUpload = true;
          getLogger().error(PasswordSyncStatusAdminRsrc.BUNDLE_ID,
              PasswordSyncStatusAdminRsrc.ERROR_IMAGE_UPLOAD, e);
          op = "addSyncApp";
        }
      }

      if (getLogger().isDebugEnabled()) {
        getLogger().debug("Operation: " + op);
      }

      // passwordSyncStatusUtil stays null when "op" came as a plain parameter, so addSyncApp,
      // editSyncApp and saveUpdateSyncApp receive null in that case. An unmatched "op" calls no
      // bean method.
      if (op.equals("saveSyncAppClient")) {
        bean.savePasswordSyncStatusClientSettings(request, resourceBundle);
      } else if (op.equals("changeDisplaySyncApp")) {
        bean.displaySyncApp(request);
      } else if (op.equals("addSyncApp")) {
        bean.addSyncApp(passwordSyncStatusUtil, resourceBundle, errorUpload);
      } else if (op.equals("editSyncApp")) {
        bean.editSyncApp(request, passwordSyncStatusUtil);
      } else if (op.equals("removeSyncApp")) {
        bean.removeSyncApp(request, resourceBundle);
      } else if (op.equals("saveSyncApp")) {
        // Save and update share saveUpdateSyncApp and are told apart by the first argument and the
        // two upload flags.
        bean.saveUpdateSyncApp("saveSyncApp", passwordSyncStatusUtil, resourceBundle,
            errorUpload, emptyUpload);
      } else if (op.equals("updateSyncApp")) {
        bean.saveUpdateSyncApp("updateSyncApp", passwordSyncStatusUtil, resourceBundle,
            errorUpload, emptyUpload);
      } else if (op.equals("cancelSyncApp")) {
        bean.cancelSyncApp();
      }

      // Every completed action, including one with an unmatched op, leaves the portlet in VIEW
      // mode, so doView renders next.
      response.setPortletMode(PortletMode.VIEW);
    } catch (EboUnrecoverableSystemException e) {
      // This wraps the missing-bean error and any other unrecoverable system error from the bean
      // as a PortletException.
      throw new PortletException(e);
    }
  }

  private static ILogger getLogger() {
    return LogManager.getLoggerFactory().getLogger(PasswordSyncStatus.class);
  }

}

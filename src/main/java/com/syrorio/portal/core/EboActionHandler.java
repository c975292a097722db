/*
 * Carries out a portal action, named by a string, on the component in the portal context:
 * minimising or restoring its window, removing it from the user's page, or setting or clearing its
 * mode at a given scope. Each recognised name is tested by its own if statement, and an
 * unrecognised name does nothing. Any exception raised along the way is wrapped in a
 * resource-bundle system exception and only logged, so callers never see a failure from doAction.
 */
package com.syrorio.portal.core;

import com.novell.afw.portal.aggregation.EboPortletAPIHelper;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiActionHandler;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.factory.EboFactory;

import javax.portlet.WindowState;
import javax.servlet.http.HttpServletRequest;

/**
 * An implementation of EbiActionHandler. The doAction() method performs
 * window state, component removal and component mode actions.
 * 
 * @see com.syrorio.portal.api.EbiActionHandler
 */
public class EboActionHandler implements EbiActionHandler
{
    /**
     * Shared by all instances; filled once in the static block below and used only to build the
     * logged exception message.
     */
    private static final EboRsrcBundleMgr m_rsrcMgr;

    private final static String m_bdlid = PvPortalExceptionRsrc.BUNDLE_ID;

    protected EbiLog m_log;

    public EboActionHandler()
    {
        m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
    }

    /** Resource bundle manager used for exception messages */
    static
    {
        m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * doAction
     * 
     * @param context
     *            EbiPortalContext
     * @param action
     *            String
     */
    public void doAction(EbiPortalContext context, String action)
    {
        try
        {
            // A null action throws a NullPointerException here, which the catch below turns into a
            // logged error.
            if (action.equals("minimize"))
            {
                System.out.println("Minimizing...");
                // Both the portal's component state and the portlet's own window state are set, so
                // the two agree.
                context.setComponentState("minimized", 6);
                
                EboPortletAPIHelper.getPortletState(context, context.getComponentInstanceName()).
                    setWindowState(WindowState.MINIMIZED.toString());
            }

            if (action.equals("restore"))
            {
                System.out.println("Restoring...");
                context.setComponentState("normal", 6);
                
                EboPortletAPIHelper.getPortletState(context, context.getComponentInstanceName()).
                    setWindowState(WindowState.NORMAL.toString());
            }

            if (action.equals("remove"))
            {
                System.out.println("Removing...");
                EbiPortalManager pm = EboFactory.getPortalManager(context);

                EbiUserPageInfo upi = pm.getUserPageInfo(context, context.getPageName());
                // When no page info is stored for the current page, nothing is removed.
                if (upi != null)
                {
                    // The page info object must also implement EbiPageLayoutInfo; after the
                    // component leaves the layout, the same object is written back through the
                    // portal manager so the change is stored.
                    EbiPageLayoutInfo pli = (EbiPageLayoutInfo) upi;
                    pli.removeComponent(context, context.getComponentID(), context.getComponentInstanceName());
                    pm.modifyUserPageInfo(context, upi);
                }
            }

            if (action.equals("setmodeS"))
            {
                System.out.println("Setting mode...");

                HttpServletRequest hsreq = ((EbiContext) context).getEbiRequest().getHttpServletRequest();
                // The target mode comes from the s3-mode request parameter; when it is absent the
                // current mode is left unchanged.
                String mode = hsreq.getParameter("s3-mode");

                System.out.println("Setting session mode " + mode);

                if (mode != null)
                    context.setComponentMode(mode, 2);
            }

            if (action.equals("setmodeR"))
            {
                HttpServletRequest hsreq = ((EbiContext) context).getEbiRequest().getHttpServletRequest();
                String mode = hsreq.getParameter("s3-mode");

                System.out.println("Setting request mode " + mode);

                if (mode != null)
                    context.setComponentMode(mode, 1);
            }

            if (action.equals("setmodeP"))
            {
                HttpServletRequest hsreq = ((EbiContext) context).getEbiRequest().getHttpServletRequest();
                String mode = hsreq.getParameter("s3-mode");

                System.out.println("Setting persist mode " + mode);

                if (mode != null)
                    context.setComponentMode(mode, 4);
            }

            if (action.equals("clearmodeP"))
            {
                System.out.println("Clearing persist mode");

                // Passing null with scope 4 clears the persisted mode.
                context.setComponentMode(null, 4);
            }

            if (action.equals("clearmodeS"))
            {
                System.out.println("Clearing session mode");

                context.setComponentMode(null, 2);
            }
        }
        catch (Exception ex)
        {
            try
            {
                // The system exception is built and thrown only so that it is caught at once, and
                // its message, made from message id 21 and the action, is written to the log.
                throw new EboSystemException(ex, m_rsrcMgr, m_bdlid, "21", action, null);
            }
            catch (Exception ex2)
            {
                if (m_log.isError())
                {
                    m_log.error(ex2.getMessage());
                    m_log.error(ex2);
                }
            }
        }
    }

}

/*
 * Renders the HTML row of admin tab cells as this portal component's content. getComponentData
 * refreshes the workflow-page flag in the request context from the toWfPage request parameter.
 * buildTabs then reads that flag, the firstPage context value, the whiteboard adminType, whether
 * the WorkflowService subsystem is registered, the PmcInstalled servlet init parameter and a
 * content-management license check, and from these chooses which tab cells to concatenate. The
 * license manager and license are looked up lazily and cached in instance fields, and errors are
 * passed to EboExceptionHelper rather than thrown directly.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.core.EboSubsystem;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.license.EbiLicense;
import com.syrorio.fw.license.EbiLicenseManager;
import com.syrorio.fw.license.EboRuntimeLicenseManager;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalConstants;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.Enumeration;
import java.util.Map;

public class EboDisplayAdminTabs implements EbiPortalConstants, EbiPacConstants, EbiPortalComponent 
{
    // The toWfPage flag is kept in the context, so it is reset on every request
    // and set again only when the request parameter asks for the workflow page.
    private static final String FIRST_PAGE = "firstPage";
    private static final String TO_WORKFLOW_PAGE = "toWfPage";
    private static final String WORKFLOW_SERVICE = "WorkflowService";
    private static final String WORKFLOW = "WF";

    private transient EbiLog m_log = null;

    public void initialize(EbiPortalContext context, Map params) throws EboUnrecoverableSystemException
    {
        m_log = EboLogFactory.getLog("EboPacLog");
    }
    private EbiLog getLog()
    {
        if (m_log == null)
            m_log = EboLogFactory.getLog("EboPacLog");
        return m_log;
    }
    
    /**
     * Cached by getLicenseManager and getLicense; each stays null until its lookup succeeds, so a
     * failed lookup is tried again on the next call on the same instance.
     */
    private EbiLicenseManager licenseManager;
    private EbiLicense license;
    
    /**
     * Any failure, including a failed manager or license lookup, is reported as not licensed
     * instead of being propagated.
     */
    private boolean isLicensed(String subSystem) 
    {
        boolean isLicensed = false;

        try 
        {
            isLicensed = getLicense().forSubSystem(subSystem);
        } 
        catch (Exception e) 
        {
            isLicensed = false;
        }
        return isLicensed;
    }

    private EbiLicenseManager getLicenseManager() throws EboFactoryException
    {
        if (licenseManager == null) 
        {
            try 
            {
                licenseManager = EboRuntimeLicenseManager.getInstance();
            } 
            catch (Exception ex) 
            {
                throw new EboFactoryException(ex);
            }
        }

        return licenseManager;
    }
    
    /**
     * Wraps any lookup failure in EboFactoryException; the license field is only assigned when the
     * manager's getLicense returns without throwing.
     */
    private EbiLicense getLicense() throws EboFactoryException 
    {
        if (license == null) 
        {
            try 
            {
                license = getLicenseManager().getLicense();
            } 
            catch (Exception ex) 
            {
                throw new EboFactoryException(ex);
            }
        }

        return license;
    }    
    
    public void processRequest(EbiPortalContext context, Map params) throws EboUnrecoverableSystemException
    {
        if (getLog().isTrace())
            getLog().trace("EboDisplayAdminTabs in processRequest");
    }
    
    public void getComponentData(EbiPortalContext context, Map params) throws EboUnrecoverableSystemException
    {
        String oldToWfPage = null;
        String toWfParam = null; 
        
        try
        {
            // The flag is removed first so that a value left from an earlier request cannot make
            // buildTabs, which reads TO_WORKFLOW_PAGE back from the context, show the workflow tab
            // as active.
            oldToWfPage = (String)((EbiContext)context).getValue(TO_WORKFLOW_PAGE);
            if (oldToWfPage != null)
            {
                if (getLog().isInfo())
                    getLog().info("in EboDisplayAdminTabs, old toWfPage = " + oldToWfPage + ", remove it from context.");
                ((EbiContext)context).removeValue(TO_WORKFLOW_PAGE);
            }
            
            toWfParam = ((EbiContext)context).getEbiRequest().getParameter(TO_WORKFLOW_PAGE);
            if (getLog().isInfo())
                getLog().info("in EboDisplayAdminTabs, toWfPage from param is " + toWfParam + ", set it in context.");
            // Only a case-insensitive "true" sets the flag, which is stored as lowercase "true";
            // for example toWfPage=TRUE sets it, while toWfPage=yes or a missing parameter leaves
            // it unset.
            if (toWfParam != null && !toWfParam.equals("") && toWfParam.equalsIgnoreCase("true"))
                ((EbiContext)context).setValue(TO_WORKFLOW_PAGE, "true");
            
            // for html
            context.setContentType("text/html; charset=UTF-8");
            // buildTabs must run after the flag update above, because it decides the workflow tab
            // state from the context value set there.
            context.setComponentContent(buildTabs(context));
        }
        catch (Exception e)
        {
            EboExceptionHelper.handleException2(e, m_log, true, true);
        }
        
    }
    
	private String buildTabs(EbiPortalContext context) throws EboUnrecoverableSystemException
	{
	    EbiWhiteboard whiteboard = ((EbiContext)context).getEbiWhiteboard();
		StringBuffer sb = new StringBuffer();
		String adminType = null;
		boolean isWfPage = false;
		String firstPage = null;
		String toWfPage = null;
		
		String wfOffTab = "";
		String wfOnTab = "";

		String pacTab = "";

		String pmcOff = "";

		String exitTab = "";
		
		boolean workflowIncluded = false;
        boolean pmcIncluded = false;
		
        // Scans the registered subsystems for WorkflowService, ignoring case, and stops at the
        // first match; without it both workflow cell strings stay empty, so the branches below
        // append nothing for workflow.
        Enumeration subsystems = EboSubsystem.getSingleton().getSubsystems();
        String subsystem = null;
 		while (subsystems.hasMoreElements()) 
 		{
 			subsystem = (String)subsystems.nextElement();
 			if (getLog().isInfo())
 			    getLog().info("in EboDisplayAdminTabs, subsystem now is " + subsystem);
 			if (subsystem.equalsIgnoreCase(WORKFLOW_SERVICE))
 			{
 				workflowIncluded = true;
 				break;
 			}
 		}    
 			
 		// Only the value "yes", in any case, enables the content-management cell; a missing init
 		// parameter leaves pmcIncluded false.
 		String pmcInstalled = ((EbiRequestContext)context).getServletContext().getInitParameter("PmcInstalled");
 		if (pmcInstalled != null && pmcInstalled.equalsIgnoreCase("yes"))
 		{
 			pmcIncluded = true;
 		}
 			
 	   if (getLog().isInfo())
       {
           getLog().info("in EboDisplayAdminTabs, workflowIncluded is " + workflowIncluded);
       }
 	   if (getLog().isInfo())
       {
           getLog().info("in EboDisplayAdminTabs, pmcIncluded is " + pmcIncluded);
       }
		 
		// Get the admin type
		adminType = (String)whiteboard.getValue("adminType");
		// A missing adminType becomes empty so the equals checks below need no null check; an
		// empty value matches no branch.
		if (adminType == null)
		{
			adminType = "";
		}
		
		//if the firstPage is WF page, then isWfPage is true.
		firstPage = (String)((EbiContext)context).getValue(FIRST_PAGE);
        // Either a firstPage of WF or a true toWfPage flag marks the workflow page; this only
        // decides whether the on or off workflow cell is used, and whether adminType 7 adds the
        // portal cell.
        if (firstPage != null && firstPage.equalsIgnoreCase(WORKFLOW))
        {
            if (getLog().isInfo())
                getLog().info("in EboDisplayAdminTabs, firstPage is WF page.");
            isWfPage = true;
        }
        
        //if the toWfPage flag is true, then isWfPage is true as well.
        toWfPage = (String)((EbiContext)context).getValue(TO_WORKFLOW_PAGE);
        if (toWfPage != null && toWfPage.equalsIgnoreCase("true"))
        {
            isWfPage = true;
        }
        
        if (getLog().isInfo())
            getLog().info("in EboDisplayAdminTabs, isWfPage = " + isWfPage);

        // The off cell swaps hover images on mouse events, while the on cell keeps the active
        // image and only sets the message; both link with toWfPage=true so the following request
        // sets the flag.
        if (workflowIncluded)
        { 
          	wfOffTab = "<td valign=\"top\" style=\"padding-left:3px;\">" +
  			"<a onmouseout=\"document.img_wf.src=imgWfOff.src\" onmouseover=\"document.img_wf.src=imgWfHover.src;setMessage('WorkFlow Admin');\" " +
  			"href=\"WorkflowAdmin.html?toWfPage=true\"><img border=\"0\" name=\"img_wf\" title=\"WorkFlow Admin\" alt=\"WorkFlow Admin\" " +
  			"src=\"../../images/workflow_off.gif\" >" +
  			"</a></td>";
  		
          	wfOnTab = "<td valign=\"top\" style=\"padding-left:3px;\">" +
  			"<a onmouseover=\"setMessage('WorkFlow Admin');\" " +
  			"href=\"WorkflowAdmin.html?toWfPage=true\"><img border=\"0\" name=\"img_wf\" title=\"WorkFlow Admin\" alt=\"WorkFlow Admin\" " +
  			"src=\"../../images/workflow_on.gif\" >" +
  			"</a></td>";
        }
        
    	pacTab = "<td valign=\"bottom\" style=\"padding-left:3px;\">" +
		"<a onmouseout=\"document.img_pac.src=imgPacOff.src\" onmouseover=\"document.img_pac.src=imgPacHover.src;setMessage('Portal Management');\" " +
		"href=\"PacPortletDetails.html\"><img border=\"0\" name=\"img_pac\" title=\"Portal Management\" alt=\"Portal\" " +
		"src=\"../../images/pac_off.gif\" >" +
		"</a></td>";

        if (pmcIncluded)
        {
            String origPmcOff = "<td valign='bottom' style='padding-left:3px;'><a onmouseout='document.img_pmc.src=imgPmcOff.src' onmouseover='document.img_pmc.src=imgPmcHover.src;setMessage(\"Content Management\");' href='$SERVLET_URL$/$PAGE_PATH$/PmcFolders.html'><img border='0' name='img_pmc' title='Content Management' alt='Content Management' src='../../images/pmc_off.gif'></a></td>";
        	
            // the keywords are replaced so the link does not rely on a relative path
        	pmcOff = EboPortalUrlHelper.replaceAllKeywordStrings(context,origPmcOff);
        	
        	if (getLog().isInfo())
				getLog().info("pmcOff after keyword replacement is " + pmcOff);
        }
        
		// Any PAC in the expanded cell text is changed to PMC; when PMC is not installed, pmcOff
		// is still its initial empty value and no content cell markup exists.
		String newPmcOff = EboStringMisc.replaceString(pmcOff, "PAC", "PMC");
		if (getLog().isInfo())
            getLog().info("new pmcOff is " + newPmcOff);
        
		boolean isContentMgmtLicensed = false;

		try
        {
            isContentMgmtLicensed = isLicensed("com.syrorio.cm.api.EbiContentMgmtDelegate");
        } 
        catch (Exception ex)
        {
            EboExceptionHelper.handleException2(ex, m_log, true, true);
        }

	    
		// adminType "2" adds no cells, "3" adds the content cell only when licensed, "6" adds the
		// content cell when licensed and then a workflow cell, and "7" adds the portal cell only
		// on the workflow page, then the content cell when licensed, then a workflow cell; any
		// other value adds none. For example, adminType 7 with toWfPage=true and a license yields
		// the portal, content and workflow-on cells, followed by exit.
		if (adminType.equals("2"))
		{
			sb.append("");
		}
		else if (adminType.equals("3") && isContentMgmtLicensed)
		{
			sb.append(newPmcOff);
		}
		else if (adminType.equals("6"))
		{
			if (isContentMgmtLicensed)
			{
				sb.append(newPmcOff);
			}
			if (isWfPage)
			{
				sb.append(wfOnTab);
			}
			else
			{
				sb.append(wfOffTab);
			}
		}
		else if (adminType.equals("7"))
		{
			if (isWfPage)
			{
				sb.append(pacTab);
			    if (isContentMgmtLicensed)
			    {
			        sb.append(newPmcOff);
			    }
			    sb.append(wfOnTab);
			}
			else
			{
			    if (isContentMgmtLicensed)
			    {
			        sb.append(newPmcOff);
			    }
			    sb.append(wfOffTab);
			}
		}
							
		// The exit cell is appended after whatever the adminType branch produced; if the portal
		// manager cannot be obtained, the error is handled and the exit cell is left out.
		try
        {
        	String home = EboFactory.getPortalManager(context).getPortalHomePageURL(context);
        	
        	exitTab = "<td valign=\"bottom\" style=\"padding-left:3px;\">" +
			"<a onmouseout=\"document.img_exit.src=imgExitOff.src\" onmouseover=\"document.img_exit.src=imgExitHover.src;setMessage('Director Home');\" " +
			"href=\"" + home + "\"><img border=\"0\" name=\"img_exit\" title=\"Director Home\" alt=\"Director Home\" " +
			"src=\"../../images/exit_off.gif\" >" +
			"</a></td>";
        	sb.append(exitTab);
        }
        catch (EboFactoryException e)
        {
            EboExceptionHelper.handleException2(e, m_log, true, true);
        }
		
 		return sb.toString();
	}

}

/*
 * A wizard step that rewrites the UserService data-load file of a generated project, so that
 * values containing the $CONTEXT_NAME$ placeholder name the project's web context. execute takes
 * the file location and context name from the wizard registry, depending on whether the project is
 * a WAR or an EAR. It then loads the file, walks the ACTION, Insert, ROW and VALUE elements,
 * replaces matching values, and saves the file in place. An exception thrown inside is printed
 * rather than propagated.
 */
package com.syrorio.wizard.extension;

import com.syrorio.extensions.xwb.fw.api.EbiPerformer;
import com.syrorio.extensions.xwb.fw.util.EboJDOMUtil;
import com.syrorio.extensions.xwb.fw.wizards.common.EboWizardPage;
import com.syrorio.extensions.xwb.fw.wizards.director.EboEarProjectWizard;
import com.syrorio.extensions.xwb.fw.wizards.director.EboWizardHelper;
import com.syrorio.extensions.xwb.fw.wizards.webapp.EboWebAppProjectPage;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class UserDBPerformer implements EbiPerformer {

	// Element names in the UserService DataLoad.xml file
	private static String ACTION = "ACTION";
	private static String INSERT = "Insert";
	private static String ROW    = "ROW";
	private static String VALUE  = "VALUE";
    
    /**
     * Fixed at false, so the trace prints below never run. The placeholder error message is
     * printed regardless.
     */
    private boolean getDebug(){
        return false;
    }
    
	public UserDBPerformer() {
	}

	public void execute() throws Exception {
        try {
            File dataLoadFile = null;
            Document dataLoadDoc = null;
            String ctxName = null;
        
            // For an EAR, the file sits under the project's library folder, and a context name
            // exists only when the web-app page is enabled and a web app is being created. For a
            // WAR, the file sits under WEB-INF/lib and the project name is used as the context.
            if(!EboWizardHelper.getRegistry().getEarProjectStruct().isWar()) {
                dataLoadFile = new File(EboWizardHelper.getRegistry().getEarProjectStruct().getProjectLocation()+"/library/UserService/UserService-conf/database/DataLoad.xml");
                EboWebAppProjectPage page = (EboWebAppProjectPage)
                        ((EboEarProjectWizard)EboWizardHelper.getRegistry().getCurrentWizard()).getPage(EboEarProjectWizard.WEBAPP_PAGE);
                if (((EboWizardPage)page).isEnabled()) {
                    if(page.creatingWebApp()){
                        ctxName = page.getName();
                    }
                }
            }
            else {
                dataLoadFile = new File(EboWizardHelper.getRegistry().getEarProjectStruct().getProjectLocation()+"/WEB-INF/lib/UserService/UserService-conf/database/DataLoad.xml");
                ctxName = EboWizardHelper.getRegistry().getEarProjectStruct().getProjectName();
            }
            
            if(getDebug())System.out.println(">>> Context Name: "+ctxName);
            
            // A missing file is not an error: nothing is loaded or saved, and execute returns
            // normally.
            if(dataLoadFile.exists()){
                if(getDebug())System.out.println(">>> File "+dataLoadFile.toString()+" exists!!");
                dataLoadDoc = EboJDOMUtil.loadDomFromFile(dataLoadFile, false);
                if(getDebug() && dataLoadDoc!=null)System.out.println(">>> Dom loaded Successfully!!");
                
                // Replace $CONTEXT_NAME$ in every ACTION/Insert/ROW/VALUE element
                List listActions = dataLoadDoc.getRootElement().getChildren(ACTION);
                if(listActions!=null){
                    Iterator actionsIter = listActions.iterator();
                    while(actionsIter.hasNext()){
                        Element action = (Element)actionsIter.next();
                        Element insert = action.getChild(INSERT);
                        List listRows = insert.getChildren(ROW);
                        if(listRows!=null){
                            Iterator rowsIter = listRows.iterator();
                            while(rowsIter.hasNext()){
                                Element row = (Element)rowsIter.next();
                                List listValues = row.getChildren(VALUE);
                                if(listValues!=null){
                                    Iterator valuesIter = listValues.iterator();
                                    while(valuesIter.hasNext()){
                                        Element value = (Element)valuesIter.next();
                                        String valueText = value.getTextTrim();
                                        // Only VALUE elements containing the placeholder are
                                        // rewritten, and the element's whole text is replaced, not
                                        // just the placeholder.
                                        if(valueText.indexOf("$CONTEXT_NAME$")!=-1){
                                            if(ctxName!=null){
                                                String ldapPath = null;
                                                // Everything from the first dot onward is appended
                                                // to the context name. With ctxName "shop",
                                                // "$CONTEXT_NAME$.users.ldap" becomes
                                                // "shop.users.ldap" and "$CONTEXT_NAME$" alone
                                                // becomes "shop". Any text before the placeholder is
                                                // dropped.
                                                if(valueText.indexOf(".")!=-1){
                                                    ldapPath = valueText.substring(valueText.indexOf("."), valueText.length());
                                                    ldapPath = ctxName + ldapPath;
                                                }
                                                else 
                                                    ldapPath = ctxName;
                                                value.setText(ldapPath);
                                            } else {
                                                // With no context name, for example an EAR whose
                                                // web-app page is disabled, the value keeps its
                                                // placeholder and only this message is printed.
                                                System.out.println(">>> ERROR: Could not change $CONTEXT_NAME$ in DataLoad.xml for the UserService subsystem!!!");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            
                // The file is saved even when no value changed, so it is overwritten in place with
                // the reparsed document.
                EboJDOMUtil.saveDomToFile(dataLoadFile, dataLoadDoc);
            }            
        }
        catch(Exception e){
            // A failure is visible only as a stack trace on standard error, and the caller
            // continues as if the step succeeded.
            e.printStackTrace();
        }
	}
}

/*
 * Lets a user pick a scoped path and then an XPath expression within that path's definition, and
 * stores the result as this property editor's value. showCustomEditorDialog first shows a scope
 * chooser preset to the current text value. Unless the user typed the value by hand, it loads the
 * chosen scope's definition into a new DOM document and hands it to the XPath navigator. For
 * resource sets, the definition is first narrowed to one directory picked by which activity
 * property is set. The expression is passed through EboScopedPathUtil.flip and stored with
 * setValue, unless cancel was pressed or the result is null.
 */
package com.syrorio.wf.xf.ui.xeditor;

import com.novell.hafnium.components.xpath.navigator.HfoScopedPathNavigatorDialog;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboScopedPathResourceSet;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.ui.EboPropertyUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EboXPathEditor extends PropertyEditorSupport {
    private static final String SP_DEF_NODE = "directory";

    private static final String SP_NAMESPACE = "sp";

    private static final String _RS_URL_ = "/directory[@sp:display = 'ResourceSet']/";

    private static final String _RS_ = "ResourceSet";

    private static final String _PF_PV_ = "Pageflow";

    private static final String _XHTML_PV_ = "XHTML";

    private static final String _RULE_PV_ = "Rule ID";

    private static final String _PAGEFLOW_PORTLET_PV_ = "Pageflow Portlet";

    private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboXEditorStrings";

    private static EbiLog log = EboLogFactory.getLog(EboLogFactory.WF);

    private boolean debug = false;

    /**
     * Holds the expression from the latest edit and starts empty; when the navigator is not
     * invoked, the earlier value is what gets stored.
     */
    private String xpathExpression = "";

    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();

    /**
     * Looks up dialog strings in the manager's locale with the runtime class's loader, so a
     * subclass instance resolves through its own loader.
     */
    ResourceBundle extResource = mgr.getResourceBundle(BUNDLE, mgr.getLocale(), getClass().getClassLoader());

    /**
     * Method supportsCustomEditor.
     * 
     * @return boolean
     */
    @Override
    public boolean supportsCustomEditor() {
        // Reports a custom editor even though getCustomEditor returns no component; editing goes
        // through showCustomEditorDialog.
        return true;
    }

    /**
     * Method getCustomEditor.
     * 
     * @return Component
     */
    @Override
    public Component getCustomEditor() {
        return null;
    }

    /**
     * Method showCustomEditorDialog.
     * @param parent
     * @param title
     */
    public void showCustomEditorDialog(Dialog parent, String title) {
        String formatted = null;
        boolean isManual = false;

        boolean cancelled = false;

        boolean filtered = false;
        String filterNode = "";
        Document document = null;

        String scopedPath = getAsText();
        try {
            if (debug) {
                System.out.println("======== Existing Scope: " + scopedPath);
            }

            // The chooser is created without an owner and only positioned over parent; its choice
            // and manual flag are read after show returns.
            EboScopeSelectionDialog dlg = new EboScopeSelectionDialog(null,
                    extResource.getString("xe-choose-the-scope-path"), true, scopedPath, false);

            dlg.pack();

            dlg.setLocationRelativeTo(parent);
            dlg.show();

            formatted = dlg.getScopeName();
            isManual = dlg.isManual();

            // restrict a resource set to the directory matching the activity type
            if (formatted != null && formatted.indexOf(_RS_) != -1 && !isManual) {
                if ((String) EboPropertyUtil.getActivityPropertyValue(_PF_PV_) != null) {
                    filtered = true;
                    filterNode = _RS_URL_ + "directory[@sp:display = 'pageflow-process']";
                } else if ((String) EboPropertyUtil.getActivityPropertyValue(_XHTML_PV_) != null) {
                    filtered = true;
                    filterNode = _RS_URL_ + "directory[@sp:display = 'form']";
                } else if ((String) EboPropertyUtil.getActivityPropertyValue(_RULE_PV_) != null) {
                    filtered = true;
                    filterNode = _RS_URL_ + "directory[@sp:display = 'rule']";
                } else if ((String) EboPropertyUtil.getActivityPropertyValue(_PAGEFLOW_PORTLET_PV_) != null) {
                    filtered = true;
                    filterNode = _RS_URL_ + "directory[@sp:display = 'portal-portlet']";
                }
            }

            if (!isManual) {
                // Cancel is checked only on this path; a manual entry is never treated as
                // cancelled.
                if (dlg.cancelPressed())
                    cancelled = true;

                if (formatted != null) {
                    // A new choice replaces scopedPath, so the navigator opens on the newly chosen
                    // scope.
                    if (formatted.equals(scopedPath)) {
                        if (debug)
                            System.out.println("======== Selected Scope: " + formatted);
                    } else {
                        scopedPath = formatted;
                    }

                    EbiScopedPath sp = EboFactory.createScopedPath(formatted);
                    document = EboXmlHelper.getNewDocument();
                    EbiContext context = EboFactory.createEbiContext();

                    if (debug) {
                        System.out.println("======== Scoped Path Defination for: " + formatted);
                        System.out.println("======== Now importing definition into main document");
                    }

                    Node defNode = null;

                    // Resource sets are cast to reach setShowFileContent, which follows the
                    // chooser's show-files option before the definition is built.
                    if (dlg.isResourceSet()) {
                        EboScopedPathResourceSet rs = (EboScopedPathResourceSet) sp;

                        if (dlg.showFiles())
                            rs.setShowFileContent(true);
                        else
                            rs.setShowFileContent(false);

                        defNode = rs.getDefinition(context);
                    } else {
                        defNode = sp.getDefinition(context);
                    }

                    if (filtered) {
                        if (debug)
                            System.out.println("Setting Filter Directory to: " + filterNode);

                        // A found directory is wrapped under a new ResourceSet root element. If
                        // nothing matches, the unfiltered first child is used, the same as when no
                        // filter applies.
                        Node directory = EboScopedPathUtil.getSelectedNode(defNode, filterNode);
                        if (directory != null) {
                            Element rs = document.createElement(_RS_);
                            document.appendChild(rs);
                            rs.appendChild(document.importNode(directory, true));
                        } else {
                            document.appendChild(document.importNode(defNode.getFirstChild(), true));
                        }
                    } else {
                        document.appendChild(document.importNode(defNode.getFirstChild(), true));
                    }
                }
            } else {
                // A typed entry is taken as-is, even if null, and skips definition loading.
                scopedPath = formatted;
            }
        } catch (Exception ex) {
            // Any failure in the chooser or while loading the definition is logged and the current
            // value is kept; the navigator is not shown.
            log.logStackTrace(ex);
            return;
        }

        if (!isManual) {
            HfoScopedPathNavigatorDialog dlg = (HfoScopedPathNavigatorDialog) HfoScopedPathNavigatorDialog.newInstance();
            dlg.pack();

            if (debug) {
                System.out.println("======== Now invoking XPath Navigator with document for Scope: " + scopedPath);
                EboXmlHelper.printDOMTree(document);
            }

            // document stays null when the chooser returned no scope, so the navigator is skipped
            // and xpathExpression keeps its previous value.
            if (document != null && scopedPath != null) {
                dlg.setExpanded(false);
                xpathExpression = dlg.invoke(document, document, scopedPath);
            }
        } else {
            // assume the manually entered data is a valid XPath
            xpathExpression = scopedPath;
        }
        if (debug)
            System.out.println("======== XPath Expression: " + xpathExpression);

        if (!cancelled && xpathExpression != null) {
            // flip is applied to every stored expression, from the navigator or typed in.
            setValue(EboScopedPathUtil.flip(xpathExpression));
        }
    }

}

/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.wizards.director.config;

import java.util.HashMap;
import java.util.Map;

import com.syrorio.extensions.xwb.fw.wizards.common.EboWizardPage;

/** The dialog that reconfigures an existing project: its pages by name. */
public class EboEarConfigDialog {
    private static final Map pages = new HashMap();

    public static void addPage(String name, EboWizardPage page) { pages.put(name, page); }
    public static EboWizardPage getPage(String name) { return (EboWizardPage) pages.get(name); }
}

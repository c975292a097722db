/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.wizards.director;

import java.util.ArrayList;
import java.util.List;

import com.syrorio.extensions.xwb.fw.api.EbiPerformer;
import com.syrorio.extensions.xwb.fw.wizards.common.EboWizardPage;

/** A wizard: named pages in order, and the performers it runs when it finishes. */
public class EboWizard {
    private final List pages = new ArrayList();
    private final List names = new ArrayList();
    private final List performers = new ArrayList();

    public void addPage(String name, EboWizardPage page) {
        names.add(name);
        pages.add(page);
        page.setWizard(this);
    }

    public void addPerformer(EbiPerformer performer) { performers.add(performer); }

    public int getPageIndex(String name) { return names.indexOf(name); }
    public EboWizardPage getPage(int index) { return index < 0 ? null : (EboWizardPage) pages.get(index); }
    public EboWizardPage getPage(String name) { return getPage(getPageIndex(name)); }

    /** Activates each page and moves on while it agrees; then finishes every page and runs the performers. */
    public boolean run() throws Exception {
        EboWizardHelper.getRegistry().setCurrentWizard(this);
        for (int i = 0; i < pages.size(); i++) {
            EboWizardPage page = (EboWizardPage) pages.get(i);
            page.getContentPanel();
            page.onActivate();
            if (!page.onWizardNext()) return false;
        }
        for (int i = 0; i < pages.size(); i++) ((EboWizardPage) pages.get(i)).onWizardFinish();
        for (int i = 0; i < performers.size(); i++) ((EbiPerformer) performers.get(i)).execute();
        return true;
    }
}

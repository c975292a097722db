/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.wizards.common;

/** A wizard page whose content is one panel. */
public abstract class EboSimpleWizardPage extends EboWizardPage {
}

/*
 * A string-typed preference with four flags: required, read-only and hidden-from-user default to
 * false, and multi-valued defaults to true. Every setter runs the inherited doFinalCheck before it
 * assigns.
 */
package com.novell.afw.portlet.core;

import java.util.Locale;

/**
 * A single portlet preference object.
 */
public class EboPortletPreference extends EboPortletPreferenceAbstract {

    public String getDataType() {
        return "String";
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        // doFinalCheck runs first, so if it throws, the flag is left unchanged.
        doFinalCheck();

        this.readOnly = readOnly;
    }

    public boolean isHiddenFromUser() {
        return hiddenFromUser;
    }

    public void setHiddenFromUser(boolean hiddenFromUser) {
        doFinalCheck();

        this.hiddenFromUser = hiddenFromUser;
    }

    /**
     * Always null; no locale is tied to this preference.
     */
    public Locale getLocale() {
        return null;
    }

    public void setRequired(boolean required) {
        doFinalCheck();

        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isMultiValued() {
        return multiValued;
    }

    public void setMultiValued(boolean multiValued) {
        doFinalCheck();

        this.multiValued = multiValued;
    }

    protected boolean required = false;
    protected boolean readOnly = false;
    private boolean multiValued = true;
    private boolean hiddenFromUser = false;
}

package com.syrorio.re.action;

/**
 * ReturnAsHtmlHiddenField is a class for creating the Hidden field tag component
 * for Html.  It extends from ReturnAsHtmlButton
 * through ReturnAsHtmlNamedButton.
 */

public class ReturnAsHtmlHiddenField extends ReturnAsHtmlNamedButton {

    /**
     * Returns the type of this as a button which is
     * HTML syntax, it will be "HIDDEN".
     */
    public String getType(){
        // Also used as the value text when no value has been set.
        return "HIDDEN";
    }

}

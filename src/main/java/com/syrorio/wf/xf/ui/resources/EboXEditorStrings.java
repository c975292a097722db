/*
 * Supplies the English text for the XML editor's scoped-path and scope-selection dialogs as a
 * ListResourceBundle, which EboResourceUtil loads by requesting a bundle with this class's package
 * and name for the default locale.
 */
package com.syrorio.wf.xf.ui.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle can instantiate this class for the base name EboResourceUtil builds;
 * when a key is absent here, EboResourceUtil prints the stack trace and returns the key itself,
 * followed by any parameters separated by spaces.
 */
public class EboXEditorStrings extends ListResourceBundle {
    /**
     * Each row is a key followed by its text. Text fetched through the EboResourceUtil overloads
     * with parameters passes through MessageFormat, so {0}, {1} and {2} are filled in order; for
     * xe-scope-selection-file-not-found-rs the three-parameter overload gives file, ResourceSet
     * and directory, so file a.xml yields "The file a.xml was not found in the ResourceSet...".
     * MessageFormat treats a single quote as the start of quoted text, so such entries need two
     * quotes to show one apostrophe.
     */
    static final Object[][] contents =

    {
        {"xe-multi-scoped-path-add",
        "Add"},

        {"xe-multi-scoped-path-delete",
        "Delete"},

        {"xe-multi-scoped-path-update",
        "Update"},

        {"xe-multi-scoped-path-from",
        "From Scope:"},

        {"xe-multi-scoped-path-to",
        "To Scope:"},

        {"xe-multi-scoped-path-copied",
        "Scoped Paths to be copied:"},

        {"xe-multi-scoped-path-must-enter-valid-pair",
        "You must enter a valid From/To Scoped Path pair."},

        {"xe-multi-scoped-path-cannot-add",
        "Can Not Add"},

        {"xe-multi-scoped-path-nothing-to-update",
        "Nothing to Update"},

        {"xe-multi-scoped-path-must-select-pair",
        "You must select a From/To Scoped Path pair before updating."},

        {"xe-multi-scoped-path-choose-path-copy-from",
        "Choose a Scoped Path to copy from."},

        {"xe-multi-scoped-path-choose-path-copy-to",
        "Choose a Scoped Path to copy to."},

        {"xe-multi-scoped-path-enter-path-copy-from",
        "You can manually enter a Scoped Path to copy from."},

        {"xe-multi-scoped-path-enter-path-copy-to",
        "You can manually enter a Scoped Path to copy to."},

        {"xe-multi-scoped-path-select-to-from",
        "Select a From and To Scoped Path to either Update or Delete."},

        {"xe-multi-scoped-path-add-to-from",
        "Add the current From and To Scoped Paths to the list."},

        {"xe-multi-scoped-path-update-to-from",
        "Update the currently selected From and To Scoped Paths."},

        {"xe-multi-scoped-path-delete-to-from",
        "Delete the currently selected From and To Scoped Paths."},

        {"xe-multi-scoped-path-choose",
        "Choose a Scoped Path"},

        {"xe-multi-scoped-path-no-expr-selected",
        "No expression is selected."},

        {"xe-multi-scoped-path-no-from-to-selected",
        "There is no From/To Scoped Path selected."},

        {"xe-scope-selection-scoped-paths",
        "Scoped Paths:"},

        {"xe-scope-selection-scoped-path",
        "Scoped Path:"},

        {"xe-scope-selection-editor-resourceset",
        "An editor can only be opened for files in a ResourceSet"},

        {"xe-scope-selection-non-resourceset-file",
        "Non-ResourceSet File"},

        {"xe-scope-selection-file-not-found-rs",
        "The file {0} was not found in the ResourceSet {1} in the directory {2}."},

        {"xe-scope-selection-choose-scope",
        "Please choose one of the available Scopes from above and click View to see the different values for each Scope or enter a Scoped Path in manually below."},

        {"xe-scope-selection-click-here-rs",
        "Click here to open the currently selected ResourceSet file"},

        {"xe-scope-selection-click-here-scoped-path",
        "Click here to browse the selected Scoped Path"},

        {"xe-exprs-cannot-be-null",
        "exprs cannot be null."},

        {"xe-editor-cannot-be-null",
        "editor cannot be null."},

        {"xe-error",
        "Error"},

        {"xe-choose-scope",
        "Choose The Scope"},

        {"xe-no-scoped-path-selected",
        "No Scoped Path Selected"},

        {"xe-browse",
        "Browse"},

        {"xe-show-xml-content",
        "Show XML File Content"},

        {"xe-file-not-found",
        "XXFile Not Found"},

        {"xe-choose-the-scope-path",
        "Choose The Scoped Path"}
    };

    /**
     * Returns the shared static table itself, not a new array.
     */
    public Object[][] getContents()  {
        return contents;
    }
}

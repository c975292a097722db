/*
 * Provides default-locale strings as key/value pairs for ListResourceBundle lookup. Keys are
 * grouped by prefix for the rule activity, the rule link and the XOR condition link.
 * EboXORConditionLinkUIBeanInfo reads the pd-xor-condition-link keys with getString.
 */
package com.syrorio.wf.re.ui.resources;

import java.util.ListResourceBundle;

/**
 * The resource bundle for the default locale support for this Activity.
 */
public class EboResourceBundle extends ListResourceBundle {
    /**
     * Each row is a key followed by its value, and keys must match the getString arguments
     * exactly. For example, "pd-xor-condition-link-category" yields "Link". The trailing comma
     * after the last row is legal in a Java array initializer and adds no row.
     */
    static final Object[][] contents = new Object[][] {
        { "pd-rule-activity-display-name", "Rule" }, 
        { "pd-rule-activity-description", "Rule Activity: The Rule activity is a system activity that executes a business rule at runtime." },
        { "pd-rule-activity-ruleid-display-name", "Rule ID" },
        { "pd-rule-activity-ruleid-description", "Rule ID" },
        { "pd-rule-activity-category", "Activity" },
        { "pd-rule-activity-rule-category", "Rule" },
        { "pd-rule-activity-copy-scopes-category","Copy Scoped Paths" },
        { "pd-rule-link-display-name", "Rule link" },
        { "pd-rule-link-description", "Rule Link: A rule link represents a path from one activity to another with a rule." },
        { "pd-rule-link-ruleid-display-name", "Rule ID" },
        { "pd-rule-link-ruleid-description", "Rule ID" },
        { "pd-rule-link-category", "Link" },
        { "pd-rule-link-copy-scopes-category","Copy Scoped Paths" },
        { "pd-xor-condition-link-display-name", "Condition link" },
        { "pd-xor-condition-link-description", "Conditional Link: Executes a condition macro created by using the Rule Editor." },
        { "pd-xor-condition-link-macroid-display-name", "Condition macro ID" },
        { "pd-xor-condition-link-macroid-description", "Condition macro ID" },
        { "pd-xor-condition-link-default-display-name", "Default" },
        { "pd-xor-condition-link-default-description", "Default path?" },
        { "pd-xor-condition-link-category", "Link" },
        { "pd-xor-condition-link-copy-scopes-category","Copy Scoped Paths" },
    };
    
    /**
     * Get the resource contents as resources in a ResourceBundle 
     * 
     * @return The contents for this ResourceBundle
     */
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy, so every instance of this bundle
        // reads the same rows.
        return contents;
    }
}

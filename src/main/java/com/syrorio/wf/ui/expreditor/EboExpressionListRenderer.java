package com.syrorio.wf.ui.expreditor;

import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * The renderer to display an expression in the list
 */
public class EboExpressionListRenderer extends DefaultListCellRenderer
{
    /**
     * Returns the component that displays the readable form of the expression in the list.
     *
     * @see #toDisplayString
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // Each list element must be a Map; the formatted string replaces the map as the value the
        // default renderer displays.
        return super.getListCellRendererComponent(list, toDisplayString((Map) value), index, isSelected, cellHasFocus);
    }
    
    /**
     * Returns the string to display in the list.
     *
     * @param map The map that represents the expression.
     * @return The readable form of this expression.
     *
     * @see #getListCellRendererComponent
     */
    public static String toDisplayString(Map map)
    {
        // Example: relation "and", scope "Flow", not "x", operator "=", value "5", type "Integer"
        // gives "and Flow (not =) 5 [Integer]".
        StringBuffer buffer = new StringBuffer();

        String relation = (String) map.get("relation");
        // Relation, scope and the not flag are each left out when null or empty.
        if (relation != null && relation.length() > 0)
        {
            buffer.append(relation).append(" ");
        }
        
        String scope = (String) map.get("scope");
        if (scope != null && scope.length() > 0)
        {
            buffer.append(scope).append(" (");
        }

        String not = (String) map.get("not");
        // Any non-empty "not" value counts as set; its text itself is never shown.
        if (not != null && not.length() > 0)
        {
            buffer.append("not ");
        }

        // The opening parenthesis comes only from a scope, but ") " is always appended. A null
        // operator, value or type is written as the text "null" by StringBuffer rather than
        // failing.
        buffer.append((String) map.get("operator")).append(") ").append((String) map.get("value")).append(" [").append((String) map.get("type")).append("]");
        
        return buffer.toString();
    }
}

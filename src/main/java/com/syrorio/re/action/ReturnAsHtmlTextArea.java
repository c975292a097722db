/*
 * Renders a multi-line TEXTAREA form field whose name, size and initial text come from templates
 * resolved against the request context. getHTML builds the element in one pass, HTML-escaping each
 * resolved value, and adds a DISABLED flag from the inherited button state. Rows and columns
 * default to 25 and 50.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;

public class ReturnAsHtmlTextArea extends ReturnAsHtmlNamedButton {
   /**
    * Held as string templates so the context can supply them; they are escaped but never checked
    * to be numeric.
    */
   public EboStringTemplateSingle rows = new EboStringTemplateSingle("25");
   public EboStringTemplateSingle columns = new EboStringTemplateSingle("50");
   public boolean readOnly = false;

    /**
     * Gets the rows value
     * @return rows
     */
    public EboStringTemplateSingle getRows() {
        return this.rows;
    }
    /**
     * Sets the rows value
     * @param rows rows
     */
    public void setRows(EboStringTemplateSingle rows) {
        this.rows = rows;
    }
    /**
     * Gets the columns value
     * @return columns
     */
    public EboStringTemplateSingle getColumns() {
        return this.columns;
    }
    /**
     * Sets the columns value
     * @param columns columns
     */
    public void setColumns(EboStringTemplateSingle columns) {
        this.columns = columns;
    }

    /**
     * getHTML
     * @param context com.syrorio.re.api.EbiContext
     * @return String
     */
    public String getHTML(EbiContext context) {
        // Attributes are written in the order NAME, ROWS, COLS, then the optional DISABLED. For
        // example, name notes, the defaults and text a<b give <TEXTAREA NAME="notes" ROWS="25"
        // COLS="50">a&lt;b</TEXTAREA>.
        StringBuffer b = new StringBuffer("<TEXTAREA");
        b.append(" NAME=\"" + escapeHtml(String.valueOf(((EboStringTemplate)this.getName()).getValue(context))) + "\"");
        
        b.append(" ROWS=\"" + escapeHtml(String.valueOf(((EboStringTemplate)this.getRows()).getValue(context))) + "\"");
        b.append(" COLS=\"" + escapeHtml(String.valueOf(((EboStringTemplate)this.getColumns()).getValue(context))) + "\"");
        if (this.getDisabled())
          b.append(" DISABLED ");
        b.append(">");
        // The body is escaped, so the browser shows the literal characters. A null value becomes
        // the text "null" through String.valueOf.
        b.append(escapeHtml(String.valueOf(((EboStringTemplate)this.getValue()).getValue(context))));
        b.append("</TEXTAREA>");
        return b.toString();
    }

    /**
     * Uses the same rules as the table renderer's copy: the five markup characters become entities
     * and all other characters are copied.
     */
    private static String escapeHtml(String s) {
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * getType
     * @return String
     */
    public String getType() { return "TEXTAREA"; }
    
}

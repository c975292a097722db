/*
 * Renders a single-line INPUT element whose value, name, size and maximum length come from
 * templates. Each is resolved against the context and HTML-escaped before going into a quoted
 * attribute. The TYPE comes from getType, so a subclass that overrides it reuses the same markup.
 * DISABLED and READONLY flags are added from the inherited disabled state and the readOnly field,
 * and toString appends the same flags in bold to the inherited description.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;

public class ReturnAsHtmlTextField extends ReturnAsHtmlNamedButton {
  /**
   * Defaults are a 25-character-wide box accepting at most 50 characters; they are held as
   * templates so the context can supply them.
   */
  public EboStringTemplateSingle size = new EboStringTemplateSingle("25");
  public EboStringTemplateSingle maxLength = new EboStringTemplateSingle("50");
  public boolean readOnly = false;

    /**
     * Gets the size value
     * @return size
     */
    public EboStringTemplateSingle getSize() {
        return this.size;
    }
    /**
     * Sets the size value
     * @param size size
     */
    public void setSize(EboStringTemplateSingle size) {
        this.size = size;
    }
    /**
     * Gets the maxLength value
     * @return maxLength
     */
    public EboStringTemplateSingle getMaxLength() {
        return this.maxLength;
    }
    /**
     * Sets the maxLength value
     * @param maxLength maxLength
     */
    public void setMaxLength(EboStringTemplateSingle maxLength) {
        this.maxLength = maxLength;
    }

  public boolean getReadOnly() {
    return this.readOnly;
  }
  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public String getHTML(EbiContext context) {
        // getType is inserted as returned, without escaping.
        StringBuffer b = new StringBuffer("<INPUT TYPE=\"" + this.getType() + "\"");
        b.append(" VALUE=\"" + escapeHtml(String.valueOf(((EboStringTemplate)this.getValue()).getValue(context))) + "\"");
        b.append(" NAME=\"" + escapeHtml(String.valueOf(((EboStringTemplate)this.getName()).getValue(context))) + "\"");
        b.append(" SIZE=\"" + escapeHtml(String.valueOf(((EboStringTemplate)this.getSize()).getValue(context))) + "\"");
        b.append(" MAXLENGTH=\"" + escapeHtml(String.valueOf(((EboStringTemplate)this.getMaxLength()).getValue(context))) + "\"");
        // The cast reaches the inherited getDisabled. For example, a disabled, read-only field
        // with value x gives <INPUT TYPE="TEXT" VALUE="x" NAME="..." SIZE="25" MAXLENGTH="50"
        // DISABLED  READONLY >.
        if (((ReturnAsHtmlButton)this).getDisabled())
          b.append(" DISABLED ");
        if (getReadOnly())
          b.append(" READONLY ");
        b.append(">");
        return b.toString();
    }

    /**
     * Used by getHTML as the TYPE attribute; a subclass overriding it changes only that attribute.
     */
    public String getType() { return "TEXT"; }

    /**
     * Callers pass the result of String.valueOf, so s is never null here; a null value arrives as
     * the text "null".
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

    public String toString()
    {
      StringBuffer b = new StringBuffer();
      b.append(super.toString());
      // The flags appear in the same order as in getHTML, DISABLED before READONLY.
      b.append(((ReturnAsHtmlButton)this).getDisabled() ? "<b> DISABLED</b>" : "");
      b.append(getReadOnly() ? "<b> READONLY</b>" : "");
      return b.toString();
    }
    
}

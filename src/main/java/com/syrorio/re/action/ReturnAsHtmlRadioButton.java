package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplate;

/**
 * <P>The Return As HTML Radio Button action returns a radio button   
 * input element to the response writer.</P>
 * 
 * @see          com.syrorio.re.action.ReturnAsHtmlNamedButton
 * @see          com.syrorio.re.action.ReturnAsHtmlButton
 */
public class ReturnAsHtmlRadioButton extends ReturnAsHtmlNamedButton {
	public boolean checked = false;
//////////////////////////////////////////////////////////////////
//			IMPLEMENTATION OF abstract ReturnAsHtmlButton  		//
//////////////////////////////////////////////////////////////////

	public String getType() {return "RADIO";}

    ///////////////////// PROPERTY:  Checked /////////////////////
	/**
	 * Checked. This property indicates that the check is on.
	 */
	public boolean getChecked()  {
		return(checked);
	}
	public void setChecked(boolean b)  {
		this.checked = b;
	}

   /**
    * This method will return the command HTML text
	*/
    public String getHTML(EbiContext c) {
          StringBuffer buffer = new StringBuffer("<INPUT TYPE=\"" + this.getType() + "\"");
          // The value and name templates are resolved against the context and then escaped, so
          // quotes cannot end the attribute early.
          buffer.append(" VALUE=\"" + escapeHtml(((EboStringTemplate)this.getValue()).getValue(c)) + "\"");
		  buffer.append(" NAME=\"" + escapeHtml(((EboStringTemplate)this.getName()).getValue(c)) + "\"");
          buffer.append(" CLASS=\"INPUT\"");
		  // DISABLED and CHECKED are bare attributes that are added only when true.
		  if (this.getDisabled())
			 buffer.append(" DISABLED ");
		  if (this.getChecked())
			 buffer.append(" CHECKED ");
          buffer.append(">");
          return(buffer.toString());
    }

    /**
     * This encodes the five HTML-special characters, so the result is safe inside double- or
     * single-quoted attributes.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&':  out.append("&amp;");  break;
                case '<':  out.append("&lt;");   break;
                case '>':  out.append("&gt;");   break;
                case '"':  out.append("&quot;"); break;
                case '\'': out.append("&#39;");  break;
                default:   out.append(ch);
            }
        }
        return out.toString();
    }
}

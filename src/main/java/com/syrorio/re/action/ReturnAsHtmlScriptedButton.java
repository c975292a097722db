package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateMulti;

/**
 * <P>The <i>Return As HTML Button</i> action returns an HTML Button   
 * text input element to the response writer.</P>
 * 
 * @see          com.syrorio.re.action.ReturnAsHtmlButton
 */
public class ReturnAsHtmlScriptedButton extends ReturnAsHtmlButton {
	public EboStringTemplateMulti onClick = new EboStringTemplateMulti();

//////////////////////////////////////////////////////////////////
//			IMPLEMENTATION OF abstract ReturnAsHtmlButton  		//
//////////////////////////////////////////////////////////////////

	public String getType() {return "BUTTON";}

	///////////////////// PROPERTY:  OnClick /////////////////////
	/**
	 *  Java script to execute onClick
	 *
	 */
	public EboStringTemplateMulti getOnClick()  {
		return(this.onClick);
	}

	public void setOnClick(EboStringTemplateMulti string)  {
		this.onClick = string;
	}
    /**
     * This method will return the command HTML text
	 *
	 *
     */
    public String getHTML(EbiContext c) {
 		  StringBuffer buffer = new StringBuffer("<INPUT TYPE=\"" + this.getType() + "\"");
		  buffer.append(" VALUE=\"" + escapeHtml(((EboStringTemplate)this.getValue()).getValue(c)) + "\"");
		  // The onClick template is resolved against the context.
		  buffer.append(" onclick=\"" + this.getOnClick().getValue(c) + "\"");
		  if (this.getDisabled())
             buffer.append(" DISABLED ");
		  buffer.append(">");
          return(buffer.toString());
    }

    /**
     * Null input returns null, and concatenating that null writes the text "null" into the
     * attribute.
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

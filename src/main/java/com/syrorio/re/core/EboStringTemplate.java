package com.syrorio.re.core;

import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.util.EboHttpMessage;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Abstract class representing a String template with or without scope bindings. Whenever a string template
 * object is used it should be preceded by a class check for instanceof. Otherwise, send the appropriate method
 * for value resolution.
 *
 */
/*-----------------------------------*/
abstract public class EboStringTemplate implements Serializable {
/*-----------------------------------*/

  /*-----------------------------------------------*/
  private static String TAG = EboConstant.VALUEOF + ".";
  /*-----------------------------------------------*/
  public String template;
  public boolean tagged = false;
  private boolean analyzed = false;


  /**
   * True if the template equals the NULL constant.
   */
  public boolean isNULL() {
    return getTemplate().equals(EboConstant.NULL);
  }


  /*-----------------------------------------------*/
  /**
   * Answers this template contains a value for template instead of default (DFT) or empty string.
   *
   * @return true if it has a value other than default.
   */
  public boolean hasTemplate() {
    if (getTemplate().equals(EboConstant.EMPTYSTRING))
      return false;
    return !getTemplate().equals(EboConstant.DFT);
  }


  /*-----------------------------------------------*/
  /**
   * Get current string template.
   *
   * @return current template.
   */
  public String getTemplate() {
    // A null template is replaced by DFT on first read, which also runs the tag analysis.
    if (template == null)
      setTemplate(EboConstant.DFT);
    return template;
  }


  /*-----------------------------------------------*/
  /**
   * Set the string template value.
   *
   * @param template the string template value to set.
   */
  public void setTemplate(String template) {
    this.template = template;
    // The tagged flag is recomputed on every set, so it always matches the current template.
    analyze();
  }


  /*-----------------------------------------------*/
  /**
   * Returns a boolean to indicate whether the template contains value tags or ${...} bindings.
   *
   * @return boolean true if the template contains bindings.
   */
  public boolean isTagged() {
    if (!isAnalyzed())
      analyze();
    return tagged;
  }


  /*-----------------------------------------------*/
  public String getEncodedValue(EbiContext ctx) {
    if (isTagged())
        return ctx.mergeEncoded(getTemplate());
    else
        return EboHttpMessage.toEncodedString(getTemplate());
  }


  /*-----------------------------------------------*/
  public String getValue(EbiContext ctx) {
    if (isTagged())
    {
      try
      {
        // On any failure during merging, the raw template is returned unmerged.
        return EboScopedPathUtil.replaceTokensSimpleStyle(ctx, ctx.merge(getTemplate()));
      }
      catch (Exception e)
      {}
    }
    return getTemplate();
  }


  /*-----------------------------------------------*/
  /**
   * Prepares the template as SQL: each quoted literal that holds a tag, and each tag outside
   * quotes, becomes a parameter bound to its merged value; the rest of the SQL text stays as given.
   */
  public PreparedStatement prepareStatement(Connection connection, EbiContext ctx) throws SQLException {
    String t = getTemplate();
    StringBuffer sql = new StringBuffer();
    Vector values = new Vector();
    int i = 0;
    while (i < t.length()) {
      char c = t.charAt(i);
      int end = i + 1;
      boolean tag = false;
      if (c == '\'' || c == '"') {
        // a doubled quote stays inside the literal
        while (end < t.length() && (t.charAt(end) != c || (end + 1 < t.length() && t.charAt(end + 1) == c)))
          end += (t.charAt(end) == c) ? 2 : 1;
        end = Math.min(end + 1, t.length());
        tag = end - i > 1 && t.charAt(end - 1) == c && new EboStringTemplateSingle(t.substring(i, end)).isTagged();
      }
      else if (t.startsWith(EboConstant.VALUEOFTAG, i)) {
        // a tag runs as far as EboTagReplacer reads it
        for (end = i + EboConstant.VALUEOFTAG.length(); end < t.length() && (Character.isLetterOrDigit(t.charAt(end)) || "!^_".indexOf(t.charAt(end)) != -1); end++);
        tag = true;
      }
      else if (t.startsWith("${", i) && t.indexOf('}', i) != -1) {
        // up to the brace that closes it, nested tokens included
        for (int depth = 0; end < t.length() && !(t.charAt(end) == '}' && depth-- == 0); end++)
          if (t.startsWith("${", end)) depth++;
        end = Math.min(end + 1, t.length());
        tag = true;
      }
      // a literal's value is its text within the quotes
      if (tag)
        values.addElement(new EboStringTemplateSingle(c == '\'' || c == '"' ? t.substring(i + 1, end - 1).replace("" + c + c, "" + c) : t.substring(i, end)).getValue(ctx));
      sql.append(tag ? "?" : t.substring(i, end));
      i = end;
    }
    PreparedStatement statement = connection.prepareStatement(sql.toString());
    for (int n = 0; n < values.size(); n++)
      statement.setString(n + 1, (String)values.elementAt(n));
    return statement;
  }


  /*-----------------------------------------------*/
  /**
   * Returns the template string.
   *
   * @return  the template.
   */
  public String toString() {
    return getTemplate();
  }


  /**
   * Contructor with default template value (DFT).
   */
  public EboStringTemplate() { }


  /**
   * Contructor value.
   * 
   * @param template
   */
  public EboStringTemplate(String template) {
    setTemplate(template);
  }


  /*-----------------------------------------------*/
  public void setTagged(boolean tagged) {
    this.tagged = tagged;
  }


  /*-----------------------------------------------*/
  private void analyze() {
    // A template counts as tagged if it contains either the value-of prefix or "${".
    if ((getTemplate().indexOf(TAG) != -1) || (getTemplate().indexOf("${") != -1))
      setTagged(true);
    else
      setTagged(false);
    setAnalyzed(true);
  }


  /*-----------------------------------------------*/
  public boolean isAnalyzed() {
    return analyzed;
  }


  /*-----------------------------------------------*/
  public void setAnalyzed(boolean analyzed) {
    this.analyzed = analyzed;
  }
}

package com.syrorio.re.core;

import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.util.EboHttpMessage;

import java.io.Serializable;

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

package com.syrorio.re.core;

/**
 * EboStringTemplateMulti class is a template string value that allows embedded tags and new lines.
 */
/*-----------------------------------*/
public class EboStringTemplateMulti extends EboStringTemplate {
/*-----------------------------------*/

  /**
   * Contructor with no parameters.
   */
  public EboStringTemplateMulti() { }


  /**
   * Contructor with template value. An analysis on the template is done to determine
   * if it contains tags.
   * 
   * @param template the string template value to set.
   */
  public EboStringTemplateMulti(String template) {
    // The constructor runs tag analysis through setTemplate.
    super(template);
  }
}

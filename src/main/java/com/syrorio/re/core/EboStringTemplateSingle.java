package com.syrorio.re.core;

/**
 * EboStringTemplateSingle class is a single-line template string value.
 *
 */
/*-----------------------------------*/
public class EboStringTemplateSingle extends EboStringTemplate {
/*-----------------------------------*/

  /**
   * Contructor with no parameters.
   */
  public EboStringTemplateSingle() { }


  /**
   * Contructor with template value. An analysis on the template is done to determine
   * if it contains tags.
   * 
   * @param template the string template value to set.
   */
  public EboStringTemplateSingle(String template) {
    // The constructor runs tag analysis through setTemplate.
    super(template);
  }

}

/*
 * Replaces substring matching with Apache regexp matching: the template string is compiled as a
 * pattern, and 0 is returned when the value matches. The compiled program and its source string
 * are kept on the instance and reused while the template text stays the same.
 */
package com.syrorio.fw.resource.search;

import com.syrorio.fw.api.EbiComparator;

import org.apache.regexp.RE;
import org.apache.regexp.RECompiler;

public
class EboResourceREGEXPElementComparator
  extends EboResourceElementComparator
  implements EbiComparator {

  private String _template = null;
  private RE re;
  private RECompiler compiler;

  private
  RECompiler getCompiler()
  {
    if (compiler == null)
    {
      compiler = new RECompiler();
    }
    return compiler;
  }

  private
  RE getRE()
  {
    if (re == null)
    {
      re = new RE();
    }
    return re;
  }

  public
  int comparePrim(String template, String value)
  {
    try
    {
      if(value != null)
      {
        // Recompiles only when the pattern text changes; a compile error is printed and gives 1,
        // and _template stays unchanged so the next call tries again.
        if (!template.equals(_template))
        {
          getRE().setProgram(getCompiler().compile(template));
          _template = template;
        }
        if (getRE().match(value))
        {
          return 0;
        }
      }
    } catch(Exception ex)
    {
      System.out.println("EboResourceREGEXPElementComparator : "+ex);
    }
    return 1;
  }
}

/*
 * Narrows the parent's substring test so that values ending in ".class" never match; 0 means the
 * value contains the template.
 */
package com.syrorio.fw.resource.search;

import com.syrorio.fw.api.EbiComparator;

public
class EboResourceClassElementComparator
  extends EboResourceElementComparator
  implements EbiComparator
{
  public
  int comparePrim(String template, String value)
  {
    if( value != null && !value.endsWith(".class") && value.indexOf(template) != -1)
    {
      return 0;
    }
    return 1;
  }
}

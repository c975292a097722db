/*
 * Maps String.compareTo onto a reversed -1, 0 or 1 result. Arguments that are not Strings throw
 * ClassCastException at the cast.
 */
package com.syrorio.fw.util;

import com.syrorio.fw.api.EbiComparator;

public class EboComparator implements EbiComparator 
{
  // Orders strings in descending order; nulls sort last.
  public int compare(Object obj1, Object obj2)
  {
    int rc = 0;

    if((obj1 == null) && (obj2 == null)) return 0;
    else if(obj1 == null) return 1;
    else if(obj2 == null) return -1;

    rc = ((String)obj1).compareTo((String)obj2);
    if(rc < 0) return 1;
    else if(rc == 0) return 0;
    return -1; 
  }
}

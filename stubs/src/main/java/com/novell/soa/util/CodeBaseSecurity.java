package com.novell.soa.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/*
 * Stand-in for the identity application's caller check (com.novell.soa.util), which is not
 * fetched: checkCodeBasePermission() passes when a class on the calling stack is one of the
 * allowed classes or lies in one of the allowed packages, and throws SecurityException otherwise.
 */
public class CodeBaseSecurity
{
  private final Set<String> classes;
  private final String[] packages;

  public CodeBaseSecurity(String[] allowedClasses, String[] allowedPackages)
  {
    classes = new HashSet<String>(Arrays.asList(allowedClasses));
    packages = allowedPackages;
  }

  public void checkCodeBasePermission()
  {
    for (StackTraceElement e : new Throwable().getStackTrace())
    {
      String cls = e.getClassName();
      if (classes.contains(cls))
        return;
      for (String p : packages)
        if (cls.startsWith(p + "."))
          return;
    }
    throw new SecurityException("The calling code base is not allowed here");
  }
}

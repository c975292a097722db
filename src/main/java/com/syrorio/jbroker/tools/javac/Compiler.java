package com.syrorio.jbroker.tools.javac;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Compiles the source files a tool generated, with the JDK's own compiler (javax.tools). The
 * class path is the "java.class.path" system property (the tools set it around the call) plus
 * the output folder; the classes go to the "d" option, else to "destDir". The options "g",
 * "nowarn" and "verbose" are passed on.
 */
public class Compiler
{
  public boolean compile(Hashtable opts, Vector files)
  {
    // No files count as success, and no compiler is looked up.
    if (files == null || files.size() == 0)
      return true;
    // This is null when running on a JRE without the compiler.
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    if (javac == null)
    {
      System.err.println("no Java compiler: run the tool with a JDK");
      return false;
    }

    String out = dir(opts.get("d"));
    if (out == null)
      out = dir(opts.get("destDir"));

    ArrayList args = new ArrayList();
    // Annotation processing is off, and sources are read as UTF-8.
    args.add("-proc:none");
    args.add("-encoding");
    args.add("UTF-8");
    if (out != null)
    {
      // The folder is created before javac runs, as javac fails on a -d folder that does not
      // exist.
      new File(out).mkdirs();
      args.add("-d");
      args.add(out);
    }
    String cp = System.getProperty("java.class.path");
    // The output folder goes on the class path, so classes already compiled there resolve.
    if (out != null)
      cp = cp == null ? out : cp + File.pathSeparator + out;
    if (cp != null)
    {
      args.add("-classpath");
      args.add(cp);
    }
    if (opts.get("g") != null)
      args.add("-g");
    if (opts.get("nowarn") != null)
      args.add("-nowarn");
    if (opts.get("verbose") != null)
      args.add("-verbose");
    for (int i = 0; i < files.size(); i++)
      args.add(files.elementAt(i).toString());

    // Null streams mean the standard streams are used; 0 is the only success code.
    int rc = javac.run(null, null, null, (String[]) args.toArray(new String[args.size()]));
    return rc == 0;
  }

  /** The folder named by an option value: a String, File, String[] or File[]. */
  private static String dir(Object d)
  {
    // For array values the first element is taken, and an empty array counts as no folder.
    if (d instanceof String[])
      d = ((String[]) d).length == 0 ? null : ((String[]) d)[0];
    else if (d instanceof File[])
      d = ((File[]) d).length == 0 ? null : ((File[]) d)[0];
    return d == null ? null : d.toString();
  }
}

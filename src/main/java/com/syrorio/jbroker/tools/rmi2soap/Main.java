package com.syrorio.jbroker.tools.rmi2soap;

import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.util.CommandArg;
import com.syrorio.jbroker.util.CommandLine;
import com.syrorio.jbroker.util.Copyright;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The rmi2soap tool: client stubs, server skeletons, ties and service classes for
 * java.rmi.Remote interfaces. Each interface is described in WSDL (rmi2wsdl), the WSDL is read
 * into an ASTDocument (wsdl2java, generating nothing), and the code generator named by -gen
 * ("generic" by default) writes the sources, which are then compiled. The service's port is
 * at the -soap location.
 * <p>
 * Other tools (wsdl2java, the Invoker servlet) call {@link #compile} with documents they read.
 */
public class Main
{
  private static final String _usage =
      "Usage: rmi2soap [options] <Remote interface>...\n"
    + "  -d <dir>            folder for the generated classes (and sources)\n"
    + "  -classpath <path>   where the interfaces are found (alias -cp)\n"
    + "  -gen <name>         code generator, default \"generic\"\n"
    + "  -keep               keep the generated sources\n"
    + "  -nocompile          do not compile the generated sources\n"
    + "  -nostub -noskel -notie -noserv   leave out stubs, skeletons, ties, services\n"
    + "  -genclient -gencallclient -genserver   also write sample clients and a server\n"
    + "  -soap <location>    endpoint address of the service (required)\n"
    + "  -verbose\n"
    + Copyright._copyright + "\n";

  public static void main(String[] args)
  {
    try
    {
      System.exit(new Main().run(args) ? 0 : 1);
    }
    catch (Exception e)
    {
      // An exception without a message has its stack trace printed, since a bare message line
      // would be empty.
      if (System.getProperty("DEBUG") != null || e.getMessage() == null)
        e.printStackTrace();
      else
        System.err.println(e.getMessage());
      System.exit(1);
    }
  }

  boolean run(String[] args) throws Exception
  {
    CommandArg[] cmdargs =
    {
      new CommandArg("classpath", false, 1, 1),
      new CommandArg("d", false, 1, 1),
      new CommandArg("gen", false, 1, 1),
      new CommandArg("genclient", false, 0, 0),
      new CommandArg("gencallclient", false, 0, 0),
      new CommandArg("genserver", false, 0, 0),
      new CommandArg("keep", false, 0, 0),
      new CommandArg("nocompile", false, 0, 0),
      new CommandArg("noserv", false, 0, 0),
      new CommandArg("noskel", false, 0, 0),
      new CommandArg("nostub", false, 0, 0),
      new CommandArg("notie", false, 0, 0),
      new CommandArg("nowarn", false, 0, 0),
      new CommandArg("soap", true, 1, 1),
      new CommandArg("verbose", false, 0, 0)
    };
    CommandLine cmdline = new CommandLine("rmi2soap", cmdargs, _usage, "-", false);
    cmdline.getArgDef("classpath").setAlias("cp");
    // With no arguments, the usage is printed and the run fails.
    if (args.length == 0 || !cmdline.parse(args, System.err))
    {
      System.err.println(_usage);
      return false;
    }
    String[] interfaces = cmdline.getTralingArguments();
    if (interfaces == null || interfaces.length == 0)
    {
      System.err.println(_usage);
      return false;
    }
    Hashtable opts = cmdline.getArgs();
    String gen = first(opts.get("gen"));
    String outDir = first(opts.get("d"));
    String classpath = first(opts.get("classpath"));

    // describe the interfaces in WSDL, in a scratch folder
    File wsdlDir = File.createTempFile("rmi2soap", "");
    wsdlDir.delete();
    wsdlDir.mkdirs();
    Hashtable wsdlOpts = new Hashtable();
    wsdlOpts.put("d", new String[] { wsdlDir.getPath() });
    // The -soap location is handed on, so the WSDL carries the port address.
    wsdlOpts.put("soap", opts.get("soap"));
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // The -classpath entries are layered over the context class loader, so interfaces outside the
    // tool's own class path are found.
    if (classpath != null)
    {
      String[] entries = classpath.split(File.pathSeparator);
      java.net.URL[] urls = new java.net.URL[entries.length];
      for (int i = 0; i < entries.length; i++)
        urls[i] = new File(entries[i]).toURI().toURL();
      cl = new java.net.URLClassLoader(urls, cl);
    }
    com.syrorio.jbroker.tools.rmi2wsdl.CodeGenerator wsdlGen = new com.syrorio.jbroker.tools.rmi2wsdl.CodeGenerator();
    for (int i = 0; i < interfaces.length; i++)
      com.syrorio.jbroker.tools.rmi2wsdl.Main.compile(wsdlGen, Class.forName(interfaces[i], false, cl), wsdlOpts);

    // read the WSDL documents; the interfaces themselves exist already
    File[] wsdls = wsdlDir.listFiles();
    Vector docs = new Vector();
    // listFiles returns null when the folder cannot be read, so the loop then does nothing.
    for (int i = 0; wsdls != null && i < wsdls.length; i++)
    {
      // Other files are skipped, and they are not deleted either.
      if (!wsdls[i].getName().endsWith(".wsdl"))
        continue;
      Hashtable readOpts = new Hashtable();
      // The document is only parsed, and its warnings are silenced.
      readOpts.put("nogenerate", Boolean.TRUE);
      readOpts.put("nowarn", Boolean.TRUE);
      if (outDir != null)
        readOpts.put("d", new String[] { outDir });
      ASTDocument doc = com.syrorio.jbroker.tools.wsdl2java.Main.compile(
          new com.syrorio.jbroker.tools.wsdl2java.CodeGenerator(new Vector()),
          wsdls[i].toURI().toURL().toString(), readOpts);
      if (doc != null)
      {
        docs.add(doc);
        // nothing was generated: a <Type>Marshaler named for the interface's own value types was
        // never written, and the runtime marshals those types itself (ValueTypeMarshaler)
        for (Iterator it = doc.getTypeMappings().values().iterator(); it.hasNext(); )
          try { Class.forName(((String) it.next()).split(" ")[1], false, cl); }
          catch (ClassNotFoundException e) { it.remove(); }
      }
      if (opts.get("keep") == null)
        wsdls[i].delete();
    }
    // File.delete removes only an empty folder, so with -keep the folder stays behind with its
    // WSDL files.
    wsdlDir.delete();

    // The sources go to the -d folder, or to the current folder without it.
    if (outDir != null)
      opts.put("destDir", new File(outDir));
    else
      opts.put("destDir", new File("."));
    // The class path is stored as one String, which first returns as it stands.
    if (classpath != null)
      opts.put("classpath", classpath);
    return compile((ASTDocument[]) docs.toArray(new ASTDocument[docs.size()]),
                   getCodeGenerator(gen == null ? "generic" : gen), opts);
  }

  /**
   * A String[] gives its first element, or null when empty; any other value must be a String or
   * null.
   */
  private static String first(Object o)
  {
    if (o instanceof String[])
      return ((String[]) o).length == 0 ? null : ((String[]) o)[0];
    return (String) o;
  }

  /**
   * The code generator of that name: the class
   * com.syrorio.jbroker.tools.rmi2soap.&lt;name&gt;.CodeGenerator.
   */
  public static CodeGenerator getCodeGenerator(String name)
  {
    // The name is used as a package segment, e.g. "generic" gives
    // com.syrorio.jbroker.tools.rmi2soap.generic.CodeGenerator.
    String cls = "com.syrorio.jbroker.tools.rmi2soap." + name + ".CodeGenerator";
    try
    {
      // The class needs a public no-arg constructor; any failure is reported as an
      // IllegalArgumentException naming the generator.
      return (CodeGenerator) Class.forName(cls).newInstance();
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("no code generator \"" + name + "\": " + e);
    }
  }

  /**
   * Generates the code for each document into the "destDir" option, then compiles what was
   * generated into "d" (unless "nocompile"), with "java.class.path" plus "classpath" on the
   * class path. The sources are deleted after compiling unless "keep" or "keepgenerated" is
   * set. Returns false if a generator or the compiler failed.
   */
  public static boolean compile(ASTDocument[] docs, CodeGenerator gen, Hashtable opts)
  {
    boolean ok = true;
    Vector files = new Vector();
    for (int i = 0; i < docs.length; i++)
    {
      gen.setASTDoc(docs[i]);
      // With &=, every document is still generated after one fails.
      ok &= gen.generate(opts, files);
    }
    // When nothing was generated or -nocompile is set, the result of generating is returned.
    if (files.size() == 0 || opts.get("nocompile") != null)
      return ok;

    String oldcp = System.getProperty("java.class.path");
    String cp = oldcp;
    String extra = first(opts.get("classpath"));
    if (extra != null)
      cp = extra.equals(oldcp) || cp == null ? extra : cp + File.pathSeparator + extra;
    System.setProperty("java.class.path", cp);
    try
    {
      ok &= new com.syrorio.jbroker.tools.javac.Compiler().compile(opts, files);
    }
    finally
    {
      // Compiler reads this property, so it is set only for the call and put back even when
      // compiling throws.
      System.setProperty("java.class.path", oldcp);
    }
    // The generated files are taken to be File objects.
    if (opts.get("keep") == null && opts.get("keepgenerated") == null)
      for (int i = 0; i < files.size(); i++)
        ((File) files.elementAt(i)).delete();
    return ok;
  }
}

/*
 * Command-line front end for xsd2java. It parses options, then either prints usage or version
 * information or passes each trailing schema path, with the full option table, to one shared
 * CodeGenerator. main exits with 0 when compilation reports success and 1 on failure or any
 * exception. The static compile lets another caller run the tool with its own output stream.
 */
package com.syrorio.jbroker.tools.xsd2java;

import com.syrorio.jbroker.util.CommandArg;
import com.syrorio.jbroker.util.CommandLine;
import com.syrorio.jbroker.util.Copyright;
import com.syrorio.jbroker.util.Messages;
import com.syrorio.jbroker.util.ToolsUtil;
import com.syrorio.jbroker.web.Version;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

public class Main
{
    private static final boolean _debug = false;
    private static String _compilerName = "xsd2java";
    private CommandLine _cmdline;
    private static boolean _verbose = false;
    private static boolean _warn = false;
    /**
     * Messages are looked up by this class. mainClass has no initializer, so the value assigned
     * here is kept when static initialization reaches its later declaration.
     */
    public static final Messages _messages = new Messages(Main.mainClass == null ? (Main.mainClass = classForName("com.syrorio.jbroker.tools.xsd2java.Main")) : Main.mainClass);
    /**
     * Depends on _messages, so it must stay declared after it.
     */
    private static final String _usage = _messages.get("xsd2java.usage") + Copyright._copyright + "\n";
    private PrintStream  _ps = null;



    public Main(OutputStream out) {
		_ps = new PrintStream(out);
    }


    public static void main(String[] args)
    {
	try {
	    System.exit((new Main(System.out).compile(args)) ? 0 : 1);
	} catch (Exception e) {
	    // Setting the JBWDebug system property always prints the stack trace. Without it the trace
	    // is printed only when the exception has no message.
	    if (System.getProperty("JBWDebug") != null) {
		e.printStackTrace();
	    }
	    String msg = e.getMessage();
	    if ((msg != null) && (msg.length() > 0)) {
		System.out.println(msg);
	    } else {
		e.printStackTrace();
	    }
	    System.exit(1);
	}
    }

    boolean parseArguments(String[] argv) {
	// No arguments at all counts as a parse failure, so the caller prints usage.
	if ( argv.length == 0 )
	    return false;

	CommandArg[] args = {
	    new CommandArg("attributeQualified", false, 0,0),
	    new CommandArg("ds", false, 1,1),
	    new CommandArg("elementQualified", false,0,0),
	    new CommandArg("final", false, 0,0),
	    new CommandArg("help", false, 0,0),
	    new CommandArg("keep", false, 0,0),
	    new CommandArg("keepgenerated", false, 0,0),
	    new CommandArg("nocompile", false, 0,0),
	    new CommandArg("nomarsh", false, 0,0),
	    new CommandArg("novalidate", false, 0,0),
	    new CommandArg("nowarn", false, 0,0),
	    new CommandArg("nspkg", false, 2,2),
	    new CommandArg("package", false, 1,1),
	    new CommandArg("typemapping", false, 2,2),
	    new CommandArg("verbose", false, 0,0),
	    new CommandArg("version", false, 0,0),

	    new CommandArg("classpath", false, 1,1),
	    new CommandArg("d", false, 1,1),
	    new CommandArg("depend", false, 0,0),
	    new CommandArg("g", false, 0,0),
	    new CommandArg("O", false, 0,0),
	};

	_cmdline = new CommandLine(_compilerName, args, _usage, "-", false);
	// The aliases let -cp, -noCompile and -tm stand for the longer option names.
	_cmdline.getArgDef("classpath").setAlias("cp");
	_cmdline.getArgDef("nocompile").setAlias("noCompile");
	_cmdline.getArgDef("typemapping").setAlias("tm");
	_cmdline.markAppendable("nspkg");
	_cmdline.markAppendable("tm");
	
	return _cmdline.parse(argv, System.err);
    }

    public static
    boolean compile(String[] args, OutputStream ps)
    throws Exception
    {
	return new Main(ps).compile(args);
    }


    private
    boolean compile(String[] args)
    throws Exception
    {
	// On a failed parse, usage goes to the tool's own stream and the run reports failure.
	if(!parseArguments(args)) {
	    _ps.println(_usage);
	    return false;
	}

	// -version prints version and build information and returns success without compiling
	// anything.
	if (_cmdline.getArg("version") != null) {
	    System.out.println();
	    System.out.println(_compilerName +
			       " version \"" +
			       Version.getMajor() +
			       Version.getMinor() +
			       "\"");
	    Version.main(new String[] { "-build" });
	    return true;
	}

	// Options without any schema file are a failure, and usage goes to standard error.
	String[] xsdArray = _cmdline.getTralingArguments();
	if (xsdArray == null || xsdArray.length == 0) {
	    System.err.println(_usage);
	    return false;
	}

	_verbose = (_cmdline.getArg("verbose") != null);
	_warn    = (_cmdline.getArg("nowarn") == null);
	// True only when neither -keep nor -keepgenerated was given.
	boolean keeptmp = (
			   (_cmdline.getArg("keep") == null) &&
			   (_cmdline.getArg("keepgenerated") == null)
	    );

	// compile classes
	Vector tmpFiles = new Vector();
	// A single generator and temporary-file list is shared by all schema files in the run.
	CodeGenerator codeGenerator = new CodeGenerator(tmpFiles, _ps);

	for (int i = 0; i < xsdArray.length; i++)
	{
		if (_verbose)
	    	_ps.println(_messages.get("xsd2java.verbose.processing.xsd", xsdArray[i]));

	    	compile(codeGenerator,
		  		xsdArray[i],
		  		_cmdline.getArgs());
	}

    	return true;
    }


    private void compile(CodeGenerator codeGenerator,
			 String source, Hashtable options)
	throws Exception
    {
	String dsArgument=null;
	// The ds option may be stored as a plain String or as a String[]; only the first element of an
	// array is used.
	Object object = options.get("ds");
	
	if( object != null ) {
	    if( object instanceof String ) {
		dsArgument=(String)object;
	    } else {
		dsArgument= ((String[])object)[0];
	    }
	}
	
    	// destDir is recomputed and stored into the shared options table before each schema is
    	// compiled.
    	options.put("destDir",
    		ToolsUtil.getDestDir(
			dsArgument,
			_messages.get("xsd2java.error.unable.to.create.directory", dsArgument),
			_messages.get("xsd2java.error.exists.but.not.directory", dsArgument)
    	));
    	codeGenerator.compile(source, options);
    }

    static Class mainClass;

    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException ex) {
	    // Turning the checked exception into an error lets a static field initializer call this
	    // method.
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

}

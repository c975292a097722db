/*
 * Drives the wsdl2java tool: it parses command-line options, turns each trailing WSDL location
 * into an ASTDocument through one shared CodeGenerator, then compiles the collected Java files,
 * passes the documents to the rmi2soap generic code generator, and deletes the generated sources
 * unless they are kept. The static compile can also be called on its own; _programmatic is then
 * still true, so it clears the generator's file list, compiles just that document's files and
 * records the result as the document's status. The command-line path sets _programmatic to false
 * before its loop, so per-document compilation is skipped in favour of one batch compile at the
 * end.
 */
package com.syrorio.jbroker.tools.wsdl2java;

import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.util.CommandArg;
import com.syrorio.jbroker.util.CommandLine;
import com.syrorio.jbroker.util.Copyright;
import com.syrorio.jbroker.util.Messages;
import com.syrorio.jbroker.util.ToolsUtil;
import com.syrorio.jbroker.web.Version;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Driver for the <code>wsdl2java</code> tool.
 */
public class Main {
    /**
     * debugging flag
     */
    private static final boolean _debug = false;

    /**
     * set to false when this tool is run from the command line
     */
    private static boolean      _programmatic = true;

    /**
     * name of this compiler
     */
    private static String       _compilerName = "wsdl2java";

    /**
     * stores command line arguments
     */
    private CommandLine _cmdline;

    /**
     * cached class object used to load the messages
     */
    static Class mainClass;

    /**
     * localized messages
     */
    public static final Messages _messages = new Messages((mainClass == null ?
                                                           (mainClass = classForName("com.syrorio.jbroker.tools.wsdl2java.Main")) : 
                                                           mainClass));

    /**
     * usage message
     */
    private static final String _usage = _messages.get("wsdl2java.usage") +
                                         Copyright._copyright + "\n";

    /**
     * main
     *
     * @param args  Command line arguments to control the operation of the compiler
     */
    public static void main(String[] args) {
        try {
            // Exit code is 0 when compile returns true and 1 when it returns false; any exception
            // also ends with 1.
            System.exit(new Main().compile(args) ? 0 : 1);
        } catch ( Exception e ) {
            // Setting the JBWDebug system property prints the full stack trace in addition to the
            // message.
            if ( System.getProperty("JBWDebug") != null )
                e.printStackTrace();

            String s = e.getMessage();
            // A null or empty message falls back to a stack trace, so the failure is never silent.
            if( s != null && s.length() > 0 ) {
                System.out.println(s);
            } else {
                e.printStackTrace();
            }
            System.exit(1);
        }
    } //main

    /**
     * Returns false for an empty argument list or a parse failure; compile then prints the usage
     * text and fails.
     */
    boolean parseArguments(String[] args) {
        // There must be at least one argument to process
        if ( args.length == 0 ) return false;
        
        // Switches carry the counts 0, 0, single-value options 1, 1, and nspkg 2, 2.
        CommandArg[] argdefs = {
                new CommandArg("attributeQualified", false,  0, 0),  // attributeQualified
                new CommandArg("clienthandler",      false,  1, 1),  // clienthandler
                new CommandArg("download",           false,  0, 0),  // download
                new CommandArg("ds",                 false,  1, 1),  // ds
                new CommandArg("elementQualified",   false,  0, 0),  // elementQualified
                new CommandArg("final",              false,  0, 0),  // final
                new CommandArg("help",               false,  0, 0),  // help
                new CommandArg("gencallclient",      false,  0, 0),  // gencallclient
                new CommandArg("genclient",          false,  0, 0),  // genclient
                new CommandArg("genserver",          false,  0, 0),  // genserver
                new CommandArg("handler",            false,  0, 0),  // handler
                new CommandArg("I",                  false,  1, 1),  // I
                new CommandArg("keep",               false,  0, 0),  // keep
                new CommandArg("keepgenerated",      false,  0, 0),  // keepgenerated
                new CommandArg("mdb",                false,  0, 0),  // mdb
                new CommandArg("nocompile",          false,  0, 0),  // nocompile
                new CommandArg("nogenerate",         false,  0, 0),  // nogenerate
                new CommandArg("nohttp",             false,  0, 0),  // nohttp
                new CommandArg("noserv",             false,  0, 0),  // noserv
                new CommandArg("noskel",             false,  0, 0),  // noskel
                new CommandArg("nostub",             false,  0, 0),  // nostub
                new CommandArg("notie",              false,  0, 0),  // notie
                new CommandArg("notypes",            false,  0, 0),  // notypes
                new CommandArg("novalidate",         false,  0, 0),  // novalidate
                new CommandArg("nowarn",             false,  0, 0),  // nowarn
                new CommandArg("nspkg",              false,  2, 2),  // nspkg
                new CommandArg("oldstyle",           false,  0, 0),  // oldstyle
                new CommandArg("package",            false,  1, 1),  // package
                new CommandArg("serverhandler",      false,  1, 1),  // serverhandler
                new CommandArg("typemapping",        false,  1, 1),  // typemapping
                new CommandArg("verbose",            false,  0, 0),  // verbose
                new CommandArg("version",            false,  0, 0),  // version
                new CommandArg("wsdllocation",       false,  1, 1),  // wsdllocation
                new CommandArg("classpath",          false,  1, 1),  // classpath
                new CommandArg("d",                  false,  1, 1),  // destdir
                new CommandArg("depend",             false,  0, 0),
                new CommandArg("g",                  false,  0, 0),
                new CommandArg("O",                  false,  0, 0)
        };

        // A new CommandLine is built on each call, so _cmdline only reflects the latest arguments.
        _cmdline = new CommandLine(_compilerName, argdefs, _usage, "-", false);
        // Aliases let, for example, -cp stand for -classpath and -tm for -typemapping.
        _cmdline.getArgDef("clienthandler").setAlias("clientHandler");
        _cmdline.getArgDef("classpath").setAlias("cp");
        _cmdline.getArgDef("nocompile").setAlias("noCompile");
        _cmdline.getArgDef("serverhandler").setAlias("serverHandler");
        _cmdline.getArgDef("typemapping").setAlias("tm");
        _cmdline.markAppendable("clienthandler");
        _cmdline.markAppendable("nspkg");
        _cmdline.markAppendable("serverhandler");
        _cmdline.markAppendable("typemapping");
        // Parse errors are reported on System.err.
        return _cmdline.parse(args, System.err);
    } //parseArguments

    /**
     * compiles the given arguments
     * @param args the arguments passed in from the command line
     * @return true if the compilation succeeds or the user asks for the version
     * @throws Exception
     */
    boolean compile(String[] args) throws Exception {
        
        if ( !parseArguments(args) ){
            System.err.println(_usage);
            return false;
        }

        // Handle options that stop the compilation here

        if ( _cmdline.getArg("version") != null ) {
            // The version request succeeds without any WSDL location being given, so the tool
            // exits with 0.
            System.out.println();
            System.out.println(_compilerName + " version \"" + Version.getMajor() + Version.getMinor() + "\"");
            Version.main(new String[] { "-build" });
        	return true;
        }

        // The trailing arguments are the WSDL locations; with none there is nothing to process.
        String[] trail = _cmdline.getTralingArguments();
        if ( trail == null || trail.length == 0) {
            System.err.println(_usage);
            return false;
        }

        boolean verbose   = (_cmdline.getArg("verbose") != null);
        boolean nocompile = (_cmdline.getArg("nocompile") != null);
        // Generated sources are deleted only when neither -keep nor -keepgenerated is present.
        boolean cleanup   = (_cmdline.getArg("keep") == null && _cmdline.getArg("keepgenerated") == null);
        Vector generatedFiles = new Vector();
        Vector astDocuments = new Vector();
        // One generator serves every location and accumulates all generated files into
        // generatedFiles.
        CodeGenerator gen = new CodeGenerator(generatedFiles);
        // Must be cleared before the loop so the static compile neither empties the shared file
        // list nor compiles each document separately.
        _programmatic = false;

        for (int i = 0; i < trail.length; i++) {
            if(verbose){
                System.out.println(_messages.get("wsdl2java.verbose.processing.class", trail[i]));
            }
            // The same option table is passed for every location, and the static compile writes
            // destDir into it; null results are not kept.
            ASTDocument ast = compile(gen, trail[i], _cmdline.getArgs());
            if(ast != null){
                astDocuments.addElement(ast);
            }
        }

        // Compile generated files
        boolean ok = true;

        // When nothing was generated, compilation, rmi2soap and cleanup are all skipped and ok
        // stays true.
        if(generatedFiles.size() > 0){
            // Prepare arguments
            Hashtable h = _cmdline.getArgs();
            String dd = null;
            // An option value may be stored as a String or a String[]; only the first element of
            // an array is used.
            Object obj = h.get( "d" );
            if ( obj != null ) {
                if ( obj instanceof String )
                    dd = (String)obj;
                else
                    dd = ((String[])obj)[0];
            }

            // destDir is recomputed from -d alone, whereas generation preferred -ds; with -ds gen
            // -d classes, sources went under gen but compilation and rmi2soap get classes.
            h.put("destDir", ToolsUtil.getDestDir(dd, _messages.get("wsdl2java.error.unable.to.create.directory", dd), _messages.get("wsdl2java.error.exists.but.not.directory", dd)));
            
            // The process classpath is saved so it can be restored after compiling.
            String oldcp = System.getProperty("java.class.path");
            obj = h.get( "classpath" );
            String cp = null;
            if ( obj != null ) {
                if ( obj instanceof String )
                    cp = (String)obj;
                else
                    cp = ((String[])obj)[0];
            } else {
                // Without -classpath, the current process classpath is the base.
                cp = oldcp;
            }

            // The output directory is appended so generated classes can resolve each other; for
            // example, lib/a.jar with -d out gives lib/a.jar:out on a system whose path separator
            // is a colon.
            if ( dd != null )
                cp += File.pathSeparatorChar + dd;

            if ( verbose )
                System.out.println(_messages.get(
                    "wsdl2java.verbose.compiling"));

            if ( !nocompile ) {
                // The compiler reads java.class.path, so it is swapped in only for this call and
                // then put back.
                System.setProperty("java.class.path", cp);
                // With -nocompile this step is skipped and ok stays true.
                ok = new com.syrorio.jbroker.tools.javac.Compiler().compile( h, generatedFiles );
                System.setProperty("java.class.path", oldcp);
            }

            //invoke rmi2soap
            ASTDocument ast[] = new ASTDocument[astDocuments.size()];
            if(verbose){
                System.out.println(_messages.get("wsdl2java.verbose.invoking.rmi2soap"));
            }

            // Copies the collected documents into an array in the order their locations were
            // given.
            for(int j=0;j<ast.length;j++){
                ast[j] = (ASTDocument)astDocuments.elementAt(j);
            }
            // rmi2soap runs even when -nocompile was given, and its result does not affect ok.
            if(ast != null && ast.length > 0){
                com.syrorio.jbroker.tools.rmi2soap.Main.compile(ast, com.syrorio.jbroker.tools.rmi2soap.Main.getCodeGenerator("generic"), h);
            }

            // Sources are deleted only after a compile; with -nocompile they are left in place
            // whether or not they were kept.
            if ( cleanup && !nocompile ) {
                for ( int i = 0; i < generatedFiles.size(); i++ ) {
                    ((File)generatedFiles.elementAt(i)).delete();
                }
            }
        }

        return ok;
    } //compile

    /**
     * Generation uses -ds as its output directory when present and falls back to -d; the caller's
     * opts table is updated in place with destDir.
     */
    public static ASTDocument compile( CodeGenerator gen, String wsdlLocation, Hashtable opts )
            throws Exception {

        String dd = null;
        Object obj = opts.get( "ds" );
        if ( obj == null )
            obj = opts.get( "d" );

        if ( obj != null ) {
            if ( obj instanceof String )
                dd = (String)obj;
            else
                dd = ((String[])obj)[0];
        }

        // The computed directory replaces any earlier destDir in opts, which on the command-line
        // path is the shared option table.
        opts.put("destDir", ToolsUtil.getDestDir(dd, _messages.get("wsdl2java.error.unable.to.create.directory", dd), _messages.get("wsdl2java.error.exists.but.not.directory", dd)));
        
        // Clearing first means only files generated for this location are compiled below.
        if ( _programmatic )
            gen.getGeneratedFiles().clear();

        ASTDocument ast = gen.compile(wsdlLocation, opts);

        // Per-document compilation happens only for programmatic calls and only when neither
        // -nocompile nor -nogenerate is set.
        if ( _programmatic &&
             opts.get( "nocompile" ) == null &&
             opts.get( "nogenerate" ) == null ) {
                 
            // Prepare arguments
            dd = null;
            // The classpath is extended with -d, not -ds, since compiled classes go to the -d
            // directory.
            obj = opts.get( "d" );
            if ( obj != null ) {
                if ( obj instanceof String )
                    dd = (String)obj;
                else
                    dd = ((String[])obj)[0];
            }
            
            String oldcp = System.getProperty("java.class.path");
            obj = opts.get( "classpath" );
            String cp = null;
            if ( obj != null ) {
                if ( obj instanceof String )
                    cp = (String)obj;
                else
                    cp = ((String[])obj)[0];
            } else {
                cp = oldcp;
            }

            if ( dd != null )
                cp += File.pathSeparatorChar + dd;

            // verbose is read from opts here, because the command-line flag is a local of the
            // instance compile.
            boolean verbose   = (opts.get("verbose") != null);
            if ( verbose )
                System.out.println(_messages.get(
                    "wsdl2java.verbose.compiling"));

            // As in the batch path, the classpath property is swapped in for the compile and then
            // restored.
            System.setProperty("java.class.path", cp);
            boolean ok = new com.syrorio.jbroker.tools.javac.Compiler().compile( opts, gen.getGeneratedFiles() );
            System.setProperty("java.class.path", oldcp);
            // The compile result is stored on the document only in this branch; otherwise the
            // status is left as it was.
            ast.setStatus(ok);
        }

        return ast;
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError; _messages is
     * initialised through this method, so a missing class fails class initialisation instead of
     * yielding null.
     */
    static Class classForName(String classname) {
      try {
        return Class.forName(classname);
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    } //classForName
} //class Main

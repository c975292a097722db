package com.syrorio.jbroker.tools.rmi2wsdl;

import com.syrorio.jbroker.util.ClassUtil;
import com.syrorio.jbroker.util.CommandArg;
import com.syrorio.jbroker.util.CommandLine;
import com.syrorio.jbroker.util.Copyright;
import com.syrorio.jbroker.util.Messages;
import com.syrorio.jbroker.util.ToolsUtil;
import com.syrorio.jbroker.web.Version;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Cette classe contient le point d'entrée de l'outil <code>rmi2wsdl</code>,
 * qui génère un document WSDL à partir d'interfaces RMI.
 * L'usage est décrit par le message <code>rmi2wsdl.usage</code>.
 *
 * @see com.syrorio.jbroker.tools.rmi2wsdl.CodeGenerator
 */ //---------------------------------------------------------------------
public
class Main
{
  // Indique si on veut afficher les messages debug
  private static final boolean _debug = false;

  // Nom de l'outil rmi2wsdl
  private static String _compilerName = "rmi2wsdl";

  // Répository de messages
  public final static Messages _messages = new Messages( Main.mainClass != null ? 
    Main.mainClass : ( Main.mainClass = loadClass( "com.syrorio.jbroker.tools.rmi2wsdl.Main" ) ) );

  // Usage de la commande
  private final static String _usage =
    _messages.get( "rmi2wsdl.usage" ) + Copyright._copyright + "\n";

  // Ligne de commande
  private CommandLine _cmdline;

  //-------------------------------------------------------------------
  /**
   * Point d'entrée : compile les classes passées en argument et sort
   * avec le code 0 en cas de succès, 1 sinon.
   */
  
  public static void
  main ( String[] args )
  {
    try
    {
      // The exit code is 0 on success and 1 on failure, including a usage error or a class that
      // cannot be found.
      System.exit ( new Main().compile ( args ) ? 0 : 1 );
    }
    catch ( Exception e )
    {
      String msg = e.getMessage();
      // Setting the DEBUG system property forces a full stack trace. Otherwise only a non-empty
      // message is printed, and an exception without a message still shows its trace.
      if ( _debug || System.getProperty ( "DEBUG" ) != null )
      {
        e.printStackTrace();
      }
      else if ( msg != null && msg.length() > 0 )
      {
        System.err.println ( msg );
      }
      else
      {
        e.printStackTrace();
      }
      System.exit ( 1 );
    }
  }

  //-------------------------------------------------------------------
  /**
   * Cette méthode parse les arguments.
   *
   * @param args Arguments passé sur la ligne de commande.
   *
   * @see com.syrorio.jbroker.util.CommandLine#parse(String[], PrintStream)
   */
  
  boolean parseArguments( String[] args )
  {
    // With no arguments, parsing fails, and compile then prints the usage.
    if ( args.length == 0 )
      return false;

    // The two numbers give the minimum and maximum count of values for each option; for example,
    // pkgns and the xml* options take exactly two values.
    CommandArg[] cmdargs =
    {
      new CommandArg ( "attachment",   false, 1, 1 ),
      new CommandArg ( "classpath",    false, 1, 1 ),
      new CommandArg ( "d",            false, 1, 1 ),
      new CommandArg ( "document",     false, 0, 0 ),
      new CommandArg ( "header",       false, 1, 1 ),
      new CommandArg ( "help",         false, 0, 0 ),
      new CommandArg ( "includeschema",false, 1, 1 ),
      new CommandArg ( "literal",      false, 0, 0 ),
      new CommandArg ( "noinline" ,    false, 0, 0 ),
      new CommandArg ( "notypes",      false, 0, 0 ),
      new CommandArg ( "nowarn" ,      false, 0, 0 ),
      new CommandArg ( "pkgns",        false, 2, 2 ),
      new CommandArg ( "servicename",  false, 1, 1 ),
      new CommandArg ( "soap",         false, 1, 1 ),
      new CommandArg ( "typemapping",  false, 1, 1 ),
      new CommandArg ( "verbose",      false, 0, 0 ),
      new CommandArg ( "version",      false, 0, 0 ),
      new CommandArg ( "xmlns",        false, 1, 1 ),
      new CommandArg ( "xmlinstance",  false, 2, 2 ),
      new CommandArg ( "xmlschema",    false, 2, 2 ),
      new CommandArg ( "xmltype",      false, 2, 2 ),
      new CommandArg ( "xsd",          false, 1, 1 )
    };

    _cmdline = new CommandLine ( _compilerName, cmdargs, _usage, "-", false );
    // The aliases let mixed-case spellings such as -cp or -serviceName be accepted alongside the
    // lower-case names.
    _cmdline.getArgDef ( "classpath" ).setAlias ( "cp" );
    _cmdline.getArgDef ( "includeschema" ).setAlias ( "includeSchema" );
    _cmdline.getArgDef ( "servicename" ).setAlias ( "serviceName" );
    _cmdline.getArgDef ( "xmlinstance" ).setAlias ( "xmlInstance" );
    _cmdline.getArgDef ( "xmlschema" ).setAlias ( "xmlSchema" );
    _cmdline.getArgDef ( "xmltype" ).setAlias ( "xmlType" );
    // Options marked appendable may be repeated, and their values are collected rather than
    // replaced.
    _cmdline.markAppendable ( "attachment" );
    _cmdline.markAppendable ( "includeschema" );
    _cmdline.markAppendable ( "header" );
    _cmdline.markAppendable ( "pkgns" );
    _cmdline.markAppendable ( "typemapping" );
    _cmdline.markAppendable ( "xmlinstance" );
    _cmdline.markAppendable ( "xmlschema" );
    _cmdline.markAppendable ( "xmltype" );

    return _cmdline.parse ( args, System.err );
  }

  //-------------------------------------------------------------------
  /**
   * Fonction qui compile une liste de classes.
   *
   * @param args Arguments de la ligne de commande.
   *
   * @return <tt>boolean</tt> indiquant si tous s'est bien passé.
   *
   * @exception Exception En cas d'erreur critique.
   */
  
  boolean compile( String[] args )
    throws Exception
  {
    if ( ! parseArguments( args ) )
    {
      System.err.println( _usage );
      return false;
    }

    // -version prints the version and stops before any class is checked, so it needs no class
    // name.
    if ( _cmdline.getArg( "version" ) != null )
    {
      System.out.println();
      System.out.println( _compilerName + " version \"" + Version.getMajor() +
                          Version.getMinor() + "\"" );
      String[] versionArgs = { "-build" };
      Version.main( versionArgs );
      return true;
    }

    /* On récupère les arguments passés */
    String[] toCompile = _cmdline.getTralingArguments();

    if ( toCompile == null || toCompile.length == 0 )
    {
      System.err.println( _usage );
      return false;
    }

    /* On récupère l'option -verbose */
    boolean verbose = _cmdline.getArg( "verbose" ) != null;

    /* Création d'un compilateur */
    CodeGenerator codegen = new CodeGenerator();

    boolean document     = _cmdline.getArg( "document" ) != null,
            literal      = _cmdline.getArg( "literal" ) != null;

    // The document style is only accepted with literal encoding; document-encoded is rejected with
    // an exception rather than a false return.
    if ( document && !literal )
    {
      String msg = _messages.get( "rmi2wsdl.error.document.encoded" );
      throw new Exception( msg );
    }

    // The soap, attachment and header options are bound to a single class, so they are refused
    // when more than one class is named.
    if ( _cmdline.getArg( "soap" ) != null && toCompile.length > 1 )
    {
      System.err.println( _messages.get( "rmi2wsdl.error.soap.one.file.only" ) );
      return false;
    }

    if ( _cmdline.getArg( "attachment" ) != null && toCompile.length > 1 )
    {
      System.err.println( _messages.get( "rmi2wsdl.error.attachment.one.file.only" ) );
      return false;
    }

    if ( _cmdline.getArg( "header" ) != null && toCompile.length > 1 )
    {
      System.err.println( _messages.get( "rmi2wsdl.error.header.one.file.only" ) );
      return false;
    }


    // On applique le compilateur sur les classes

    Hashtable options = _cmdline.getArgs();

    ClassLoader cl = getClass().getClassLoader();
    Object ocp = options.get( "classpath" );
    if ( ocp != null )
    {
      // An option value is either a String or a String[]; for an array, only the first entry is
      // used.
      String cp = ocp instanceof String ?
                    ( String ) ocp : ( ( String[] ) ocp )[ 0 ];
      StringTokenizer st = new StringTokenizer( cp, File.pathSeparator );
      ArrayList al = new ArrayList();
      while ( st.hasMoreTokens() )
      {
        String s = st.nextToken();
        // Each entry of the path, split on the platform path separator, becomes a URL for a
        // dedicated class loader. Without -classpath, this class's own loader is used.
        al.add( new File( s ).toURL() );
      }
      URL[] urls = ( URL[] ) al.toArray( new URL[ al.size() ] );
      cl = new URLClassLoader( urls );
    }

    for ( int i = 0; i < toCompile.length; i++ )
    {
      if ( verbose )
      {
        System.out.println (
          _messages.get( "rmi2wsdl.verbose.processing.class",
          toCompile[ i ] ) );
      }

      Class cls = null;

      try
      {
        // A null result is treated like a missing class, so both cases report the same error.
        cls = ClassUtil.forName( toCompile[ i ], cl );
        
        if ( cls == null )
          throw new ClassNotFoundException();

        // On compile
        compile( codegen, cls, options );
      }
      catch ( ClassNotFoundException e )
      {
        System.err.println ( _messages.get( "rmi2wsdl.error.unable.to.find.class",
                             toCompile[ i ] ) );
        // The first class that cannot be found stops the whole run; classes already processed keep
        // their output.
        return false;
      }
    }
 
    return true;
  }

  //-------------------------------------------------------------------
  /**
   * Compile une classe, et appelle {@link CodeGenerator#compile} pour
   * écrire le fichier du code.
   *
   * @param codegen Le compilateur.
   * @param cls La classe à compiler.
   * @param args Table de hashage contenant les arguments.
   *
   * @exception Exception Si une erreur survient.
   */
  
  public static void compile( CodeGenerator codegen, Class cls, Hashtable args )
    throws Exception
  {
    // Only interfaces that extend java.rmi.Remote are processed. Anything else is reported and
    // skipped without failing the run.
    if ( ! ( remoteClass != null ? remoteClass : ( remoteClass = loadClass( "java.rmi.Remote" ) ) ).isAssignableFrom( cls ) ||
          ! cls.isInterface() )
    {
      // Cette classe n'est pas une interface RMI
      System.err.println( _messages.get( "rmi2wsdl.error.not.remote",
                          cls.getName() ) );
      return;
    }

    String dir = null;
    Object o = args.get( "d" );
    if ( o != null )
      dir = o instanceof String ? ( String ) o : ( ( String[] ) o )[ 0 ];
    // The destination directory is resolved for every class and stored in the shared options table
    // under destDir.
    args.put( "destDir", ToolsUtil.getDestDir( dir, 
              _messages.get( "rmi2wsdl.error.unable.to.create.directory", dir ),
              _messages.get( "rmi2wsdl.error.exists.but.not.directory", dir ) ) );

    codegen.compile ( cls, args );
  }

  //-------------------------------------------------------------------
  /** Classes chargées à la demande. */
  static Class mainClass, remoteClass;
  
  //-------------------------------------------------------------------
  /** Charge une classe par son nom. */
  static Class loadClass ( String className )
  {
    // A missing class here is a setup error, so it is rethrown as an Error rather than as a
    // checked exception.
    try { return Class.forName(className); }
    catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
  }
  //-------------------------------------------------------------------
}

/*
 * Runs each code generator chosen by the command-line flags in args on the same AST document and
 * output-file list, combining their results with a logical AND. Each kind is on unless its "no"
 * flag is present, and client and server generation also need their own "gen" flag. Services
 * passed as "addr" are created in the document before any generator runs.
 */
package com.syrorio.jbroker.tools.rmi2soap.generic;

import com.syrorio.jbroker.tools.wsdlast.ASTDocument;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The CodeGenerator class generates Java source code for the client proxy,
 * server skeleton, and the service interface.
 */

public class CodeGenerator implements com.syrorio.jbroker.tools.rmi2soap.CodeGenerator {
  private ASTDocument _astdoc;

  public void setASTDoc( ASTDocument doc ) {
    _astdoc = doc;
  }

  public boolean generate( Hashtable args, Vector files ) {
    boolean result = true;
    boolean wsstub = false;

    boolean stubs = args.get("nostub") == null;
    boolean skels = args.get("noskel") == null;
    boolean ties = args.get("notie") == null;
    boolean srvs = args.get("noserv") == null;

    // These are fixed before ties and services force skels and stubs on. So "nostub" with
    // "gencallclient" gives no call client, even when stubs are later turned back on.
    boolean cliens = stubs && args.get("genclient") != null;
    boolean caliens = stubs && args.get("gencallclient") != null;
    boolean servers = skels && args.get("genserver") != null;

    if ( ties ) skels = true;
    if ( srvs ) stubs = true;

    // create service from command line address
    String[] locs = (String[])args.get("addr");
    if ( locs != null ) {
      for ( int i = 0; i < locs.length; i++ )
        _astdoc.createSoapService( locs[i] );
    }

    com.syrorio.jbroker.tools.rmi2soap.CodeGenerator generator;

    if ( stubs ) {
      // wsstub is always false here, so StubGenerator is the one used.
      generator = wsstub ?
        (com.syrorio.jbroker.tools.rmi2soap.CodeGenerator)
        new LocalStubGenerator() : new StubGenerator();
      generator.setASTDoc( _astdoc );
      // The &= still runs every later generator after a failure; the method returns false if any
      // one failed.
      result &= generator.generate(args, files);
    }

    if ( cliens ) {
      generator = new ClientGenerator();
      generator.setASTDoc( _astdoc );
      result &= generator.generate(args, files);
    }

    if ( caliens ) {
      generator = new CallClientGenerator();
      generator.setASTDoc( _astdoc );
      result &= generator.generate(args, files);
    }

    if ( servers ) {
      generator = new ServerGenerator();
      generator.setASTDoc( _astdoc );
      result &= generator.generate(args, files);
    }

    if ( skels ) {
      generator = new SkelGenerator();
      generator.setASTDoc( _astdoc );
      result &= generator.generate(args, files);    
    }

    if ( ties ) {
      generator = new TieGenerator();
      generator.setASTDoc( _astdoc );
      result &= generator.generate(args, files);    
    }

    if ( srvs ) {
      generator = new ServiceGenerator();
      generator.setASTDoc( _astdoc );
      result &= generator.generate(args, files);
    }

    return result;
  }

} // class CodeGenerator

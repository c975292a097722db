package com.syrorio.jbroker.tools.rmi2wsdl;

import com.syrorio.jbroker.util.CodeGenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Cette classe statique fournit un mécanisme pour le mapping des classes mime
 * vers leur type de schéma correspondant.
 */

//---------------------------------------------------------------------

public
class MimeTypes
{   
  // Correspondance nom de classe -> type de schéma
  private static final HashMap _schMap = new HashMap();

  // Classes utilisees  
  static Class sourceClass;
  static Class imageClass;
  static Class mimeMultipartClass;
  static Class dataHandlerClass;

  // Initialisation du tableau dans un bloc statique
  static {
	// The keys are class names rather than Class objects, so lookups work whatever loader defined
	// the class. Loading fails with NoClassDefFoundError when the mail or activation classes are
	// not on the class path.
	_schMap.put( (sourceClass != null ? sourceClass : (sourceClass=loadClass("javax.xml.transform.Source")) ).getName(), "xsd:anyType" );
    // java.awt.Image is the only type mapped to base64Binary; the other supported types map to
    // anyType.
    _schMap.put( (imageClass != null ? imageClass : (imageClass=loadClass("java.awt.Image")) ).getName(), "xsd:base64Binary" );
    _schMap.put( (mimeMultipartClass != null ? mimeMultipartClass : (mimeMultipartClass=loadClass("javax.mail.internet.MimeMultipart")) ).getName(), "xsd:anyType" );
    _schMap.put( (dataHandlerClass != null ? dataHandlerClass : (dataHandlerClass=loadClass("javax.activation.DataHandler")) ).getName(), "xsd:anyType" );
  }

  //-------------------------------------------------------------------
  /**
   * Cette fonction indique si la classe fournie est supportee en tant
   * que piece jointe mime ou non.
   *
   * @param c La classe a tester.
   *
   * @return <tt>true</tt> si la classe est supportee,
   *         <tt>false</tt> sinon.
   */
  
  public static boolean
  supportedMimeClass( Class c )
  {
    // The lookup uses the same name form as the keys, so a class loaded by another loader still
    // matches.
    return _schMap.containsKey( CodeGenUtil.getClassName( c ) );
  }

  //-------------------------------------------------------------------
  /**
   * Cette fonction retourne le type de schema de la classe fournie.
   *
   * @param c La classe a examiner.
   *
   * @see #supportedMimeClass( Class )
   *
   * @return le type de schema, <tt>null</tt> si c n'est pas supportee
   *
   */
  
  public static String
  getSchemaType( Class c )
  {
    // Returns null for unsupported classes.
    return ( String ) _schMap.get( CodeGenUtil.getClassName( c ) );
  }

  //-------------------------------------------------------------------
  /**
   * Ajoute des correspondances au tableau des types mime.
   *
   * @param map Les correspondances a ajouter
   */
  
  public static void
  putAll( Map map )
  {
    // The table is static, so entries added here affect every later lookup in the same JVM and can
    // replace the built-in types. HashMap is not synchronized.
    _schMap.putAll( map );
  }

  //-------------------------------------------------------------------
  /** Charge une classe par son nom. */
  
  static Class loadClass( String className )
  {
    try { return Class.forName( className ); }
    catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
  }
  //-------------------------------------------------------------------

}

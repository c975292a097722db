package com.syrorio.jbroker.tools.rmi2soap.generic;

import com.syrorio.jbroker.tools.rmi2soap.Util;
import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.tools.wsdlast.ASTMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBodyMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapOperation;
import com.syrorio.jbroker.util.Formatter;

import java.util.Hashtable;

/**
 * Classe <code>TieGenerator</code>.<p>
 *
 * Génère un squelette "tie" qui hérite du squelette généré et délègue
 * chaque opération à un objet cible.
 */ //---------------------------------------------------------------------
public
class TieGenerator
  extends SkelGenerator
{

  //-------------------------------------------------------------------
  /**
   * Inititalise la classe.
   *
   * @param ASTDoc Document qui contient le code à générer.
   */
  public void
  setASTDoc( ASTDocument ASTDoc )
  {
    super.setASTDoc( ASTDoc );
    // The tie does not inherit from the port type implementation; it reaches the target through
    // the _target field instead.
    _inheritance = false;
  }

  //-------------------------------------------------------------------
  /**
   * Génère les noms (qui sont différents du squelette)
   *
   * @param binding Section <code>wsdl:binding</code> la plus à jour.
   */
  protected void
  generateNames( ASTSoapBinding binding )
  {
    super.generateNames( binding );
    // The generated tie extends the skeleton, so the skeleton name is kept as the parent class
    // before it is rewritten.
    _extends   = _skelName;
    // Assumes the inherited name contains "Skeleton"; if it does not, lastIndexOf returns -1 and
    // substring throws. For example, BankSkeleton gives Bank, which then becomes BankTieSkeleton.
    _skelName  = _skelName.substring( 0, _skelName.lastIndexOf( "Skeleton" ) );
    _skelName += "TieSkeleton";
    // The file name must be derived after the rename, or the tie would overwrite the skeleton's
    // file.
    _fileName  = Util.fileName( _skelName );
    _implements = getImplementedInterfaces();
  }

  //-------------------------------------------------------------------
  /**
   * Retourne les interfaces à ajouter à la clause <code>implements</code>
   * de la classe générée.
   *
   * @return <code>String[]</code> tableau à ajouter à la clause
   * <code>implements</code>.
   */
  protected String[]
  getImplementedInterfaces()
  {
    String[] ret = { "com.syrorio.jbroker.web.portable.TieSkeleton" };
    return ret;
  }

  //-------------------------------------------------------------------
  /**
   * Slot pour génèrer les méthodes de cette classe.
   * Par défaut, ce slot génère les méthodes
   * <ul>
   *   <li> { @link TieGenerator#generateSetTargetMethod }</li>
   *   <li> { @link TieGenerator#generateGetTargetMethod }</li>
   *   <li> { @link TieGenerator#generateDelegationMethods }</li>
   * </ul>
   * Il peut être surchargé ou appelé par les classes qui surchargent
   * cette classe.<p>
   *
   * @param binding Section <code>wsdl:binding</code> la plus à jour.
   * @param f Formatteur.
   */
  protected void
  generateAdditionalMethods( ASTSoapBinding binding, Formatter f )
    throws Exception
  {
    // This order fixes where the members appear in the generated source: the _target field and
    // setTarget come first, then getTarget, then one method per operation.
    generateSetTargetMethod( binding, f );
    generateGetTargetMethod( f );
    generateDelegationMethods( binding, f );
  }

  //-------------------------------------------------------------------
  /**
   * Génère la méthode
   * <pre><code>
   * private <i>BankPortType</i> _target;
   *
   * public void setTarget(java.rmi.Remote target)
   * {
   *   _target = (<i>BankPortType</i>) target;
   * }
   * </code></pre>
   * où <i>BankPortType</i> est le nom de classe du port type.
   *
   * @param binding Section <code>wsdl:binding</code> la plus à jour.
   * @param f Formatteur
   */
  protected void
  generateSetTargetMethod( ASTSoapBinding binding, Formatter f )
  {
    // The field is typed as the port type, so delegated calls compile without a cast. The cast in
    // setTarget fails at run time if a Remote of another type is passed.
    f.println( "private " + binding.getPortTypeClassName() + " _target;" );
    f.println();
    f.println( "public void setTarget(java.rmi.Remote target)" );
    f.println( "{" );
    f.startBlock();
    f.println( "_target = (" + binding.getPortTypeClassName() + ") target;" );
    f.endBlock();
    f.println( "}" );
  }

  //-------------------------------------------------------------------
  /**
   * Génère la méthode
   * <pre><code>
   * public java.rmi.Remote getTarget()
   * {
   *   return _target;
   * }
   * </code></pre>
   *
   * @param f Formatteur.
   */
  protected void
  generateGetTargetMethod( Formatter f )
  {
    // The blank line separates getTarget from setTarget, since generateSetTargetMethod does not
    // end with one.
    f.println();
    f.println( "public java.rmi.Remote getTarget()" );
    f.println( "{" );
    f.startBlock();
    f.println( "return _target;" );
    f.endBlock();
    f.println( "}" );
  }

  //-------------------------------------------------------------------
  /**
   * Génère une méthode de délégation
   * pour toutes les opérations du { @link ASTSoapBinding }.
   *
   * @param binding Section <code>wsdl:binding</code> la plus à jour.
   * @param f Formatteur.
   */
  protected void
  generateDelegationMethods( ASTSoapBinding binding, Formatter f )
    throws Exception
  {
    ASTOperation[] ops = binding.getOperations();
    // A binding with no operations produces no delegation methods.
    if ( ops == null )
      return;
    for ( int i = 0; i < ops.length; i++ )
    {
      // Null entries are skipped, and the cast assumes that every operation of a SOAP binding is
      // an ASTSoapOperation.
      if ( ops[ i ] != null )
      {
        f.println();
        generateDelegationMethod( ( ASTSoapOperation ) ops[ i ], f );
      }
    }
  }

  //-------------------------------------------------------------------
  /**
   * Génère une méthode
   * <pre><code>
   * public <i>type</i> <i>nom</i>( <i>arg1, arg2, ..., argN</i> )
   *   throws <i>Exception1, Exception2, ..., exceptionN</i>
   * {
   *   return _target.<i>nom</i>( <i>arg1, arg2, ..., argN</i> );
   * }
   * </code></pre>
   *
   * @param op Opération.
   * @param f Formatteur.
   */
  private void
  generateDelegationMethod( ASTSoapOperation op, Formatter f )
    throws Exception
  {
    f.print( "public " + op.getReturnType() + " " + op.getMethodName() + "(" );
    ASTSoapBodyMessage inputMsg  = ( ASTSoapBodyMessage ) op.getInput();
    ASTSoapBodyMessage output = ( ASTSoapBodyMessage ) op.getOutput();
    int argCount = 0;
    // argCount carries the parameter numbering from the input parts into the output parts, so the
    // two groups of parameters do not clash.
    if ( inputMsg != null)
      argCount = inputMsg.writeMethodSignature( f, argCount, false );
    if ( output != null )
      output.writeMethodSignature( f, argCount, false );
    f.println( ") " );
    // The throws clause is indented one level under the signature.
    f.startBlock();
    {
      ASTMessage[] faultMsgs = op.getFaults();
      if ( faultMsgs != null && faultMsgs.length > 0 )
      {
        f.print( "throws " );
        for ( int i = 0; i < faultMsgs.length; i++ )
        {
          if ( faultMsgs[ i ] != null )
          {
            f.print( faultMsgs[ i ].getClassName() );
            // The separator depends on the array position and not on whether later entries are
            // null. If the last fault is null, the clause ends with a dangling ", ".
            if ( i != faultMsgs.length - 1 )
              f.print( ", " );
          }
        }
        f.println();
      }
    }
    f.endBlock();
    f.println( "{" );
    f.startBlock();
    {
      generateDelegationMethodBody( op, f );
    }
    f.endBlock();
    f.println( "}" );
  }

  //-------------------------------------------------------------------
  void
  generateDelegationMethodBody( ASTSoapOperation op, Formatter f )
    throws Exception
  {
    // A void operation must not be preceded by "return".
    if ( ! op.isVoid() )
      f.print( "return " );
    f.print( "_target." + op.getMethodName() + "(" );
    ASTSoapBodyMessage in = ( ASTSoapBodyMessage ) op.getInput();
    ASTSoapBodyMessage out = ( ASTSoapBodyMessage ) op.getOutput();
    int argCount = 0;
    // The arguments are written in the same order, with the same numbering, as in
    // generateDelegationMethod, so the call matches the generated signature.
    if ( in != null)
      argCount = in.writeMethodInvocation( f, argCount, false );
    if ( out != null )
      out.writeMethodInvocation( f, argCount, false );
    f.println( ");" );
  }

  //-------------------------------------------------------------------
  // Méthodes du squelette qui ne sont pas requises par le tie
  //-------------------------------------------------------------------

  //-------------------------------------------------------------------
  /**
   * Ne génère aucune déclaration.
   *
   * @param f Formatteur.
   */
  protected void
  generateDeclaration( Formatter f ) { }

  //-------------------------------------------------------------------
  /**
   * Ne génère aucune section statique.
   *
   * @param f Formatteur.
   */
  protected void
  generateStaticSection( Formatter f ) { }

  //-------------------------------------------------------------------
  /**
   * Ne génère aucune méthode <code>invoke</code>.
   *
   * @param binding Section <code>wsdl:binding</code> la plus à jour.
   * @param f Formatteur.
   */
  protected void
  generateInvokeMethod( ASTSoapBinding binding, Formatter f )
  {

  }

  //-------------------------------------------------------------------
  /**
   * Ne génère aucun constructeur.
   *
   * @param binding Section <code>wsdl:binding</code> la plus à jour.
   * @param propsTable { @link Hashtable } des propriétés qui ont été
   *        attachées au document WSDLAST.
   * @param f Formatteur.
   */
  protected void
  generateConstructor( ASTSoapBinding binding, Hashtable propsTable,
                       Formatter f )
  {

  }

  //-------------------------------------------------------------------
  /**
   * Ne génère aucune méthode d'initialisation.
   *
   * @param binding Section <code>wsdl:binding</code> la plus à jour.
   * @param props { @link Hashtable } des propriétés attachées au document.
   * @param f Formatteur.
   */
  protected void
  generateInit( ASTSoapBinding binding, Hashtable props, Formatter f )
  {

  }

}

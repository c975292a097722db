package com.syrorio.jbroker.tools.wsdlast;

import com.syrorio.jbroker.util.CodeGenUtil;

import javax.xml.namespace.QName;

/**
 * holds abstract representation of a binding definition in a wsdl document
 * @see ASTSoapBinding
 */
public class ASTBinding{

    /**
     * binding's namespace URI (first elem of binding QN)
     */
    protected String _nsURI;
    /**
     * binding's localname (second elem of binding QN)
     */
    protected String _name;

    /**
     * the (cannonical) name of the porttype that this binding binds to
     */
    protected String _portTypeName;
    /**
     * the package-qualified class name associated with this binding's porttype
     */
    protected String _portTypeClassName;
    
    /**
     * 0-n operations assoc with this binding
     */
    protected ASTOperation[] _operations;
    
    /**
     * documentation for this binding
     */
    protected String _doc;

    /**
     * constructor
     * @param nsURI         binding's namespace URI (first elem of binding QName)
     * @param name          name of this binding
     * @param portTypeName  name of the port type that this binding operates
     * with
     */
    ASTBinding(String nsURI, String name, String portTypeName, String portTypeClassName) {
        // Starts with an empty operations array, so addOperation will refuse everything until
        // initOperations sizes it.
        this( nsURI, name, portTypeName, portTypeClassName, new ASTOperation[0] );
    } //ASTBinding

    /**
     * constructor
     * @param nsURI         binding's namespace URI (first elem of binding QName)
     * @param name          name of this binding
     * @param portTypeName  name of the port type that this binding operates
     * @param ops           array of operations part of this binding
     */
    ASTBinding(String nsURI, String name, String portTypeName, String portTypeClassName, 
                ASTOperation[] ops){
        _nsURI           = nsURI;
        _name            = name;
        _portTypeName    = portTypeName;
        _portTypeClassName = portTypeClassName;
        _operations      = ops;
        _doc             = null;
    } //ASTBinding

    /**
     * Set the nsURI property
     * @param nsURI  Set the first element of the binding's QName
     */
    public void setNsURI( String nsURI ) {
        _nsURI = nsURI;
    } //setNsURI

    /**
     * Get the nsURI property
     * @return nsURI property
     */
    public String getNsURI() {
        return _nsURI;
    } //getNsURI

    /**
     * Set the name property
     * @param name  Set the second element of the binding's QName
     */
    public void setName( String name ) {
        _name = name;
    } //setName

    /**
     * Get the name property
     * @return name property
     */
    public String getName() {
        return _name;
    } //getName

    /**
     * Get the binding's QName
     * @return binding's QName
     */
    public QName getQName() {
        return new QName(_nsURI, _name);
    } //getQName
    
    /**
     * get the local name
     */
    public String getLocalName(){
        // This is the part of _name after its last ".", or the whole name when it has no dot, as
        // far as Util does so.
        return Util.getLocalName(_name, ".");
    }


    /**
     * Set the portTypeName property
     * @param portTypeName  Set the fully-qualified name of the portType for
     *                      this binding.
     */
    public void setPortTypeName( String portTypeName ) {
        _portTypeName = portTypeName;
    } //setPortTypeName

    /**
     * Get the portTypeName property
     * @return portTypeName property
     */
    public String getPortTypeName() {
        return _portTypeName;
    } //getPortTypeName
    
    /**
     * Set the fully qualified portTypeClassName property
     * @param portTypeClassName  Set the fully-qualified class name of the portType for
     *                      this binding.
     */
    public void setPortTypeClassName( String portTypeClassName ) {
        _portTypeClassName = portTypeClassName;
    } //setPortTypeClassName

    /**
     * Get the fully qualified portTypeClassName property
     * @return portTypeClassName property
     */
    public String getPortTypeClassName() {
        return _portTypeClassName;
    } //getPortTypeClassName

    public String getFileName() {
        // This is the local name made into a valid Java class name, used as the base of the
        // generated file.
        return CodeGenUtil.fixClassName(Util.getLocalName(_name, "."));
    }
    
    /**
     * Get the operations property
     * @return operations property
     */
    public ASTOperation[] getOperations() {
        return _operations;
    } //getOperations

    /**
     * Set the operations property
     * @param operations  The new value of the operations property
     */
    public void setOperations( ASTOperation[] operations ) {
        // A null argument is stored as an empty array, so the array is never null after this call.
        _operations = (operations == null ? new ASTOperation[0] : operations);
    } //setOperations

    /**
     * initialize the operations array
     * @param size  size of the operations array
     */
    public void initOperations( int size ) {
        // A negative size is clamped to 0. The slots start null and are filled in order by
        // addOperation.
        _operations = new ASTOperation[(size < 0 ? 0 : size)];
    } //initOperations

    /**
     * add an operation to the operations array
     * @param operation     the operation to add
     * @return true if the operation was added
     */
    public boolean addOperation( ASTOperation operation ) {
        // A null array or a null operation is rejected rather than stored.
        if( _operations == null || operation == null ){
            return false;
        }
        
        int i = 0;
        // The array fills from the front. The scan stops at the first empty slot and compares each
        // filled slot with the new operation on the way.
        while(i < _operations.length && _operations[i] != null){
            //check for duplicate operation definitions
            if( _operations[i++].equals(operation) ){
                return false;
            } 
        } //while there are entries in the operations array & no duplicate ops
        
        //if no room to insert the new operation
        if( i >= _operations.length ){
            // The array is full; it never grows, so the caller must size it with initOperations
            // first.
            return false;
        }
        
        _operations[i] = operation;
        return true;
    } //addOperation

    /**
     * return the size of the operations array
     * @return num ops defined
     */
    public int numOperations() {
        return ( _operations == null ? 0 : _operations.length );
    } //numOperations

    /**
     * has operations
     * @return true if this binding has operations
     */
    public boolean hasOperations() {
        // The array can be sized yet still unfilled, so the first slot being non-null is what
        // shows an operation was actually added.
        return numOperations() > 0 && _operations[0] != null;
    } //hasOperations

    /**
     * Set the doc property
     * @param doc The doc property for the binding
     */
    public void setDoc(String doc) {
        _doc = doc;
    } //setDoc

    /**
     * Gets the doc property for the binding
     * @return The doc property
     */
    public String getDoc() {
        return _doc;
    } //getDoc
    
    /**
     * get the object in str format
     */
    public String toString(){
        String str = null;
        
        // The rendering looks like {BIND=NS:urn:x,N:a.FooBinding,PT:...,op1,...}. Slots that were
        // sized but not yet filled would throw here.
        str = "{BIND=NS:" + _nsURI + ",N:" + _name + ",PT:" + _portTypeName;
        if( _operations != null ){
            for(int i = 0; i < _operations.length; i++){
                str += ( "," + _operations[i].toString() );
            }
        }
        
        return (str + "}");
    } //toString
    
    /**
     * do binding's definitions match?
     * @return true if this binding represents the given name
     */
    public boolean equals( String nsURI, String name ){
        // This throws NullPointerException if this binding's own _nsURI or _name is null.
        return _nsURI.equals(nsURI) && _name.equals(name);
    }
    
    /**
     * return T if the the given object refers to the same element
     */
    public boolean equals( Object obj ){
        // A null or non-ASTBinding argument yields false. Only the namespace and name are
        // compared, not the operations.
        try{
            ASTBinding b = (ASTBinding)obj;
            if(b == null) return false;
            return this.equals(b.getNsURI(), b.getName());
        }catch(ClassCastException e){
            //unable to cast the given object to the ASTBinding type, hence
            // definitions wont match
            return false;            
        }
    } //equals
    
    /**
     * get package name
     */
    public String getPackage(){
        // For "a.b.Foo" this gives "a.b."; a name without a dot gives "".
        String pre = Util.getPrefixName(_name, ".");
        return  (pre == null ? "" : pre + ".");
    } //getPackage

}

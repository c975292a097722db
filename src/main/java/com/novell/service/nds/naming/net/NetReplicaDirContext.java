/*
 * Exposes one replica of a partition as a JNDI directory context built on the toolkit's atomic
 * context, where operations act on the context itself. Attribute reads go to NetReplicaAttributes.
 * The only supported change is replacing the replica type, which, like the sync and update calls
 * of the replica interface, goes through PartitionFunctions or the service. Binding, subcontexts,
 * renaming, search and schema access fail with OperationNotSupportedException, and listing returns
 * an empty enumeration. Lookups, attribute reads and attribute changes on a non-empty name also
 * end in an exception.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsReplica;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.nds.naming.NdsPartitionNameParser;
import com.novell.service.nds.naming.NdsPartitionOperationException;
import com.novell.utility.naming.EmptyNamingEnumerator;
import com.sun.jndi.toolkit.ctx.AtomicDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;
import com.sun.jndi.toolkit.ctx.HeadTail;
import com.sun.jndi.toolkit.ctx.StringHeadTail;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

public class NetReplicaDirContext extends AtomicDirContext implements NdsReplica
{
  /**
   * Clone of the caller's environment. PartitionFunctions and the service calls both work through
   * it.
   */
  protected NetEnvironment net; 
  private String thisReplicaName;
  private String thisPartnName;
  /**
   * Shared parser for partition names. a_getNameParser returns it, and the component parser uses
   * it to check names.
   */
  private static NdsPartitionNameParser parser = new NdsPartitionNameParser();
  private PartitionFunctions pf = null;
  /**
   * Last component of the parsed replica name, filled by getServerName on first use and cached
   * afterwards.
   */
  private String serverName;

  /**
   * Constructs a context for a replica of a partition.
   *
   * @param replica  The name of the replica.
   * @param partn    The partition to which this context applies.
   * @param env      The environment; a clone of it is kept.
   * @exception NamingException if the replica does not belong to the partition,
   *            or if something else goes wrong
   */
  public NetReplicaDirContext(String replica, String partn, NetEnvironment env) throws NamingException {

    this.net = (NetEnvironment) env.clone();

    pf = new PartitionFunctions(net);
    // The membership check queries the server, so constructing this context fails with
    // NameNotFoundException when the replica is not in the partition.
    if (!pf.IsAReplica(replica,partn)) 
      throw new NameNotFoundException();
    
    thisReplicaName = replica;
    thisPartnName = partn;

  }


  /**
   * Takes the partition from component 0 and the replica from component 1, the same order
   * getNameInNamespace writes them in. Unlike the other constructor, it does not check that the
   * replica belongs to the partition.
   */
  public NetReplicaDirContext(Name name, NetEnvironment env) throws NamingException {

    this.net = (NetEnvironment) env.clone();

    pf = new PartitionFunctions(net);
    thisReplicaName = name.get(1);
    thisPartnName = name.get(0);
  }

  public Object addToEnvironment(String propName, Object propVal) throws NamingException {
    // Changes go to the cloned environment held in net.
    return net.addToEnvironment(propName, propVal);
  }

  @Override
protected void a_bind(String name, Object obj, Continuation cont) throws NamingException{
    notSupported(name,cont);
  }

  @Override
protected void a_bind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException{
    notSupported(name,cont);
  }

  @Override
protected Context a_createSubcontext(String name, Continuation cont) throws NamingException{
    return (Context) notSupported(name,cont);
  }

  @Override
protected DirContext a_createSubcontext(String name, Attributes attrs, Continuation cont) throws NamingException{
    return (DirContext) notSupported(name,cont);
  }

  @Override
protected void a_destroySubcontext(String name, Continuation cont) throws NamingException{
    notSupported(name,cont);
  }

  @Override
protected Attributes a_getAttributes(String name, String[] attrIds, Continuation cont) throws NamingException{
    NamingException e = null;
    Attributes attrs = null;

    // A non-empty name is passed to resolveNext. With this context's a_lookup that ends in
    // OperationNotSupportedException, so attributes are only read for the empty name.
    if (!this.isEmpty(name)) {
      // is not a leaf node
      resolveNext(name, cont);
      return null;
    }

    try {
      // attrIds may be null, in which case NetReplicaAttributes fetches every default attribute.
      attrs = new NetReplicaAttributes(thisReplicaName,thisPartnName,net,attrIds);
      cont.setSuccess();
    } catch (NamingException nne) {
      e = nne;
      // The continuation is marked with this context and the name before the exception is filled
      // in, so the error records where resolution stopped.
      cont.setError(this, name);
      throw cont.fillInException(e);
    }

    return attrs;  

  }

  @Override
protected NameParser a_getNameParser(Continuation cont) throws NamingException{
      return parser;
  }

  @Override
protected DirContext a_getSchema(Continuation cont) throws NamingException{
    // The empty name marks this context itself as the place where the unsupported schema request
    // failed.
    cont.setError(this, "");
    throw cont.fillInException(new OperationNotSupportedException());
  }

  @Override
protected DirContext a_getSchemaClassDefinition(Continuation cont) throws NamingException{
    cont.setError(this, "");
    throw cont.fillInException(new OperationNotSupportedException());
  }

  @Override
protected NamingEnumeration a_list(Continuation cont) throws NamingException{
    // A replica context has no children, so listing succeeds but returns nothing.
    cont.setSuccess();
    return new EmptyNamingEnumerator();
  }

  @Override
protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException{
    cont.setSuccess();
    return new EmptyNamingEnumerator();
  }

  @Override
protected Object a_lookup(String name, Continuation cont) throws NamingException{
    // The empty name resolves to this context, and any deeper name is rejected as unsupported.
    if (isEmpty(name)) {
      cont.setSuccess();
      return this;
    } else {
      return notSupported(name, cont);
    }
  }

  @Override
protected Object a_lookupLink(String name, Continuation cont) throws NamingException{
    // Links are not treated differently, so lookupLink behaves exactly like lookup.
    return a_lookup(name, cont);
  }

  @Override
protected void a_modifyAttributes(String name, int mod_op, Attributes attrs, Continuation cont) throws NamingException{

    if (!this.isEmpty(name)) {
      // is not a leaf node
      resolveNext(name, cont);
    }

    // Only a whole-value replace is accepted; adding or removing values fails with
    // AttributeModificationException.
    if (mod_op != DirContext.REPLACE_ATTRIBUTE) {
      cont.setError(this, name);
      throw cont.fillInException(new AttributeModificationException());
    }

    try {
      // Only Type can be changed, and only its first value is read. That value is cast to
      // NdsInteger and passed to changeReplicaType as the new replica type.
      Attribute myAttr = attrs.get("Type");
      if (myAttr != null) {
        Enumeration enums = myAttr.getAll();
        if (enums.hasMoreElements() ) {
          NdsInteger ival = (NdsInteger)enums.nextElement();
          int type = ival.intValue();
          pf.changeReplicaType(thisReplicaName,thisPartnName,type);
          cont.setSuccess();
          return;
        }
      }
      // Reached when Type is missing or has no values, which counts as a failed modification.
      cont.setError(this, name);
      throw cont.fillInException(new AttributeModificationException());
    } catch (NamingException e) {
      cont.setError(this, name);
      throw cont.fillInException(e);
    }
  }

  @Override
protected void a_modifyAttributes(String name, ModificationItem[] mods, Continuation cont) throws NamingException{
    if (!this.isEmpty(name)) {
      // is not a leaf node
      resolveNext(name, cont);
    }

    // Applies only the first item that replaces an attribute whose ID equals "Type" exactly, which
    // is case-sensitive here. For example, [ADD Foo, REPLACE Type=2] changes the type and ignores
    // Foo. If no item qualifies, the whole call fails.
    for (int i=0; i<mods.length; i++) {
      ModificationItem item = mods[i];
      int mod_op = item.getModificationOp();
      Attribute attr = item.getAttribute();
      if (mod_op == DirContext.REPLACE_ATTRIBUTE && "Type".equals(attr.getID())) {
        // The single attribute is wrapped in a case-ignoring set so that the replace path above
        // can read it back under the name Type.
        Attributes attrs = new BasicAttributes(true) ;
        attrs.put(attr);
        a_modifyAttributes(name, mod_op, attrs, cont);
        return;
      }
    }
    cont.setError(this, name);
    throw cont.fillInException(new AttributeModificationException());
  }

  @Override
protected void a_rebind(String name, Object obj, Continuation cont) throws NamingException{
    notSupported(name,cont);
  }

  @Override
protected void a_rebind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException{
    notSupported(name, cont);
  }

  @Override
protected void a_rename(String name, Name newName, Continuation cont) throws NamingException{
    notSupported(name, cont);
  }

  @Override
protected NamingEnumeration a_search(String name, String filter, SearchControls  controls, Continuation cont) throws NamingException{
    return (NamingEnumeration)notSupported(name, cont);
  }

  @Override
protected NamingEnumeration a_search(String name, String filterExpr, Object[] filterArgs, SearchControls cons, Continuation cont) throws NamingException{
    return (NamingEnumeration)notSupported(name, cont);
  }


  @Override
protected NamingEnumeration a_search(Attributes attrs, String[] attrIds, Continuation cont) throws NamingException{
    // Attribute search takes no name, so the empty name is recorded as the failure point.
    return (NamingEnumeration) notSupported("", cont);
  }

  @Override
protected void a_unbind(String name, Continuation cont) throws NamingException{
    notSupported(name, cont);
  }

  @Override
public void close() throws NamingException {}

  @Override
public Hashtable getEnvironment() throws NamingException {
    return net.getEnvironment();
  }

  @Override
public String getNameInNamespace() throws NamingException {
    // For partition P and replica R this returns "P/R".
    return thisPartnName + "/" + thisReplicaName;
  }

  /**
   * Parses the replica name with the NDS name parser and keeps its last component, computing it
   * once and reusing the cached value afterwards. A parse failure is wrapped as the root cause of
   * an NSIException.
   */
  private String getServerName() throws NSIException {

    try {

      if (serverName == null) {
        NdsNameParser parser = new NdsNameParser();
        Name rsn = parser.parse(thisReplicaName);
        serverName = rsn.get(rsn.size() - 1);
      }

      return serverName;

    } catch (NamingException e) {
      NSIException ne =  new NSIException();
      ne.setRootCause(e);
      throw ne;
    }

  }

  /**
   * Always throws after marking the continuation. The Object return type lets callers write return
   * notSupported(...) in methods that must return a value.
   */
  private Object notSupported(String name,Continuation c) throws NamingException {
    c.setError(this, name);
    throw c.fillInException(new OperationNotSupportedException());
  }

  @Override
protected StringHeadTail c_parseComponent(String name, Continuation cont) throws NamingException {
    try {
      // Accepts an empty name or a single component; a name of two or more components raises
      // InvalidNameException.
      CompoundName cn = (CompoundName)parser.parse(name);
      if (!cn.isEmpty() && cn.size() !=1 )
        throw cont.fillInException(new InvalidNameException());

        // The whole string becomes the head and the tail is null, so no part of the name is left
        // to resolve beyond this context.
        return new StringHeadTail(name, null);
      } catch (NamingException e) {
        throw cont.fillInException(e);
      }
  }

  @Override
protected HeadTail p_parseComponent(Name name, Continuation cont) throws NamingException {
    // Applies the same one-component limit to names that are already parsed.
    if (name.size() > 1) {
      throw cont.fillInException(new InvalidNameException());
    }
    return new HeadTail(name, null);
  }

  public void receiveUpdates() throws NSIException {
    try {
      // Passes the partition and replica names to the service's partitionReceiveAllUpdates call.
      // Any exception, checked or runtime, is wrapped as the root cause of an NSIException.
      net.getService().partitionReceiveAllUpdates(thisPartnName,thisReplicaName);
    } catch (Exception e) {
      NSIException ne =  new NSIException();
      ne.setRootCause(e);
      throw ne;
    }
  }

  public Object removeFromEnvironment(String propName) throws NamingException {
    return net.removeFromEnvironment(propName);
  }

  private void resolveNext(String name, Continuation cont) throws NamingException {
    // Looks the name up in this context. If an object comes back, the continuation is told to
    // carry on from it with an empty remaining name.
    Object obj = a_lookup(name, cont);
    if (obj != null) {
      cont.setContinue(obj, name, this, "");
    }
  }

  public void sendUpdates() throws NSIException {
    try {
      // Same wrapping as receiveUpdates, but through partitionSendAllUpdates.
      net.getService().partitionSendAllUpdates(thisPartnName,thisReplicaName);
    } catch (Exception e) {
      NSIException ne =  new NSIException();
      ne.setRootCause(e);
      throw ne;
    }
  }

  public void setReplicaType(int replicaType) throws NdsPartitionOperationException {
    // Makes the same PartitionFunctions call as a Type replace through modifyAttributes, but
    // without a continuation.
    pf.changeReplicaType(thisReplicaName,thisPartnName,replicaType);
  }

  public void syncReplica( int flags ) throws NdsPartitionOperationException {
    pf.syncReplica(thisReplicaName,thisPartnName,flags);
  }

  public void syncReplica(String  subTree,
                          int     flags,
                          int     depth ) throws NdsPartitionOperationException { 
    // The subtree, flags and depth are passed unchanged to PartitionFunctions together with this
    // replica and partition.
    pf.syncReplica(thisReplicaName,thisPartnName,subTree,flags,depth);
  }
}

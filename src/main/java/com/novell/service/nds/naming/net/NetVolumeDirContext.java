/*
 * A directory context for a volume entry that links into a file-system naming context. getNNSP
 * builds that context lazily. It reads the volume's Host Server and Host Resource Name attributes
 * and opens a session to the host server within this tree. It then creates the file-system context
 * through a reference factory loaded by class name. The result is cached in nnsp; after a failure
 * it stays null, so the next call tries again.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.schema.SchemaString;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.spi.ReferenceFactory;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.directory.Attributes;
import javax.naming.spi.NamingManager;

public class NetVolumeDirContext extends NetDirContext
{
  /**
   * Cached file-system context; null until getNNSP succeeds.
   */
  private Object nnsp;

  protected NetVolumeDirContext(String s, NdsObjectInfo ndsobjectinfo, NetEnvironment
  netenvironment)
    throws NamingException
  {
    super(s, ndsobjectinfo, netenvironment);
  }

  /**
   * Requests only this attribute for the entry itself (empty name). It assumes the first value is
   * a SchemaString.
   */
  String getHostResourceName()
    throws NamingException
  {
    Attributes attributes = getAttributes("", new String[] {
      "Host Resource Name"});
    return ((SchemaString)attributes.get("Host Resource Name").get()).stringValue();
  }

  private String getHostServer()
    throws NamingException
  {
    Attributes attributes = getAttributes("", new String[] {
      "Host Server"});
    return ((SchemaString)attributes.get("Host Server").get()).stringValue();
  }

  private Session getHostServerSession()
    throws NamingException, SessionException, RemoteException
  {
    // Finds the session for this tree by tree name, then the session for the host server beneath
    // it.
    return environment.getSessionManager().findSession(getTreeName()).getSession(getHostServer());
  }

  protected Object getNNSP()
    throws NamingException
  {
    if(nnsp == null)
      try
      {
        // The provider URL is the host server's name, a slash, and the host resource name. For
        // example, server FS1 and resource VOL1 give FS1/VOL1.
        StringBuffer stringbuffer = new StringBuffer(1024);
        Session session = getHostServerSession();
        ReferenceFactory referencefactory = (ReferenceFactory)Class.forName("com.novell.service.file.nw.naming.ReferenceFactoryImpl").newInstance();
        Hashtable hashtable = environment.getEnvironment();
        // The environment is pointed at the file-system initial context factory, so the reference
        // resolves to a file-system context rather than a directory one.
        hashtable.put("java.naming.factory.initial", "com.novell.service.file.nw.naming.FileSystemInitialContextFactory");
        stringbuffer.append(getServerName());
        stringbuffer.append("/");
        stringbuffer.append(getHostResourceName());
        hashtable.put("java.naming.provider.url", new String(stringbuffer));
        // The host server session is handed to the reference and object factories under
        // java.naming.session.
        hashtable.put("java.naming.session", session);
        Reference reference = referencefactory.createReference(hashtable);
        // NamingManager resolves the reference through its factory, using the same environment
        // hashtable.
        nnsp = NamingManager.getObjectInstance(reference, null, null, hashtable);
      }
      catch(Exception _ex)
      {
        // Any failure, from class loading to session lookup, is swallowed here and leaves the
        // cache empty.
        nnsp = null;
      }
    return nnsp;
  }

  /**
   * Parses the host server's distinguished name, strips the attribute types from it, and returns
   * its last component.
   */
  private String getServerName()
    throws NamingException
  {
    Name name = nameParser.parse(getHostServer());
    name = ((NdsName)name).getTypelessName();
    return name.get(name.size() - 1);
  }
}

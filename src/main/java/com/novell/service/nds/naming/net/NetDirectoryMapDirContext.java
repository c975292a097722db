/*
 * Turns a directory map entry into an object in the file-system naming system. It reads the
 * entry's "Host Server" and "Path" attributes and finds the host resource name through the volume
 * context. From these it builds a provider URL of the form server/resource/path. getNNSP passes
 * that URL, with a session to the host server, to a file-system reference factory and keeps the
 * result in nnsp. If any step fails, nnsp stays null, so the next call tries the whole chain
 * again.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.NdsPath;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.schema.SchemaString;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.spi.ReferenceFactory;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.spi.NamingManager;


public class NetDirectoryMapDirContext extends NetDirContext {

  /**
   * Cached result of getNNSP; null until a build succeeds, so a failed build is retried on the
   * next call.
   */
  private Object nnsp;

  protected NetDirectoryMapDirContext(String objectName, NdsObjectInfo objectInfo, NetEnvironment env)
      throws NamingException {
    super(objectName, objectInfo, env);
  }

  /**
   * Gets the volume name from the Path attribute, obtains that volume's context from the shared
   * factory and asks it for its host resource name. The cast fails with ClassCastException if the
   * factory returns another context type.
   */
  private String getHostResourceName() throws NamingException {
    String volumeName = getVolumeName();
    NetVolumeDirContext volDirContext = (NetVolumeDirContext) factory.getContextInstance(volumeName,
        environment);
    return volDirContext.getHostResourceName();
  }

  private String getHostServer() throws NamingException {
    String hostServer = null;
    Attributes attributes = getAttributes("", new String[] { "Host Server" });
    hostServer = ((SchemaString) attributes.get("Host Server").get()).stringValue();
    return hostServer;

  }

  /**
   * Finds the session for this entry's tree, then the sub-session for the host server named in the
   * entry.
   */
  private Session getHostServerSession() throws NamingException, SessionException, RemoteException {
    return environment.getSessionManager().findSession(getTreeName()).getSession(
        getHostServer());

  }

  /**
   * Builds the object lazily and caches it. Every exception, including naming, session and
   * reflection failures, is caught and leaves null in place of the object.
   */
  protected Object getNNSP() throws NamingException {
    if (nnsp == null) {
      try {
        StringBuffer providerURL = new StringBuffer(1024);
        Session session = getHostServerSession();
        ReferenceFactory referenceFactory = (ReferenceFactory) Class.forName(
            "com.novell.service.file.nw.naming.ReferenceFactoryImpl").newInstance();
        // getEnvironment returns a clone of the environment table, so the keys put below do not
        // change the shared NetEnvironment.
        Hashtable env = environment.getEnvironment();

        env.put(Context.INITIAL_CONTEXT_FACTORY,
            "com.novell.service.file.nw.naming.FileSystemInitialContextFactory");
        // provider URL: server/volume/path
        providerURL.append(getServerName());
        providerURL.append("/");
        providerURL.append(getHostResourceName());
        providerURL.append("/");
        providerURL.append(getPath());
        env.put(Context.PROVIDER_URL, new String(providerURL));
        // The host server session travels under the same "java.naming.session" key that
        // NetEnvironment uses for its tree session.
        env.put("java.naming.session", session);
        nnsp = NamingManager.getObjectInstance(referenceFactory.createReference(env), null, null, env);
      } catch (Exception e) {
        nnsp = null;

      }
    }
    return nnsp;

  }

  private String getPath() throws NamingException {
    String path = null;
    Attributes attributes = getAttributes("", new String[] { "Path" });
    path = ((NdsPath) attributes.get("Path").get()).getPath();
    return path;

  }

  private String getServerName() throws NamingException {
    Name name;
    int size;
    // Parses the host server's DN, drops attribute types and returns the last component. A
    // three-component name, for example, returns index 2.
    name = ((NdsName) nameParser.parse(getHostServer())).getTypelessName();
    size = name.size();
    return name.get(size - 1);

  }

  /**
   * Reads the same Path attribute as getPath but keeps only its volume part.
   */
  private String getVolumeName() throws NamingException {
    String volumeName = null;
    Attributes attributes = getAttributes("", new String[] { "Path" });
    volumeName = ((NdsPath) attributes.get("Path").get()).getVolumeName();
    return volumeName;

  }

}

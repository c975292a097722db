/*
 * For a server bindery object, resolves an empty name in the next naming system to a
 * server-service object. a_lookup_nns gets a Reference from the server reference factory and turns
 * it into an object through NamingManager. It reports success or failure on the Continuation, and
 * a_resolveIntermediate_nns delegates to it.
 */
package com.novell.service.bindery;

import com.novell.utility.naming.Environment;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.util.Hashtable;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.NamingManager;

public class ServerBinderyObjectDirContext extends BinderyObjectDirContext
{
  public ServerBinderyObjectDirContext(Environment env, String fullName, int objID, int objType, int propID, int segNum, int type)
    throws NamingException
  {
    super(env, fullName, objID, objType, propID, segNum, type);
  }

  public Object a_lookup_nns(String name, Continuation cont)
    throws NamingException
  {
    Object obj = null;
    Object partial = null;
    // The inherited isEmpty decides which names count as empty, and every other name fails with
    // NameNotFoundException.
    if (isEmpty(name))
    {
      try
      {
        com.novell.service.server.ReferenceFactoryImpl objFactory = new com.novell.service.server.ReferenceFactoryImpl();

        Hashtable referenceEnv = new Hashtable();
        // The server factory receives this object's bare name as its provider URL, not the
        // environment's URL.
        referenceEnv.put("java.naming.provider.url", this.binderyObjectNameOnly);

        Reference refObj = objFactory.createReference(referenceEnv);
        obj = NamingManager.getObjectInstance(refObj, null, null, getEnvironment());
      } catch (NamingException ne) {
        cont.setError(this, name);
        throw cont.fillInException(ne);
      } catch (Exception e) {
        NamingException ne = new NamingException();
        cont.setError(this, name);
        ne.setRootCause(e);
        throw cont.fillInException(ne);
      }

      if (obj != null) {
        cont.setSuccess();
        return obj;
      }
      cont.setErrorNNS(this, name);
      throw cont.fillInException(new NameNotFoundException());
    }

    cont.setError(this, name);
    throw cont.fillInException(new NameNotFoundException());
  }

  protected Object a_resolveIntermediate_nns(String name, Continuation cont)
    throws NamingException
  {
    return a_lookup_nns(name, cont);
  }
}

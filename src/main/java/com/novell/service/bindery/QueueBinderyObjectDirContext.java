/*
 * For a queue bindery object, resolves an empty name in the next naming system to a queue-service
 * object. a_lookup_nns gets a Reference from the queue reference factory and turns it into an
 * object through NamingManager. It reports the outcome on the Continuation, and
 * a_resolveIntermediate_nns reuses it.
 */
package com.novell.service.bindery;

import com.novell.utility.naming.Environment;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.util.Hashtable;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.NamingManager;

public class QueueBinderyObjectDirContext extends BinderyObjectDirContext
{
  public QueueBinderyObjectDirContext(Environment env, String fullName, int objID, int objType, int propID, int segNum, int type)
    throws NamingException
  {
    super(env, fullName, objID, objType, propID, segNum, type);
  }

  /**
   * Only the empty name is accepted, and any other name fails with NameNotFoundException. The
   * reference environment carries this context's provider URL and, as the queue ID, the object ID
   * in decimal.
   */
  public Object a_lookup_nns(String name, Continuation cont)
    throws NamingException
  {
    Object obj = null;
    Object partial = null;
    if (name.length() == 0)
    {
      try
      {
        com.novell.service.qms.naming.ReferenceFactoryImpl objFactory = new com.novell.service.qms.naming.ReferenceFactoryImpl();

        Hashtable referenceEnv = new Hashtable();
        referenceEnv.put("java.naming.provider.url", this.environment.getProviderURL());
        referenceEnv.put("com.novell.service.qms.naming.queueID", String.valueOf(this.binderyObjectID));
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

      // A null result is reported through setErrorNNS rather than setError, which marks the
      // failure as belonging to the next naming system.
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

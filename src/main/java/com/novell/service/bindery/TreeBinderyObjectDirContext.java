/*
 * For a tree bindery object, resolves an empty name in the next naming system to a directory-tree
 * object. a_lookup_nns gets a Reference from the nds reference factory and turns it into an object
 * through NamingManager. It reports success or failure on the Continuation, and
 * a_resolveIntermediate_nns reuses it for intermediate resolution.
 */
package com.novell.service.bindery;

import com.novell.utility.naming.Environment;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.util.Hashtable;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.NamingManager;

public class TreeBinderyObjectDirContext extends BinderyObjectDirContext
{
  public TreeBinderyObjectDirContext(Environment env, String fullName, int objID, int objType, int propID, int segNum, int type)
    throws NamingException
  {
    super(env, fullName, objID, objType, propID, segNum, type);
  }

  public Object a_lookup_nns(String name, Continuation cont)
    throws NamingException
  {
    Object obj = null;
    Object partial = null;
    // Any name that is not empty fails with NameNotFoundException through setError.
    if (name.length() == 0)
    {
        try
        {
          com.novell.service.nds.naming.ReferenceFactoryImpl objFactory = new com.novell.service.nds.naming.ReferenceFactoryImpl();

          // the tree name is the first 32 characters of the object name
          Hashtable referenceEnv = new Hashtable();
          // substring(0, 32) throws StringIndexOutOfBoundsException when the name is shorter than
          // 32 characters, and the catch below then wraps that as the root cause of a
          // NamingException.
          referenceEnv.put("java.naming.provider.url", this.binderyObjectNameOnly.substring(0, 32));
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
      // A null object from NamingManager is reported with setErrorNNS, which marks the failure as
      // belonging to the next naming system.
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

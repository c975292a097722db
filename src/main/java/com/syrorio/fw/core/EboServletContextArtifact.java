package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiArtifact;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboMimeTypeHelper;
import com.syrorio.fw.util.EboStreamHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.ServletContext;

//------------------------------------------------------------------------------
//  class: EboServletContextArtifact
//
//  Read-only artifact backed by a resource of the web application's
//  ServletContext ("war://" paths).
//------------------------------------------------------------------------------

public class EboServletContextArtifact implements EbiArtifact
{
  //----------------------------------------------------------------------------
  // Internal Data Members
  //----------------------------------------------------------------------------

  protected static final String PROTOCOL = "war://";
  private String  path = null;
  private long    lm   = 0;
  /**
   * Once cached, the EbiContext passed to getServletContext is no longer consulted.
   */
  private ServletContext servletContext = null;

  //----------------------------------------------------------------------------
  // Properties
  //----------------------------------------------------------------------------

  public ServletContext getServletContext(EbiContext context) throws EboUnrecoverableSystemException
  {
    // Resolves only when nothing is cached and a context is given; with a null context and an
    // empty cache the method returns null instead of throwing.
    if (servletContext == null && context != null)
    {
      EbiResource resourceSet = EboFactory.getResourceSetForContext(context);
      if (resourceSet == null)
      {
        // A missing resource set is reported as an unchecked exception, not as the declared
        // EboUnrecoverableSystemException.
        throw new UnsupportedOperationException("ServletContext not found.");
      }
      servletContext = resourceSet.getMeta().getServletContext();
    }
    return servletContext;
  }

  /**
   * Neither the cached ServletContext nor the lm timestamp is reset, so an instance keeps both
   * across path changes.
   */
  public void setPath(String p) throws EboUnrecoverableSystemException
  {
    path = p;
  }

  //----------------------------------------------------------------------------
  // Methods
  //----------------------------------------------------------------------------

  public boolean isDirectory(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    // The lookup still caches the ServletContext for later calls that pass null.
    ServletContext sc = getServletContext(context);
    // Directory status comes only from a trailing slash, which matches how getResourcePaths
    // reports subdirectories (for example "/css/"); the container is not asked.
    return getPath().endsWith("/");
  }

  public boolean create(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    throw new UnsupportedOperationException("Method create() not supported.");
  }

  public boolean exists(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    try
    {
      ServletContext sc = getServletContext(context);
      String rp = getRealPath();
      // getResource returns null when no resource maps to the path, so null means absent; any
      // failure, a null ServletContext included, is rethrown as UnsupportedOperationException.
      URL url = sc.getResource(rp);
      return (url != null);
    }
    catch(Exception e)
    {
      throw new UnsupportedOperationException("Method exists() failed.");
    }
  }

  public EbiArtifact[] listArtifacts(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    try
    {
      // A non-directory path, a null path set and a handled exception all end in the null result
      // at the bottom.
      if (isDirectory(context))
      {
        ServletContext sc = getServletContext(context);
        String rp = getRealPath();
        // getResourcePaths lists only direct children, with subdirectories ending in "/", and
        // gives null when nothing matches the path.
        Set pathSet = sc.getResourcePaths(rp);
        if (pathSet != null)
        {
          EbiArtifact[] za = null;
          Iterator it = pathSet.iterator();
          za = new EbiArtifact[pathSet.size()];
          int x=0;
          while(it.hasNext())
          {
            String p = (String)it.next();
            EbiArtifact zp = com.syrorio.fw.factory.EboFactory.getArtifact(new StringBuffer("war:/").append(p).toString());
            za[x++] = zp;
          }
          return za;
        }
      }
    }
    catch(Exception e)
    {
      // If the handler returns rather than throwing, control falls through to the null result.
      EboExceptionHelper.handleException3(e, null, false, true);
    }
    return null;
  }

  public String getAbsolutePath()
  {
    try
    {
      // Passes null, so this works only once the ServletContext has been cached by a call with a
      // context; before that it returns null.
      ServletContext context = getServletContext(null);
      if (context == null)
      {
        return null;
      }
      // ServletContext.getRealPath maps to a file-system path and is null when the application is
      // not expanded on disk; the context-relative path is returned in that case.
      String absolutePath = context.getRealPath(getRealPath());
      if (absolutePath == null)
      {
        absolutePath = getRealPath();
      }
      return absolutePath;
    }
    catch(EboUnrecoverableSystemException euse)
    {
      return null;
    }
  }

  public String getParent()
  {
    try
    {
      ServletContext sc = getServletContext(null);
      // Yields the web application's display name rather than a parent path, using the cached
      // ServletContext as getAbsolutePath does.
      return sc.getServletContextName();
    }
    catch(EboUnrecoverableSystemException euse)
    {
      return null;
    }
  }

  public EbiArtifact getParentArtifact(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    throw new UnsupportedOperationException("Method getParentArtifact() not supported.");
  }

  public String getPath()
  {
    return path;
  }

  public String getRealPath()
  {
    // listArtifacts builds child paths as "war:/" + the context path, which starts with "/"; the
    // context path is what follows "war:/"
    return path.substring(this.PROTOCOL.length() - 1);
  }

  public String getName()
  {
    return getPath();
  }

  public long getLastModified(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    // The first query time stands in for the modification time
    if (lm == 0)
    {
      lm = System.currentTimeMillis();
    }
    return lm;
  }

  public String getMimeType(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    // The MIME type is chosen from the file extension alone; the resource is not opened.
    return EboMimeTypeHelper.getMimeTypeByExtension(getRealPath());
  }

  public long length(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    // The length is found by reading the whole content into memory.
    return getContent(context).length;
  }

  public String[] list(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    ServletContext sc = getServletContext(context);
    // Unlike listArtifacts, this skips the directory check and returns the raw context-relative
    // child paths, or null when getResourcePaths finds nothing.
    Set pathSet = sc.getResourcePaths(getRealPath());
    String[] za = null;
    if (pathSet != null)
    {
      za = new String[pathSet.size()];
      pathSet.toArray(za);
    }
    return za;
  }

  public boolean mkdir(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    throw new UnsupportedOperationException("Method mkdir() not supported.");
  }

  public boolean mkdirs(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    throw new UnsupportedOperationException("Method mkdirs() not supported.");
  }

  public byte[] getContent(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    try
    {
      // readFully receives whatever getContentAsStream returns, null for a missing resource
      // included; any failure becomes UnsupportedOperationException.
      return EboStreamHelper.readFully(getContentAsStream(context));
    }
    catch(Exception e)
    {
      throw new UnsupportedOperationException("Method getContent() failed.");
    }
  }

  public InputStream getContentAsStream(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
      ServletContext sc = getServletContext(context);
      // Null when no resource exists at the path; the caller owns the returned stream and has to
      // close it.
      return sc.getResourceAsStream(getRealPath());
  }

  public void setContent(EbiContext context, byte[] b, String mimeType) throws EboUnrecoverableSystemException, EboSecurityException
  {
    throw new UnsupportedOperationException("Method setContent() not supported.");
  }

  public void setContent(EbiContext context, InputStream is, String mimeType) throws EboUnrecoverableSystemException, EboSecurityException
  {
    throw new UnsupportedOperationException("Method setContent() not supported.");
  }

  public void setContent(EbiContext context, byte[] b) throws EboUnrecoverableSystemException, EboSecurityException
  {
    throw new UnsupportedOperationException("Method setContent() not supported.");
  }

  public void setContent(EbiContext context, InputStream is) throws EboUnrecoverableSystemException, EboSecurityException
  {
    throw new UnsupportedOperationException("Method setContent() not supported.");
  }

  public void setLastModified(EbiContext context, long newLastModified) throws EboUnrecoverableSystemException, EboSecurityException
  {
    throw new UnsupportedOperationException("Method setLastModified() not supported.");
  }

  public boolean delete(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    throw new UnsupportedOperationException("Method delete() not supported.");
  }

  public boolean canRead(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    // Fixed answers that mirror the read-only behaviour: reads are always allowed, writes never
    // are.
    return true;
  }

  public boolean canWrite(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    return false;
  }

  public boolean isHidden(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    return false;
  }

  //----------------------------------------------------------------------------
  // Technology-specific methods
  //----------------------------------------------------------------------------

  public String getType()
  {
    return "war";
  }

  //----------------------------------------------------------------------------
  // Methods of Comparable
  //----------------------------------------------------------------------------
  public int compareTo(Object oo)
  {
    // Only another EboServletContextArtifact can be compared; ordering is plain lexicographic
    // order of the full paths.
    if (!(oo instanceof EboServletContextArtifact))
    {
      throw new ClassCastException(new StringBuffer().append("Invalid object type for comparison: ").append(oo.getClass().getName()).toString());
    }
    EboServletContextArtifact za = (EboServletContextArtifact)oo;
    return getPath().compareTo(za.getPath());
  }
}

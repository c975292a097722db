package com.novell.afw.portal.portlet.networkfile.provider;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides access to the filesystem method in a LOCAL, NJCL or JCIFS filesystem
 */
public abstract class NetworkFileProvider{
  /**
   * Local File System
   */
  public static final int LOCAL_PROVIDER=1;

  /**
   * CIFS (Common Internet File System) File System
   */
  public static final int JCIFS_PROVIDER=2;


  /**
   * NJCL (Java Client for NetWare) File System
   */
  public static final int NJCL_PROVIDER=3;

  /**
   Returns the type of provider
   @return The type of the PROVIDER ( LOCAL_PROVIDER, NJCL_PROVIDER or JCIFS_PROVIDER)
   */
  public abstract int getType();

  /**
   * Null means never set. Once set, the value always starts and ends with "/".
   */
  private String currentDirectory;
  private String base;
  /**
   * Returns the current directory
   * @return The current directory, for example Bob as home relative to base will be /bob/
   */
  public String getCurrentDirectory()
  {
    // An unset directory reads as the root, so callers never get null.
    if (currentDirectory==null)
      return "/";
    return currentDirectory;
  }
  /**
   * Sets the current directory
   * @param currentDirectory The new current directory
   */
  public void setCurrentDirectory(String currentDirectory)
  {
    if (currentDirectory!=null)
    {
      // Normalises to slash-delimited form with both ends slashed; for example "a\b" becomes
      // "/a/b/".
      String aux=currentDirectory.replace('\\','/');
      if (!aux.endsWith("/"))
        aux=aux+"/";
      if (!aux.startsWith("/"))
        aux="/"+aux;
      this.currentDirectory=aux;
    }else{
      this.currentDirectory="/";
    }
  }

  public boolean isParentDirectory()
  {
    // It returns false if the current directory was never set, even though getCurrentDirectory
    // reports "/" in that case.
    if (currentDirectory!=null && (currentDirectory.equals("/") || currentDirectory.trim().length()==0) )
    {
      return true;
    }
    return false;
  }

  public String getBase() {
    return base;
  }
  public void setBase(String base) {
    if (base!=null)
    {
      // Only one trailing slash is removed; null is stored as "".
      String aux=base.replace('\\','/');
      if (aux.endsWith("/"))
      {
        aux=aux.substring(0, aux.length()-1);
      }
      this.base=aux;
    }else{
      this.base="";
    }
  }

  /**
   * Closes the provider, to be overwrited if needed by some providers.  In most cases it is optional to use this method.
   */
  public void close()
  {

  }

  /**
   * Returns all the NFPObjects (Files and Directories) in the current directory
   * @return an array of NFPObjects
   * @throws NFPException if there are any error( like the current directory do not exits)
   */
  public abstract NFPObject[] list() throws NFPException ;

  /**
   * Creates a new directory with a PROVIDER dependant name.
   * @param dir the name of the directory
   * @throws NFPException if the directory cannot be created.
   */
  public abstract void createDirectory(String dir) throws NFPException ;


  /**
   * Deletes an object( file or directory)
   * @param file File name ( not complete path name)
   * @throws NFPException if the object doesn't exists of cannot be delete
   */
  public abstract void deleteObject(String file) throws NFPException ;


  /**
   * Changes the current directory to the one provided.  If the directory doesn't exists or you do not have
   * permission to go, it will throw an exception.  The name of the directory can be relative to the current
   * working directory or to the base diretory.
   * @param dir The directory to change to i.e "/bob/" or "../this"
   * @throws NFPException if the directory cannot be changed to
   */
  public abstract void changeDirectory(String dir) throws NFPException ;

  /**
   * Change the current directory to the parent directory.
   *
   */
  public abstract void upDirectory() throws NFPException ;

  /**
   * Returns the input stream for the file provided.
   * @param file The file to read from.
   * @return An input stream for the file
   * @throws NFPException if the file cannot be opened for reading or cannot be found
   */
  public abstract InputStream getFileInputStream(String file) throws NFPException;

  /**
   * Returns the output stream for the file provided.
   * @param file The file to write to.
   * @return An output stream for the file
   * @throws NFPException if the file cannot be opened for writing
   */
  public abstract OutputStream getFileOutputStream(String file) throws NFPException;




}

/*
 * Holds one resource of a named resource set. It stores the directory name, file name, disk path
 * and content bytes, and loads the content from the disk artifact while the bytes are null. Path
 * setters turn backslashes into forward slashes while the flip flag is on. The file-name suffix
 * decides how the element is treated: XML content is parsed into a cached DOM, and .java, .jsp and
 * .class names are mapped to a Java class name that is loaded through the set's class loader.
 * Content is written back either as a plain file below a base path, or through the artifact at the
 * disk path by persist, which also stamps the modification time. Every resource-set lookup goes
 * through EboResource.getLoaded with the stored set name.
 */
package com.syrorio.fw.resource;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiArtifact;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboMimeTypeHelper;
import com.syrorio.fw.util.EboUUID;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.w3c.dom.Document;

public class EboResourceElement implements Serializable {

  /**
   * Created on the first getLog call and shared by all instances.
   */
  private static EbiLog log = null;

  private static EbiLog getLog() {
    if (log == null) {
      log = EboLogFactory.getLog(EboLogFactory.FW);
    }
    return log;
  }

  public final static String UNKNOWN = "UNKNOWN";
  public final static String JAR = "JAR";
  public final static String DISK = "DISK";
  public final static String FORWARD_SLASH = "/";

  public String directoryName;
  public String diskPath;
  public String javaPackage;
  public String fileName;
  public byte[] bytes;

  private String resourceSetName;

  /**
   * While true, setDirectoryName, setDiskPath and setFileName replace backslashes with forward
   * slashes. It only affects names set after it changes, so setFlip must come before those
   * setters.
   */
  private boolean flip = true;

  /**
   * Zero until set; saveAsToDisk copies it onto the written file and persist replaces it with the
   * current time.
   */
  private long lastModified;

  /**
   * Expects a current resource set with meta; see saveToDisk for the resulting path.
   */
  public void saveToCurrentResourceSet() throws EboResourceException {
    saveToDisk(EboResource.getCurrent().getMeta().getBasePath());
  }

  /**
   * Does nothing when no set of that name is loaded.
   */
  public void saveToResourceSet(String resourceSetName) throws EboResourceException {
    if (EboResource.getLoaded(resourceSetName) != null) {
      saveToDisk(EboResource.getLoaded(resourceSetName).getMeta().getBasePath());
    }
  }

  /**
   * Creates basePath/directoryName if missing, then writes the file inside it. For example, base
   * "/r", directory "a/b" and file "x.xml" give "/r/a/b/x.xml". Any failure comes wrapped in
   * EboResourceException.
   */
  public void saveToDisk(String basePath) throws EboResourceException {
    try {
      File dir = new File(basePath + FORWARD_SLASH + getDirectoryName());
      if (!dir.exists()) {
        dir.mkdirs();
      }
      saveAsToDisk(basePath + FORWARD_SLASH + getDirectoryName() + FORWARD_SLASH + getFileName());
    } catch (Exception e) {
      throw new EboResourceException(e);
    }
  }

  /**
   * The argument is the full target file path, not a directory. The bytes come from getBytes,
   * which may first read them from the disk path. A failure while closing is also raised as
   * EboResourceException.
   */
  public void saveAsToDisk(String basePath) throws EboResourceException {
    FileOutputStream output = null;
    try {
      File file = new File(basePath);
      output = new FileOutputStream(file);
      output.write(getBytes());
      // Set after the write so the write does not replace the stamp; a lastModified of zero stamps
      // the epoch.
      file.setLastModified(getLastModified());
    } catch (Exception e) {
      throw new EboResourceException(e);
    } finally {
      try {
        if (output != null) {
          output.close();
        }
      } catch (Exception e) {
        throw new EboResourceException(e);
      }
    }
  }

  /**
   * A .class element inspects its own loaded class. A .java element looks up the .class element
   * with the same base name in the same directory of its set ("Foo.java" becomes "Foo.class") and
   * inspects that instead. The result is false for other file types, when the class element is
   * missing, or when the lookup throws, which is logged.
   */
  public boolean implementsInterface(String iname) {
    if (isClass() || isJava()) {
      if (isJava()) {
        try {
          // get java package class
          EboResource set = getResourceSet();
          String classFileName = getFileNameOnly() + ".class";

          EboResourceElement elem = set.getResourceElement(getDirectoryName(), classFileName);
          if (elem != null) {
            return implementsInterface(elem.getClassDef(), iname);
          }
        } catch (Exception e) {
          if (getLog().isError()) {
            getLog().error(e);
          }
        }
      } else {
        return implementsInterface(getClassDef(), iname);
      }
    }
    return false;
  }

  /**
   * Only the interfaces each class lists directly are compared, by fully qualified name, while
   * walking up the superclass chain until null. An interface that the listed interfaces merely
   * extend is not matched.
   */
  public boolean implementsInterface(Class clazz, String iname) {
    if (clazz != null) {
      Class[] interfaces = clazz.getInterfaces();
      Class[] foo = null;

      for (int i = 0; i < interfaces.length; i++) {
        String cname = interfaces[i].getName();
        if (cname.equals(iname)) {
          return true;
        }
      }

      // recurse to see if interface is in parent class
      return implementsInterface(clazz.getSuperclass(), iname);
    }
    return false;
  }

  /* --------------------------------------- */
  // UUID
  /* --------------------------------------- */
  private String uuid;

  /**
   * Generated on the first call and kept for every later call.
   */
  public String getUUID() {
    if (uuid == null) {
      setUUID(EboUUID.generate().toString());
    }
    return uuid;
  }

  public void setUUID(String uuid) {
    this.uuid = uuid;
  }

  public void setFlip(boolean flip) {
    this.flip = flip;
  }

  public boolean getFlip() {
    return flip;
  }

  /**
   * -1 means no content could be had, which differs from 0 for empty content.
   */
  public int size() {
    if (getBytes() != null) {
      return getBytes().length;
    }
    return -1;
  }

  /**
   * Clears the cached document so that the next getDocument parses the new bytes.
   */
  public void updateFrom(EboResourceElement element) {
    setDiskPath(element.getDiskPath());
    setBytes(element.getBytes());
    setDocument(null);
  }

  /**
   * Transient, so it is not serialized; getDocument rebuilds it on demand.
   */
  private transient Document document;

  /**
   * Parses only for .xml, .xhtml or .xhtmlc extensions and only when nothing is cached. A parse
   * failure is logged and leaves the cache empty, so the next call tries again.
   */
  public Document getDocument() {
    if (document == null && isXML()) {
      try {
        ByteArrayInputStream input = new ByteArrayInputStream(getBytes());
        Document doc = EboXmlUtil.createDocument(input);
        if (doc != null) {
          setDocument(doc);
          input.close();
          input = null;
        }
      } catch (Exception e) {
        if (getLog().isError()) {
          getLog().error(e);
        }
      }
    }
    return document;
  }

  public void setDocument(Document d) {
    this.document = d;
  }

  public boolean hasDocument() {
    return (getDocument() != null);
  }

  /**
   * For example, set "core", directory "a/b" and file "c.xml" give "core/a/b/c.xml"; getMimeType
   * works from this string.
   */
  public String getURL() {
    return getResourceSetName() + "/" + getPath();
  }

  public String getPath() {
    return getDirectoryName() + "/" + getFileName();
  }

  /**
   * The file name alone, so elements in different directories can share this key.
   */
  public String getPrimaryKey() {
    return getFileName();
  }

  /**
   * Null when there is no map or no entry for the category; the cast expects the map values to be
   * String arrays.
   */
  public String[] getSecondaryKeys(String category) {
    Map keys = getSecondaryKeys();
    if (keys != null && keys.containsKey(category)) {
      return (String[]) keys.get(category);
    }
    return null;
  }

  /**
   * Always null for .class elements. Otherwise the set's meta computes the keys from this element,
   * its directory and its bytes, so the set must be loaded.
   */
  public Map getSecondaryKeys() {
    if (!isClass()) {
      return getResourceSet().getMeta().getSecondaryKeys(this, getDirectoryName(), getBytes());
    }
    return null;
  }

  /**
   * @return EboResource
   */
  public EboResource getResourceSet() {
    // Null when no set is loaded under the stored name.
    return EboResource.getLoaded(getResourceSetName());
  }

  /**
   * @return String
   */
  public String getResourceSetName() {
    return resourceSetName;
  }

  /**
   * @param string
   */
  public void setResourceSetName(String string) {
    resourceSetName = string;
  }

  /**
   * @return String
   */
  public String getDirectoryName() {
    return directoryName;
  }

  /**
   * @param string
   */
  public void setDirectoryName(String string) {
    directoryName = flip(string);
  }

  /**
   * The suffix checks compare case-sensitively and need a non-null file name; isXML ignores case.
   */
  public boolean isJava() {
    return getFileName().endsWith(".java");
  }

  public boolean isJSP() {
    return getFileName().endsWith(".jsp");
  }

  /**
   * Returns the suffix including the dot, so "a.b.xml" gives ".xml"; a name without a dot is
   * returned whole.
   */
  public String getExtension() {
    int index = getFileName().lastIndexOf(".");
    if (index > -1) {
      return getFileName().substring(index);
    } else {
      return getFileName();
    }
  }

  public boolean isClass() {
    return getFileName().endsWith(".class");
  }

  /**
   * Represent the path in terms of a java package.
   * 
   * @return String
   */
  public String getAsJavaPackage() {
    // Once computed, the result is cached in javaPackage, so later changes to the directory or
    // file name leave it unchanged unless setJavaPackage resets it.
    if (getDirectoryName() == null || getFileName() == null) {
      return null;
    }
    if (javaPackage != null) {
      return javaPackage;
    }

    String pkg = null;
    if (isJava() || isJSP()) {
      String pkgPath = getDirectoryName(); // file system dirs
      if (isJava()) {
        // Cuts at the first ".java" in the name.
        pkg = getFileName().substring(0, getFileName().indexOf(".java")); // class name
      } else {
        pkg = getFileName().substring(0, getFileName().indexOf(".jsp"));
      }

      /**
       * The _root is to account for having the javapackage of files situated in
       * the root of the resource namespace. The _root constant means that these
       * files are actually in the default package. The _root will be replaced
       * by "" in the javapackage portion of a class FQN.
       */
      int root = -1;
      // For .java and .jsp the last "_root" counts. For example, directory "src/_root/com/x" with
      // file "Y.java" gives the path "com/x" and the name "com.x.Y"; directory "_root" gives an
      // empty path and just "Y".
      root = getDirectoryName().lastIndexOf("_root");
      if (root != -1) {
        pkgPath = getDirectoryName().substring(root + "_root".length());
        if (pkgPath.startsWith("/")) {
          pkgPath = pkgPath.substring(1); // strip off leading /
        }
      }

      // No prefix is added when the path is empty or equals the file name.
      if (pkgPath != null && !pkgPath.equals("") && !pkgPath.equals(getFileName())) {
        pkg = pkgPath.replace('/', '.') + "." + pkg; // move pkg path to java
                                                      // pkg format
      }
    } else if (isClass()) {
      int root = -1;
      String pkgPath = getDirectoryName(); // file system dirs
      // For .class the first "_root" counts. Without "_root" the whole directory becomes the path,
      // so "com/x" with "Y.class" gives "com.x.Y".
      root = getDirectoryName().indexOf("_root");
      if (root != -1) {
        pkgPath = getDirectoryName().substring(root + "_root".length());
        if (pkgPath.startsWith("/")) {
          pkgPath = pkgPath.substring(1, pkgPath.length()); // strip off
                                                            // leading /
        }
      }
      if (!pkgPath.trim().equals("")) {
        pkgPath += ".";
      }
      pkg = pkgPath + getFileName().substring(0, getFileName().indexOf(".class"));
      // move pkg path to java pkg format as in some cases class was entered '/'
      // vs '.'
      pkg = pkg.replace('/', '.');
    }
    // Other file types store null, which the cache check treats as not yet computed.
    setJavaPackage(pkg);
    return javaPackage;
  }

  /**
   * @param string
   */
  public void setJavaPackage(String string) {
    javaPackage = string;
  }

  /**
   * Loads the class for this element through the resource set's class loader.
   * 
   * @return Class
   */
  public Class getClassDef() {
    // Uses the loader that EboResourceClassLoader gives for this set's name and the thread's
    // context loader, so the set must be loaded. NoClassDefFoundError is only traced, while other
    // failures are logged as errors; both return null.
    if (isJava() || isClass()) {
      try {
        return EboResourceClassLoader.getClassLoader(getResourceSet().getName(), Thread.currentThread()
            .getContextClassLoader()).loadClass(this.getAsJavaPackage());

      } catch (NoClassDefFoundError e) {
        if (getLog().isTrace()) {
          getLog().trace(e.toString());
        }
      } catch (Exception e) {
        if (getLog().isError()) {
          getLog().error(e);
        }
      }
    }
    return null;
  }

  public boolean isXML() {
    if (getExtension().equalsIgnoreCase(".xml") || getExtension().equalsIgnoreCase(".xhtml")
        || getExtension().equalsIgnoreCase(".xhtmlc")) {
      return true;
    }
    return false;
  }

  public boolean isXSL() {
    return getFileName().endsWith(".xsl");
  }

  public boolean isHTML() {
    return getFileName().endsWith(".htm") || getFileName().endsWith(".html");
  }

  private boolean temporary = false;

  /**
   * Same flag as getTemporary; temporary elements never pass canPersist.
   */
  public boolean isTemporary() {
    return getTemporary();
  }

  public boolean getTemporary() {
    return temporary;
  }

  public void setTemporary(boolean temporary) {
    this.temporary = temporary;
  }

  public String getDiskPath() {
    return diskPath;
  }

  public void setDiskPath(String string) {
    diskPath = flip(string);
  }

  /**
   * Disk persistence for this resource element
   */
  public boolean persist() {
    // Builds a fresh context; a failure to create it gives false.
    try {
      return persist(EboFactory.createEbiContext());
    } catch (Exception e) {
      // ignore
    }
    return false;
  }

  public String getMimeType() {
    return EboMimeTypeHelper.getMimeType(getURL());
  }

  /**
   * Runs only when canPersist holds. It creates the artifact at the disk path, writes the bytes
   * using the artifact's own MIME type, then stamps the artifact and this element. Any exception
   * makes the result false.
   */
  public boolean persist(EbiContext ctx) {
    boolean success = false;
    if (canPersist()) {
      success = true;

      try {
        EbiArtifact artifact = EboFactory.getArtifact(getDiskPath());
        artifact.create(ctx);
        artifact.setContent(ctx, getBytes(), artifact.getMimeType(ctx));

        // One timestamp for both, so the artifact and the element agree.
        long lastModified = System.currentTimeMillis();
        artifact.setLastModified(ctx, lastModified);
        setLastModified(lastModified);
      } catch (Exception e) {
        success = false;
      }
    }
    return success;
  }

  /**
   * @return byte[]
   */
  public byte[] getBytes() {
    // Reads only while bytes are null, the set is loaded and a disk path is known. A read failure
    // is logged and null is returned, so a later call retries. Setting bytes to null therefore
    // makes the next call read the disk again.
    if (bytes == null && getResourceSet() != null && getDiskPath() != null) {
      try {
        EbiArtifact artifact = EboFactory.getArtifact(getDiskPath());
        setBytes(getResourceSet().readDiskDirectoryEntry(artifact));
      } catch (Exception e) {
        if (getLog().isError()) {
          getLog().error(e);
        }
      }
    }
    return bytes;
  }

  /**
   * Sets the content from the given text encoded as UTF-8; null or empty text
   * is ignored.
   * 
   * @param text
   */
  public void setBytes(String text) {
    if (text != null && text.length() > 0) {
      try {
        setBytes(text.getBytes("UTF-8"));
      } catch (UnsupportedEncodingException e) {
        if (getLog().isError()) {
          getLog().error(e);
        }
      }
    }
  }

  /**
   * Set bytes on the resource element. These bytes are written back to the
   * disk when persist is called. While they are null, getBytes reads them from
   * the disk.
   */
  public void setBytes(byte[] val) {
    bytes = val;
  }

  public void setLastModified(long lm) {
    lastModified = lm;
  }

  public long getLastModified() {
    return lastModified;
  }

  /**
   * @param string
   */
  public void setFileName(String string) {
    fileName = flip(string);
  }

  /**
   * @return String
   */
  public String getFileName() {
    return fileName;
  }

  public String getFileNameOnly() {
    if (getFileName() == null) {
      return null;
    }
    return getFileName().substring(0, getFileName().lastIndexOf("."));
  }

  public String getElementString() {
    if (getBytes() != null) {
      // Decodes with the platform default charset, whereas setBytes(String) encodes UTF-8.
      return new String(getBytes());
    }
    return null;
  }

  /**
   * A null disk path counts as coming from a jar, so such elements cannot be persisted.
   */
  public boolean isFromJar() {
    if (getDiskPath() == null) {
      return true;
    } else {
      return getDiskPath().endsWith(".jar");
    }
  }

  public boolean canPersist() {
    return isFromDisk() & !isTemporary();
  }

  public boolean isFromDisk() {
    return !isFromJar();
  }

  public String toString() {
    String desc = "[" + "type: " + "jar(" + isFromJar() + ") dn: " + getDirectoryName() + " fn: " + getFileName()
        + " dp: " + getDiskPath() + "]";
    return desc;
  }

  /**
   * Applies only while the instance's flip flag is true.
   */
  private String flip(String string) {
    if (string != null && getFlip()) { // normalize '\\' to '/'
      return string.replace('\\', '/');
    }
    return string;
  }

  public EboResourceElement() {
    super();
  }

  /**
   * directoryName must be non-null, because it is compared before anything is stored.
   */
  public EboResourceElement(String set, String directoryName, String diskPath, String fileName, byte[] bytes) {
    if (directoryName.equals(fileName)) {
      System.out.println("XXXXXXXXXXXX NOTIFY KPW XXXXXXXXXXXXXXXX");
      new Exception(directoryName + " : " + fileName).printStackTrace();
    }

    // The names pass through flip, so paths given with backslashes are stored with forward
    // slashes.
    setResourceSetName(set);
    setDirectoryName(directoryName);
    setDiskPath(diskPath);
    setFileName(fileName);
    setBytes(bytes);
  }

}

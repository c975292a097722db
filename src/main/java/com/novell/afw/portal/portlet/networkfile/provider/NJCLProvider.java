/*
 * Gives the portlet's file operations access to a NetWare file system through the NJCL session,
 * security and JNDI naming services. A constructor creates a private session manager and parses
 * the base path into either a server path (starting with "//") or a tree name with an optional
 * subdirectory. It then logs the user in and opens one file-system directory context; in tree mode
 * the user's home directory is first resolved through NDS attributes to build the server path. The
 * browsing and stream methods resolve names against that context, combined with the current
 * directory kept by NetworkFileProvider. close() releases the session and its manager, and the
 * constructors also call it when setup fails.
 */
package com.novell.afw.portal.portlet.networkfile.provider;

import com.novell.afw.portal.portlet.networkfile.logging.Log;
import com.novell.afw.portal.portlet.networkfile.logging.LogFactory;
import com.novell.service.file.nw.NetwareDirectory;

import java.util.Hashtable;

import jcifs.smb.NtlmPasswordAuthentication;

/**
 * Provider that uses the NJCL ( Java Client Libraries for NetWare )
 * for the file system operations
 */
public class NJCLProvider extends NetworkFileProvider{
  private Log log =LogFactory.getLog(this.getClass().getName());

  private NtlmPasswordAuthentication credentials = null;

  private String serverName;
  private String treeName;
  /**
   * True when the base does not start with "//"; it selects tree login plus home-directory lookup
   * instead of a direct server connection.
   */
  private boolean isTree;
  /**
   * Set only in tree mode; it is appended after the user's home directory when baseDirectory is
   * built.
   */
  private String userSubdirectory;
  /**
   * Server-relative path used as the provider URL of the file-system context, for example
   * "srv/vol/dir".
   */
  private String baseDirectory;
  /**
   * Root context opened on baseDirectory; every lookup in this class is relative to it, and the
   * lookup name "" means the base itself.
   */
  private javax.naming.directory.DirContext  dirContext;

  /**
   * Private session manager created by the constructors; authenticate and both connect methods
   * depend on it.
   */
  private com.novell.service.session.SessionManager sessMgr = null;
  private com.novell.service.session.Session session = null;

  /**
   * Asks sessMgr for a session on the tree or server name, so the constructor must create sessMgr
   * first. The session is kept in a field so close() can release it. It is cast to Authenticatable
   * to create a password identity for the user, which is then logged in. Any failure becomes an
   * NFPException with CODE_AUTHENTICATION.
   */
  private void authenticate(String  tree, String username, String password) throws NFPException{
    try {
      session = sessMgr
        .getSession(tree);
      com.novell.service.session.Authenticatable auth = (com.novell.service.session.Authenticatable) session;
      com.novell.service.security.PasswordIdentityFactory pwidf = (com.novell.service.security.PasswordIdentityFactory) auth.createIdentity(username);
      com.novell.service.security.PasswordIdentity pwId = pwidf.getPasswordIdentityInstance();
      pwId.setPassword(new com.novell.service.security.Password(password));

      com.novell.java.security.Authenticator.login((com.novell.java.security.Identity) pwId);
    } catch (Exception e) {
      throw new NFPException("Authentication Error", e, NFPException.CODE_AUTHENTICATION);
    }
  }

  /**
   * Example: "\\\\srv\\vol\\dir\\" becomes "//srv/vol/dir", then server mode with baseDirectory
   * "srv/vol/dir" and serverName "srv". "TREE/sub" gives tree mode with treeName "TREE" and
   * userSubdirectory "/sub", while a bare "TREE" leaves the subdirectory empty.
   */
  private void parseBase(String base)
  {
    // preprocess the base path
    base=base.trim().replace('\\','/');
    //remove any ending slashes
    while (base.endsWith("/"))
    {
      base=base.substring(0, base.length()-1);
    }
    if (base.startsWith("//")){
      isTree=false;
      base=base.substring(2);
      baseDirectory=base;
      if (base.indexOf("/")>0){
        serverName=base.substring(0, base.indexOf("/"));
      }else{
        serverName=base;
      }
    }else{
      isTree=true;
      int index=base.indexOf("/");
      if (index>0){
        treeName=base.substring(0, base.indexOf("/")) ;
        userSubdirectory=base.substring(index);
      }else{
        treeName=base;
        userSubdirectory="";
      }
    }
  }

  /**
   * Resolves the server path in three NDS lookups: the user's Home Directory, then the volume's
   * host server and real volume name, then that server's common name. It then opens the file
   * context. Each step maps its failure to CODE_INVALID_PATH with its own message.
   */
  private void connectTree(String userFullName) throws NFPException
  {
    // Once the SessionManager is set and the login is complete,
    // you can establish a connection to the context,
    // which is the first part of accessing a directory.
    log.debug("Getting NDS Context");

    javax.naming.directory.DirContext ctx=null;
    Hashtable environment=new Hashtable();

    environment.put (javax.naming.Context.INITIAL_CONTEXT_FACTORY,
        "com.novell.service.nds.naming.NdsInitialContextFactory");
    environment.put (javax.naming.Context.PROVIDER_URL, "nds://"+treeName);

    environment.put( "java.naming.session.manager",  sessMgr);


    try {
      ctx = new javax.naming.directory.InitialDirContext (environment);
    } catch (Exception e) {
      throw new NFPException("Invalid Tree", e, NFPException.CODE_INVALID_PATH);
    }

    com.novell.service.nds.NdsPath userVolumeNode;
    com.novell.service.nds.net.NetDistinguishedName volumeHostNode;
    String userHomeDirectory;
    String volumeName;

    try {
      // Return User Information -- 2-step process
      log.debug("Getting Home Directory from user");
      // userFullName is passed as an NDS name, so the login name must resolve in the tree. The
      // attribute value is an NdsPath holding the volume object's name and the path on it.
      javax.naming.directory.Attributes attribs=ctx.getAttributes(userFullName, new String[] {ATTRIBUTE_HOME_DIRECTORY});
      javax.naming.directory.Attribute attrib = attribs
      .get(ATTRIBUTE_HOME_DIRECTORY);
      userVolumeNode = (com.novell.service.nds.NdsPath)attrib.get();
      volumeName = userVolumeNode.getVolumeName();
      userHomeDirectory = userVolumeNode.getPath().replace('\\', '/');

    } catch (Exception e) {
      throw new NFPException("Home Directory not found", e, NFPException.CODE_INVALID_PATH);
    }
    log.debug("User Volume Node:  " + volumeName);
    log.debug("Path:  "+userHomeDirectory);

    // 'volumeHostNode' is the Host-Server for the Volume.
    // Only the NdsDistinguishedName of this node can be retrieved, not the
    // NDS node itself.
    try {
      log.debug("Getting Server Node from volume");
      // volumeName holds the NDS volume object name here. It is then replaced by the Host Resource
      // Name, which is the volume name the file server uses.
      javax.naming.directory.Attributes volumeAttribs=ctx.getAttributes(volumeName, new String[] {
        ATTRIBUTE_HOST_RESOURCE_NAME,
        ATTRIBUTE_HOST_SERVER});
      javax.naming.directory.Attribute attrib      =
      volumeAttribs.get(ATTRIBUTE_HOST_SERVER);
      volumeHostNode = (com.novell.service.nds.net.NetDistinguishedName)attrib.get();

      attrib      =
      volumeAttribs.get(ATTRIBUTE_HOST_RESOURCE_NAME);
      volumeName   = ((com.novell.service.nds.net.NetCaseIgnoreString)attrib.get()).getCaseIgnoreString();

      log.debug("Volume Host Node:  " + volumeHostNode.getDistinguishedName());
      log.debug("Volume Name:  " + volumeName);
    } catch (Exception e) {
      throw new NFPException("Invalid volume", e, NFPException.CODE_INVALID_PATH);
    }

    // The server name is the CN of the volume host node
    try {
      log.debug("Getting Server Name from Volume Host Node");
      // The host server is known only by its distinguished name, so its CN attribute is read to
      // get the plain server name.
      javax.naming.directory.Attributes hostAttribs=ctx.getAttributes(volumeHostNode.getDistinguishedName(), new String[] {ATTRIBUTE_COMMON_NAME});

      javax.naming.directory.Attribute attrib    =
      hostAttribs.get(ATTRIBUTE_COMMON_NAME);
      serverName = ((com.novell.service.nds.net.NetCaseIgnoreString)attrib.get()).getCaseIgnoreString();
    } catch (Exception e) {
      throw new NFPException("Invalid Host", e, NFPException.CODE_INVALID_PATH);
    }
    log.debug("Server Name:  " + serverName);
    // Example: server "FS1", volume "VOL1", home path "/users/u1" and subdirectory "/docs" give
    // "FS1/VOL1/users/u1/docs".
    baseDirectory=serverName+"/"+volumeName+userHomeDirectory+userSubdirectory;
    connectFileServer();
  }

  /**
   * Opens the file-system context on baseDirectory with the same session manager. Both modes end
   * here, and later methods use only the resulting dirContext. Failures carry no specific error
   * code.
   */
  private void connectFileServer() throws NFPException
  {
    try{
      if (log.isDebugEnabled())
        log.debug("Connect to Base Directory:  " +baseDirectory);
      Hashtable environment=new Hashtable();

      // Set the Context factory for the file server URL.
      environment.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,
      "com.novell.service.file.nw.naming.FileSystemInitialContextFactory");

      // Set the provider URL as a file server path name
      environment.put (javax.naming.Context.PROVIDER_URL, baseDirectory);

      environment.put( "java.naming.session.manager",  sessMgr);

      dirContext = new javax.naming.directory.InitialDirContext (environment);
    }catch(Exception e){
      throw new NFPException("Connection Error", e);
    }
  }

  /**
   * Rejects null and any name containing "..", then joins the name to the current directory and
   * strips one leading and one trailing slash. Example: current "/docs/" and "a.txt" give
   * "docs/a.txt". An empty name at current "/" gives "", which is the base context.
   */
  private String buildFilePath(String filename$) throws NFPException
  {
    String aux$=filename$;
    if (aux$==null || aux$.indexOf("..")>=0)
      throw new NFPException("Invalid File Name "+filename$, NFPException.CODE_INVALID_PATH);
    //just to be sure
    if (aux$.startsWith("/")) aux$=aux$.substring(1);
    if (aux$.endsWith("/")) aux$=aux$.substring(0,aux$.length()-1);

    aux$=getCurrentDirectory()+aux$;
    //just to be sure
    if (aux$.startsWith("/")) aux$=aux$.substring(1);
    if (aux$.endsWith("/")) aux$=aux$.substring(0,aux$.length()-1);
    return aux$;
  }

  /**
   * The cast to NetwareFile means the bound object must implement it; otherwise the
   * ClassCastException surfaces through list()'s catch.
   */
  private void readAttributes(javax.naming.directory.DirContext  object, NFPObject obj)
  {
    com.novell.service.file.nw.DirectoryEntryInformation dei=((com.novell.service.file.nw.NetwareFile)object).getDirectoryEntryInformation();
    obj.setSize(dei.getDataStreamSize());
    int date=dei.getModifyDate();
    int time=dei.getModifyTime();

    // The modify date and time are packed bit fields. The year is the date's bits from 9 upward
    // added to 1980, the month is bits 5 to 8, and the day is the low five bits. Hours are the
    // time's bits from 11 upward and minutes are bits 5 to 10; the low five bits go in as seconds.
    // One is subtracted from the month because GregorianCalendar months start at zero, so a month
    // field of 1 becomes calendar month 0.
    java.util.GregorianCalendar gc= new java.util.GregorianCalendar(1980+(date>>9),((date>>5)&0xF)-1,date&0x1F, time>>11, (time>>5)&0x3F,time&0x1F);
    obj.setModifiedDate(gc.getTime());
  }

  public NFPObject[] list() throws NFPException {
    try
    {
      java.util.ArrayList dirContents=new java.util.ArrayList();
      // buildFilePath("") yields the current directory without its slashes, so the listing is of
      // the current directory.
      String auxBaseDirectory=buildFilePath("");
      javax.naming.directory.DirContext  dir = (javax.naming.directory.DirContext ) dirContext.lookup(auxBaseDirectory);
      log.debug("Listing: <"+auxBaseDirectory+">");
      javax.naming.NamingEnumeration names = dir.list("");
      javax.naming.NamingEnumeration bindings = dir.listBindings("");
      javax.naming.Binding b = null;
      // Names and bindings advance together, one next() each per pass, so the code relies on both
      // enumerations returning the same entries in the same order. The name comes from the pair
      // and the object from the binding.
      while (names.hasMoreElements()) {
        NFPObject TempObject=null;
        javax.naming.NameClassPair nameClassPair = (javax.naming.NameClassPair) names.next();
        b = (javax.naming.Binding) bindings.next();
        String tempname=nameClassPair.getName();
        Object tempobj = b.getObject();
        Class[] interfaces=tempobj.getClass().getInterfaces();
        // Only interfaces declared directly by the bound object's class are checked. When more
        // than one of the three matches, the last one in the array wins because each match
        // overwrites TempObject.
        for (int i=0; i<interfaces.length;i++)
        {
          if (interfaces[i].getName().equals(INTERFACE_VOLUME))
            TempObject=new NFPVolume();
          if (interfaces[i].getName().equals(INTERFACE_DIRECTORY))
            TempObject=new NFPDirectory();
          if (interfaces[i].getName().equals(INTERFACE_FILE))
            TempObject=new NFPFile();
        }

        TempObject.setName(tempname);
        readAttributes((javax.naming.directory.DirContext)tempobj, TempObject);
        dirContents.add(TempObject);
      }
      NFPObject[] ret=new NFPObject[dirContents.size()];
      for (int i=0; i<dirContents.size(); i++)
      {
        ret[i]=(NFPObject) dirContents.get(i);
      }
      return ret;
    }catch(Exception exc)
    {
      // Any failure, such as the current directory not resolving to a context, is wrapped with its
      // original message.
      throw new NFPException(exc.getMessage(), exc);
    }
  }

  public void createDirectory(String dirname) throws NFPException
  {
    // Called only for its checks: a null name or one containing ".." throws before the server is
    // contacted. The built path is discarded.
    buildFilePath(dirname);
    try
    {
      String auxBaseDirectory=buildFilePath("");
      javax.naming.directory.DirContext  dir = (javax.naming.directory.DirContext ) dirContext.lookup(auxBaseDirectory);
      if (log.isDebugEnabled()) log.debug("Adding Directory: "+dirname);
      javax.naming.directory.Attributes attrs;
      attrs = new javax.naming.directory.BasicAttributes();
      javax.naming.directory.Attribute attr=new javax.naming.directory.BasicAttribute("Entry Information");
      com.novell.service.file.nw.DirectoryEntryInformation dei = new com.novell.service.file.nw.DirectoryEntryInformation();
      dei.setAttributes(16);      // Create directory, not file
      attr.add(dei);
      attrs.put(attr);
      // The new directory is created by name under the current directory, so dirname should be a
      // single name rather than a path.
      dir.createSubcontext(dirname, attrs);
    }catch (Exception e)
    {
      // An existing name maps to CODE_FILE_EXISTS; every other failure is a general error without
      // a code.
      if (e instanceof javax.naming.NameAlreadyBoundException)
      {
        throw new NFPException("Directory already exist", e, NFPException.CODE_FILE_EXISTS);
      }
      throw new NFPException("Error Creating Directory", e);
    }
  }

  public void deleteObject(String filename) throws NFPException
  {
    // Validation only, as in createDirectory; the object is destroyed by its plain name under the
    // current directory.
    buildFilePath(filename);

    try{
      String auxBaseDirectory=buildFilePath("");
      javax.naming.directory.DirContext  dir = (javax.naming.directory.DirContext ) dirContext.lookup(auxBaseDirectory);
      if (log.isDebugEnabled()) log.debug("Deleting Object: "+buildFilePath(filename));
      dir.destroySubcontext(filename);
    }catch(Exception e){

      // A directory that still has entries maps to CODE_DIRECTORY_NOT_EMPTY so callers can tell it
      // apart from other failures.
      if (e instanceof javax.naming.ContextNotEmptyException)
        throw new NFPException(buildFilePath(filename)+" is not empty", e, NFPException.CODE_DIRECTORY_NOT_EMPTY);
      throw new NFPException("General error for "+buildFilePath(filename),e);
    }
  }

  public void changeDirectory(String dirname) throws NFPException
  {
    log.debug("Changing Directory for  "+dirname);
    if (dirname==null)
    {
      // A null name means the base root.
      dirname="/";
    }
    String newDirectory=dirname.replace('\\', '/');
    if (newDirectory.indexOf("..")>=0 )
    {
      throw new NFPException("Invalid Path "+dirname, NFPException.CODE_INVALID_PATH);
    }

    // A name without a leading slash is relative to the current directory; a leading slash makes
    // it relative to the base. Example: current "/docs/" and "sub" give "/docs/sub", then
    // "docs/sub".
    if (!newDirectory.startsWith("/"))
    {
      newDirectory=getCurrentDirectory()+newDirectory;
    }
    if (newDirectory.startsWith("/")) newDirectory=newDirectory.substring(1);
    log.debug("New Path:  "+newDirectory);
    log.debug("Current Directory:  "+getCurrentDirectory());
    try{
      // Only a NetwareDirectory is accepted. The catch turns every failure, including the one
      // thrown just below, into CODE_INVALID_PATH without the cause. setCurrentDirectory adds back
      // the slashes, so "docs/sub" is stored as "/docs/sub/".
      Object o=dirContext.lookup(newDirectory);
      if (o instanceof  NetwareDirectory)
      {
        setCurrentDirectory(newDirectory);
      }else{
        throw new NFPException("Invalid Path "+newDirectory+" "+o.getClass().getName(), NFPException.CODE_INVALID_PATH);
      }

    }catch (Exception e)
    {
      log.error("Error", e);
      throw new NFPException("Invalid Path "+newDirectory, NFPException.CODE_INVALID_PATH);
    }
  }

  public void upDirectory() throws NFPException
  {
    // Example: "/docs/sub/" is trimmed to "/docs/sub" and cut at its last slash to "/docs", then
    // looked up as "docs" and stored as "/docs/". From "/docs/" the cut gives "", which looks up
    // the base and stores "/". At "/" the trimmed string is empty and the method returns without a
    // change.
    String newDirectory=getCurrentDirectory();
    if (newDirectory.endsWith("/"))
    {
      newDirectory=newDirectory.substring(0, newDirectory.length()-1);
    }
    if (newDirectory.length()==0) return;
    int index=newDirectory.lastIndexOf("/");
    if (index>=0)
    {
      newDirectory=newDirectory.substring(0,index);
    }
    if (newDirectory.startsWith("/")) newDirectory=newDirectory.substring(1);
    log.debug("New Path:  "+newDirectory);
    log.debug("Current Directory:  "+getCurrentDirectory());
    try{
      Object o=dirContext.lookup(newDirectory);
      if (o instanceof  NetwareDirectory)
      {
        setCurrentDirectory(newDirectory);
      }else{
        throw new NFPException("Invalid Path "+newDirectory+" "+o.getClass().getName(), NFPException.CODE_INVALID_PATH);
      }
    }catch (Exception e)
    {
      log.error("Error e");
      throw new NFPException("Invalid Path "+newDirectory, NFPException.CODE_INVALID_PATH);
    }
  }

  public java.io.InputStream getFileInputStream(String filename$) throws NFPException
  {
    // The full path, relative to the base, must resolve to something DataAccessable, which is
    // wrapped directly in an NFileInputStream.
    String auxBaseDirectory=buildFilePath(filename$);

    try
    {
      log.debug("Looking up file");
      Object nf = dirContext.lookup(auxBaseDirectory);
      if (nf instanceof com.novell.java.io.DataAccessable){
        return new com.novell.service.file.nw.NFileInputStream((com.novell.java.io.DataAccessable)nf);
      }else{
        throw new NFPException(auxBaseDirectory+" Not Data Accessable", NFPException.CODE_INVALID_RIGHTS);
      }
    }catch(Exception e)
    {
      throw new NFPException("Invalid Path "+auxBaseDirectory, e, NFPException.CODE_INVALID_PATH);
    }
  }

  public java.io.OutputStream getFileOutputStream(String filename$) throws NFPException {
    // Validation only; the stream is opened on the current directory, not on the file path.
    buildFilePath(filename$);
    if (log.isDebugEnabled()) {
      log.debug("getFileOutputStream");
      log.debug("fileName:  "+filename$);
      log.debug("currentDirectory:  "+getCurrentDirectory());
      log.debug("buildFilePath:  "+buildFilePath(""));
    }

    try{
      // The current directory's handle and the plain file name are given to NFileOutputStream, so
      // the file is written inside the current directory.
      Object nf = dirContext.lookup(buildFilePath(""));
      if (nf instanceof com.novell.java.io.DataAccessable){
        return new com.novell.service.file.nw.NFileOutputStream(filename$, (com.novell.java.io.DataAccessable)nf);
      }else{
        throw new NFPException(buildFilePath(filename$)+" Not Data Accessable", NFPException.CODE_INVALID_RIGHTS);
      }
    }catch(Exception e)
    {
      throw new NFPException("Invalid Path "+buildFilePath(filename$), e, NFPException.CODE_INVALID_PATH);
    }
  }

  public int getType(){
    return NJCL_PROVIDER;
  }

  /**
   * Closes the session before its manager. Failures are logged and not thrown, so the constructors
   * can call this after a partial setup in which session or sessMgr is still null.
   */
  public void close(){
    log.debug("Closing NJCL Provider");
    if (session!=null)
    {
      try
      {
        session.close();
      }catch(Exception e)
      {
        log.error("Error closing session");
      }
    }

    if (sessMgr!=null)
    {
      try
      {
        sessMgr.close();
      }catch(Exception e)
      {
        log.error("Error closing session manager");
      }
    }
  }

  /**
   * Loads a Class and if not found it will throw an Error instead of a ClassNotFound exception
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Each constant holds the fully qualified name of a NetWare file interface; list() compares
   * these names with the interfaces of each bound object. The names are loaded through loadClass,
   * so a missing library fails class initialization with NoClassDefFoundError. The cache fields
   * below have no initializer, so the values assigned here during static initialization are kept.
   */
  private final static String INTERFACE_VOLUME=(NJCLProvider.netwareVolumeClass!=null?   NJCLProvider.netwareVolumeClass:(netwareVolumeClass=loadClass("com.novell.service.file.nw.NetwareVolume"))).getName();
  private final static String INTERFACE_DIRECTORY=(NJCLProvider.netwareDirectoryClass!=null?   NJCLProvider.netwareDirectoryClass:(netwareDirectoryClass=loadClass("com.novell.service.file.nw.NetwareDirectory"))).getName();
  private final static String INTERFACE_FILE =(NJCLProvider.netwareFileClass!=null?   NJCLProvider.netwareFileClass:(netwareFileClass=loadClass("com.novell.service.file.nw.NetwareFile"))).getName();
  private static Class netwareVolumeClass;
  private static Class netwareDirectoryClass;
  private static Class netwareFileClass;

  private final static String ATTRIBUTE_HOME_DIRECTORY="Home Directory";
  private final static String ATTRIBUTE_HOST_SERVER="Host Server";
  private final static String ATTRIBUTE_HOST_RESOURCE_NAME="Host Resource Name";

  private final static String ATTRIBUTE_COMMON_NAME="CN";

  /**
   * Order matters: the session manager must exist before authenticate asks it for a session, and
   * parseBase must fill treeName or serverName before login. The service name is registered in the
   * SessionEnv under the session manager service key. On any failure, close() releases what was
   * opened; an NFPException keeps its code, and any other exception is wrapped.
   */
  public NJCLProvider(String base, String user, String password, String sessionManagerServiceName) throws NFPException
  {
    try
    {
      com.novell.service.session.SessionEnv sessEnv = new com.novell.service.session.SessionEnv();
      sessEnv.add("com.novell.service.session.spi.SessionManagerService", sessionManagerServiceName);
      sessMgr=com.novell.service.session.SessionManagerFactory.getPrivate(sessEnv);
      parseBase(base);
      if (isTree)
      {
        authenticate(treeName,user,password);
        connectTree(user);
      }else{
        authenticate(serverName,user,password);
        connectFileServer();
      }
    }catch(Exception e){
      close();
      if (e instanceof NFPException)
        throw (NFPException)e;
      throw new NFPException(e.getMessage(),e);
    }
  }

  /**
   * Same sequence as the four-argument constructor, but the SessionEnv is left empty, so no
   * session manager service is named.
   */
  public NJCLProvider(String base, String user, String password) throws NFPException
  {
    try
    {
      com.novell.service.session.SessionEnv sessEnv = new com.novell.service.session.SessionEnv();
      sessMgr=com.novell.service.session.SessionManagerFactory.getPrivate(sessEnv);
      parseBase(base);
      if (isTree)
      {
        authenticate(treeName,user,password);
        connectTree(user);
      }else{
        authenticate(serverName,user,password);
        connectFileServer();
      }
    }catch(Exception e){
      close();
      if (e instanceof NFPException)
        throw (NFPException)e;
      throw new NFPException(e.getMessage(),e);
    }
  }

}

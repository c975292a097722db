package com.novell.afw.portal.portlet.networkfile.provider;

/**
 * Factory used to obtain the proper provider, this class will throw NFPException if the implementation
 * cannot be found.
 */
public class ProviderFactory
{

  /**
   * Obtains a LOCAL Provider.  The local provider is not implemented, so this always fails.
   * @param basedir The base directory to be used.
   * @return never returns normally
   * @throws NFPException always, as the Local Provider is not available.
   */
  public static NetworkFileProvider getLocalProvider(String basedir) throws NFPException
  {
    // Always throws, so callers must handle the failure rather than getting a provider back.
    throw new NFPException("Local Provider not implemented due to security concerns");
  }

  /**
   * Obtains a JCIFS ( Windows Network ) Provider.
   * @param share The share that this provider will use, for example smb://server.example/share/
   * @param username The username to connect to the provider
   * @param password The password for the user
   * @return The CIFS File provider
   * @throws NFPException If is not possible to obtain the JCIFS Provider.
   */
  public static NetworkFileProvider getJCIFSProvider(String share, String username,String password) throws NFPException
  {
    // Construction connects straight away, so connection or login errors surface from this call.
    return new JCIFSProvider(share,username,password);
  }


  /**
   * Obtains a NJCL  (NetWare JCL) Provider.
   * @param base The share that this provider will use, for example NDS:Tree/O=Company/CN=bob or NDS://Server/SYS:
   * @param username The username to connect to the provider
   * @param password The password for the user
   * @param sessionManagerService the value for the sessionmanager
   * @return The NJCL File provider
   * @see NJCLProvider#NJCLProvider(String, String, String, String)
   */
  public static NetworkFileProvider getNJCLProvider(String base, String username,String password, String sessionManagerService) throws NFPException
  {
    // Authentication and connection happen inside the constructor, so errors surface from this
    // call.
    return new NJCLProvider(base,username,password, sessionManagerService);
  }


  /**
   * Obtains a NJCL  (NetWare JCL) Provider.
   * @param base The share that this provider will use, for example NDS:Tree/O=Company/CN=bob or NDS://Server/SYS:
   * @param username The username to connect to the provider
   * @param password The password for the user
   * @return The NJCL File provider
   * @see NJCLProvider#NJCLProvider(String, String, String)
   */
  public static NetworkFileProvider getNJCLProvider(String base, String username,String password) throws NFPException
  {
    // Uses the default session environment, without naming a session manager service.
    return new NJCLProvider(base,username,password);
  }

}

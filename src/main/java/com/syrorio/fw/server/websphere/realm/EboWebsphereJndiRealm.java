/*
 * Authenticates a username and password against WebSphere's server-side authenticator first, and
 * only when that login returns a result asks the inherited LDAP realm to resolve the principal.
 * The authenticator is created lazily on first use and then shared by every later call on this
 * realm. WebSphere login failures are logged and turned into security exceptions, while the other
 * WebSphere errors caught here become unrecoverable system exceptions.
 */
package com.syrorio.fw.server.websphere.realm;

import com.ibm.IExtendedSecurity.InvalidAdditionalCriteria;
import com.ibm.IExtendedSecurity.MechanismTypeNotRegistered;
import com.ibm.IExtendedSecurity.RealmNotRegistered;
import com.ibm.IExtendedSecurity.UnknownMapping;
import com.ibm.ws.security.util.ServerSideAuthenticator;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.server.ldap.realm.EboJndiLdapRealm;

import java.security.Principal;
import java.util.Map;

import org.omg.SecurityLevel2.LoginFailed;

public class EboWebsphereJndiRealm extends EboJndiLdapRealm {

  /**
   * Stays null until the first authUserPassword call creates it.
   */
  protected ServerSideAuthenticator authenticator = null;

  public EboWebsphereJndiRealm() {}
  
  public EboWebsphereJndiRealm(Map map) {
    super(map);

  }
  
  public Principal authUserPassword(EbiContext context, String username, String password)
    throws EboUnrecoverableSystemException, EboSecurityException {

    // Returned as null when WebSphere's login gives null, so callers see no exception in that
    // case.
    Principal principal = null;
    // initAuthenticator checks again under its lock before creating the instance.
    if (authenticator == null) {
      initAuthenticator();
    }

    try {
      // WebSphere must accept the credentials before the LDAP realm resolves the principal
      if (authenticator.login(username, password, true) != null) {
        principal = super.authUserPassword(context, username, password);
      }

    } catch (EboSecurityException ee) {
      log(ee, 4);
      throw ee;
    } catch (EboUnrecoverableSystemException ee) {
      logException(ee);
      throw ee;
    } catch (LoginFailed ee) {
      log(ee, 4);
      throw new EboSecurityException(ee, getRsrcBundleMgr(), EboJndiLdapRealm.g_bdlId,
        "41", username, null);
    } catch (InvalidAdditionalCriteria ee) {
      logException(ee);
      throw new EboUnrecoverableSystemException(ee.toString());
    } catch (MechanismTypeNotRegistered ee) {
      logException(ee);
      throw new EboUnrecoverableSystemException(ee.toString());
    } catch (UnknownMapping ee) {
      logException(ee);
      throw new EboUnrecoverableSystemException(ee.toString());
    } catch (RealmNotRegistered ee) {
      logException(ee);
      throw new EboUnrecoverableSystemException(ee.toString());
    }
    return principal;
  }
  
  private synchronized void initAuthenticator() {
    if (authenticator == null) {
      authenticator = new ServerSideAuthenticator();
    }
  }
  
  
}

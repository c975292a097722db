/*
 * Builds the directory realm as an EboJndiLdapCachingRealm over settings loaded from
 * configuration. It also builds the LDAP connection manager, whose use is limited through
 * CodeBaseSecurity to the listed class names and packages. Each config object is filled by
 * initFromConfig before it is handed to the object built from it.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.novell.soa.util.CodeBaseSecurity;
import com.syrorio.fw.directory.api.EbiDirectoryConnectionManager;
import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EboDirectoryFactory;
import com.syrorio.fw.directory.api.EboInvalidCredentialsException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

public final class EboJndiLdapDirectoryFactory extends EboDirectoryFactory {

    @Override
    protected EbiRealm createRealmInstance(EbiDirectoryConnectionManager connMgr) throws EboUnrecoverableSystemException {
        EboJndiLdapRealmConfig cfg = new EboJndiLdapRealmConfig();
        cfg.initFromConfig();
        return new EboJndiLdapCachingRealm(cfg, connMgr);
    }

    @Override
    protected final EbiDirectoryConnectionManager createConnectionMgrInstance() throws EboUnrecoverableSystemException, EboInvalidCredentialsException {
        // Classes and packages permitted to use the directory connection manager
        String[] allowedClasses = { "com.novell.srvprv.impl.security.SecurityContext", "com.novell.srvprv.impl.security.service.SecurityCleanup", "com.syrorio.fw.directory.realm.impl.jndildap.EboJndiLdapRealm",
                "com.novell.srvprv.impl.portlet.create.CreatePortlet", "com.novell.soa.af.impl.core.ProcessImpl", "com.novell.soa.af.impl.core.ProvisioningImpl",
                "com.novell.soa.af.impl.core.ProvisioningRequestManager", "com.novell.soa.af.impl.prvsrv.ProvisionRequest", "com.novell.soa.af.impl.prvsrv.ProvisionEntitlementRequest",
                "com.novell.soa.af.impl.scripting.VDXScript", "com.novell.soa.common.i18n.UADriverLocaleConfigurationLoader", "com.novell.afw.theme.impl.util.PersistenceUtil",
                "com.novell.srvprv.impl.vdata.definition.VirtualDataDefinition", "com.novell.srvprv.impl.vdata.model.AdminAccessHelper", "com.syrorio.fw.core.SystemConfig", "com.syrorio.fw.servlet.Boot",
                "com.novell.pwdmgt.util.PasswordHelper", "com.novell.pwdmgt.service.PwdMgtHintService", "com.novell.srvprv.impl.servlet.service.TPLBridge",
                "com.novell.afw.portal.portlet.core.delproxy.DelProxyConfigData", "com.novell.pwdmgt.core.pwdsync.PasswordSyncStatusConfig",
                "com.novell.afw.portal.portlet.core.driverstatus.DriverStatusBean", "com.novell.srvprv.impl.security.service.DelProxyRuntimeService",
                "com.novell.srvprv.impl.security.service.DelProxyAdminService", "com.novell.srvprv.impl.security.service.SynchCleanUpService", "com.novell.srvprv.impl.servlet.service.DrvBridge",
                "com.novell.pwdmgt.service.PasswordSyncStatusService", "com.novell.idm.nrf.service.RoleService", "com.novell.idm.security.authorization.service.AuthorizationManagerService",
                "com.novell.soa.af.impl.scripting.RoleVaultScript", "com.novell.common.auth.saml.AuthTokenGeneratorFilter", "com.novell.idm.nrf.persist.PopulateCodeMap",
                "com.novell.afw.portal.portlet.core.adminlist.AdminList", "com.novell.afw.portal.portlet.core.header.HeaderPortlet", "com.novell.soa.af.impl.scripting.GCVScript",
                "com.netiq.idm.cis.AdminAccessHelper", "com.netiq.idm.infosrv.UserInfoServiceImpl", "com.novell.soa.util.EditionHelper", "com.netiq.idm.cprs.CprsRequestManager",
                "com.novell.soa.notification.impl.vdx.VirtualDataConfigLoader"
        };
        String[] allowedPackages = { "com.novell.srvprv.apwa", "com.novell.ajax.juice", "com.novell.srvprv.impl.servlet", "com.novell.srvprv.impl.security.timers", "com.netiq.idm.cprs" };

        // Loaded before the manager is built, in the same order as the realm config above.
        EboLdapDirectoryConnectionConfig cfg = new EboLdapDirectoryConnectionConfig();
        cfg.initFromConfig();

        return new EboLdapDirectoryConnectionManager(cfg, new CodeBaseSecurity(allowedClasses, allowedPackages));
    }
}

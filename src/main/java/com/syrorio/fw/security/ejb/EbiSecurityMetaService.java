/*
 * Declares the remote operations on security metadata: element types, permissions and named access
 * rights. Each kind has a plain getter and a getCloned variant that returns the same type. Beside
 * these are add, modify or remove calls that take a meta object back. createAccessRightMeta and
 * getName are the only calls without an EbiContext. Writes, and createAccessRightMeta, also
 * declare EboSecurityException, in addition to EboUnrecoverableSystemException and
 * RemoteException.
 */
package com.syrorio.fw.security.ejb;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.security.api.EbiAccessRightMeta;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiPermissionMeta;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the SecurityMetaService bean. The client delegate creates it through
 * {@link EbiSecurityMetaServiceHome} when it runs in remote mode and calls these methods on it.
 */
public interface EbiSecurityMetaService extends EJBObject
{
    boolean validateElementType(EbiContext ctx, String elementType) throws EboUnrecoverableSystemException, RemoteException;
    String[] getSupportedElementTypes(EbiContext ctx) throws EboUnrecoverableSystemException, RemoteException;
    /**
     * Element type metadata is fetched whole, with no key beyond the context, unlike access-right
     * metadata, which is fetched by its name.
     */
    EbiElementTypeMeta getElementTypeMeta(EbiContext ctx) throws EboUnrecoverableSystemException, RemoteException;
    EbiElementTypeMeta getClonedElementTypeMeta(EbiContext ctx) throws EboUnrecoverableSystemException, RemoteException;
    boolean modifyElementTypeMeta(EbiContext ctx, EbiElementTypeMeta metainfo) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiPermissionMeta getPermissionMeta(EbiContext ctx) throws EboUnrecoverableSystemException, RemoteException;
    EbiPermissionMeta getClonedPermissionMeta(EbiContext ctx) throws EboUnrecoverableSystemException, RemoteException;
    boolean modifyPermissionMeta(EbiContext ctx, EbiPermissionMeta permmetainfo) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiAccessRightMeta getAccessRightMeta(EbiContext ctx, String accessRightName) throws EboUnrecoverableSystemException, RemoteException;
    EbiAccessRightMeta getClonedAccessRightMeta(EbiContext ctx, String accessRightName) throws EboUnrecoverableSystemException, RemoteException;
    boolean addAccessRightMeta(EbiContext ctx, EbiAccessRightMeta ariMeta) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean modifyAccessRightMeta(EbiContext ctx, EbiAccessRightMeta ariMeta) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean removeAccessRightMeta(EbiContext ctx, String accessRightName) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * This is the one meta call without an EbiContext, and its result is the type that
     * addAccessRightMeta and modifyAccessRightMeta accept.
     */
    EbiAccessRightMeta createAccessRightMeta() throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    String getName() throws RemoteException;
}

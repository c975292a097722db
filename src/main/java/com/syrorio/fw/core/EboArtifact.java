/*
 * Presents an artifact, a path-addressed item with content, metadata and directory operations, by
 * forwarding every operation to an implementation object that EboFactory builds for the current
 * path. The path is kept locally in m_path and also pushed into that implementation.
 * getArtifactImpl is the only place m_artifact is read or created. Methods that take an EbiContext
 * let their checked exceptions reach the caller. The context-free accessors catch everything, pass
 * it to EboExceptionHelper and return a default value.
 */
package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiArtifact;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboExceptionHelper;

import java.io.InputStream;

public class EboArtifact implements EbiArtifact
{
    /**
     * Path used as the factory key when the implementation is first built, and as the fallback
     * answer of getPath.
     */
    protected String      m_path;
    /**
     * Implementation that every call delegates to; null until getArtifactImpl first succeeds.
     */
    protected EbiArtifact m_artifact;

    public void setPath(String path) throws EboUnrecoverableSystemException
    {
        // The path is stored before getArtifactImpl runs, so when no implementation exists yet the
        // factory builds one for the new path; an existing implementation is kept and only
        // retargeted through its own setPath.
        try {
            m_path = path;
            getArtifactImpl().setPath(m_path);
        } catch(Exception e) { EboExceptionHelper.handleException2(e, null, false, true); }
    }

    public String getType() {
        // Stays null if the delegate call fails and the helper returns, so callers of getType,
        // getAbsolutePath, getParent and getName must allow a null result.
        String s = null;

        try {
            s = getArtifactImpl().getType();
        } catch(Exception e) { EboExceptionHelper.handleException(e, null, false, true); }

        return s;
    }

    /**
     * Context-taking operations like this one add no handling of their own, so security and system
     * exceptions from the implementation reach the caller unchanged.
     */
    public boolean isDirectory(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().isDirectory(ctx) ); }

    public boolean create(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().create(ctx) ); }

    public boolean exists(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().exists(ctx) ); }

    public EbiArtifact[] listArtifacts(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().listArtifacts(ctx) ); }

    public String getAbsolutePath() {
        String s = null;

        try {
            s = getArtifactImpl().getAbsolutePath();
        } catch(Exception e) { EboExceptionHelper.handleException(e, null, false, true); }

        return s;
    }

    public String getParent() {
        String s = null;

        try {
            s = getArtifactImpl().getParent();
        } catch(Exception e) { EboExceptionHelper.handleException(e, null, false, true); }

        return s;
    }

    public EbiArtifact getParentArtifact(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().getParentArtifact(ctx) ); }

    public String getPath() {
        // Only EboUnrecoverableSystemException is caught here, and the stored m_path is returned
        // instead, so a path set through setPath stays readable even when no implementation can be
        // obtained.
        try {
            return ( getArtifactImpl().getPath() );
        } catch(EboUnrecoverableSystemException e) {
            return ( m_path );
        }
    }

    public String getName() {
        String s = null;

        try {
            s = getArtifactImpl().getName();
        } catch(Exception e) { EboExceptionHelper.handleException(e, null, false, true); }

        return s;
    }

    public long getLastModified(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().getLastModified(ctx) ); }

    public String getMimeType(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().getMimeType(ctx) ); }

    public long length(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().length(ctx) ); }

    public String[] list(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().list(ctx) ); }

    public boolean mkdir(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().mkdir(ctx) ); }

    public boolean mkdirs(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().mkdirs(ctx) ); }

    public byte[] getContent(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().getContent(ctx) ); }

    public InputStream getContentAsStream(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().getContentAsStream(ctx) ); }

    public void setContent(EbiContext ctx, byte[] content) throws EboUnrecoverableSystemException, EboSecurityException
    { getArtifactImpl().setContent(ctx, content); }

    public void setContent(EbiContext ctx, InputStream is) throws EboUnrecoverableSystemException, EboSecurityException
    { getArtifactImpl().setContent(ctx, is); }

    public void setContent(EbiContext ctx, byte[] content, String type) throws EboUnrecoverableSystemException, EboSecurityException
    { getArtifactImpl().setContent(ctx, content, type); }

    public void setContent(EbiContext ctx, InputStream is, String type) throws EboUnrecoverableSystemException, EboSecurityException
    { getArtifactImpl().setContent(ctx, is, type); }

    public void setLastModified(EbiContext ctx, long lastModified) throws EboUnrecoverableSystemException, EboSecurityException
    { getArtifactImpl().setLastModified(ctx, lastModified); }

    public boolean delete(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().delete(ctx) ); }

    public int compareTo(Object o) {
        // A failed comparison yields 0, which reads as equal to o.
        int i = 0;

        try {
            i = getArtifactImpl().compareTo(o);
        } catch(Exception e) { EboExceptionHelper.handleException(e, null, false, true); }

        return i;
    }

    public boolean canRead(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().canRead(ctx) ); }

    public boolean canWrite(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().canWrite(ctx) ); }

    public boolean isHidden(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException
    { return ( getArtifactImpl().isHidden(ctx) ); }

    protected EbiArtifact getArtifactImpl() throws EboUnrecoverableSystemException {
        // Only a successful factory call is cached; if the factory throws and the helper returns,
        // m_artifact stays null and the next call tries again.
        if (m_artifact == null) {
            try {
                m_artifact = EboFactory.getArtifactImpl(m_path);
            } catch(Exception e) { EboExceptionHelper.handleException2(e, null, false, true); }
        }

        return ( m_artifact );
    }
}

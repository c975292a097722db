/*
 * Declares the operations on one artifact named by a path. The path accessors take no context and
 * declare no exceptions. Every call that reads, writes or tests the artifact itself takes the
 * caller's context and may fail with a security or an unrecoverable system exception. The type
 * extends the raw Comparable, so compareTo accepts any Object, and artifacts can be sorted with
 * the standard collections.
 */
package com.syrorio.fw.api;

import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.io.InputStream;

/**
 * A file-like artifact named by a path; its type is the path's protocol ("FS" for a path without
 * one). The factory hands out the implementation registered as
 * "com.syrorio.fw.api.EbiArtifact.&lt;protocol&gt;".
 *
 * @see com.syrorio.fw.core.EboArtifact
 * @see com.syrorio.fw.core.EboFileSystemArtifact
 */
public interface EbiArtifact extends Comparable
{
    /**
     * Takes no context, so no caller is passed in with the new path; it declares only the
     * unrecoverable system exception.
     */
    public void setPath(String path) throws EboUnrecoverableSystemException;

    public String getType();

    public boolean isDirectory(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * create, mkdir and mkdirs report their outcome as a boolean rather than by throwing, so
     * callers must test the result.
     */
    public boolean create(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public boolean exists(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Hands back artifact objects that further calls can be made on, whereas list gives only
     * strings.
     */
    public EbiArtifact[] listArtifacts(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public String getAbsolutePath();

    /**
     * Returns a plain string with no context and no exception; getParentArtifact is the form that
     * needs a context and may fail.
     */
    public String getParent();

    public EbiArtifact getParentArtifact(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public String getPath();

    public String getName();

    public long getLastModified(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public String getMimeType(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public long length(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public String[] list(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public boolean mkdir(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public boolean mkdirs(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * The content comes either as a whole byte array or as a stream, and the same pair exists for
     * setContent.
     */
    public byte[] getContent(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public InputStream getContentAsStream(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * The four setContent forms take bytes or a stream, each with or without a type string.
     */
    public void setContent(EbiContext ctx, byte[] content) throws EboUnrecoverableSystemException, EboSecurityException;

    public void setContent(EbiContext ctx, InputStream is) throws EboUnrecoverableSystemException, EboSecurityException;

    public void setContent(EbiContext ctx, byte[] content, String type) throws EboUnrecoverableSystemException, EboSecurityException;

    public void setContent(EbiContext ctx, InputStream is, String type) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * The time is a long, matching what getLastModified returns.
     */
    public void setLastModified(EbiContext ctx, long lastModified) throws EboUnrecoverableSystemException, EboSecurityException;

    public boolean delete(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public boolean canRead(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public boolean canWrite(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

    public boolean isHidden(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException;

}

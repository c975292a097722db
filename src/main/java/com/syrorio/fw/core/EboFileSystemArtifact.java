package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiArtifact;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboByteBuffer;
import com.syrorio.fw.util.EboByteBufferOutputStream;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboMimeTypeHelper;
import com.syrorio.fw.util.EboStreamHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implementation of an artifact which represents a file, directory, or entire file system.
 */
public class EboFileSystemArtifact implements EbiArtifact {
	/**
	 * m_file is a cache built from m_path; setPath clears it so the next getFile rebuilds it from
	 * the new path.
	 */
	protected String m_path;
	protected File m_file;

	public String getType() {
		return "FS";
	}

	/**
	 * Sets the path of this artifact.
	 * @param path The absolute path of this artifact in the filesystem.
	 */
	public void setPath(String path) throws EboUnrecoverableSystemException {
		m_path = path;
		m_file = null;
	}

	/**
	 * @see EbiArtifact#create
	 */
	public boolean create(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		boolean created = false;

		try {
			// createNewFile returns false when the file already exists, so false does not mean an
			// error occurred.
			created = getFile().createNewFile();
		} catch (Exception e) {
			// Errors go through handleException3; if it returns instead of throwing, the method
			// returns false.
			EboExceptionHelper.handleException3(e, null, false, true);
		}

		return created;
	}

	/**
	 * @see EbiArtifact#delete
	 */
	public boolean delete(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		boolean deleted = false;

		try {
			deleted = getFile().delete();
		} catch (Exception e) {
			EboExceptionHelper.handleException3(e, null, false, true);
		}

		return deleted;
	}

	/**
	 * @see EbiArtifact#isDirectory
	 */
	public boolean isDirectory(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		return getFile().isDirectory();
	}

	/**
	 * @see EbiArtifact#exists
	 */	
	public boolean exists(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		boolean found = false;
		
		try {
			found = getFile().exists();
		} catch (Exception e) {
			EboExceptionHelper.handleException3(e, null, false, true);	
		}
		
		return found;
	}

	/**
	 * @see EbiArtifact#listArtifacts
	 */	
	public EbiArtifact[] listArtifacts(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		EbiArtifact[] artifacts = null;

		try {
			if (this.isDirectory(context)) {
				// listFiles returns null on an I/O error, and fromFiles then passes null on; an
				// empty directory gives an empty array.
				artifacts = fromFiles(getFile().listFiles());
			}
		} catch (Exception e) {
			EboExceptionHelper.handleException3(e, null, false, true);
		}

		return artifacts;
	}

	/**
	 * @see EbiArtifact#getAbsolutePath
	 */
	public String getAbsolutePath() {
		return m_path;
	}

	/**
	 * @see EbiArtifact#getParent
	 */
	public String getParent() {
		// Returns null for a path without a parent, such as a root or a bare file name.
		return getFile().getParent();
	}

	/**
	 * @see EbiArtifact#getParentArtifact
	 */
	public EbiArtifact getParentArtifact(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		EbiArtifact artifact = null;

		try {
			// getParentFile may be null, and fromFile then yields null instead of calling the
			// factory.
			artifact = fromFile(getFile().getParentFile());
		} catch (Exception e) {
			EboExceptionHelper.handleException3(e, null, false, true);
		}

		return artifact;
	}

	/**
	 * @see EbiArtifact#getPath
	 */
	public String getPath() {
		return m_path;
	}

	/**
	 * @see EbiArtifact#getName
	 */
	public String getName() {
		return getFile().getName();
	}

	/**
	 * @see EbiArtifact#getLastModified
	 */
	public long getLastModified(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		// TODO perhaps check return value, to see what to do in event that last mod date wasn't set
		// TODO ... File.lastModified() returns 0L if the file does not exist or if an I/O error occurs
		return getFile().lastModified();
	}

	/**
	 * @see EbiArtifact#getMimeType
	 */
	public String getMimeType(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		File file = getFile();
		// Only normal files get a MIME type; directories and missing paths give null.
		return (file.isFile()) ? EboMimeTypeHelper.getMimeType(file.getAbsolutePath()) : null;
	}

	/**
	 * @see EbiArtifact#length
	 */
	public long length(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		// File.length returns 0 for a missing file, so 0 does not prove the file is empty.
		return getFile().length();
	}

	/**
	 * @see EbiArtifact#list
	 */
	public String[] list(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		String[] names = null;

		try {
			// File.list returns null if the path is not a directory or cannot be read.
			names = getFile().list();
		} catch (Exception e) {
			EboExceptionHelper.handleException3(e, null, false, true);
		}
		return names;
	}

	/**
	 * @see EbiArtifact#mkdir
	 */
	public boolean mkdir(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		boolean created = false;

		try {
			// mkdir fails if the parent is missing; mkdirs below creates the missing parents as
			// well.
			created = getFile().mkdir();
		} catch (Exception e) {
			EboExceptionHelper.handleException3(e, null, false, true);
		}

		return created;
	}

	/**
	 * @see EbiArtifact#mkdirs
	 */
	public boolean mkdirs(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		boolean created = false;

		try {
			created = getFile().mkdirs();
		} catch (Exception e) {
			EboExceptionHelper.handleException3(e, null, false, true);
		}

		return created;
	}

	/**
	 * @see EbiArtifact#getContent
	 */
	public byte[] getContent(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		FileInputStream in = null;
		InputStream bis = null;
		EboByteBufferOutputStream byteOut = null;
		byte[] content = null;

		try {
			File file = getFile();

			// A directory or missing path leaves content null instead of an empty array.
			if (file.isFile()) {
				in = new FileInputStream(file);
				EboByteBuffer buffer = new EboByteBuffer(in);
				byteOut = new EboByteBufferOutputStream(buffer);
				content = byteOut.toByteArray();
				byteOut.close();
				in.close();
			}
		} catch (Exception e) {
			EboExceptionHelper.handleException3(e, null, false, true);
		} finally {
			// The finally block closes the streams again in case an exception skipped the closes
			// in the try block; errors from closing are ignored.
			try {
				if (byteOut != null)
					byteOut.close();
			} catch (IOException ioe) {
			}
			try {
				if (in != null)
					in.close();
			} catch (IOException ioe) {
			}
		}

		return content;
	}

	/**
	 * @see EbiArtifact#getContentAsStream
	 */
	public InputStream getContentAsStream(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		FileInputStream stream = null;

		try {
			File file = getFile();
			if (file.isFile()) {
				// The caller owns the returned stream and must close it; null is returned when the
				// path is not a normal file.
				stream = new FileInputStream(file);
			}
		} catch (Exception e) {
			EboExceptionHelper.handleException3(e, null, false, true);
		}

		return stream;
	}


	public void setContent(EbiContext context, byte[] content) throws EboUnrecoverableSystemException, EboSecurityException { 
		internalSetContent(content, true);
	}
	
	/**
	 * The mimeType argument is ignored, since a file's type comes from its name in getMimeType.
	 */
	public void setContent(EbiContext context, InputStream stream, String mimeType) throws EboUnrecoverableSystemException, EboSecurityException {
		internalSetContent(stream);
	}

	public void setContent(EbiContext context, byte[] content, String mimeType) throws EboUnrecoverableSystemException, EboSecurityException {
		internalSetContent(content, true);
	}

	public void setContent(EbiContext context, InputStream stream) throws EboUnrecoverableSystemException, EboSecurityException {
		internalSetContent(stream);
	}

	public void setLastModified(EbiContext context, long time) throws EboUnrecoverableSystemException, EboSecurityException {
		// TODO -- if lastModified time fails, the exception isn't thrown, it just returns false.  Fix?
		getFile().setLastModified(time);
	}

	public boolean canRead(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		return getFile().canRead();
	}

	public boolean canWrite(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		return getFile().canWrite();
	}

	public boolean isHidden(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException {
		return getFile().isHidden();
	}

	/**
	 * Order follows the stored path strings, not normalized files, so two paths naming one file
	 * compare unequal.
	 */
	public int compareTo(Object o) {
		if (!(o instanceof EboFileSystemArtifact)) {
			throw new ClassCastException(
					"Invalid object type for comparison: "
					+ o.getClass().getName());
		}

		EboFileSystemArtifact art = (EboFileSystemArtifact) o;
		return getAbsolutePath().compareTo(art.getAbsolutePath());
	}

	/**
	 * equals is based on the path string, and hashCode is derived from the same path string.
	 */
	public boolean equals(Object o) {
		boolean is_equal = false;

		if (o instanceof EboFileSystemArtifact) {
			EboFileSystemArtifact art = (EboFileSystemArtifact) o;
			is_equal = (getAbsolutePath().equals(art.getAbsolutePath()));
		}
		return is_equal;
	}

	public int hashCode() {
		String path = getAbsolutePath();
		return (path == null) ? 0 : path.hashCode();
	}

	public String toString() {
		return getClass().getName() + ": " + getAbsolutePath();
	}

	// //
	// Protected methods 
	// //
	
	/**
	 * Internal method to set the content of this file.
	 * 
	 * @param content The raw byte data.
	 * @param validate Whether a validation should take place for this file.
	 * @exception EboUnrecoverableSystemException
	 * @exception EboSecurityException
	 */
	protected void internalSetContent(byte[] content, boolean validate) throws EboUnrecoverableSystemException, EboSecurityException {
		FileOutputStream stream = null;

		try {
			File file = getFile();
			// validateFile requires an existing normal file, so this method overwrites files and
			// never creates them.
			if (validate) {
				validateFile(file);
			}
			stream = new FileOutputStream(file);
			stream.write(content);
			stream.close();
			// Sets the modification time explicitly after closing, so the new time is applied
			// after the write has finished.
			file.setLastModified(java.lang.System.currentTimeMillis());
		} catch (Exception e) {
			EboExceptionHelper.handleException3(e, null, false, true);
		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException ioe) {
			}
			stream = null;
		}
	}

	/**
	 * Sets the content of this file.
	 * 
	 * @param stream An input stream supplying the new content.
	 */
	protected void internalSetContent(InputStream stream) throws EboUnrecoverableSystemException, EboSecurityException {
		try {
			File file = getFile();
			validateFile(file);
			// The file is validated here before the stream is read, so the byte overload skips a
			// second check.
			internalSetContent(EboStreamHelper.readFully(stream), false);
		} catch (Exception e) {
			EboExceptionHelper.handleException3(e, null, false, true);
		}
	}	
	
	/**
	 * Validates this file to ensure corresponding to a 
	 * normal, existing file, raising an exception if not.
	 * 
	 * @param file The java.io.File representation of this file.
	 */
	protected static void validateFile(File file) {
		// A path that exists but is neither a file nor a directory reaches the last throw.
		if (!file.isFile()) {
			if (file.isDirectory()) {
				throw new EboApplicationException(null, "Unable to proceed: '" + file.getAbsolutePath() + "': is a directory.");
			} else if (!file.exists()) {
				throw new EboApplicationException(null, "Unable to proceed: '" + file.getAbsolutePath() + "' does not exist.");
			}
			throw new EboApplicationException(null, "Unable to proceed: '" + file.getAbsolutePath() + "' is not a normal file.");
		}	
	}
	
	/**
	 * Return a java.io.File for this artifact, based on its path.
	 * @return java.io.File corresponding to the path.
	 */
	private File getFile() {
		if (m_file == null) {
			m_file = new File(m_path);
		}
		return m_file;
	}

	/**
	 * Returns the corresponding EbiArtifact for the given java.io.File.
	 * @param file A java.io.File or null.
	 * @return A corresponding EbiArtifact representation, or null if no file was given.
	 * @exception EboFactoryException If any issue arises trying to get the artifact from the factory.
	 */
	private EbiArtifact fromFile(File file) throws EboFactoryException {
		EbiArtifact artifact = null;
		if (file != null) {
			artifact = EboFactory.getArtifact(file.getPath());
		}
		return artifact;
	}

	/**
	 * Returns the corresponding EbiArtifact array for the given java.io.File array.
	 * @param files A java.io.File array or null.
	 * @return A corresponding EbiArtifact array representation, or null if no file list was given.
	 * @exception EboFactoryException If any issue arises trying find or construct one of the artifacts.
	 */
	private EbiArtifact[] fromFiles(File[] files) throws EboFactoryException {
		EbiArtifact[] artifacts = null;
		if (files != null) {
			artifacts = new EbiArtifact[files.length];
			// The output array has one slot per input file, in the same order.
			for (int x = 0; x < files.length; x++) {
				artifacts[x] = fromFile(files[x]);
			}
		}
		return artifacts;
	}

}

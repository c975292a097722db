package com.novell.afw.portal.portlet.networkfile.provider;

import com.novell.afw.portal.portlet.networkfile.logging.Log;
import com.novell.afw.portal.portlet.networkfile.logging.LogFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Date;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbFileOutputStream;

public class JCIFSProvider extends NetworkFileProvider
{	
	private Log log = LogFactory.getLog(this.getClass().getName());
	/**
	 * Set once in the constructor and reused for every SmbFile this provider builds.
	 */
	private NtlmPasswordAuthentication credentials = null;
	
	/**
	 * Get complete path to current directory
	 * 
	 * @return Current Directory
	 */
	private String getRealPath()
	{
		return ("smb:" + this.getBase() + getCurrentDirectory());
	}
	
	/**
	 * Get path for a file relative the current directory
	 * 
	 * @return File Path
	 */
	private String buildFilePath(String file) throws NFPException
	{		
		// Rejects null and any name containing "..", so a name cannot climb above the current
		// directory; this also rejects names such as "a..b".
		if(file == null || file.indexOf("..") >= 0)
		{
			throw(new NFPException("Invalid File Name " + file, NFPException.CODE_INVALID_PATH));
		}
		
		// Clear leading and trailing slashes
		String fileName = file;
		// Only one leading and one trailing slash are removed, so "/reports/" becomes "reports"
		// but "//x" becomes "/x".
		if(fileName.startsWith("/"))
		{
			fileName = fileName.substring(1);
		}
		
		if(fileName.endsWith("/"))
		{
			fileName = fileName.substring(0, fileName.length() -1);
		}
		
		// The name is appended with no separator, so the result only names a child if the current
		// directory already ends in a slash.
		return (getRealPath() + fileName);

	}
		
	public NFPObject[] list() throws NFPException
	{
		try
		{
			SmbFile directory = new SmbFile(getRealPath(),credentials);
			if(directory == null)
			{
				throw(new NFPException("Invalid Path " + getRealPath(), NFPException.CODE_INVALID_PATH));
			}
			// A null listing is treated as denied access and yields an empty array rather than an
			// error.
			SmbFile[] jcifsFiles = directory.listFiles();
			if(jcifsFiles == null)
			{
				// directory access denied
				return(new NFPObject[0]);
			}
			
			// The result has one slot per listed entry, and a null entry leaves its slot null, so
			// callers can see null elements.
			NFPObject[] nfpObjects = new NFPObject[jcifsFiles.length];
			
			// iterate through the file objects
			// and build a corresponding set of NFPObjects and return them
			for(int i = 0; i < jcifsFiles.length; i++)
			{
				SmbFile file = jcifsFiles[i];
				if(file != null)
				{
					NFPObject nfpObject = null;
					if(file.isDirectory())
					{
						nfpObject = new NFPDirectory();
					}
					else if(file.isFile())
					{
						nfpObject = new NFPFile();
					}
					else
					{
						// An entry that is neither directory nor file aborts the whole listing.
						throw(new NFPException("Unknown File Type " + file.getPath()));
					}
					
					nfpObject.setModifiedDate(new Date(file.lastModified()));
					nfpObject.setName(file.getName());
					nfpObject.setSize(file.length());
					nfpObjects[i] = nfpObject;
				}
			}
			
			return(nfpObjects);
		}
		catch (SmbException e) {
			// A logon failure or denied access is reported to the caller as an authentication failure;
			// every other SMB error becomes an invalid path.
			if(e.getNtStatus() == SmbException.NT_STATUS_LOGON_FAILURE || e.getNtStatus() == SmbException.NT_STATUS_ACCESS_DENIED )
			{
				throw(new NFPException("Bad Password", e, NFPException.CODE_AUTHENTICATION));			
			}
			log.debug("SMB Exception Code:  " + e.getNtStatus());
			throw(new NFPException("Invalid Path: " + getRealPath(), e, NFPException.CODE_INVALID_PATH));			
		} catch (MalformedURLException e) {
			throw(new NFPException("Invalid Path: " + getRealPath(), e, NFPException.CODE_INVALID_PATH));
		}

	}

	/**
	 * buildFilePath runs before the try, so a bad name throws its own CODE_INVALID_PATH exception
	 * directly.
	 */
	public void createDirectory(String directoryName) throws NFPException
	{
		// Build file path
		String directoryPath = buildFilePath(directoryName);
		try
		{
			//Build the java file object for the directory
			SmbFile directory = new SmbFile(directoryPath, credentials);
			
			try
			{
				// create the directory
				directory.mkdir();
			}
			catch (SecurityException e)
			{
				// A SecurityException maps to CODE_INVALID_RIGHTS; SMB errors, including logon
				// failures, map to CODE_INVALID_PATH below.
				throw(new NFPException("Invalid Access Rights " + directoryName, NFPException.CODE_INVALID_RIGHTS));	
			}
		} catch (SmbException e) {
			throw(new NFPException("Smb Exception: " + directoryPath + "\n\t\tMessage:  " + e.getMessage(),NFPException.CODE_INVALID_PATH));			
		} catch (MalformedURLException e1) {
			throw(new NFPException("Invalid Path: " + getRealPath(), NFPException.CODE_INVALID_PATH));
		}
		
	}

	/**
	 * buildFilePath runs inside the try, but its NFPException is not caught here and passes
	 * straight through; SMB errors carry the built path in the message.
	 */
	public void deleteObject(String objectName)	throws NFPException
	{
		String objectPath = null;
		try
		{
			// Build file path
			objectPath = buildFilePath(objectName);

			// Build file object and delete
			SmbFile file = new SmbFile(objectPath,credentials);
			file.delete();
		} catch (SmbException e) {
			throw(new NFPException("Smb Exception: " + objectPath + "\n\t\tMessage:  " + e.getMessage(),NFPException.CODE_INVALID_PATH));					
		} catch (MalformedURLException e) {
			throw(new NFPException("Invalid Path: " + getRealPath(), NFPException.CODE_INVALID_PATH));
		}
	}

	public void changeDirectory(String newDirectory) throws NFPException
	{
		String newRealPath = null;
		try
		{
			log.debug("Changing Directory for  " + newDirectory);
			String newPath = newDirectory;
			// A null target means the share root.
			if (newPath == null)
			{
				newPath = "/";
			}
			// Backslashes are turned into slashes before the ".." check, so "a\..\b" is caught as
			// well.
			newPath = newPath.replace('\\', '/');
			if (newPath.indexOf("..") >= 0)
			{
				throw (new NFPException("Invalid Path " + newDirectory,NFPException.CODE_INVALID_PATH));
			}
	
			// if new directory does not start with a /, then
			// assume it is relative to current directory
			if (!newPath.startsWith("/"))
			{
				// A relative name is joined to the current directory, so "reports" from "/docs/"
				// becomes "/docs/reports".
				newPath = getCurrentDirectory() + newPath;
			}
	
			newRealPath = "smb:" + this.getBase() + newPath;
	
			if (log.isDebugEnabled())
			{
				log.debug("Base:  " + this.getBase() );
				log.debug("New Path:  " + newPath);
				log.debug("New Real Path:  " + newPath);
			}
	
			SmbFile directory = new SmbFile(newRealPath,credentials);
	
			// if new directory is null, does not point to a directory
			// or cannot be read for some other reason then throw an exception
			if (directory == null || !directory.isDirectory())
			{
				throw new NFPException("Invalid Path " + newRealPath,NFPException.CODE_INVALID_PATH);
			}
	
			// Reached only after the server confirmed a directory, so a failed move leaves the
			// current directory as it was.
			setCurrentDirectory(newPath);
		} catch (SmbException e) {
			throw(new NFPException("Smb Exception: " + newRealPath + "\n\t\tMessage:  " + e.getMessage(),NFPException.CODE_INVALID_PATH));					
		} catch (MalformedURLException e) {
			throw(new NFPException("Invalid Path: " + getRealPath(), NFPException.CODE_INVALID_PATH));
		}

	}

	/**
	 * Drops the last path element: "/docs/reports/" is trimmed to "/docs/reports" and cut at its
	 * last slash to "/docs"; from "/docs" the result is the empty root path.
	 */
	public void upDirectory() throws NFPException
	{
		String newRealPath = null;
		try
		{
			String newPath = getCurrentDirectory();
			
			String userDirectory = null;
			
			int elementStart = 0;
			
			if(newPath.endsWith("/"))
			{
				newPath = newPath.substring(0, newPath.length() - 1);
			}
			
			// if we are in the root directory, then return
			if(newPath.length() == 0)
			{
				// At the root there is nothing to climb, so the call is a no-op.
				return;
			}
			
			int slashPosition = newPath.lastIndexOf("/");
			if(slashPosition >= 0)
			{
				// clear off the last element of the path
				newPath = newPath.substring(0, slashPosition);
			}
	
			// The trailing slash is added only to the SMB URL; the stored current directory keeps
			// none.
			newRealPath = "smb:" + this.getBase() + newPath + "/";
	
			if(log.isDebugEnabled())
			{
				log.debug("Changing to directory " + newRealPath);
			}
			
			SmbFile directory = new SmbFile(newRealPath, credentials);
	
			// if new directory is null, does not point to a directory
			// or cannot be read for some other reason then throw an exception
			if (directory == null || !directory.isDirectory())
			{
				throw new NFPException("Invalid Path " + newRealPath,NFPException.CODE_INVALID_PATH);
			}
	
			setCurrentDirectory(newPath);
		} catch (SmbException e) {
			throw(new NFPException("Smb Exception: " + newRealPath + "\n\t\tMessage:  " + e.getMessage(),NFPException.CODE_INVALID_PATH));					
		} catch (MalformedURLException e) {
			throw(new NFPException("Invalid Path: " + newRealPath, NFPException.CODE_INVALID_PATH));
		}		
	}
	
	/**
	 * The caller owns the returned stream and must close it; an unknown host is reported as
	 * CODE_FILE_NOT_FOUND.
	 */
	public InputStream getFileInputStream(String fileName) throws NFPException
	{
		String filePath = buildFilePath(fileName);
		try
		{
			SmbFile file = new SmbFile(filePath,credentials);
			return(new SmbFileInputStream(file));
		}
		catch(UnknownHostException e)
		{
			throw(new NFPException("Host Not Found " + filePath,NFPException.CODE_FILE_NOT_FOUND));					
		} catch (SmbException e) {
			throw(new NFPException("Smb Exception: " + filePath + "\n\t\tMessage:  " + e.getMessage(),NFPException.CODE_INVALID_PATH));					
		} catch (MalformedURLException e) {
			throw(new NFPException("Invalid Path: " + filePath, NFPException.CODE_INVALID_PATH));
		}
	}
	
	/**
	 * Same path building and error mapping as getFileInputStream, but the stream writes to the
	 * named file.
	 */
	public OutputStream getFileOutputStream(String fileName)
	throws NFPException
	{
		String filePath = buildFilePath(fileName);
		try
		{
			SmbFile file = new SmbFile(filePath,credentials);
			return(new SmbFileOutputStream(file));
		}
		catch(UnknownHostException e)
		{
			throw(new NFPException("Host Not Found " + filePath,NFPException.CODE_FILE_NOT_FOUND));		
		} catch (SmbException e) {
			throw(new NFPException("Smb Exception: " + filePath + "\n\t\tMessage:  " + e.getMessage(),NFPException.CODE_INVALID_PATH));					
		} catch (MalformedURLException e) {
			throw(new NFPException("Invalid Path: " + filePath, NFPException.CODE_INVALID_PATH));
		}
	}
	
	public int getType()
	{
		// This provider reports type 2, while LocalProvider reports 1.
		return(2);
	}
	
	public JCIFSProvider(String base, String userName, String password) throws NFPException
	{	
		try
		{
			String domainName = null;
			String user = userName;
			// A domain is split off only when the backslash is after the first character, so
			// "CORP\bob" gives domain "CORP" and user "bob", while "\bob" keeps the whole name
			// with a null domain.
			if (userName.indexOf("\\") > 0)
			{
				domainName = userName.substring(0, userName.indexOf("\\"));
				user = userName.substring(userName.indexOf("\\") + 1);
			}
	
			credentials = new NtlmPasswordAuthentication(domainName, user, password);
	
			// The base must be set before getRealPath is used, since that path is built from it.
			setBase(base);
			SmbFile file = new SmbFile(getRealPath(),credentials);
			if (file == null || !file.isDirectory())
			{
				throw (new NFPException("Invalid Path: " + getRealPath(),NFPException.CODE_INVALID_PATH));
			}

		}
		catch (SmbException e) {
			// Logon failure and denied access become CODE_AUTHENTICATION; every other SMB status
			// is logged and reported as an invalid base path.
			if(e.getNtStatus() == SmbException.NT_STATUS_LOGON_FAILURE || e.getNtStatus() == SmbException.NT_STATUS_ACCESS_DENIED )
			{
				throw(new NFPException("Bad Password", e, NFPException.CODE_AUTHENTICATION));			
			}
			log.debug("SMB Exception Code:  " + e.getNtStatus());
			throw(new NFPException("Invalid Path: " + getRealPath(), NFPException.CODE_INVALID_PATH));			
		} catch (MalformedURLException e) {
			throw(new NFPException("Invalid Path: " + getRealPath(), NFPException.CODE_INVALID_PATH));
		}
	}
}

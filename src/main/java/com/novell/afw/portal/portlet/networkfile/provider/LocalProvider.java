package com.novell.afw.portal.portlet.networkfile.provider;

import com.novell.afw.portal.portlet.networkfile.logging.Log;
import com.novell.afw.portal.portlet.networkfile.logging.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * File provider over the local file system. Paths are plain base + current directory with no URL
 * prefix.
 */
public class LocalProvider extends NetworkFileProvider
{
	private Log log = LogFactory.getLog(this.getClass().getName());

	/**
	 * Get complete path to current directory
	 * 
	 * @return Current Directory
	 */
	private String getRealPath()
	{
		return (this.getBase() + getCurrentDirectory());
	}
	
	/**
	 * Get path for a file relative the current directory
	 * 
	 * @return File Path
	 */
	private String buildFilePath(String file) throws NFPException
	{
		// Any name containing "..", even inside a longer name, is rejected, so no name can climb
		// above the current directory.
		if(file == null || file.indexOf("..") >= 0)
		{
			throw(new NFPException("Invalid File Name " + file, NFPException.CODE_INVALID_PATH));
		}
		
		// Clear leading and trailing slashes
		String fileName = file;
		if(fileName.startsWith("/"))
		{
			fileName = fileName.substring(1);
		}
		
		if(fileName.endsWith("/"))
		{
			fileName = fileName.substring(0, fileName.length() -1);
		}
		
		return (getRealPath() + fileName);
	}
		
	public NFPObject[] list() throws NFPException
	{
		File directory = new File(getRealPath());
		// A constructor never returns null, so this branch cannot be taken.
		if(directory == null)
		{
			throw(new NFPException("Invalid Path " + getRealPath(), NFPException.CODE_INVALID_PATH));
		}
		File[] files = directory.listFiles();
		// listFiles returns null when the directory cannot be read or is not a directory; an empty
		// result is returned instead.
		if(files == null)
		{
			// directory access denied
			return(new NFPObject[0]);
		}
		
		NFPObject[] nfpObjects = new NFPObject[files.length];
		
		// iterate through the file objects
		// and build a corresponding set of NFPObjects and return them
		for(int i = 0; i < files.length; i++)
		{
			File file = files[i];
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
					// One entry that is neither a file nor a directory fails the whole listing.
					throw(new NFPException("Unknown File Type " + file.getAbsolutePath()));
				}
				
				nfpObject.setModifiedDate(new Date(file.lastModified()));
				nfpObject.setName(file.getName());
				nfpObject.setSize(file.length());
				nfpObjects[i] = nfpObject;
			}
		}
		
		return(nfpObjects);
	}

	public void createDirectory(String directoryName) throws NFPException
	{
		// Build file path
		String directoryPath = buildFilePath(directoryName);
	
		//Build the java file object for the directory
		File directory = new File(directoryPath);
		
		try
		{
			// create the directory
			if(!directory.mkdir())
			{
				throw(new NFPException("Invalid Path " +  directoryPath, NFPException.CODE_INVALID_PATH));			
			}
		}
		catch (SecurityException e)
		{
			throw(new NFPException("Invalid Access Rights " + directoryName, NFPException.CODE_INVALID_RIGHTS));	
		}
	}

	public void deleteObject(String objectName)	throws NFPException
	{
		String objectPath = buildFilePath(objectName);
		File file = new File(objectPath);

		try
		{
			if(!file.delete())
			{
				// After a failed delete, a path that is still a directory is assumed to be
				// non-empty; anything else is reported as invalid path.
				if(file.isDirectory())
				{
					throw(new NFPException("Directory Not Empty", NFPException.CODE_DIRECTORY_NOT_EMPTY));
				}
				else
				{
					throw(new NFPException("Invalid Path " + objectPath, NFPException.CODE_INVALID_PATH));					
				}
			}
		}
		catch(SecurityException e)
		{
			throw(new NFPException("Invalid Access Rights " + objectPath, NFPException.CODE_INVALID_RIGHTS));			
		}
	}

	public void changeDirectory(String newDirectory) throws NFPException
	{
		log.debug("Changing Directory for  " + newDirectory);
		String newPath = newDirectory;
		if(newPath == null)
		{
			newPath = "/";
		}
		// Backslashes are normalised before the ".." check so "..\\" is caught as well.
		newPath = newPath.replace('\\', '/');
		if(newPath.indexOf("..") >= 0)
		{
			throw(new NFPException("Invalid Path " + newDirectory, NFPException.CODE_INVALID_PATH));
		}
		
		// if new directory does not start with a /, then
		// assume it is relative to current directory
		if(!newPath.startsWith("/"))
		{
			newPath = (getCurrentDirectory() + newPath);
		}

		log.debug("Base:  " + this.getBase() );
		log.debug("New Path:  " + newPath);
		log.debug("Current Directory:  " + newPath);
		
		String newRealPath = (this.getBase() + newPath);
		
		// try to open new directory		
		File directory = new File(newRealPath);
			
		// if new directory is null, does not point to a directory
		// or cannot be read for some other reason then throw an exception
		if(directory == null || !directory.isDirectory())
		{
				throw(new NFPException("Invalid Path " + newRealPath,NFPException.CODE_INVALID_PATH));
		}

		// The current directory changes only after the target is confirmed to be a directory, so a
		// failed change leaves the state untouched.
		setCurrentDirectory(newPath);
	}

	public void upDirectory() throws NFPException
	{
		String newPath = getCurrentDirectory();
		
		String currentDirectory = null;
		int elementStart = 0;
		// clear off the trailing slash
		if(newPath.endsWith("/"))
		{
			// Drop the trailing slash so lastIndexOf finds the parent separator; "/a/b/" becomes
			// "/a".
			newPath = newPath.substring(0, newPath.length() - 1);
		}
		
		// if we are in the root directory, then return
		if(newPath.length() == 0)
		{
			return;
		}
	
		int slashPosition = newPath.lastIndexOf("/");
		if(slashPosition >= 0)
		{
			// clear off the last element of the path
			newPath = newPath.substring(0, slashPosition);
		}

		String newRealPath = (this.getBase() + newPath);
		File directory = new File(this.getBase() + newPath);
		
		if(directory == null || !directory.isDirectory())
		{
				throw(new NFPException("Invalid Path " + newRealPath, NFPException.CODE_INVALID_PATH));
		}
		setCurrentDirectory(newPath);
	}
	
	public InputStream getFileInputStream(String fileName) throws NFPException
	{
		
		String filePath = buildFilePath(fileName);
		try {
			// The path is not checked to be a file; a directory or missing file raises
			// FileNotFoundException.
			return(new FileInputStream(filePath));
		} catch (FileNotFoundException e) {
			throw(new NFPException("File Not Found " +  filePath, NFPException.CODE_FILE_NOT_FOUND));			
		}
	}
	
	public OutputStream getFileOutputStream(String fileName)
		throws NFPException
	{
		String filePath = buildFilePath(fileName);
		try {
			return(new FileOutputStream(filePath));
		} catch (FileNotFoundException e) {
			throw(new NFPException("File Not Found " +  filePath, NFPException.CODE_FILE_NOT_FOUND));			
		}
	}
	
	public int getType()
	{
		return(1);
	}
	
	/**
	 * The base must already exist as a directory, or construction fails.
	 */
	public LocalProvider(String base) throws NFPException
	{	
		setBase(base);
		File file = new File(getBase());
		if(file == null || !file.isDirectory())
		{
			throw(new NFPException("Invalid Path " + getBase(), NFPException.CODE_INVALID_PATH));
		}

	}
}

/*
 * Class loader that resolves a name by trying Class.forName, then the classes this loader has
 * already defined, then the system loader, and last the raw bytes of a .class entry in the jar
 * files added through addJarFile. Jars are searched in the order they were added, and the first
 * one holding the entry wins. An I/O error while reading hands the name to the thread's context
 * class loader. A name found in no jar raises ClassNotFoundException.
 */
package com.novell.xforms.xhtml.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EboClassLoader extends ClassLoader {
	private  Vector jarfiles;
	
	public EboClassLoader() {
		super();
		jarfiles=new Vector();
	}
	
	/**
	 * Only the path is stored, after a check that it exists; the jar is opened again on each
	 * lookup.
	 */
	public void addJarFile(String jarfile) throws FileNotFoundException {
		File f=new File(jarfile);
		if(f.exists())
			jarfiles.addElement(jarfile);
		else
			throw new FileNotFoundException();
	}
	
	public Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		Class cls=null;
		try {
			cls=Class.forName(name);
		}
		catch (ClassNotFoundException e) {}

		if (cls == null) 
			cls=this.findLoadedClass(name);
        
		if (cls == null) {
		  try {
		    cls = findSystemClass(name);
		   }
		  catch (ClassNotFoundException e) {}
        }
		if (cls==null) {
			try {
				byte[] data=loadClassData(name);
				cls=defineClass(name, data, 0, data.length);
				if(cls==null)
					return loadClassUsingThread(name);
			}
			catch(IOException e) {
				return loadClassUsingThread(name);
			}
		}

		if (resolve)
			resolveClass(cls);
		return cls;
	}
	
	Class loadClassUsingThread(String name) throws ClassNotFoundException {
		
		return Thread.currentThread().getContextClassLoader().loadClass(name);
	}
	
	private byte[] loadClassData(String name) throws ClassNotFoundException, IOException {
		ZipFile zip=null;
		ZipEntry entry=null;
				
        Enumeration files = jarfiles.elements();
        while (files.hasMoreElements()) {
            String jarfile = (String) files.nextElement();
            zip = new ZipFile(jarfile);
			// The entry name follows the package path, so com.a.B maps to com/a/B.class, and each
			// jar without it is closed before the next is tried.
			entry=zip.getEntry(name.replace('.','/') + ".class");
			if(entry!=null)
				break;
			zip.close();
        }
        
        if(entry==null)
        	throw new ClassNotFoundException(name);

        try {
            byte[] buff=new byte[(int)entry.getSize()];
            InputStream is=zip.getInputStream(entry);
            DataInputStream dis=new DataInputStream(is);
            dis.readFully(buff);
            dis.close();

            return buff;
        }
        finally {
            // The matching jar stays open only until its bytes have been read.
            zip.close();
        }
	}
}

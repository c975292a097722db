package com.syrorio.jbroker.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A simple class loader that loads classes from a JAR or a directory.
 */
public final class FileClassLoader extends ClassLoader {
    
    /**
     * Constructs a new FileClassLoader with the given parent
     * that will use the specified JAR file to find
     * class definitions.
     *
     * @param parent parent classloader
     * @param file jar file
     */
    public FileClassLoader(ClassLoader parent, JarFile file) {
        super(parent);
        _file = file;
    } // FileClassLoader
    /**
     * Constructs a new FileClassLoader with the given parent
     * that will use the specified Directory  file to find
     * class definitions.
     *
     * @param parent parent classloader
     * @param directory directory as File
     * 
     */
    public FileClassLoader(ClassLoader parent, File directory) {
        super(parent);
        // Made absolute so later lookups do not depend on the working directory.
        _path =  directory.isAbsolute() ? directory : directory.getAbsoluteFile();
    } // FileClassLoader
    
    
    
    /**
     * Finds and loads the specified synthetic class.
     *
     * @param className name of the class to find
     *
     * @return the class object associated with the given name
     *
     * @exception ClassNotFoundException if the class is not found
     */
    public Class findClass(String className) throws ClassNotFoundException {
        try {
            InputStream in = null;
            if (_file != null) {
                
                // Entry names in a JAR always use '/', whatever the platform.
                final String newName = className.replace('.', '/') + ".class";
                JarEntry entry = (JarEntry) _file.getEntry(newName);
                if (entry == null) {
                    throw new ClassNotFoundException();
                }
                in = _file.getInputStream(entry);
            }else {
                File file = new File(_path, className.replace('.', File.separatorChar) + ".class");
                in =  new FileInputStream(file);
            }

            // Each read asks for up to 1024 bytes at offset o, so the buffer is doubled whenever
            // fewer than 1024 free bytes remain; for example, after reading 1024 bytes into a
            // 1024-byte array, it grows to 2048.
            byte[] data = new byte[1024];
            
            int o = 0;
            for (int length = 0; (length = in.read(data, o, 1024)) != -1;) {
                
                o = o + length;
                if (o + 1024 > data.length) {
                    byte[] data2 = new byte[data.length * 2];
                    System.arraycopy(data, 0, data2, 0, data.length);
                    data = data2;
                }
            } // for
             
            // The stream is closed only on success; a read failure leaves it open.
            in.close();
             
            // Only the first o bytes form the class, because the buffer holds unused tail space.
            Class cls = defineClass(className, data, 0, o);

            return cls;
        }
        catch (IOException ioe) {
            // Any I/O failure, including a missing directory file, is reported as a missing class.
            throw new ClassNotFoundException();
        }
    } // findClass
    
    /**
     * Finds and loads a resource with the given name.  A
     * <code>null</code> value should be interpreted as meaning that no
     * resource closely matching the given name. Classes should load
     * resources from the file associated with their class loader
     * using this method to find configuration items and such.
     *
     * @param name resource name
     *
     * @return the resource as a stream or <code>null</code> if not found.
     */
    public InputStream getResourceAsStream(String name) {
        if (_file != null) {
            JarEntry entry = (JarEntry) _file.getEntry(name);
            if (entry == null) {
                // not in my archive
                return null;
            }
            try {
                return _file.getInputStream(entry);
            }
            catch (IOException ioe) {
                return null;
            }
        }else {
            try {
                // Resource names use '/' and are resolved relative to the directory.
                File file = new File(_path, name);
                return new FileInputStream(file);
             }
            catch (IOException ioe) {
                return null;
            }
            
        }
    } // getResourceAsStream
    
    
    /**
     * JAR file to use with synthetics.
     */
    private JarFile _file;
    /**
     * Directory to use with synthetics.
     */
    private File _path;
    
    /**
     * True to debug.
     */
    private static final boolean _debug = false;
    
}

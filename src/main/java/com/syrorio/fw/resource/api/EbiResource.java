/*
 * Sets out what a resource set offers: building it from disk paths and elements, and finding
 * elements by UUID, by directory and file name, by path or by a secondary key. It reads and writes
 * element bytes and text, finds classes by a class or interface name, and exposes the set's
 * directories as maps and as XML. It also carries the lifecycle calls validate, reload, stop and
 * startSecondaryKeyProcessor, plus the set's class path, root directory and project class loader.
 */
package com.syrorio.fw.resource.api;

import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceMeta;

import java.net.URL;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * A resource set: named directories of elements (files, classes, jars) loaded from the set's
 * resource and lib paths, with the set's own class loader.
 *
 * @see com.syrorio.fw.resource.EboResource
 * @see com.syrorio.fw.resource.factory.EboFactory
 */
public interface EbiResource
{
    public void startSecondaryKeyProcessor();

    public void addResourceElement(EboResourceElement element);

    public void addDiskPathEntry(String diskPath) throws Exception;

    public EboResourceMeta getMeta();

    public void setMeta(EboResourceMeta meta);

    public void validate() throws Exception;

    public String[] getClassesAsString(String classOrInterfaceName);

    public String[] getClassesAsString(String classOrInterfaceName, boolean includeSubimplementers);

    public Collection getClassesAsCollection(String classOrInterfaceName);

    public Collection getClassesAsCollection(String classOrInterfaceName, boolean includeSubimplementers);

    public byte[] getClassBytes(String cls);

    public boolean doesClassExist(String className);

    public byte[] getResourceBytes(String resourceName);

    public URL getS3ResourceURL(String resourceName);

    public URL getResourceURL(String resourceName);

    public void reload();

    public void loadJar(String jarName);

    public void loadJarToLibPath(String diskPath);

    public void loadJarToResourcePath(String diskPath);

    public EboResourceElement getElementByUUID(String uuid);

    /**
     * Returns a LinkedList, so one secondary-key value can match several elements within a
     * directory.
     */
    public LinkedList getElementByKey(String directoryName, String secondaryKeyValue, String secondaryKey);

    public String getElement(String directoryName, String fileName);

    public EboResourceElement getResourceElement(String directoryName, String fileName);

    /**
     * getResourceElement(path) and getElementBytes(path) take one path, where their twins take the
     * directory name and the file name apart.
     */
    public EboResourceElement getResourceElement(String path);

    public byte[] getElementBytes(String path);

    public byte[] getElementBytes(String directoryName, String fileName);

    /**
     * The two setElement forms differ in payload. One takes text with a lastModified_p time; the
     * other takes a disk path, raw bytes and a lastModified time. Both report a boolean.
     */
    public boolean setElement(String directoryName, String fileName, String fileData, long lastModified_p);

    public boolean setElement(String diskPath, String directoryName, String fileName, byte[] bytes, long lastModified);

    public boolean containsDirectory(String directoryName);

    public String getDirectoriesXML();

    public String getDirectoryXML(String directoryName);

    public void setClassPath(String classPath_p);

    public String getClassPath();

    public Map getDirectory(String directoryName);

    /**
     * Delayed secondaries are handed in one element and directory at a time and read back together
     * as one Map.
     */
    public void addDelayedSecondary(EboResourceElement element, String directory);

    public Map getDelayedSecondaries();

    public void stop();

    public boolean getVerbose();

    public Set getDirectoryNames();

    public boolean isValidExtension(String fileName_p, String[] validExtensions_p);

    public boolean isFilteredOut(String directoryName_p, String[] filters_p);

    public String getName();

    public int size();

    public EboResourceElement createResourceElement(String absolutePath_p);

    public String getElementName(String diskPath);

    public boolean getServerMode();

    public boolean getInvisible();

    public void setResourceSetRootDirectory(String root);

    public String getResourceSetRootDirectory();

    public ClassLoader getProjectClassLoader();


}

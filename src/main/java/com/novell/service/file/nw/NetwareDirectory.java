package com.novell.service.file.nw;

/**
 * This interface provides the methods of a NetWare directory: those of a NetWare file plus its
 * directory space information.
 */
public interface NetwareDirectory extends NetwareFile {

   /**
    * Returns the space information (limits and use) of this directory.
    */
   DirectorySpaceInformation getDirectorySpaceInformation();

   /**
    * Sets the space information (the limit) of this directory.
    */
   void setDirectorySpaceInformation(DirectorySpaceInformation dspcInfo, int update);
}

package com.novell.service.file.nw;

import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;

import java.io.Serializable;

/**
 * Holds counts of used directories, files and blocks for a named volume, and can act as an
 * RFC-1960 filter. The counts are reachable only when objectIdSet is true.
 */
public class VolumeUtilization implements Cloneable, Serializable {
   public static final String ATTRIBUTE_ID                     = "Volume Utilization";
   public static final String SCHEMA_BINDING_NAME              = "Volume Utilization Definition";

   public static final String COMPARE_SYNTAX_STRING            = new String("(equal,present,substring)");
   public static final String USEDDIRECTORIES_FIELD            = new String("UsedDirectories");
   public static final String USEDFILES_FIELD                  = new String("UsedFiles");
   public static final String USEDBLOCKS_FIELD                 = new String("UsedBlocks");
   public static final String NAME_FIELD                       = new String("Name");

   private int  usedDirectories;
   private int  usedFiles;
   private int  usedBlocks;
   private String  name;
   /**
    * False after both public constructors. Only the private constructor, clone, copy or a subclass
    * can make it true. While it is false, every count getter and setter throws
    * IllegalStateException.
    */
   protected boolean objectIdSet = false;
   private String  compareString;

   private Rfc1960Parser ssParser = null;
   private boolean firstParser = true;

   /**
    * Initialize a VolumeUtilization object.
    *
    */
   public VolumeUtilization() {
   }

   /**
    * Initialize a VolumeUtilization object.
    *
    * @param name  of the volume associated with this object.
    */
   public VolumeUtilization(String name) {
      // objectIdSet stays false, so the count accessors throw until a subclass or copy sets it.
      this.name = name;
   }

   /**
    * Initialize a VolumeUtilization object.
    *
    */
   private VolumeUtilization(int usedDirectories, int usedFiles, int usedBlocks, String name, boolean objectIdSet) {
      this.usedDirectories = usedDirectories;
      this.usedFiles       = usedFiles;
      this.usedBlocks      = usedBlocks;
      this.name            = name;
      this.objectIdSet     = objectIdSet;
   }

   public Object clone() {
      VolumeUtilization o = null;
      try{
         // super.clone cannot fail here because the class implements Cloneable.
         o = (VolumeUtilization)super.clone();
      }
      catch(CloneNotSupportedException e){
         throw new InternalError();
      }
      o.usedDirectories = usedDirectories;
      o.usedFiles  = usedFiles;
      o.usedBlocks = usedBlocks;
      o.name       = name;
      o.objectIdSet = objectIdSet;
      o.compareString = compareString;
      o.ssParser = ssParser;
      o.firstParser = firstParser;
      // Builds a new parser from the copied string, so the clone does not share the source's
      // parser or its iteration state.
      o.setCompareString(compareString);
      return o;
   }

   public void copy(VolumeUtilization o) {
      usedDirectories = o.usedDirectories;
      usedFiles  = o.usedFiles;
      usedBlocks = o.usedBlocks;
      name       = o.name;
      objectIdSet = o.objectIdSet;
      compareString = o.compareString;
      ssParser = o.ssParser;
      firstParser = o.firstParser;
      // Gives this object its own parser built from o's compare string instead of sharing o's.
      setCompareString(o.compareString);
   }

   public boolean equals(Object obj) {
      boolean result = true;
      boolean tempResult = false;
      int     i = 0;

      // instanceof is false for null, so null gives false without a separate check.
      if (!(obj instanceof VolumeUtilization)) return false;
      VolumeUtilization object = (VolumeUtilization)obj;

      // The filter comes from the argument, not from this object.
      Rfc1960Parser ssParser = object.getSearchStringParser();
      if (ssParser == null) {
         if (object == this) {
            return true;
         }

         // Reads the argument's counts through its getters, so the argument must have objectIdSet
         // true. Otherwise this throws IllegalStateException.
         if (object.getUsedDirectories() != usedDirectories) return false;
         if (object.getUsedFiles() != usedFiles) return false;
         if (object.getUsedBlocks() != usedBlocks) return false;
         // Unlike the other classes, names compare case-insensitively here, and the compare
         // strings must also match.
         if (!object.getName().equalsIgnoreCase(name)) return false;
         if (!SearchStringComponent.compareStringsEqual(compareString, object.getCompareString())) return false;
         return true;
      }

      SearchStringComponent ssc;
      while(ssParser.hasMoreElements()) {
         ssc = ssParser.next();

         String attrName = ssc.getAttributeId();

         // Test all the possible attributes the object might have.
         // Only process compareString Components that apply
         if (attrName.equals(USEDDIRECTORIES_FIELD)) {
            int operation = ssc.getOperationType();
            int operand;
            // With operand replacement, the operand comes from the argument's getter and needs its
            // objectIdSet to be true.
            if (ssc.operandReplacement()) {
               operand = object.getUsedDirectories();
            }
            else {
               // A non-numeric literal throws NumberFormatException.
               operand = Integer.parseInt(ssc.getOperand());
            }

            tempResult = SearchStringComponent.compareInt(operation, operand, usedDirectories);
         }
         else if (attrName.equals(USEDFILES_FIELD)) {
            int operation = ssc.getOperationType();
            int operand;
            if (ssc.operandReplacement()) {
               operand = object.getUsedFiles();
            }
            else {
               operand = Integer.parseInt(ssc.getOperand());
            }

            tempResult = SearchStringComponent.compareInt(operation, operand, usedFiles);
         }
         else if (attrName.equals(USEDBLOCKS_FIELD)) {
            int operation = ssc.getOperationType();
            int operand;
            if (ssc.operandReplacement()) {
               operand = object.getUsedBlocks();
            }
            else {
               operand = Integer.parseInt(ssc.getOperand());
            }

            tempResult = SearchStringComponent.compareInt(operation, operand, usedBlocks);
         }
         else if (attrName.equals(NAME_FIELD)) {
            int operation = ssc.getOperationType();
            String operand;
            if (ssc.operandReplacement()) {
               operand = object.getName();
            }
            else {
               operand = ssc.getOperand();
            }

            tempResult = SearchStringComponent.compareString(operation, operand, name, true);
         }
         else {
            // A component naming any other field counts as not matching.
            tempResult = false;
         }

         ssParser.setCompareResult(ssc, tempResult);
      }

      result = ssParser.compared();

      return result;
   }

   /**
    * Returns a hash code consistent with equals without a filter: the counts and the name
    * ignoring case.
    */
   public int hashCode() {
      int h = 31 * (31 * usedDirectories + usedFiles) + usedBlocks;
      if (name != null) {
         for (int i = 0; i < name.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
         }
      }
      return h;
   }

   /**
    * This method returns the compare string that is used to say what elements
    * in this container should be filtered out/included.
    *
    * Valid Qualifiers are equal, present, substring
    *
    * Valid fullPath Format are
    *  Name op attrName
    *  UsedDirectories op attrUsedDirectories
    *  UsedFiles op attrUsedFiles
    *  UsedBlocks op attrUsedBlocks
    *
    *
    * @return filter string
    */
   public String getCompareString() {
      return compareString;
   }

   /**
    * Gets the volume name
    *
    * @return the volume's name.
    */
   public String getName() {
      return name;
   }

   /**
    * This method returns a parser over the compare string of this object.
    * The first call after setCompareString returns the parser built there;
    * later calls build a new parser, or return null when no compare string is set.
    *
    * @return parser on the compare string, or null.
    */
   public Rfc1960Parser getSearchStringParser() {
      // The parser built in setCompareString is handed out once. Every later call builds a new
      // parser.
      if (firstParser) {
         firstParser = false;
         return ssParser;
      }
      if (compareString == null) return null;
      return new Rfc1960Parser(compareString);
   }

   /**
    * Get the number of blocks that this volume object represents.
    *
    * @return the number of blocks owned by this object.
    */
   public int getUsedBlocks() {
      // Counts are guarded: reading one before objectIdSet is true throws IllegalStateException.
      if (!objectIdSet) {
         throw new IllegalStateException();
      }
      return usedBlocks;
   }

   /**
    * Get the number of directories owned by this volume object.
    *
    * @return the number of directories.
    */
   public int getUsedDirectories() {
      if (!objectIdSet) {
         throw new IllegalStateException();
      }
      return usedDirectories;
   }

   /**
    * Get the number of files owned by this volume object.
    *
    * @return the number of files.
    */
   public int getUsedFiles() {
      if (!objectIdSet) {
         throw new IllegalStateException();
      }
      return usedFiles;
   }

   /**
    * This method is used to set a string to be used to qualify the objects that should be allowed.
    * The string must follow the RFC-1960 format and contain comparisons of names versus the
    * field values.
    *
    * @param compareString  filter string
    */
   public void setCompareString(String compareString) {
      // Resets the hand-out flag, so the next getSearchStringParser call returns the parser built
      // here.
      firstParser = true;
      if (compareString != null) {
         this.compareString = new String(compareString);
         ssParser = new Rfc1960Parser(compareString);
      }
      else {
         this.compareString = null;
         ssParser = null;
      }
   }

   /**
    * Sets the volume's name
    *
    * @param name  Volume Utilization name
    */
   public void setName(String name) {
      this.name = name;
   }

   /**
    * Set the number of blocks used for the volume object.
    *
    * @param usedBlocks the number of blocks that this volume object represents.
    */
   public void setUsedBlocks(int usedBlocks) {
      // Writes are guarded like reads. Setting a count before objectIdSet is true throws.
      if (!objectIdSet) {
         throw new IllegalStateException();
      }
      this.usedBlocks = usedBlocks;
   }

   /**
    * Set the number of directories used by this volume object.
    *
    * @param usedDirectories the number of directories owned by this volume object.
    */
   public void setUsedDirectories(int usedDirectories) {
      if (!objectIdSet) {
         throw new IllegalStateException();
      }
      this.usedDirectories = usedDirectories;
   }

   /**
    * Set the number of files used by this volume object.
    *
    * @param usedFiles the number files owned by this volume object.
    */
   public void setUsedFiles(int usedFiles) {
      if (!objectIdSet) {
         throw new IllegalStateException();
      }
      this.usedFiles = usedFiles;
   }

   /**
    * For debug
    *
    * @return a string representation of the VolumeUtilization object.
    */
   public String toString() {
      // Reads the fields directly, so this works even while objectIdSet is false.
      return (new String("name: " + name +
                        "usedDirectories: " + usedDirectories +
                         ", usedFiles: " + usedFiles +
                         ", usedBlocks: " + usedBlocks));
   }
}

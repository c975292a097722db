package com.novell.service.file.nw;

import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;

import java.io.Serializable;

/**
 * Holds one volume restriction entry: name, objectId, restriction and in-use amount. It can act as
 * an RFC-1960 filter. When an instance is passed to equals, its compare string decides the match.
 */
public class VolumeRestriction implements Cloneable, Serializable {
   public static final String ATTRIBUTE_ID = "Volume Restriction";
   public static final String SCHEMA_BINDING_NAME   = "Volume Restriction Definition";
   public static final String COMPARE_SYNTAX_STRING = new String("(equal,present,substring)");

   public static final String NAME_FIELD = new String("Name");
   public static final String RESTRICTION_FIELD = new String("Restriction");
   public static final String INUSE_FIELD = new String("InUse");

   private String  name;
   private int objectId;
   private int restriction;
   private int inUse;
   private String  compareString;

   private Rfc1960Parser ssParser = null;
   private boolean firstParser = true;


   /**
    * Initialize a VolumeRestriction object.
    *
    */
   public VolumeRestriction() {
   }

   /**
    * Initialize a VolumeRestriction object.
    *
    * @param name  name of the volume
    */
   public VolumeRestriction(String name) {
      // Restriction and inUse start at 0, and objectId stays 0.
      this(name, 0, 0);
   }

   /**
    * Initialize a VolumeRestriction object.
    *
    * @param name  name of the volume
    */
   public VolumeRestriction(String name, int restriction, int inUse) {
      this.name = name;
      this.restriction = restriction;
      this.inUse = inUse;
   }

   public Object clone() {
      VolumeRestriction o = null;
      try{
         // super.clone cannot fail here because the class implements Cloneable.
         o = (VolumeRestriction)super.clone();
      }
      catch(CloneNotSupportedException e){
         throw new InternalError();
      }
      o.name = name;
      o.objectId = objectId;
      o.restriction = restriction;
      o.inUse = inUse;
      o.compareString = compareString;
      o.ssParser = ssParser;
      o.firstParser = firstParser;
      // Builds a new parser from the copied string, so the clone does not share the source's
      // parser or its iteration state.
      o.setCompareString(compareString);
      return o;
   }

   public void copy(VolumeRestriction o) {
      name = o.name;
      objectId = o.objectId;
      restriction = o.restriction;
      inUse = o.inUse;
      compareString = o.compareString;
      ssParser = o.ssParser;
      firstParser = o.firstParser;
      // As in clone, this object gets its own parser built from o's compare string instead of
      // sharing o's parser.
      setCompareString(o.compareString);
   }

   /**
    * Copies only objectId and restriction. Name, inUse and the compare string stay as they were.
    */
   public void copySubset(VolumeRestriction o) {
      objectId = o.objectId;
      restriction = o.restriction;
   }

   public boolean equals(Object obj) {
      boolean result = true;
      boolean tempResult = false;
      int     i = 0;

      if ((obj == null) || !(obj instanceof VolumeRestriction)) return false;

      VolumeRestriction object = (VolumeRestriction)obj;

      // The filter comes from the argument, not from this object. A filtered argument matches by
      // its components, not by field equality.
      Rfc1960Parser ssParser = object.getSearchStringParser();

      if (ssParser == null) {
         // With no filter, equality means the same name by compareStringsEqual and equal
         // restriction and inUse. objectId is never compared.
         if (obj == this) {
            return true;
         }

         tempResult = SearchStringComponent.compareStringsEqual(((VolumeRestriction)obj).getName(), getName());
         if (tempResult == false) return false;

         if (((VolumeRestriction)obj).getRestriction() != restriction) return false;
         if (((VolumeRestriction)obj).getInUse() != inUse) return false;

         return true;
      }

      SearchStringComponent ssc;
      while(ssParser.hasMoreElements()) {
         ssc = ssParser.next();

         String attrName = ssc.getAttributeId();

         // Test all the possible attributes the object might have.
         // Only process compareString Components that apply
         if (attrName.equals(NAME_FIELD)) {
            int operation = ssc.getOperationType();
            String operand;
            if (ssc.operandReplacement()) {
               operand = ((VolumeRestriction)obj).getName();
            }
            else {
               operand = ssc.getOperand();
            }

            // With operand replacement, the operand is taken from the argument's field rather than
            // from the filter literal.
            tempResult = SearchStringComponent.compareString(operation, operand, name, true);
         }
         else if (attrName.equals(RESTRICTION_FIELD)) {
            int operation = ssc.getOperationType();
            int operand;
            if (ssc.operandReplacement()) {
               operand = ((VolumeRestriction)obj).getRestriction();
            }
            else {
               // A non-numeric literal throws NumberFormatException.
               operand = Integer.parseInt(ssc.getOperand());
            }

            tempResult = SearchStringComponent.compareInt(operation, operand, restriction);
         }
         else if (attrName.equals(INUSE_FIELD)) {
            int operation = ssc.getOperationType();
            int operand;
            if (ssc.operandReplacement()) {
               operand = ((VolumeRestriction)obj).getInUse();
            }
            else {
               operand = Integer.parseInt(ssc.getOperand());
            }

            tempResult = SearchStringComponent.compareInt(operation, operand, inUse);
         }
         else {
            // A component naming any field other than Name, Restriction or InUse counts as not
            // matching.
            tempResult = false;
         }

         ssParser.setCompareResult(ssc, tempResult);
      }

      result = ssParser.compared();

      return result;
   }

   /**
    * This method returns the compare string that is used to say what elements
    * in this container should be filtered out/included.
    *
    * Valid Qualifiers are equal, present, substring
    *
    * Valid fullPath Format are
    *  Name op attrName
    *  Restriction op attrRestriction
    *  InUse op attrInUse
    *
    * @return filter string
    */
   public String getCompareString() {
      return compareString;
   }

   /**
    * Gets the volume's restriction bytes that are being in use
    *
    * @return the volume's restriction bytes in use.
    */
   public int getInUse() {
      return inUse;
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
    * Gets the objectId.
    *
    * @return the objectId.
    */
   public int getObjectId() {
      return objectId;
   }

   /**
    * Gets the volume's restriction level
    *
    * @return the volume's restriction.
    */
   public int getRestriction() {
      return restriction;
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
    * Sets the volume's restriction bytes being in use.
    *
    * @param inUse           - the volume's restriction bytes in use.
    */
   public void setInUse(int inUse) {
      this.inUse = inUse;
   }

   /**
    * Sets the volume's name
    *
    * @param name   volume name
    */
   public void setName(String name) {
      this.name = name;
   }

   /**
    * Sets the objectId
    *
    * @param objectId           - the objectId.
    */
   public void setObjectId(int objectId) {
      this.objectId = objectId;
   }

   /**
    * Set the volume restriction level.
    *
    * @param restriction volume restriction level.
    */
   public void setRestriction(int restriction) {
      this.restriction = restriction;
   }

   /**
    * For debug
    *
    * @return a string representation of the VolumeRestriction object.
    */
   public String toString() {
      return (new String("name: " + name +
                         ", restriction: " + restriction +
                         ", inUse: " + inUse +
                         ", compareString: " + compareString));
   }
}

package com.novell.service.file.nw;

import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;

/**
 * Holds one trustee name and its rights bitmask, and can act as an RFC-1960 filter. When a Trustee
 * is passed to equals, its compare string decides the match.
 */
public class Trustee implements Cloneable {
   public static final String ATTRIBUTE_ID          ="Trustee";
   public static final String SCHEMA_BINDING_NAME   = "Trustee Definition";
   public static final String COMPARE_SYNTAX_STRING = new String("(equal,present,substring)");

   public static final String NAME_FIELD    = new String("Name");
   public static final String RIGHTS_FIELD  = new String("Rights");

   /**
    * Single-bit masks that combine by OR. For example, TA_READ | TA_WRITE is 0x3. The setters
    * change only their own bit.
    */
   public static final int TA_READ         = 0x00000001;
   public static final int TA_WRITE        = 0x00000002;
   public static final int TA_CREATE       = 0x00000008;
   public static final int TA_DELETE       = 0x00000010;
   public static final int TA_OWNERSHIP    = 0x00000020;
   public static final int TA_SEARCH       = 0x00000040;
   public static final int TA_MODIFY       = 0x00000080;
   public static final int TA_SUPERVISOR   = 0x00000100;

   private String  name;
   private int     objectRights;
   private String  compareString;

   private Rfc1960Parser ssParser = null;
   private boolean firstParser = true;

   /**
    * Initialize a Trustee object.
    *
    */
   public Trustee() {
      this(null, 0x0);
   }

   /**
    * Initialize a Trustee object.
    *
    * @param rights  the user object right integer.
    */
   public Trustee(int rights) {
      this(null, rights);
   }

   /**
    * Initialize a Trustee object.
    *
    * @param name  name of the user
    */
   public Trustee(String name) {
      this(name, 0x0);
   }

   /**
    * Initialize a Trustee object.
    *
    * @param name  name of the user
    * @param rights  the user object right integer.
    */
   public Trustee(String name, int rights) {
      this.name = name;
      this.objectRights = rights;
   }

   /**
    * super.clone cannot fail here because the class implements Cloneable.
    */
   public Object clone() {
      Trustee o = null;
      try{
         o = (Trustee)super.clone();
      }
      catch(CloneNotSupportedException e){
         throw new InternalError();
      }

      o.name = name;
      o.objectRights = objectRights;
      o.compareString = compareString;
      o.ssParser = ssParser;
      o.firstParser = firstParser;
      // Builds a new parser from the copied string, so the clone does not share the source's
      // parser or its iteration state.
      o.setCompareString(compareString);

      return o;
   }

   /**
    * Compares this trustee's rights with the filter operand. With operand replacement, the operand
    * is the other trustee's rights. Otherwise it is the literal, and a non-numeric literal throws
    * NumberFormatException.
    */
   private boolean compareRights(SearchStringComponent ssc, Trustee trustee) {
      boolean result = false;

      int attrValue = getRights();

      int operation = ssc.getOperationType();
      int operandValue = 0;

      if (ssc.operandReplacement()) {
         operandValue = trustee.getRights();
      }
      else {
         operandValue = Integer.parseInt(ssc.getOperand());
      }

      // Operation type 1 matches when any rights bit is shared.
      if (operation == 1) {
         if ((operandValue & attrValue) != 0) {
             return true;
         }
         return false;
      }

      result = SearchStringComponent.compareInt(operation, operandValue, attrValue);

      return result;
   }

   public boolean equals(Object obj) {
      boolean result = true;
      boolean tempResult = false;
      int     i = 0;

      if (obj == null || !(obj instanceof Trustee)) return false;
      Trustee object = (Trustee)obj;

      // The filter comes from the argument, not from this object. x.equals(y) and y.equals(x) can
      // differ when only one side has a compare string.
      Rfc1960Parser ssParser = object.getSearchStringParser();
      if (ssParser == null) {
         // With no filter, equality means the same name by compareStringsEqual and an identical
         // rights mask.
         if (obj == this) {
            return true;
         }

         tempResult = SearchStringComponent.compareStringsEqual(object.getName(), name);
         if (tempResult == false) return false;

         if (object.getRights() != objectRights) {
            return false;
         }

         return true;
      }

      SearchStringComponent ssc;
      // Each filter component is evaluated against this trustee. The parser then combines the
      // recorded results through compared().
      while(ssParser.hasMoreElements()) {
         ssc = ssParser.next();

         String attrName = ssc.getAttributeId();

         if (attrName.equals(NAME_FIELD)) {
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
         else if (attrName.equals(RIGHTS_FIELD)) {
            tempResult = compareRights(ssc, object);
         }
         else {
            // A component naming any field other than Name or Rights counts as not matching.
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
    * Valid Qualifiers are equal, present, substring.
    *
    * Valid fullPath Format are
    *  Rights op attrRights
    *  Name op attrName
    *
    * @return filter string
    */
   public String getCompareString() {
      return compareString;
   }

   /**
    * Get  the create right of this option
    *
    * @return the create right value
    */
   public boolean getCreateRights() {
      if ((objectRights & TA_CREATE) != 0) {
         return true;
      }
      return false;
   }

   /**
    * Get  the delete right of this option
    *
    * @return the delete right value
    */
   public boolean getDeleteRights() {
      if ((objectRights & TA_DELETE) != 0) {
         return true;
      }
      return false;
   }

   /**
    * Get the modify right of this option
    *
    * @return the modify rights value
    */
   public boolean getModifyRights() {
      if ((objectRights & TA_MODIFY) != 0) {
         return true;
      }
      return false;
   }

   /**
    * Get the user object name
    *
    * @return the user objectName
    */
   public String getName() {
      return name;
   }

   /**
    * Get the ownership right of this object
    *
    * @return OwnershipRights
    */
   public boolean getOwnershipRights() {
      if ((objectRights & TA_OWNERSHIP) != 0) {
         return true;
      }
      return false;
   }

   /**
    * Get the read right of this object
    *
    * @return objectReadRights
    */
   public boolean getReadRights() {
      if ((objectRights & TA_READ) != 0) {
         return true;
      }
      return false;
   }

   /**
    * Get the user object rights
    *
    * @return the user object rights
    */
   public int getRights() {
      return objectRights;
   }

   /**
    * Get  the search rights of this object
    *
    * @return SearchRights
    */
   public boolean getSearchRights() {
      if ((objectRights & TA_SEARCH) != 0) {
         return true;
      }
      return false;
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
      // parser, so callers do not share iteration state.
      if (firstParser) {
         firstParser = false;
         return ssParser;
      }
      if (compareString == null) return null;
      return new Rfc1960Parser(compareString);
   }

   /**
    * Get this user object supervisor rights flag
    *
    * @return SupervisorRights
    */
   public boolean getSupervisorRights() {
      if ((objectRights & TA_SUPERVISOR) != 0) {
         return true;
      }
      return false;
   }

   /**
    * Get the user object write access of this object
    *
    * @return WriteRights
    */
   public boolean getWriteRights() {
      if ((objectRights & TA_WRITE) != 0) {
         return true;
      }
      return false;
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
    * Sets the create right of this user object
    *
    * @param createRights  true, the user object has create rights
    */
   public void setCreateRights(boolean createRights) {
      if (createRights) {
         objectRights |= TA_CREATE;
      }
      else {
         // Clears only this bit. For example, rights 0x19 without TA_CREATE becomes 0x11.
         objectRights &= ~TA_CREATE;
      }
   }

   /**
    * Sets the delete right of this user object
    *
    * @param deleteRights  true, the user object has delete rights
    */
   public void setDeleteRights(boolean deleteRights) {
      if (deleteRights) {
         objectRights |= TA_DELETE;
      }
      else {
         objectRights &= ~TA_DELETE;
      }
   }

   /**
    * Sets the Modify right of this user object
    *
    * @param modifyRights  true, the user object has modify rights
    */
   public void setModifyRights(boolean modifyRights) {
      if (modifyRights) {
         objectRights |= TA_MODIFY;
      }
      else {
         objectRights &= ~TA_MODIFY;
      }
   }

   /**
    * Sets the user object name
    *
    * @param name  name of the user
    */
   public void setName(String name) {
      this.name = name;
   }

   /**
    * Sets the ownership right of this user object
    *
    * @param ownershipRights  true, the user object has ownership rights
    */
   public void setOwnershipRights(boolean ownershipRights) {
      if (ownershipRights) {
         objectRights |= TA_OWNERSHIP;
      }
      else {
         objectRights &= ~TA_OWNERSHIP;
      }
   }

   /**
    * Sets the read right of this user object
    *
    * @param readRights  true, the user object has read rights
    */
   public void setReadRights(boolean readRights) {
      if (readRights) {
         objectRights |= TA_READ;
      }
      else {
         objectRights &= ~TA_READ;
      }
   }

   /**
    * Set the user object rights bitMask
    *
    * @param rights integer bitMask.
    */
   public void setRights(int rights) {
      // Replaces the whole mask, including bits that have no named constant.
      objectRights = rights;
   }

   /**
    * Set the user object search right
    *
    * @param searchRights  - true; the user object has search rights
    */
   public void setSearchRights(boolean searchRights) {
      if (searchRights) {
         objectRights |= TA_SEARCH;
      }
      else {
         objectRights &= ~TA_SEARCH;
      }
   }

   /**
    * Sets the supervisor right of this user object.
    *
    * @param supervisorRights  - true, the user object has supervisor right.
    */
   public void setSupervisorRights(boolean supervisorRights) {
      if (supervisorRights) {
         objectRights |= TA_SUPERVISOR;
      }
      else {
         objectRights &= ~TA_SUPERVISOR;
      }
   }

   /**
    * Sets the write right of this user object.
    *
    * @param writeRights  - true, the user object has write right.
    */
   public void setWriteRights(boolean writeRights) {
      if (writeRights) {
         objectRights |= TA_WRITE;
      }
      else {
         objectRights &= ~TA_WRITE;
      }
   }

   /**
    * For debug
    *
    * @return a string representation of the Trustee object.
    */
   public String toString() {
      return (new String("name: " + name +
                       ", objectRights: " + objectRights +
                       ", compareString: " + compareString));
   }
}

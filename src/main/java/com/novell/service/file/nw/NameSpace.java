package com.novell.service.file.nw;

/**
 * This class defines the name space constants and
 * provides helper functions required to translate these values
 * from integer to string and back again.
 */
public class NameSpace {
   /**
    * Order matters: each name's index must equal its *_INT constant, because both conversions use
    * the constant as the array index.
    */
   private static final String[] nameSpaces = {"DOS",
                                               "MAC",
                                               "NFS",
                                               "FTAM",
                                               "LONG"};

   public static final int DOS_INT  =  0x0; // also the index into nameSpaces[]
   public static final int MAC_INT  =  0x1;
   public static final int NFS_INT  =  0x2;
   public static final int FTAM_INT =  0x3;
   public static final int LONG_INT =  0x4;

   /**
    * Provide the default name space for the given platform.
    *
    * @return  one of DOS_INT, MAC_INT, NFS_INT, LONG_INT.
    */
   public static int getPlatformDefaultNameSpace() {
      // Always the long name space.
      return LONG_INT;
   }

   /**
    * Extract the integer value from a string.
    *
    * @param  s  the name space string.
    * @return  one of DOS_INT, MAC_INT, NFS_INT, LONG_INT.
    */
   public static int nameToNumber(String s) {
      // Returns -1 for null, as for any unknown name. The match is exact and case-sensitive, so
      // "dos" gives -1.
      if ( s == null) return -1;

      for (int i = nameSpaces.length; i-- > 0;) {
         if (s.equals(nameSpaces[i])) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Get the string representation from the name space value.
    *
    * @param  i  one of the constant int values: DOS_INT, etc.
    * @return  the string representation when it exists, null otherwise.
    */
   public static String numberToName(int i) {
      // Any value outside 0 to 4, including -1 from nameToNumber, gives null.
      return ((i < 0) || (i >= nameSpaces.length)) ? null : nameSpaces[i];
   }
}

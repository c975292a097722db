package com.syrorio.rt.util;

import java.io.Serializable;

/**
 a UUID is a 128 bit value that is meant to be unique, over time and space.
 If the native <code>aguuid</code> library can be loaded, it is used to fill
 in generated UUID's; otherwise a generated UUID is built from a process tag
 and an increasing counter.<p>

 It is also to be used to convert a uuid from and to its string and byte array 
 forms.
 */
public class UUID implements Serializable
{
   /**
    * a uuid is 128 bits. This nibble is a quartered byte (4 bits)
    */
   protected static final int LOMASK = 0xf;
   /**
    * a uuid is 128 bits. This nibble is a quartered byte (4 bits)
    */
   protected static final int HIMASK = 0xf0;
   protected static final int LO8BITMASK = 0xff;
   protected static final int BITS8 = 8;
   protected static final int BYTELEN = 16;

   /**
    * The process tag is the identity hash of System.out placed in the high 32 bits, plus the
    * complement of the start time. Since ~t equals -t-1, the time term changes all 64 bits.
    */
   static long g_hiTag = ((long)System.out.hashCode() << 32) + ~System.currentTimeMillis();
   /**
    * The low tag starts at the load time, and generate() increments it before each use.
    */
   static long g_loTag = System.currentTimeMillis();   
   static UUID g_uuid = new UUID(g_hiTag,g_loTag);
       

   /**
    * When set, native library load failures are reported on standard output.
    */
   static boolean g_verbose = true;
   static boolean g_dllLoaded;
   
   private static native void genToByteArray(byte[] b);
   /**
    * Runs once, when the class loads. The trial create() on a throwaway UUID proves the native
    * method actually links, so g_dllLoaded becomes true only after a successful native call. If
    * loading fails, generate() falls back to the counter.
    */
   static
   {
      g_dllLoaded = false;
      if (!g_dllLoaded)
      {
        String libraryName=null;
        try
        {
            libraryName = AGC.isMSVM ? "aguuid_rni" : "aguuid_jni";
            System.loadLibrary(libraryName);
            
            new UUID(0, 0).create();
            
            g_dllLoaded = true;
        }
        catch (UnsatisfiedLinkError e)
        {
           if (g_verbose)
             System.out.println(UtilStrings.getIC().buildMessage(55,libraryName,e.toString()));
        }
        catch (SecurityException e)
        {
           if (g_verbose)
             System.out.println(UtilStrings.getIC().buildMessage(56,e.toString(),null));
        }
        catch (Exception e)
        {
           if (g_verbose)
             System.out.println(UtilStrings.getIC().buildMessage(57,e.toString(),null));
        }
      }
   }
   
   protected long m_hiTag;
   protected long m_loTag;

   // ------------------------------------------------------
   public static final byte loNibble(byte b)
   {
      return (byte)((int)b & LOMASK);
   }

   public static final byte hiNibble(byte b)
   {
      // Masking after the shift removes sign extension. For example, (byte)0xA7 is -89, >> 4 gives
      // 0xFFFFFFFA, and & 0xF leaves 0xA.
      return (byte)(((int)b >> 4) & LOMASK);
   }

   public static final byte setLoNibble(byte b, int s)
   {
      // Keeps the high nibble of b and the low 4 bits of s. For example, b=0xA7 and s=0x3 give
      // 0xA3.
      return (byte)(((byte)(b & HIMASK)) | (((byte)s) & LOMASK));
   }

   public static final byte setHiNibble(byte b, int s)
   {
      // Bits of s above the low nibble are shifted past bit 7 and dropped by the byte cast. For
      // example, b=0xA7 and s=0x15 give 0x57.
      return (byte)((byte)(b & LOMASK) | (((byte)s) << 4));
   }
   
   /**
    * A wrong length returns a marker string instead of throwing; a null array throws
    * NullPointerException. Each byte adds two separate hex digits, so leading zeros survive: 0x05
    * becomes "05".
    */
   public static String toPrintableString(byte []uuid)
   {
      // then, convert to verbose form (xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx)
      if (BYTELEN != uuid.length)
        return "** Bad UUID Format/Value **";
        
      StringBuffer buf = new StringBuffer();
      int j=0;
      int k=0;
      for (; j < 4; j++)
      {
        buf.append(Integer.toHexString(hiNibble(uuid[j])));
        buf.append(Integer.toHexString(loNibble(uuid[j])));
      }
      // Bytes 4 to 9 form three dash-led groups of two bytes. The full layout is 8-4-4-4-12 hex
      // digits.
      while (j < 10)
      {
         buf.append('-');
         k=0;
         while (k < 2)
         {
            buf.append(Integer.toHexString(hiNibble(uuid[j])));
            buf.append(Integer.toHexString(loNibble(uuid[j++])));
            k++;
         }
      }
      buf.append('-');
      while (j < 16)
      {
         buf.append(Integer.toHexString(hiNibble(uuid[j])));
         buf.append(Integer.toHexString(loNibble(uuid[j++])));
      }

      return buf.toString();
   }
   
   /**
    Return a 32 byte character string representing the uuid in standard form.
    The standard form is a 32 digit string representing the hex value of the raw uuid.
    
    The raw UUID is a 16 byte (128 bit) number.

    @param uuid raw uuid
    */
   public static String toString(byte []uuid)
   {
      if (BYTELEN != uuid.length)
        return "** Bad UUID Format/Value **";
        
      StringBuffer buf = new StringBuffer();
      // 16 bytes at two digits each gives 32 characters with no separators.
      for (int j=0; j < BYTELEN; j++)
      {
        buf.append(Integer.toHexString(hiNibble(uuid[j])));
        buf.append(Integer.toHexString(loNibble(uuid[j])));
      }
      return buf.toString();
   }
   
   /**
    @return UUID
    @param str a String that represents a uuid. This is actually a string
        representation of a hex string, so "0b212b02eb931936392cbff19c6a3d35",
        for example, is a valid argument.
    @throws Exception if the uuid format/value is incorrect
*/
   public static UUID generateUUIDFromString(String str) throws Exception
   {
      // Each half is 16 hex digits, which is 64 bits. The first pass goes into hi and the second
      // into lo. Any non-hex character throws NumberFormatException from Integer.parseInt.
      long hi = 0;
      long lo = 0;
      int j=0;
      int strLen = str.length();

      // When a uuid is represented as a string, a 128 bit number always takes 
      // up 4x32 bit numbers, so it is logically a bitstring, something like:
      //           45f649b9363c2e86 12aab8d259800085

      if (32 != strLen)
        throw new Exception(UtilStrings.getString(51));

      /**
         purposely iterate over 32 characters rather than 16 so that we agree
         with what we say in the javadoc...that a uuid string as input to this call
         follows the form 32 character string that is the hex value.
      */
      for (int i=0; i < 2; i++)
      {
        lo = 0;
        for (int k=0; k < strLen/2; k++)
           lo = (lo << 4) | Integer.parseInt(str.substring(j++,j),16);

        if (0 == i)
          hi = lo;
      }
      return new UUID(hi,lo);
   }

    /**
     * @return UUID
     * @param str a String that represents a uuid. This is actually a string
     *    encoded byte array, and hence isn't really "readable" so much
     *    as "displayable" (i.e. on a dialog box)
     * @throws Exception if the uuid format/value is incorrect
     */
    public static UUID generateUUIDFromEncodedString(String str) throws Exception
    {
       // When a uuid is decomposed to a byte array, its underlying bytes
       // are represented as a standard sequence: i.e. each byte has significance,
       // and each byte is non-unique...i.e. everything needs to be in a specific
       // predetermined order of things), so if the large upper bytes were placed
       // in the lower indices, so that when examined the most significant bytes
       // (i.e. the ones that are unique) are first, then the native
       // java code will not make sense of the various byte values when it performs
       // an examination of it. Also, this string is built up from the bytes ...i.e.
       // high-low..and should be converted back to the byte code, i.e. low-high
       // when recreating the uuid (see generateUUIDFromByteArray).

       int strlen = str.length();
       
       /* purposely iterate over 16 characters given the underlying encoding
          (we want the first 16)
       */
        if (BYTELEN != strlen)
           throw new Exception(UtilStrings.getString(52));

        // The length is checked in characters. The deprecated getBytes keeps only the low 8 bits
        // of each char, which undoes toEncodedString.
        byte[] bytes = new byte[strlen];
          
       // first, get the bytes...index starts at zero                        
       str.getBytes(0,strlen,bytes,0);
       
       return UUID.generateUUIDFromByteArray(bytes);
      
      
    }
    

    /**
     @return UUID
     @param bytes non-null and non-empty raw uuid
     @throws Exception if the uuid format/value is incorrect
    */
    public static UUID generateUUIDFromByteArray(byte[] bytes) throws Exception
    {
        long hi = 0;
        long lo = 0;
        int j = 0;
        int b = 0;
        
        // as well as checking
        // for the presence of the uuid, check for the correct format
        // of the uuid. To do this check for the presence of all bytes, and
        // check for the correct valid number of bytes.
        //            45f649b9363c28612aab8d259800085
        if (BYTELEN != bytes.length)
        {
           throw new Exception(UtilStrings.getString(53));
        }
        
        // then hibits
        for(b=0; b<BITS8; b++)
        {
           // Big-endian: bytes[0] becomes the most significant byte of hi. The & LO8BITMASK stops
           // negative bytes from sign-extending, so 0xFF adds 0xFF and not -1.
           hi = ((hi << BITS8) & ~LO8BITMASK) | (((int)bytes[j++]) & LO8BITMASK);
        }
        
        
        // then lobits
        for (b=0; b < BITS8; b++)
        {
           lo = ((lo << BITS8) & ~LO8BITMASK) | (((int)bytes[j++]) & LO8BITMASK);
        }

      return new UUID(hi,lo);
    }

   public static UUID generate()
   {      
      // Increments the shared counter, so successive calls differ in the low tag. If the native
      // create() fails, the error goes to stderr and the counter-based value is returned.
      long lo;
      synchronized (UUID.class)
      {
         lo = ++g_loTag;
      }
      UUID u = new UUID(g_hiTag,lo);
      if (g_dllLoaded)
      {
        try
        {
           u.create();
        }
        catch (Exception e)
        {
           System.err.println(UtilStrings.getIC().buildMessage(54,e.toString(),null));
        }
      }
      return u;
   }

   public UUID(long hi, long lo)
   {
      super();
      m_hiTag = hi;
      m_loTag = lo;
   }
      
   private native void create();
   
   /**
    Produce a 16 byte raw uuid from this uuid.
    
    This is a set of 16 bytes that is a standard structure in the sense
    that each byte has meaning. When creating java-side uuid's, it is
    important to own this standard in such a way that byte values can
    be ascertained readily. Use <code>toPrintableString</code> when the
    ability to inspect a 32 character standard form of a uuid is required,
    or use <code>toString</code> to quickly display a uuid as a string
    
    @return byte array uuid
   */
   public byte[] toByteArray()
   {
      // Inverse of generateUUIDFromByteArray. lo fills bytes 15 down to 8 and hi fills bytes 7
      // down to 0. For example, lo=1 gives uuid[15]=1. Exactly 8 bytes are taken per tag, so sign
      // bits from >>= never reach the array.
      byte [] uuid = new byte[BYTELEN];
      int j = 15;
      int b=0;
      long tag = m_loTag;

      for (b=0; b < BITS8; b++)
      {	
         uuid[j--] = (byte)(tag & LO8BITMASK);
	 	 	 
         tag >>= BITS8;
      }

      tag = m_hiTag;
      for(b=0; b<BITS8; b++)
      {
         uuid[j--] = (byte)(tag & LO8BITMASK);
	 
         tag >>= BITS8;
      }
	
      return uuid;
   }
   
   /**
       Returns the 32 character hex form of this uuid.
   */
   public String toString()
   {
      return toString(toByteArray());
   }
   
   /**
       a uuid is uniquely valid when it is in encoded form, i.e it is unprintable to
       normal screens.
   */
   public String toEncodedString()
   {
     // The deprecated String(byte[], int) constructor makes each char (0 << 8) | (byte & 0xff),
     // giving 16 chars in the range 0 to 255. generateUUIDFromEncodedString reverses this.
     return new String(toByteArray(),0);
   }

   /**
       Returns the dashed hex form of this uuid.
   */
   public String toPrintableString()
   {
      return toPrintableString(toByteArray());
   }
   
   public long highValue()
   {
      return m_hiTag;
   }
   
   public long lowValue()
   {
      return m_loTag;
   }
   
   /**
    * Compares both tags. Anything that is not a UUID fails the cast and returns false; a subclass
    * instance with the same tags compares equal.
    */
   public boolean equals(Object obj)
   {
      if (obj == null)
         return false;
      try
      {
         UUID u = (UUID)obj;
         return u.m_hiTag == m_hiTag && u.m_loTag == m_loTag;
      }
      catch (ClassCastException e)
      {
         return false;
      }   
   }

   public int hashCode()
   {
      return (int)(m_hiTag ^ (m_hiTag >>> 32) ^ m_loTag ^ (m_loTag >>> 32));
   }
   
   /**
    * Round-trips a UUID through its encoded form, so uid1 and uid2 should print the same. uid3
    * shows the next generated value.
    */
   public static void main(String[] args)
   {
     UUID uid1 = UUID.generate();
     String id = uid1.toEncodedString();
     UUID uid2 = null;
     
     try
     {
        uid2 = UUID.generateUUIDFromEncodedString(id);
     }
     catch (Exception ex)
     {
        dp(ex.toString());  
        return;
     }
     UUID uid3 = UUID.generate();
     
     dp("uid1 readable    = " + uid1.toPrintableString());
     dp("uid2 readable    = " + uid2.toPrintableString());
     dp("uid3 readable    = " + uid3.toPrintableString());

     dp("uid1 encoded     = " + uid1.toEncodedString());
     dp("uid2 encoded     = " + uid2.toEncodedString());
     dp("uid3 readable    = " + uid3.toPrintableString());
     
   }
   
   public static void dp(String msg)
   {
      System.out.println(msg);
   }
   
   public static void printLo(byte b)
   {
      dp("value=" + b + "\tlo:" + UUID.loNibble(b));
   }

   public static void printHi(byte b)
   {
      dp("value=" + b + "\thi:" + UUID.hiNibble(b));
   }

   public static void printLo(int b)
   {
      printLo((byte)b);
   }

   public static void printHi(int b)
   {
      printHi((byte)b);
   }
   
   public static void printBits(byte b)
   {
      byte i = b;
      System.out.print("byte value = " + b + "\t bit pattern = ");
      for (int j=7 ; j >= 0; j--)
      {
         System.out.print((i & 0xef) >>> 7);
         i <<= 1;
      }
      System.out.println("");
   }
}

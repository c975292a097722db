/*
 * Holds a network address as a transport type code plus raw bytes, built from a type and byte
 * array, from text such as "udp 10 1 2 3", or from an InetAddress. getAddress and setAddress(int,
 * byte[]) copy the arrays they pass, and toString renders the bytes in a form chosen by the type.
 * All getters and setters are synchronized on the instance.
 */
package com.novell.service.session.xplat;

import com.novell.service.toolkit.jcl.NWLong;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.StringTokenizer;

public class Address implements Serializable {
  private final static boolean DEBUG = false;
  private final static boolean S_DEBUG = false;
  /**
   * Nothing in this class assigns it, so setAddress(InetAddress) always takes the reordering
   * branch.
   */
  private static boolean NT_PORT_KLUDGE = true;

  private int type;
  private byte[] address = null;

  public static final int TYPE_NONE      = 0x00,
                         TYPE_IPX       = 0x01,
                         TYPE_DDP       = 0x03,
                         TYPE_ASP       = 0x04,
                         TYPE_UDP       = 0x08,
                         TYPE_TCP       = 0x09,
                         TYPE_UDP6      = 0x0a,
                         TYPE_TCP6      = 0x0b,
                         TYPE_WILD      = 0x8000;

  public Address(int newType, byte[] newAddress) {
    setAddress(newType, newAddress);
  }

  public Address(String newAddressStr) {
    // Spaces and '=' both separate tokens, so "udp = 10 1 2 3" and "udp 10 1 2 3" parse alike: the
    // type word first, then one byte per token.
    StringTokenizer st = new StringTokenizer(newAddressStr, " =");
    int newType;
    byte[] newAddress = new byte[0];

    // An empty string leaves TYPE_WILD with a zero-length address.
    newType = TYPE_WILD;
    if (st.hasMoreTokens()) {
      String typeStr = st.nextToken();
      int offset;

      // Byte tokens are decimal unless the type is ipx, which uses hex; an unrecognised type word
      // keeps TYPE_WILD and still parses the rest as decimal.
      offset=10;
      if (typeStr.equals("ipx")) {
        newType=TYPE_IPX; offset=16;
      } else
      if (typeStr.equals("ddp")) { newType=TYPE_DDP; } else
      if (typeStr.equals("asp")) { newType=TYPE_ASP; } else
      if (typeStr.equals("udp")) { newType=TYPE_UDP; } else
      if (typeStr.equals("tcp")) { newType=TYPE_TCP; } else
      if (typeStr.equals("udp6")) { newType=TYPE_UDP6; } else
      if (typeStr.equals("tcp6")) { newType=TYPE_TCP6; }

      // countTokens counts only what remains after the type word. Each token goes through
      // Short.parseShort and is cut to its low eight bits, so "192" becomes the byte -64; a
      // non-number or a value outside the short range throws NumberFormatException.
      newAddress = new byte[st.countTokens()];
      int x = 0;
      while (st.hasMoreTokens()) {
        String nxtByte = st.nextToken();
        Short value = Short.parseShort(nxtByte, offset);
        newAddress[x++] = (byte)value.shortValue();
      }
    }

    setAddress(newType, newAddress);
  }

  public Address(InetAddress newAddress) {
    setAddress(newAddress);
  }

  public synchronized byte[] getAddress() {
    if (address == null)
      return null;

    // Returns a copy, so callers cannot change this object's bytes.
    byte[] retVal = new byte[address.length];
    for (int i = 0; i < address.length; i++) {
      retVal[i] = address[i];
    }
    return retVal;
  }

  public synchronized int getType() {
    return type;
  }

  private String padWithZero(String src, int minLen) {
    StringBuffer result = new StringBuffer();
    // If src is already minLen long or longer, numZeros is zero or negative and src comes back
    // unpadded; padWithZero("a", 2) gives "0a".
    int numZeros = minLen - src.length();

    for (int i = 0; i < numZeros; i++)
      result.append('0');

    result.append(src);

    return new String(result);
  }

  public synchronized void setAddress(int newType, byte[] newAddress) {
    type = newType;

    // With no bytes given, IPX gets 12 zero bytes, TCP and UDP get 6, and any other type gets a
    // null address.
    if (newAddress == null) {
      if (type == Address.TYPE_IPX) address = new byte[12];
      else
      if (type == Address.TYPE_TCP) address = new byte[6];
      else
      if (type == Address.TYPE_UDP) address = new byte[6];
      else address = null;
    } else {
      address = new byte[newAddress.length];
    }

    // a null source leaves the freshly allocated (zeroed) address as is
    if (newAddress != null) {
      for (int i = 0; i < newAddress.length; i++) {
        address[i] = newAddress[i];
      }
    }
  } // setAddress()

  public synchronized void setAddress(InetAddress newAddress) {
    byte[] iptrAddress;

    if (newAddress == null) {
      throw new NullPointerException("newAddress");
    }

    // The type becomes UDP whatever the address family.
    type = TYPE_UDP;
    iptrAddress = newAddress.getAddress();
    // Stores bytes 4 and 5 of the InetAddress, when present (zero otherwise), ahead of bytes 0 to
    // 3, writing into a new six-byte address array.
    if (NT_PORT_KLUDGE) {
      address = new byte[6];
      if (iptrAddress.length > 5) {
        address[0] = iptrAddress[4];
        address[1] = iptrAddress[5];
      }
      address[2] = iptrAddress[0];
      address[3] = iptrAddress[1];
      address[4] = iptrAddress[2];
      address[5] = iptrAddress[3];
    } else {
      address = iptrAddress;
    }
  } // setAddress()

  public synchronized String toString() {
    int i;
    long test;
    StringBuffer retVal = new StringBuffer();

    if (type == TYPE_IPX) {
      retVal.append("IPX = ");
      if (address != null) {
        for (i = 0; i < address.length; i++) {
          test = NWLong.byteToLong(address[i]);

          retVal.append(padWithZero(Long.toString(test, 16), 2));

          // Colons after the bytes at index 3 and 9 group twelve bytes as four, six and two, each
          // byte shown as at least two hex digits.
          if ((i == 3) || (i == 9))
            retVal.append(':');
        }
      }
    } else {
      int base = 10;
      switch (type) {
      case TYPE_DDP: { retVal.append("DDP "); break; }
      case TYPE_ASP: { retVal.append("ASP "); break; }
      case TYPE_UDP: { retVal.append("UDP "); break; }
      case TYPE_TCP: { retVal.append("TCP "); break; }
      case TYPE_UDP6: { retVal.append("UDP6 "); break; }
      case TYPE_TCP6: { retVal.append("TCP6 "); break; }
      default: {
          retVal.append("UNKNOWN("+Integer.toString(type)+") ");
          // Unknown types, TYPE_WILD included, show the code in decimal but the bytes in hex, so a
          // wild address starts with "UNKNOWN(32768) ".
          base=16;
        }
      }

      if (address != null) {
        for (i = 0; i < address.length; i++) {
          test = NWLong.byteToLong(address[i]);

          if (i > 0)
            retVal.append('.');

          retVal.append(Long.toString(test, base));
        }
      } else {
        // Only non-IPX types print "(null)"; an IPX address with no bytes prints just "IPX = ".
        retVal.append("(null)");
      }
    }

    return new String(retVal);
  } // toString()
} // Address

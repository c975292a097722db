/*
 * Wraps one fixed 128-byte bindery property segment together with its sequence number and flag.
 * Flag bit 0x2 marks a set segment, whose bytes hold little-endian 32-bit values ended by a zero
 * value; any other segment is raw bytes. getSetData decodes a set. equals compares either by set
 * membership or across all 128 bytes. toString shows set values in hex and shows raw bytes as text
 * or as a hex dump.
 */
package com.novell.service.bindery;

import com.novell.service.jncp.NSIException;

import java.util.Vector;

public class BinderyPropertyDataSegment
{
  public static final int SEGMENT_LENGTH = 128;
  /**
   * Bytes that no constructor writes stay zero; a zero ends a decoded set, and equals always
   * compares the full buffers.
   */
  byte[] segment = new byte[128];
  int segNum;
  int segFlag;

  /**
   * At most 32 values fit and any extra ones are ignored. For example, 0x01020304 is stored as 04
   * 03 02 01. An element that is not an Integer fails the cast.
   */
  public BinderyPropertyDataSegment(Vector data, int segNum, int segFlag)
  {
    // store each Integer as four little-endian bytes
    int len = 0;
    for (int i = 0; (len < 128) && (i < data.size()); i++) {
      int intData = ((Integer)data.elementAt(i)).intValue();
      this.segment[(len++)] = (byte)intData;
      this.segment[(len++)] = (byte)(intData >> 8);
      this.segment[(len++)] = (byte)(intData >> 16);
      this.segment[(len++)] = (byte)(intData >> 24);
    }
    this.segNum = segNum;
    this.segFlag = segFlag;
  }

  /**
   * Data longer than 128 bytes is rejected with NSIException, and shorter data leaves the rest of
   * the buffer zero.
   */
  public BinderyPropertyDataSegment(byte[] data, int segNum, int segFlag)
    throws NSIException
  {
    int i = 0;
    if (data.length > 128)
      throw new NSIException();
    for (i = 0; i < data.length; i++) {
      this.segment[i] = data[i];
    }
    this.segNum = segNum;
    this.segFlag = segFlag;
  }

  /**
   * Only this segment's flag picks the mode. For a set, each value of the other set must occur in
   * this one, so this set may hold extra values and still compare equal. Otherwise all 128 bytes
   * must match.
   */
  public boolean equals(Object o)
  {
    if (!(o instanceof BinderyPropertyDataSegment)) {
      return false;
    }
    BinderyPropertyDataSegment obj = (BinderyPropertyDataSegment)o;
    if (isSet())
    {
      Vector mySegSet = getSetData();
      Vector objSegSet = obj.getSetData();

      if (objSegSet == null)
        return false;
      boolean equals = false;

      // every member of the other set must be present in this set
      for (int i = 0; i < objSegSet.size(); i++) {
        equals = false;
        for (int j = 0; j < mySegSet.size(); j++) {
          if (objSegSet.elementAt(i).equals(mySegSet.elementAt(j))) {
            equals = true;
            break;
          }
        }
        if (!equals) return false;
      }
      return true;
    }
    byte[] myData = null; byte[] objData = null;
    myData = getByteData();
    objData = obj.getByteData();
    for (int i = 0; i < 128; i++) {
      if (myData[i] != objData[i]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns a copy, so changes made by callers do not reach the stored bytes.
   */
  public byte[] getByteData()
  {
    try {
      return this.segment.clone();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  public int getSegFlag() {
    return this.segFlag;
  }
  public int getSegNum() {
    return this.segNum;
  }
  public Vector getSetData() {
    int offset = 0;
    int data = 0;
    Vector vData = new Vector();
    if (isSet())
    {
      // little-endian 32-bit values, terminated by a zero value
      do {
        // The top byte is not masked, but its sign extension is shifted out past bit 31, so the
        // value is unaffected. For example, bytes 04 03 02 01 give 0x01020304.
        data = (this.segment[offset] & 0xFF) + ((this.segment[(offset + 1)] & 0xFF) << 8) + ((this.segment[(offset + 2)] & 0xFF) << 16) + (this.segment[(offset + 3)] << 24);

        if (data != 0) {
          vData.addElement(new Integer(data));
        }
        offset += 4;
      }while ((data != 0) && (offset < 128));
    }
    vData.trimToSize();
    return vData;
  }

  public boolean isSet() {
    return (this.segFlag & 0x2) == 2;
  }

  public String toString() {
    int i = 0;
    if (isSet()) {
      StringBuffer setDataInHex = new StringBuffer();
      Vector setData = getSetData();
      int count = setData.size();
      for (i = 0; i < count; i++) {
        Integer data = (Integer)setData.elementAt(i);
        setDataInHex.append(' ' + Integer.toHexString(data.intValue()));
      }
      return setDataInHex.toString();
    }

    boolean isString = true;
    int index = 0;
    int currentMaxLength = 128;
    char blank = ' ';
    char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    char[] sData = new char[currentMaxLength];
    // Each byte in hex takes three chars, a blank and two digits.
    char[] hData = new char[currentMaxLength * 3];
    int hPtr = 0;
    int sPtr = 0;

    // printable data is returned as text, anything else as a hex dump
    int blankCount = 0;
    // Index 0 is always examined even when zero, so a leading zero byte switches the output to
    // hex. After that, text output stops at the first zero byte, while hex output keeps going.
    while ((index < currentMaxLength) && (
      (index <= 0) || (this.segment[index] != 0) || (!isString)))
    {
      if ((isString) && (this.segment[index] >= 32) && (this.segment[index] < 127))
      {
        sData[(sPtr++)] = (char)this.segment[index];
      } else {
        // On the first non-printable byte, the bytes already taken as text are written again as
        // hex, so the dump starts at byte 0.
        if (isString) {
          isString = false;

          if (index > 0) {
            for (i = 0; i < index; i++) {
              hData[(hPtr++)] = blank;
              hData[(hPtr++)] = hex[(this.segment[i] >>> 4 & 0xF)];
              hData[(hPtr++)] = hex[(this.segment[i] & 0xF)];
            }
          }
        }
        hData[(hPtr++)] = blank;
        hData[(hPtr++)] = hex[(this.segment[index] >>> 4 & 0xF)];
        hData[(hPtr++)] = hex[(this.segment[index] & 0xF)];
        if (this.segment[index] == 0) {
          blankCount++;
          // Eight zero bytes in a row end the dump. For example, 'A' and 0x01 followed by zeros
          // give " 41 01" and then eight " 00", and an all-zero segment gives eight " 00".
          if (blankCount == 8)
          {
            break;
          }
        } else {
          blankCount = 0;
        }
      }
      index++;
    }
    if (isString) {
      return new String(sData, 0, sPtr);
    }
    return new String(hData, 0, hPtr);
  }

  /**
   * Throws any Throwable unchanged without a checked-exception declaration, through an unchecked
   * cast to the erased type T.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable x)
    throws T
  {
    throw (T) x;
  }
}

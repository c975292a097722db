/*
 * Holds one bindery property: its name, two flag bits, a security value and an ordered list of
 * data segments that callers add. equals treats the argument as a pattern, in which a security of
 * -1 or an empty name matches anything. The segments are then compared one by one.
 * getPropertyFlags rebuilds the flag bits that the constructor split apart.
 */
package com.novell.service.bindery;

import java.util.Vector;

public class BinderyPropertyAttrVal
{
  private Vector segs;
  private String name;
  private boolean dynamic;
  private boolean propIsSet;
  private int security;

  /**
   * Only bits 0x1 (dynamic) and 0x2 (set) of flag are kept, so flag 7 sets both and
   * getPropertyFlags later returns 3. A null name throws NullPointerException from the String
   * copy.
   */
  public BinderyPropertyAttrVal(String name, int flag, int security)
  {
    this.segs = new Vector();

    this.name = new String(name);
    this.dynamic = ((flag & 0x1) == 1);
    this.propIsSet = ((flag & 0x2) == 2);
    this.security = security;
  }

  public void addDataSegment(BinderyPropertyDataSegment segment)
  {
    this.segs.addElement(segment);
  }

  /**
   * The wildcards are read only from the argument, so a.equals(b) and b.equals(a) can differ. The
   * segment counts must match, and then segments at the same index are compared with this object's
   * segment as the receiver.
   */
  public boolean equals(Object obj)
  {
    String objName = null;

    if (!(obj instanceof BinderyPropertyAttrVal)) {
      return false;
    }
    BinderyPropertyAttrVal oPropAttr = (BinderyPropertyAttrVal)obj;
    // -1 security and an empty name act as wildcards
    int val = oPropAttr.getSecurity();
    if ((val != -1) && (val != this.security)) {
      return false;
    }
    objName = oPropAttr.getName();
    if ((objName != null) && (objName.length() > 0) && (!objName.equals(this.name)))
    {
      return false;
    }
    int mySegNo = getNumOfSegs();
    int objSegNo = oPropAttr.getNumOfSegs();
    if (mySegNo != objSegNo) {
      return false;
    }
    for (int i = 0; i < mySegNo; i++) {
      BinderyPropertyDataSegment mySetPropVal = null; BinderyPropertyDataSegment objSetPropVal = null;

      mySetPropVal = getDataSegment(i);
      objSetPropVal = oPropAttr.getDataSegment(i);

      if (!mySetPropVal.equals(objSetPropVal)) {
        return false;
      }
    }

    return true;
  }

  /**
   * seqNum is a position in the order segments were added, not the segment's own segNum, and an
   * index out of range throws ArrayIndexOutOfBoundsException.
   */
  public BinderyPropertyDataSegment getDataSegment(int seqNum) {
    return (BinderyPropertyDataSegment)this.segs.elementAt(seqNum);
  }
  public boolean getDynamicFlag() {
    return this.dynamic;
  }
  public String getName() {
    return this.name;
  }
  public int getNumOfSegs() { return this.segs.size(); }

  public int getPropertyFlags()
  {
    if ((this.dynamic) && (this.propIsSet)) {
      return 3;
    }
    if (this.propIsSet) {
      return 2;
    }
    if (this.dynamic) {
      return 1;
    }
    return 0;
  }

  public int getSecurity()
  {
    return this.security;
  }

  public boolean getSetFlag() {
    return this.propIsSet;
  }

  /**
   * Produces the name, the dynamic and set flags and the security in hex, followed by each
   * segment's text, all separated by spaces.
   */
  public String toString() {
    Boolean d = new Boolean(this.dynamic);
    Boolean s = new Boolean(this.propIsSet);
    StringBuffer buf = new StringBuffer(this.name + " " + d.toString() + " " + s.toString() + " " + Integer.toHexString(this.security));

    int size = this.segs.size();
    for (int i = 0; i < size; i++) {
      BinderyPropertyDataSegment segment = (BinderyPropertyDataSegment)this.segs.elementAt(i);
      buf.append(' ' + segment.toString());
    }
    return buf.toString();
  }
}

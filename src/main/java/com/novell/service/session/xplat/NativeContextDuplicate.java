package com.novell.service.session.xplat;

/**
 * A copy of a master native context's handle, in the master's thread group. The master closes
 * its duplicates when it closes.
 */
public class NativeContextDuplicate
  extends
  NativeContext
{
  NativeContextMaster master;

  public NativeContextDuplicate(NativeContextMaster master, int ch) {
    // A duplicate runs in the master's thread group, which only the master shuts down.
    super(master.threadGroup, ch);
    this.master = master;
    master.addChild(this);
  }

  public void close()
  {
    // The master stops tracking this duplicate before the free, so it is detached even if the free
    // throws.
    master.removeChild(this);
    free();
  }
}

/*
 * A search template: an EboResourceElement whose flip flag is true only while setDiskPath runs.
 * Code reached from the parent's setDiskPath can therefore read getFlip() as true during that call
 * and false at any other time.
 */
package com.syrorio.fw.resource.search;

import com.syrorio.fw.resource.EboResourceElement;

import java.io.Serializable;

public 
class   EboResourceElementTemplate 
extends EboResourceElement
implements Serializable
{
  private boolean flip = false;

  public void setDiskPath(String path)
  {
    setFlip(true);
    super.setDiskPath(path);
    setFlip(false);
  }

  public void setFlip(boolean flip)
  {
    this.flip = flip;
  }

  public boolean getFlip()
  {
    return this.flip;
  }

  public EboResourceElementTemplate()
  {
    super();
  }

  public
  EboResourceElementTemplate
  (
    String fileName, 
    String dirName, 
    String diskPath, 
    String encoding, 
    byte[] bytes
  )
  {
    super(fileName, dirName, diskPath, encoding, bytes);
  }
}

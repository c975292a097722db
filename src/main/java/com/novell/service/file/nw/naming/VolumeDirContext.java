/*
 * Presents a NetWare volume as a directory context that adds four volume-specific attribute values
 * (volume information, utilization, restrictions and trustee paths) to those it inherits from the
 * directory context. The four values live in this class's own attributeValues array, which hides
 * the superclass field of the same name; the slot constants tie each accessor to the object built
 * for it in the constructor. Attribute reads on an empty name merge the volume, directory and
 * directory-entry values, while modifications reach only the volume array. Non-empty names are
 * passed on through resolveNext, and NSIException failures from the native layer come back as
 * NamingException with the original as root cause.
 */
package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.NetwareVolume;
import com.novell.service.file.nw.TrusteePathEnumerator;
import com.novell.service.file.nw.VolumeInformation;
import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeRestrictionEnumerator;
import com.novell.service.file.nw.VolumeUtilization;
import com.novell.service.file.nw.calls.TrusteePathEnumeratorImpl;
import com.novell.service.file.nw.calls.VolumeInfoImpl;
import com.novell.service.file.nw.calls.VolumeRestrictionEnumeratorImpl;
import com.novell.service.file.nw.calls.VolumeUtilizationImpl;
import com.novell.service.jncp.NSIException;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.StaticAttributeValue;
import com.sun.jndi.toolkit.ctx.Continuation;

import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;

/**
 * A JNDI compatible implementation of the NetwareVolume interface that 
 * wraps the Netware volume interface. A simple tree is supported for a volume. 
 */
public class VolumeDirContext extends DirectoryDirContext implements NetwareVolume
{
  //////////////////////////////////////////////////
  // Public Constructors
  //////////////////////////////////////////////////

  /**
   * Constructs the DirContext object corresponding to a NetWare volume
   * given a FSEnvironment. 
   
   * @param environment The environment in which this context executes
   */
  public VolumeDirContext(FSEnvironment environment) throws NamingException
  {
    // The volume name taken from the environment becomes this context's own name, with no parent
    // context.
    super(null, environment.getVolumeName(), environment);

    // The array must be allocated here, after super() returns, because the field initializer
    // setting it to null runs only once the superclass constructor has finished.
    attributeValues = new StaticAttributeValue[4];
    try
    {
      // The two inherited setups run before the volume slots are filled, so a failure there leaves
      // every volume slot null before the exception is wrapped below.
      setupDirEntryStaticAttributeValues();
      setupDirectoryStaticAttributeValues();
      attributeValues[VI_SAV] = new VolumeInfoImpl(environment);
      attributeValues[VU_SAV] = new VolumeUtilizationImpl(environment);
      attributeValues[VR_SAV] = new VolumeRestrictionEnumeratorImpl(environment);
      attributeValues[TP_SAV] = new TrusteePathEnumeratorImpl(environment);
    }
    catch (NSIException e)
    {
      // NSIException is rethrown as a NamingException so callers see only the checked JNDI
      // exception type, with the cause kept as root cause.
      NamingException ne = new NamingException();
      ne.setRootCause(e);
      throw ne;
    }
  }

  //////////////////////////////////////////////////
  // Protected Instance Methods
  //////////////////////////////////////////////////

  /**
   * @exception NamingException when a name can't be resolved or the 
   * operation could not succeed.
   * 
   * @see com.novell.service.file.nw.naming.DirectoryDirContext#c_getAttributes(javax.naming.Name, java.lang.String[], com.sun.jndi.toolkit.ctx.Continuation)
   */
  protected Attributes c_getAttributes(Name name, String[] attrIds, Continuation cont) throws NamingException
  {
    // A non-empty name refers to something below the volume, so resolution continues through the
    // continuation and this context returns no attributes itself.
    if (!name.isEmpty())
    {
      resolveNext(name, cont);
      return null;
    }
    
    try
    {
      NAttributes attributes = new NAttributes(true);
      // Attributes are gathered in three passes: volume values first, then the superclass
      // directory values, then the directory-entry values, all filtered by attrIds.
      addAttributes(attributes, attrIds, attributeValues);
      addAttributes(attributes, attrIds, super.attributeValues);
      addAttributes(attributes, attrIds, getDirEntryAttributeValues());
      cont.setSuccess();
      return attributes;
    }
    catch (NSIException e)
    {
      NamingException ne = new NamingException();
      // The continuation records this context and name before filling in the exception, so the
      // thrown NamingException carries the resolution details.
      cont.setError(this, name);
      cont.fillInException(ne);
      ne.setRootCause(e);
      throw ne;
    }
  }

  /**
   * @see com.novell.service.file.nw.naming.DirectoryDirContext#c_modifyAttributes(javax.naming.Name, int, javax.naming.directory.Attributes, com.sun.jndi.toolkit.ctx.Continuation)
   */
  protected void c_modifyAttributes(Name name, int opType, Attributes attrs, Continuation cont) throws NamingException
  {
    if (!name.isEmpty())
    {
      resolveNext(name, cont);
      return;
    }

    // Only this class's volume attribute values are searched, so an attribute the volume array
    // does not hold fails even if the directory array holds it.
    NamingEnumeration entries = attrs.getAll();
    if (entries == null)
      return;

    while (entries.hasMoreElements())
    {
      Attribute attribute = (Attribute) entries.next();
      // Processing stops at the first attribute that cannot be applied; attributes handled before
      // it are not undone here.
      if (!modifyAttributes(attribute, opType, attributeValues, name, cont))
      {
        cont.setError(this, name);
        AttributeModificationException e = new AttributeModificationException(attribute.getID());
        throw cont.fillInException(e);
      }
    }
    cont.setSuccess();
  }

  /**
   * @see com.novell.service.file.nw.naming.DirectoryDirContext#c_modifyAttributes(javax.naming.Name, javax.naming.directory.ModificationItem[], com.sun.jndi.toolkit.ctx.Continuation)
   */
  protected void c_modifyAttributes(Name name, ModificationItem[] mods, Continuation cont) throws NamingException
  {
    if (!name.isEmpty())
    {
      resolveNext(name, cont);
      return;
    }

    // Each item supplies its own operation code, unlike the other overload, which applies one
    // opType to every attribute.
    for (int j = 0; j < mods.length; j++)
    {
      Attribute attribute = mods[j].getAttribute();
      if (!modifyAttributes(attribute, mods[j].getModificationOp(), attributeValues, name, cont))
      {
        cont.setError(this, name);
        AttributeModificationException e = new AttributeModificationException(attribute.getID());
        throw cont.fillInException(e);
      }
    }

    cont.setSuccess();
  }
  
  /**
   * @see com.novell.service.file.nw.naming.DirectoryDirContext#getSubsAttributeValue(java.lang.String)
   */
  protected StaticAttributeValue getSubsAttributeValue(String name)
  {
    // Lookups by name go through the volume slots only, not the inherited arrays.
    return getAttributeValue(name, attributeValues);
  }

  /**
   * @see com.novell.service.file.nw.NetwareVolume#getTrusteePathEnumerator()
   */
  public TrusteePathEnumerator getTrusteePathEnumerator()
  {
    // The cast relies on TP_SAV holding the TrusteePathEnumeratorImpl built in the constructor;
    // the three getters below rely on their slots the same way.
    return (TrusteePathEnumerator) attributeValues[TP_SAV].getStaticInterface();
  }

  /**
   * @see com.novell.service.file.nw.NetwareVolume#getVolumeInformation()
   */
  public VolumeInformation getVolumeInformation()
  {
    return (VolumeInformation) attributeValues[VI_SAV].getStaticInterface();
  }

  /**
   * @see com.novell.service.file.nw.NetwareVolume#getVolumeRestrictionEnumerator()
   */
  public VolumeRestrictionEnumerator getVolumeRestrictionEnumerator()
  {
    return (VolumeRestrictionEnumerator) attributeValues[VR_SAV].getStaticInterface();
  }

  /**
   * @see com.novell.service.file.nw.NetwareVolume#getVolumeUtilization()
   */
  public VolumeUtilization getVolumeUtilization()
  {
    return (VolumeUtilization) attributeValues[VU_SAV].getStaticInterface();
  }

  /**
   * @see com.novell.service.file.nw.NetwareVolume#setVolumeRestriction(com.novell.service.file.nw.VolumeRestriction, int)
   */
  public void setVolumeRestriction(VolumeRestriction volumeRestriction, int subOpType)
  {
    // The restriction slot's own ID is passed along, so the inherited helper applies
    // volumeRestriction with subOpType to that attribute.
    setStaticInterface(attributeValues[VR_SAV], subOpType, attributeValues[VR_SAV].getID(), volumeRestriction);
  }

  //////////////////////////////////////////////////
  // Private Instance Fields
  //////////////////////////////////////////////////

  /**
   * The integer value specifying which StaticAttributeValue instance to access. 
   */
  private static final int VI_SAV = 0;

  /**
   * The integer value specifying which StaticAttributeValue instance to access. 
   */
  private static final int VU_SAV = 1;

  /**
   * The integer value specifying which StaticAttributeValue instance to access. 
   */
  private static final int VR_SAV = 2;

  /**
   * The integer value specifying which StaticAttributeValue instance to access. 
   */
  private static final int TP_SAV = 3;

  /**
   * Descriptors of the AttributeValue instances
   */
  private StaticAttributeValue attributeValues[] = null;
}

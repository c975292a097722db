package com.novell.service.nds.naming.net;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttributes;

/**
 * The attributes of an NDS object, read through a NetAttributeEnumerator at the environment's
 * object attribute level. Null ids read all attributes.
 */
public class NetAttributes extends BasicAttributes {

  public NetAttributes(String objectName, NetEnvironment environment, String[] attrIds)
      throws NamingException {
    // IDs compare case-insensitively, and put replaces an existing attribute with the same ID, so
    // the later one wins.
    super(true);
    NetAttributeEnumerator attributes = new NetAttributeEnumerator(objectName, environment, attrIds);
    while (attributes.hasMore())
      put((Attribute) attributes.next());
  }
}

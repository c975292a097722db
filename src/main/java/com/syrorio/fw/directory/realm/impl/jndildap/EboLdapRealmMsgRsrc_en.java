/*
 * Supplies the English patterns for the LDAP realm's descendant-search, realm-container and
 * root-container messages. The rows are combined once, during class initialization, with this
 * class's name and class loader through ResourceBundleHelper.mergeContentsArrays. getContents then
 * hands each caller a copy of the resulting table.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapRealmMsgRsrc_en
extends EboLdapRealmMsgRsrc
{
   private static final Object[][] PRIVATE_CONTENTS = new Object[][]
   {
      { BUNDLE_LOCALE.toString(), "en" },
      { STR_GET_DESCENDANTS.toString(), "Enumerating descendant objects of container \'\'{0}\'\', getSubcontainers={1}, getUsers={2}." },
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "No descendant objects found." },
      { STR_GET_DESCENDANTS_QUERY.toString(), "Executing query to find descendant objects; context=\'\'{0}\'\', query=[{1}]." },
      { STR_GET_DESCENDANTS_RESULT.toString(), "Processed query result: {0}." },
      { STR_GET_REALM_CONTAINER.toString(), "Getting realm container for fully qualified name \'\'{0}\'\'." },
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "Realm container for fully qualified name \'\'{0}\'\': {1}." },
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "Failed to find a container for root name \'\'{0}\'\'." },
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "Retrieved the root container, returning \'\'{0}\'\'." },
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "Found the root container for root name \'\'{0}\'\'." },
      { STR_IS_DESCENDANT.toString(), "Is \'\'{0}\'\' a descendant of \'\'{1}\'\'? - {2}." }
   };
   private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapRealmMsgRsrc_en.class.getName(), EboLdapRealmMsgRsrc_en.class.getClassLoader());
   @Override
   public Object[][] getContents()
   {
      return CONTENTS.clone();
   }
}

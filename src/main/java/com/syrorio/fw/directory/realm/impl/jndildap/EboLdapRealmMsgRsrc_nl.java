/*
 * Provides the Dutch patterns for the LDAP realm's message keys, led by the locale entry "nl". At
 * class initialization ResourceBundleHelper.mergeContentsArrays receives these rows with the class
 * name and class loader, and the result is kept in CONTENTS.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapRealmMsgRsrc_nl
extends EboLdapRealmMsgRsrc
{
   /**
    * Keys are the toString forms of the constants inherited from EboLdapRealmMsgRsrc, so a lookup
    * must use that same string form for a row to be found.
    */
   private static final Object[][] PRIVATE_CONTENTS = new Object[][]
   {
      { BUNDLE_LOCALE.toString(), "nl" },
      { STR_GET_DESCENDANTS.toString(), "Afhankelijke objecten van container \'\'{0}\'\' inventariseren, getSubcontainers={1}, getUsers={2}." },
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "Er zijn geen afhankelijke objecten gevonden." },
      { STR_GET_DESCENDANTS_QUERY.toString(), "Query uitvoeren om afhankelijke objecten te vinden; context=\'\'{0}\'\', query=[{1}]." },
      { STR_GET_DESCENDANTS_RESULT.toString(), "Verwerkt queryresultaat: {0}" },
      { STR_GET_REALM_CONTAINER.toString(), "Realm-container voor volledig gekwalificeerde naam \'\'{0}\'\' ophalen." },
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "Realm-container voor volledig gekwalificeerde naam \'\'{0}\'\': {1}." },
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "Kan geen container vinden voor hoofdnaam \'\'{0}\'\'." },
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "De hoofdcontainer is opgehaald, \'\'{0}\'\' wordt geretourneerd." },
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "De hoofdcontainer voor hoofdnaam \'\'{0}\'\' is gevonden." },
      { STR_IS_DESCENDANT.toString(), "Is \'\'{0}\'\' een afhankelijkheid van \'\'{1}\'\'? - {2}." }
   };
   private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapRealmMsgRsrc_nl.class.getName(), EboLdapRealmMsgRsrc_nl.class.getClassLoader());
   @Override
   public Object[][] getContents()
   {
      // Copies only the outer array on each call, so the shared row arrays are not duplicated.
      return CONTENTS.clone();
   }
}

/*
 * Supplies the Danish text for the same message keys as the base LDAP directory bundle. The
 * private table is merged through the resource helper, using this class's name and class loader,
 * into a static table that getContents hands out.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Danish message resource bundle for the LDAP directory realm.
 */
public class EboLdapDirectoryRsrc_da extends EboLdapDirectoryRsrc {

    /**
     * Bundle content private list
     */
    private static final Object[][] PRIVATE_CONTENTS = {
        {BUNDLE_LOCALE.toString(), "da"},   //$NON-NLS-1$
        {ERR_INSUFFICIENT_PRIVLEDGE.toString(), "Brugeren {0} havde ikke de nødvendige rettigheder til at udføre handlingen."},   //$NON-NLS-1$
        {ERR_INVALID_ENCRYPTED_ADMIN_INFO.toString(), "De administratorlegitimationsoplysninger, der er gemt i konfigurationen,"
                + " indeholder tegn, som ikke kan dekrypteres, og de kan derfor ikke benyttes."},   //$NON-NLS-1$
        {ERR_LDAP_SERVER_UNAVAILABLE.toString(), "LDAP-serveren {0} er ikke tilgængelig for anmodninger. Kontroller serveren og netværksforbindelsen til serveren."},   //$NON-NLS-1$
        {ERR_LDAP_UNEXPECTED.toString(), "Der opstod en uventet undtagelse i bibliotekslaget."},   //$NON-NLS-1$
        {WARN_USER_NOT_LOAD_FROM_DB.toString(), "Oplysningerne om brugerlegitimationsoplysninger kunne ikke indlæses"
                + " fra databasen. Oplysningerne i config.xml benyttes."},   //$NON-NLS-1$
    };

    /**
     * Contents list (merges private list)
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
            PRIVATE_CONTENTS, EboLdapDirectoryRsrc_da.class.getName(), 
            EboLdapDirectoryRsrc_da.class.getClassLoader());

    /** 
     * Constructs a new EboLdapDirectoryRsrc_da object.
     */
    public EboLdapDirectoryRsrc_da()
    {
        // The base constructor does no work beyond its own superclass call.
        super();

        return;
    }

    /**
     * @see java.util.ListResourceBundle#getContents
     */
    @Override
    public Object[][] getContents()
    {
        // Cloning shields the static table from having its rows replaced; the clone is shallow, so
        // the inner row arrays are still shared.
        return CONTENTS.clone();
    }
}

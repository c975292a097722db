/*
 * Supplies the English text for the wizard pages as a ListResourceBundle. getContents hands the
 * key/value table to the standard ResourceBundle lookup, and pages read values by key with
 * getString, where an unknown key raises MissingResourceException. AESEncryptionKeyPage loads it
 * by its fully qualified name and reads the two AES entries plus framework-configuration.
 */
package com.syrorio.wizard.extension;

import java.util.ListResourceBundle;

public class EboResourceBundle extends ListResourceBundle {
  /**
   * Each row is a key followed by its text. Several labels start or end with a space that is part
   * of the displayed text, and multi-line messages carry their own \n or \r\n breaks, so edits
   * should keep that spacing. Text such as %CONNECTION_POOL_NAME% is literal and is not
   * substituted by this class.
   */
  static final Object[][] contents = {
      {"enter-valid-locksmith-user", "You must enter a valid user for 'Locksmith'"},
      {"required-field-empty", "Required field(s) empty"},
      {"replace-datasource-parameter", "You must replace the %CONNECTION_POOL_NAME% parameter " +
       "with the name of the database connection pool.\r\n" +
       "If you are using the exteNd 'Add Database' feature or an application server other than " +
       "exteNd, please click the 'Help' button for further instructions."},
      {"invalid-datasource", "Invalid Connection Pool Name"},
      {"cluster-host-invalid", "Cluster host invalid"},
      {"cluster-host-required", "You must fill in values for Cluster Host and Cluster Port \n" +
       "if you are going to use clustering."},
      {"cluster-host-machine-name-needed", "The clustering host can't be 'localhost',\n" +
       "you need to enter the machine name."},
      {"host", " Host:"},
      {"port", " Port:"},
      {"locksmith", " Locksmith:"},
      {"director-framework-datasource", " Director Framework Datasource:"},
      {"directory-realms-datasource", " Directory Realms SilverUsers Datasource:"},
      {"use-clustering", " Do you want to use clustering? "},
      {"enable-user-transaction-support", " Enable User Transaction Support? "},
      {"anonymous", "anonymous"},
      {"framework-options", " Framework Options "},
      {"cluster-options", " Cluster Options"},
      {"generated-uid", " Generated UID"},
      {"server-writable-file-system-directory", " Server Writable File System Directory "},
      {"server-accessible-temp-directory", " Server Accessible Temp Directory "},
      {"framework-configuration", " Framework Configuration"},
      {"specify-configuration-options", "Specify your configuration options"},
      {"no-user-tran-on-tomcat", "If you are deploying your project to Tomcat, note " +
          "that User Transaction is not supported on Tomcat."},
      {"user-transaction-support", "User Transaction Support"},
      {"losing-transaction-support",
      "If you are deploying your project to any server other than Tomcat, " +
      "note that by disabling User Transaction you will lose transactionality " +
      "support in some subsystems for e.g. the CM subsystem."},
      {"yes-user-transaction", "Yes (Don't enable on servers without JTA support)"},
      {"yes", "Yes"},
      {"no", "No"},
      {"generate-new-aes-encryption-key", "Generate new AES Encryption Key?"},
      {"aes-encryption-key-message", "exteNd Director uses a default cryptographic key for " +
       "encrypting portlet preferences in the database. It is recommended that you generate " +
       "a new key for your project prior to deploying to a production system. Please note, " +
       "that if there are any existing portlet preferences in your database, generating " +
       "a new key will make this data unusable."},
      {"aes-encryption-key", "AES Encryption Key"}
  };

  /**
   * ListResourceBundle calls this to build its key lookup; a later row that reuses an existing key
   * would replace the earlier text.
   */
  public Object[][] getContents() {
    return contents;
  }
}

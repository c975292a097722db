/*
 * Wizard page offering one checkbox that, when ticked, makes the wizard generate a new AES key and
 * IV on finish. The constructor loads the localized strings through the cached getResourceBundle,
 * builds the layout in jbInit, and then sets the title and header from the same bundle. onActivate
 * disables the checkbox outside the EAR project wizard. onWizardFinish writes fw.key and fw.iv
 * into the FrameworkService configuration directory, but only if the box is still selected.
 */
package com.syrorio.wizard.extension;

import com.syrorio.extensions.xwb.fw.wizards.common.EboSimpleWizardPage;
import com.syrorio.extensions.xwb.fw.wizards.director.EboEarProjectWizard;
import com.syrorio.extensions.xwb.fw.wizards.director.EboWizardHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.crypto.EboAesCrypto;
import com.syrorio.ide.api.AgiHelpContextProvider;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class AESEncryptionKeyPage
    extends EboSimpleWizardPage implements AgiHelpContextProvider {
  /**
   * Base name of the ListResourceBundle that holds this page's labels; it is loaded with this
   * class's class loader.
   */
  static private final String BUNDLE =
      "com.syrorio.wizard.extension.EboResourceBundle";
  final static boolean TRACE_ON = false;
  final static boolean DEBUG_ON = false;
  final static String THIS = "AESEncryptionKeyPage";

  private JPanel jpMain = new JPanel(new BorderLayout());

  /**
   * Cache filled lazily by getResourceBundle; it stays null while loading fails.
   */
  private ResourceBundle m_extResource = null;

  JPanel jpGenerateEncryptionKey = new JPanel();
  BorderLayout blGenerateEncryptionKey = new BorderLayout();
  JCheckBox jcbGenerateEncryptionKey = new JCheckBox();
  JTextArea jtaGenerateEncryptionKeyMessage = new JTextArea();

  private void jbInit() {
    jpMain.setOpaque(false);
    jpGenerateEncryptionKey.setOpaque(false);
    jpGenerateEncryptionKey.setLayout(blGenerateEncryptionKey);
    jcbGenerateEncryptionKey.setOpaque(false);
    // LEADING puts the label text before the box in reading order.
    jcbGenerateEncryptionKey.setHorizontalTextPosition(SwingConstants.LEADING);
    jcbGenerateEncryptionKey.setMargin(new Insets(5, 5, 5, 5));
    jcbGenerateEncryptionKey.setText(getResourceBundle().getString(
        "generate-new-aes-encryption-key"));
    jtaGenerateEncryptionKeyMessage.setBorder(BorderFactory.createEmptyBorder(5,
        5, 5, 5));
    jtaGenerateEncryptionKeyMessage.setOpaque(false);
    // The NORTH slot of a BorderLayout honours the preferred height, so the wrapped message gets
    // 100 pixels of height.
    jtaGenerateEncryptionKeyMessage.setPreferredSize(new Dimension(100, 100));
    jtaGenerateEncryptionKeyMessage.setText(getResourceBundle().getString(
        "aes-encryption-key-message"));
    jtaGenerateEncryptionKeyMessage.setLineWrap(true);
    jtaGenerateEncryptionKeyMessage.setWrapStyleWord(true);
    jpMain.add(jpGenerateEncryptionKey, BorderLayout.NORTH);
    jpGenerateEncryptionKey.add(jcbGenerateEncryptionKey, BorderLayout.CENTER);
    jpGenerateEncryptionKey.add(jtaGenerateEncryptionKeyMessage,
        BorderLayout.NORTH);
    this.setOpaque(false);
    this.add(jpMain);
  }

  /**
   * Nothing is validated on this page, so it never blocks moving on.
   */
  public boolean onWizardNext() {
    return true;
  }

  public void onActivate() {
    if (! ((Object) this.getWizard() instanceof EboEarProjectWizard)) {
      jcbGenerateEncryptionKey.setEnabled(false);
    }
  }

  public JPanel getContentPanel() {
    return jpMain;
  }

  /**
   * Errors are only printed, so the wizard still finishes, just without a new key file pair.
   */
  public void onWizardFinish() {
    if (jcbGenerateEncryptionKey.isSelected()) {
      try {
        File rootConf = EboWizardHelper.getConfDirectoryForSubsystem("FrameworkService", false);
        File encrKeyFile = new File(rootConf.toString() + "/fw.key");
        File encrVectorFile = new File(rootConf.toString() + "/fw.iv");
        EboAesCrypto.generateAndStoreEncrKey(encrKeyFile.toString(),
                                             encrVectorFile.toString());
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }



  /**
   * Returns the cached bundle when present; otherwise it loads the bundle for the bundle manager's
   * current locale. A failed load prints the error and returns null, and the next call tries
   * again.
   */
  private ResourceBundle getResourceBundle() {
    if (m_extResource != null) {
      return m_extResource;
    }
    try {
      m_extResource = EboRsrcBundleMgr.getResourceBundle(
          BUNDLE,
          EboRsrcBundleMgr.getResourceBundleManager().getLocale(),
          this.getClass().getClassLoader()
          );
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return m_extResource;
  }

  public String getHelpContext() {
    return "ear.wizard.help.AESEncryptionKey";
  }

  /**
     * Construct the wizard page
     */
  public AESEncryptionKeyPage() {
    // The bundle must be loaded before jbInit, which reads the checkbox and message texts from it.
    m_extResource = getResourceBundle();
    jbInit();
    this.setPageTitle(m_extResource.getString("framework-configuration"));
    this.setHeader(m_extResource.getString("aes-encryption-key"));
  }
}

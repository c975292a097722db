/*
 * Edits one addressee, held as a map with "value" and "type" keys, in a modal dialog. The
 * constructor checks its arguments and then calls jbInit, which builds the form and fills the text
 * field and radio buttons from the map. The "..." button runs invokeScopeChooser, which runs a
 * scope selection dialog and then a scoped path navigator, and writes the chosen expression back
 * into the text field. OK runs fireResult, which rejects blank input or else passes a new map to
 * the property editor through setValue and closes the dialog. Cancel and Escape close the dialog
 * without touching the editor.
 */
package com.syrorio.wf.ui.addreditor;

import com.novell.hafnium.components.xpath.navigator.HfoScopedPathNavigatorDialog;
import com.novell.hafnium.components.xpath.navigator.HfoXPathNavigatorDialog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.ide.api.AgoApi;
import com.syrorio.wf.xf.ui.xeditor.EboScopeSelectionDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Document;

public class EboAddresseeEditor
  extends JDialog
{
  private static final String BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle";
  EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
  /**
   * Field initializers run in declaration order, so mgr is already set when its locale is read
   * here.
   */
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle("com.syrorio.wf.ui.resources.EboResourceBundle", mgr.getLocale(), getClass().getClassLoader());
  /**
   * Receives the result map from fireResult; the constructor rejects null.
   */
  private PropertyEditorSupport editor;
  private JRadioButton userButton;
  private JRadioButton roleButton;
  private JButton okButton;
  private JButton cancelButton;
  private JPanel scopePanel = new JPanel();
  /**
   * Holds the addressee expression: jbInit fills it from the map, invokeScopeChooser overwrites
   * it, and getResult reads it.
   */
  private JTextField jtfExpressionScope = new JTextField();
  private JButton jbExpressionChooser = new JButton("...");
  
  /**
   * The dialog is modal and owned by the framework's active frame, not by the Dialog argument.
   * Instance fields are initialized once super returns, so extResource is ready for the exception
   * messages below.
   */
  public EboAddresseeEditor(Map map, Dialog Dialog, String title, PropertyEditorSupport editor)
  {
    super(AgoApi.getFramework().getActiveFrame().getJFrame(), title, true);
    this.editor = editor;
    
    // Checked before jbInit, which calls map.get and would otherwise fail there without a
    // localized message.
    if (map == null) {
      throw new RuntimeException(extResource.getString("addressee-editor-map-cannot-be-null-exception"));
    }
    if (editor == null) {
      throw new RuntimeException(extResource.getString("addressee-editor-editor-cannot-be-null-exception"));
    }
    jbInit(map);
  }
  
  /**
   * Builds the layout first and seeds the controls from the map last, so the radio buttons already
   * exist when one is selected.
   */
  protected void jbInit(Map map)
  {
    JPanel panel1 = new JPanel();
    panel1.setLayout(new BorderLayout(10, 0));
    JPanel jp = new JPanel();
    jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
    JLabel jl = new JLabel(extResource.getString("addressee-editor-value-colon"));
    JPanel scopePanel0 = new JPanel();
    scopePanel0.setLayout(new BoxLayout(scopePanel0, BoxLayout.X_AXIS));
    scopePanel0.add(jl);
    scopePanel0.add(Box.createHorizontalStrut(5));
    scopePanel0.add(jtfExpressionScope);
    scopePanel0.add(Box.createHorizontalStrut(5));
    scopePanel0.add(jbExpressionChooser);
    jp.add(scopePanel0);
    
    // The group keeps user and role mutually exclusive; the seeding step at the end selects
    // exactly one of them.
    ButtonGroup bg = new ButtonGroup();
    userButton = new JRadioButton(extResource.getString("addressee-editor-user"));
    userButton.setAlignmentX((float) 0.03);
    bg.add(userButton);
    roleButton = new JRadioButton(extResource.getString("addressee-editor-role"));
    roleButton.setAlignmentX((float) 0.03);
    bg.add(roleButton);
    
    JPanel topPanel = new JPanel();
    topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
    topPanel.add(userButton);
    topPanel.add(Box.createVerticalStrut(5));
    topPanel.add(roleButton);
    topPanel.setBorder(new TitledBorder(extResource.getString("addressee-editor-addressee-type-colon")));
    
    jp.add(topPanel);
    
    JComponent jlscopeInfo = new JLabel(extResource.getString("string-scope-information-colon"));
    JComponent jlscopeExample = new JLabel(extResource.getString("string-scope-example-text"));
    JComponent jlworkitemInfo = new JLabel(extResource.getString("workitem-scope-information-colon"));
    JComponent jlworkitemExample = new JLabel(extResource.getString("workitem-scope-example-text"));
    JComponent jlworkitemDocInfo = new JLabel(extResource.getString("workitem-document-scope-information-colon"));
    JComponent jlworkitemDocExample = new JLabel(extResource.getString("workitem-document-scope-example-text"));
    JComponent jlsessionScopeInfo = new JLabel(extResource.getString("session-scope-information-colon"));
    JComponent jlsessionScopeExample = new JLabel(extResource.getString("session-scope-example-text"));
    JPanel scopeExamplesPanel = new JPanel();
    scopeExamplesPanel.setLayout(new BoxLayout(scopeExamplesPanel, BoxLayout.Y_AXIS));
    scopeExamplesPanel.add(Box.createVerticalStrut(5));
    scopeExamplesPanel.add(jlscopeInfo);
    scopeExamplesPanel.add(jlscopeExample);
    scopeExamplesPanel.add(Box.createVerticalStrut(5));
    scopeExamplesPanel.add(jlworkitemInfo);
    scopeExamplesPanel.add(jlworkitemExample);
    scopeExamplesPanel.add(Box.createVerticalStrut(5));
    scopeExamplesPanel.add(jlworkitemDocInfo);
    scopeExamplesPanel.add(jlworkitemDocExample);
    scopeExamplesPanel.add(Box.createVerticalStrut(5));
    scopeExamplesPanel.add(jlsessionScopeInfo);
    scopeExamplesPanel.add(jlsessionScopeExample);
    scopeExamplesPanel.add(Box.createVerticalStrut(5));
    
    // Example lines are italic; the left inset of their EmptyBorder (25 px) indents them under
    // their info lines (10 px).
    Font f = new Font("myItalicFont", Font.ITALIC, 12);
    jlscopeExample.setFont(f);
    jlworkitemExample.setFont(f);
    jlworkitemDocExample.setFont(f);
    jlsessionScopeExample.setFont(f);
    jlscopeInfo.setBorder(new EmptyBorder(1, 10, 1, 0));
    jlscopeExample.setBorder(new EmptyBorder(1, 25, 1, 0));
    jlworkitemInfo.setBorder(new EmptyBorder(1, 10, 1, 0));
    jlworkitemExample.setBorder(new EmptyBorder(1, 25, 1, 0));
    jlworkitemDocInfo.setBorder(new EmptyBorder(1, 10, 1, 0));
    jlworkitemDocExample.setBorder(new EmptyBorder(1, 25, 1, 0));
    jlsessionScopeInfo.setBorder(new EmptyBorder(1, 10, 1, 0));
    jlsessionScopeExample.setBorder(new EmptyBorder(1, 25, 1, 0));
    scopeExamplesPanel.setBorder(new TitledBorder(extResource.getString("scoped-path-addressee-examples-border-text-colon")));
    scopeExamplesPanel.setAlignmentX((float) 0.03);
    jp.add(scopeExamplesPanel);
    
    jp.add(Box.createVerticalGlue());
    jp.add(Box.createVerticalStrut(5));
    // Passes false as scopeName, so the scope selection dialog gets false as its last constructor
    // argument.
    jbExpressionChooser.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        invokeScopeChooser(jtfExpressionScope, false);
      }
      
    });
    
    jp.add(Box.createVerticalStrut(5));
    
    panel1.add(jp, BorderLayout.NORTH);
    JPanel panel2 = new JPanel();
    panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
    okButton = new JButton(extResource.getString("addressee-editor-ok-button-text"));
    cancelButton = new JButton(extResource.getString("addressee-editor-cancel-button-text"));
    panel2.add(Box.createHorizontalGlue());
    panel2.add(okButton);
    panel2.add(Box.createHorizontalStrut(10));
    panel2.add(cancelButton);
    panel1.add(panel2, BorderLayout.SOUTH);
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fireResult();
      }
      
    });
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        dispose();
      }
      
    });
    
    panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    getContentPane().add(panel1);
    // Pressing Enter triggers OK, so the blank-value check in fireResult also applies to the
    // keyboard.
    getRootPane().setDefaultButton(okButton);
    CancelAction ca = new CancelAction(this);
    // Escape anywhere in the window goes through CancelAction, which clicks the Cancel button.
    getRootPane().registerKeyboardAction(ca, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
    
    String value = (String) map.get("value");
    jtfExpressionScope.setText(value);
    String type = (String) map.get("type");
    // Only the exact string "role" selects the role button. Null, a missing key or "Role" (equals
    // is case-sensitive) all select the user button.
    if (type != null && type.equals("role"))
    {
      roleButton.setSelected(true);
    }
    else
    {
      userButton.setSelected(true);
    }
  }
  
  private void fireResult()
  {
    // Whitespace-only input counts as empty: "   " trims to length 0, the error is shown and the
    // dialog stays open. Valid text is stored untrimmed.
    if (jtfExpressionScope.getText().trim().length() == 0) // empty
    {
      new JOptionPane();
      JOptionPane.showMessageDialog(null, extResource.getString("addressee-editor-error-must-enter-value"), extResource.getString("addressee-editor-error"), JOptionPane.ERROR_MESSAGE);
    }
    else
    {
      editor.setValue(getResult());
      dispose();
    }
  }
  
  /**
   * Writes the same two keys that jbInit reads, so the map handed back can be passed into a new
   * editor again. Type is "user" when that button is selected, otherwise "role".
   */
  private Map getResult()
  {
    Map map = new HashMap();
    map.put("value", jtfExpressionScope.getText());
    map.put("type", userButton.isSelected() ? "user" : "role");
    return map;
  }
  
  /**
   * Standalone harness: the stub Editor and an empty map open the dialog with a blank value and
   * the user button selected. show blocks because the dialog is modal, and the process exits after
   * it closes or fails.
   */
  public static void main(String argv[])
  {
    try
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      initDefaults();
      
      Editor editor0 = new Editor();
      
      Frame frame = new Frame("hi");
      Dialog Dialog = new Dialog(frame);
      
      Map idataMap0 = new HashMap();
      
      EboAddresseeEditor dialog = new EboAddresseeEditor(idataMap0, Dialog, "test", editor0);
      
      dialog.pack();
      dialog.setLocation(200, 200);
      dialog.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    System.exit(0);
  }
  
  /**
   * putDefaults takes alternating key/value pairs, so each listed component key gets plain Arial
   * at size 11.
   */
  public static void initDefaults()
  {
    Font font = new java.awt.Font("Arial", Font.PLAIN, 11);
    Object[] os = new Object[]
    {
      "TextField.font", font,
        "TextArea.font", font,
        "EditorPane.font", font,
        "TextPane.font", font,
        "Button.font", font,
        "CheckBox.font", font,
        "RadioButton.font", font,
        "ToolTip.font", font,
        "ComboBox.font", font,
        "TitledBorder.font", font,
        "Label.font", font,
        "List.font", font,
        "OptionPane.font", font
    };
    UIManager.getDefaults().putDefaults(os);
  }
  
  /**
   * Empty subclass whose only use is to meet the constructor's non-null editor check in main.
   */
  private static class Editor extends PropertyEditorSupport
  {
    
  }
  
  /**
   * Works in two stages. First, the scope selection dialog opens with the current field text.
   * Then, if a scope name comes back and isManual is false, the definition of that scoped path is
   * imported into a new document and the navigator is opened on it. The navigator's return value
   * replaces the field text.
   */
  private void invokeScopeChooser(JTextField field, boolean scopeName)
  {
    Document theOriginalDoc = null;
    boolean appendScope = scopeName;
    
    boolean cancelled = false;
    
    String theOriginalScope = field.getText();
    String theValue = theOriginalScope;
    
    try
    {
      // The owner frame stays null; the dialog is positioned relative to this editor instead.
      java.awt.Frame dialog = null;
      EboScopeSelectionDialog scopeSelectionDialog = null;
      if (appendScope)
      {
        scopeSelectionDialog = new EboScopeSelectionDialog(dialog, extResource.getString("choose-the-scope"), true, theOriginalScope, true);
      }
      else { scopeSelectionDialog = new EboScopeSelectionDialog(dialog, extResource.getString("choose-the-scope"), true, theOriginalScope, false); }
      scopeSelectionDialog.setLocationRelativeTo(this);
      scopeSelectionDialog.pack();
      scopeSelectionDialog.show();
      String scopeName2 = scopeSelectionDialog.getScopeName();
      // When isManual returns true, the raw scope name is copied into the field below and the
      // navigator is skipped.
      cancelled = scopeSelectionDialog.isManual();
      if (!cancelled)
      {
        if (scopeName2 != null)
        {
          theValue = scopeName2;
          EbiScopedPath sp = EboFactory.createScopedPath(scopeName2);
          theOriginalDoc = EboXmlHelper.getNewDocument();
          // Only the first child of the definition is imported, deep, as the root element of the
          // new document.
          theOriginalDoc.appendChild(theOriginalDoc.importNode(sp.getDefinition(EboFactory.createEbiContext()).getFirstChild(), true));
        }
      }
      else
      {
        theValue = scopeName2;
      }
    }
    catch (Exception caught)
    {
      caught.printStackTrace();
    }
    
    if (!cancelled)
    {
      // A new navigator is created on every call. The field changes only when a document was
      // built, which requires a non-null scope name.
      HfoScopedPathNavigatorDialog nav = (HfoScopedPathNavigatorDialog) HfoScopedPathNavigatorDialog.newInstance();
      nav.setExpanded(false);
      nav.setLocationRelativeTo(EboAddresseeEditor.this);
      nav.pack();
      
      if (theValue != null)
      {
        String xpath = theValue;
        if (theOriginalDoc != null)
        {
          String xp = nav.invoke(theOriginalDoc, theOriginalDoc, xpath);
          field.setText(xp);
        }
      }
    }
    else
    {
      // theValue may be null here if getScopeName returned null.
      field.setText(theValue);
    }
  }
  
  /**
   * Delegates to the Cancel button, so Escape does exactly what clicking Cancel does and is
   * disabled whenever that button is.
   */
  private static class CancelAction extends AbstractAction
  {
    private final EboAddresseeEditor owner;
    
    public void actionPerformed(ActionEvent e)
    {
      owner.cancelButton.doClick();
    }
    
    public boolean isEnabled()
    {
      return owner.cancelButton.isEnabled();
    }
    
    CancelAction(EboAddresseeEditor owner)
    {
      this.owner = owner;
    }
  }
  
}

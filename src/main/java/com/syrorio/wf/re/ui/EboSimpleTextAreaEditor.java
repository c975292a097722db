/*
 * Modal dialog in which the user picks a resource file name for a property editor. Each
 * constructor stores the name, file types and sometimes a directory, builds the layout in jbInit,
 * then calls refresh to copy the name into the selector's text field. A document listener keeps
 * fileName equal to the field's text after every edit. Pressing OK makes fireResult hand that name
 * to the owning editor through setValue. Cancel and Escape close the dialog without touching the
 * editor.
 */
package com.syrorio.wf.re.ui;

import com.syrorio.extensions.xwb.fw.editors.ui.EboResourceSelector;
import com.syrorio.wf.resources.EboResourceUtil;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class EboSimpleTextAreaEditor extends JDialog implements DocumentListener {

  /**
   * Stored as the document's title property so refreshField can recognise edits to the file field.
   */
  private static final String _DEFINITION_FILE_ = "DefinitionFile";
  private static final String _OK_ = "OK";
  private static final String _CANCEL_ = "Cancel";
  private static final String _XFLOW_ = "xflow";

  /**
   * Receives the chosen name in fireResult; every constructor throws before building anything if
   * this is null.
   */
  private PropertyEditorSupport editor;
  private JPanel mainBox = new JPanel();
  private JPanel textBox = new JPanel();
  private JPanel okCancelBox = new JPanel();
  private BorderLayout blMain = new BorderLayout();
  private JButton okButton = new JButton(_OK_);
  private JButton cancelButton = new JButton(_CANCEL_);
  private FlowLayout flFile = new FlowLayout();
  private JPanel jpFile = new JPanel();
  private JLabel jlFile = new JLabel();
  private JTextField jtfFile = new JTextField();

  private Document docFile;

  private String fileName;
  private String fileTypes;
  private String directory;
  private String [] classes;
  
  private static final int _TEXT_FIELD_WIDTH_ = 300;
  private static final int _TEXT_FIELD_HEIGHT_ = 21;
  /**
   * These field initializers run in declaration order, so the dimension and insets exist before
   * resourceFile is built from them.
   */
  private Dimension textFieldDimension = new Dimension(_TEXT_FIELD_WIDTH_,_TEXT_FIELD_HEIGHT_);
  private Insets textFieldInsets = new Insets(0, 0, 0, 0);
  private Insets ellipsesInsets = new Insets(0,5,0,0);
  private Insets invokerInsets = new Insets(0,5,0,0);
  
  private EboResourceSelector resourceFile = new EboResourceSelector(textFieldDimension,
  textFieldInsets,ellipsesInsets,invokerInsets);

  /**
   * Must run after the title, file types and directory are set, because setDialogParams reads
   * them; each constructor sets them first.
   */
  protected void jbInit() {

    flFile.setAlignment(FlowLayout.LEFT);

    jlFile.setText(EboResourceUtil.getString("STA_001"));

    // Adopts the selector's own text field, so the field the user types in and the document
    // watched below belong to the same component.
    jtfFile = resourceFile.getTextField();
    jtfFile.setMargin(new Insets(0,2,0,2));

    resourceFile.setDialogParams(getTitle(),getFileTypes(),getDirectory(),false);
    resourceFile.setTextField(jtfFile);    
    resourceFile.setQualified(false);
    resourceFile.setIncludeExtension(false);

    // The title is set before the listener is added because refreshField reads it on every event.
    docFile = resourceFile.getDocument();
    docFile.putProperty("title",_DEFINITION_FILE_);
    docFile.addDocumentListener(this);

    jpFile.setOpaque(false);
    jpFile.setLayout(flFile);
    jpFile.add(jlFile,null);
    jpFile.add(resourceFile,null);

    // The name is pushed to the editor before dispose, so the result is delivered even though the
    // dialog closes.
    okButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          fireResult();
          dispose();
        }
      }
    );

    cancelButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          dispose();
        }
      }
    );

    // Escape goes through the Cancel button's doClick, so it runs the same listener and respects
    // the button's enabled state.
    CancelAction cancelAction = new CancelAction(this);
    getRootPane().registerKeyboardAction(
        cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
        JComponent.WHEN_IN_FOCUSED_WINDOW);

    okCancelBox.setLayout(new BoxLayout(okCancelBox, BoxLayout.X_AXIS));
    okCancelBox.add(Box.createHorizontalGlue());
    okCancelBox.add(okButton);
    okCancelBox.add(Box.createHorizontalStrut(10));
    okCancelBox.add(cancelButton);

    mainBox.setLayout(blMain);
    mainBox.add(jpFile,BorderLayout.NORTH);
    mainBox.add(okCancelBox,BorderLayout.CENTER);
    mainBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	getContentPane().add(mainBox);
    // Enter anywhere in the dialog activates OK.
    getRootPane().setDefaultButton(okButton);
  }

  /**
   * isEnabled mirrors the Cancel button, so the Escape binding does nothing while that button is
   * disabled.
   */
  private static class CancelAction extends AbstractAction {
      private final EboSimpleTextAreaEditor owner;
      public void actionPerformed(ActionEvent e) {
          owner.cancelButton.doClick();
      }
      public boolean isEnabled() {
          return owner.cancelButton.isEnabled();
      }

      CancelAction(EboSimpleTextAreaEditor editor) {
          this.owner = editor;
      }
  }

  /**
   * Fires the result to the editor.
   * @param        none.
   * @return       Nothing.
   * @exception    none.
   */
  private void fireResult() {
    // Sends the name last copied from the field by the listener, or the constructor's name if no
    // document event has updated it.
    editor.setValue(getResult());
  }

  /**
   * Return the selected file name.
   * @param        none.
   * @return       the file name.
   * @exception    none.
   */
  private String getResult() {
    return getFileName();
  }

  /**
   * Receives notification when text has been inserted into the document.
   * @param e The document event.
   * @exception none.
   */
  public void insertUpdate(DocumentEvent e) {
    refreshField((String)e.getDocument().getProperty("title"));
  }

  /**
   * Receives notification when text has been removed from the document.
   * @param e The document event.
   * @exception none.
   */
  public void removeUpdate(DocumentEvent e) {
    refreshField((String)e.getDocument().getProperty("title"));
  }

  /**
   * Receives notification when text has been changed from the document.
   * @param e The document event.
   * @exception none.
   */
  public void changedUpdate(DocumentEvent e) {
    refreshField((String)e.getDocument().getProperty("title"));
  }

  /**
   * Refresh component specific fields given the title of the document.
   * @param title The document title.
   * @exception none.
   */
  private void refreshField(String title) {
    // Only documents whose title property is set may be observed, since the comparison is made on
    // the title.
    if (title.equals(_DEFINITION_FILE_)) {
      // Reads the whole field instead of the event's change, so inserts, removals and attribute
      // changes all leave fileName equal to the text shown.
      setFileName(jtfFile.getText());
    }
  }

    /**
    * Refresh the visible components in the dialog box.
    * @param        none.
    * @return    Nothing.
    * @exception    none.
    */
  private void refresh() {
    // Setting the text fires the document listener, which writes the same value back into
    // fileName.
    jtfFile.setText(getFileName());
  }

  public void setDirectory(String d) {
  	directory = d;
  }
  
  private String getDirectory() {
  	return directory;
  }

  private void setFileName(String s) { fileName = s; }

  private String getFileName() { return fileName; }

  private void setFileTypes(String s) { fileTypes = s; }

  private String getFileTypes() { return fileTypes; }

  /**
   * No file types are given, so the selector receives an empty type string and a null directory.
   */
  public EboSimpleTextAreaEditor(String fileName, Dialog parent, String title, PropertyEditorSupport editor) {
    super(parent, title, true);
    this.editor = editor;
    if( this.editor == null) {
      // The message comes from the G_003 resource key.
      throw new RuntimeException(EboResourceUtil.getString("G_003"));
    }
    setFileName(fileName);
    setFileTypes("");
    jbInit();
   refresh();
  }

  /**
   * Same as the constructor above, except that the given file types are passed on to the selector.
   */
  public EboSimpleTextAreaEditor(String fileName, String fileTypes, Dialog parent, String title, PropertyEditorSupport editor) {
    super(parent, title, true);
    this.editor = editor;
    if( this.editor == null) {
      throw new RuntimeException(EboResourceUtil.getString("G_003"));
    }
    setFileName(fileName);
    setFileTypes(fileTypes);
    jbInit();
   refresh();
  }

  /**
   * The form EboRuleIdEditor uses; the directory is stored before jbInit because setDialogParams
   * reads it there.
   */
  public EboSimpleTextAreaEditor(String fileName, String fileTypes, Dialog parent,
		  							String title, PropertyEditorSupport editor, String directory) {
    super(parent, title, true);
    this.editor = editor;
    if( this.editor == null) {
      throw new RuntimeException(EboResourceUtil.getString("G_003"));
    }
    this.classes = classes;
    setDirectory(directory);
    setFileTypes(fileTypes);
    setFileName(fileName);
    jbInit();
   refresh();
  }

}

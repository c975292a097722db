/*
 * Modal dialog for picking a file or resource name on behalf of a property editor. An
 * EboResourceSelector supplies the text field, and a DocumentListener on its document copies every
 * edit into fileName, so the field and fileName stay equal. OK pushes fileName into the owning
 * PropertyEditorSupport and closes the dialog; Cancel or Escape closes it without writing
 * anything. Each constructor checks the editor, stores the starting name and filter, builds the
 * layout with jbInit, and then shows the name with refresh. jbInit reads the filter fields and
 * installs the text field that refresh writes to, so the order of these steps matters.
 */
package com.syrorio.wf.ui.xeditor;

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

public class EboSimpleTextAreaEditor extends JDialog implements DocumentListener
{
    //Strings
    private final static String _DEFINITION_FILE_   = "DefinitionFile";
    private static final String _OK_                = "OK";
    private static final String _CANCEL_            = "Cancel";
    private static final String _XFLOW_             = "xflow";

    //Numeric constants
    private static final int _TEXT_FIELD_WIDTH_     = 300;
    private static final int _TEXT_FIELD_HEIGHT_    = 21;

    //Main variables
    private PropertyEditorSupport editor;
    private JPanel mainBox      = new JPanel();
    private JPanel textBox      = new JPanel();
    private JPanel okCancelBox  = new JPanel();
    private BorderLayout blMain = new BorderLayout();
    private JButton okButton    = new JButton(_OK_);
    private JButton cancelButton= new JButton(_CANCEL_);
    private FlowLayout flFile = new FlowLayout();
    private JPanel jpFile = new JPanel();
    private JLabel jlFile = new JLabel();
    private JTextField jtfFile  = new JTextField();
    /**
     * Document of the selector's text field. It is tagged with a title property so the shared
     * listener methods can tell which field changed.
     */
    private Document docFile;
    /**
     * Holds the current name. It follows every edit of the text field and is the value OK writes
     * to the editor.
     */
    private String fileName;
    private String fileTypes;
    /**
     * Starting directory handed to the selector when no class list is given. It stays the empty
     * string unless setDirectory is called before jbInit.
     */
    private String directory    = "";
    /**
     * Set only by the constructor that takes classes. When it is non-null, jbInit configures the
     * selector with this class list instead of file types and directory.
     */
    private String[] classes;
    private Dimension textFieldDimension    = new Dimension(_TEXT_FIELD_WIDTH_, _TEXT_FIELD_HEIGHT_);
    private Insets textFieldInsets          = new Insets(0,0,0,0);
    private Insets ellipsesInsets           = new Insets(0,5,0,0);
    private Insets invokerInsets            = new Insets(0,5,0,0);
    /**
     * Field initialisers run in textual order, so this line must stay below the dimension and
     * insets fields; placed above them, it would receive nulls.
     */
    private EboResourceSelector resourceFile= new EboResourceSelector(textFieldDimension, textFieldInsets, ellipsesInsets, invokerInsets);

    /**
     * Lays out the label and selector on top with the OK/Cancel row below. It maps Escape to
     * Cancel and makes OK the default button, so Enter confirms.
     */
    protected void jbInit()
    {
        flFile.setAlignment(FlowLayout.LEFT);
        jlFile.setText(EboResourceUtil.getString("STA_001"));
        
        // Replaces the placeholder text field with the selector's own field, so that refresh and
        // refreshField work on the field the user sees.
        jtfFile = resourceFile.getTextField();
        jtfFile.setMargin(new Insets(0,2,0,2));
        // getTitle() returns the title passed to super by the constructor. The boolean differs
        // between the two calls and is interpreted by EboResourceSelector.
        if (classes != null)
            resourceFile.setDialogParams(getTitle(), classes, true);
        else
            resourceFile.setDialogParams(getTitle(), getFileTypes(), getDirectory(), false);
        resourceFile.setTextField(jtfFile);
        resourceFile.setQualified(true);
        docFile = resourceFile.getDocument();
        // This value must equal _DEFINITION_FILE_ exactly, or refreshField ignores the edit and
        // fileName stops following the field.
        docFile.putProperty("title", _DEFINITION_FILE_);
        // Registered before the constructor calls refresh, so the initial setText also passes
        // through refreshField.
        docFile.addDocumentListener(this);

        jpFile.setOpaque(false);
        jpFile.setLayout(flFile);
        jpFile.add(jlFile, null);
        jpFile.add(resourceFile, null);

        // OK commits fileName, which already mirrors the field through the listener, and then
        // closes the dialog.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                fireResult();
                dispose();
            }
        });

        // Cancel only closes the dialog. The editor keeps its previous value even if fileName has
        // changed.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                dispose();
            }
        });

        // Escape, pressed anywhere in the focused window, clicks the Cancel button. It therefore
        // follows the same path as Cancel and obeys Cancel's enabled state.
        CancelAction cancelAction   = new CancelAction(this);

        getRootPane().registerKeyboardAction(cancelAction,
                                             KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0, false),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);

        okCancelBox.setLayout(new BoxLayout(okCancelBox,BoxLayout.X_AXIS));
        okCancelBox.add(Box.createHorizontalGlue());
        okCancelBox.add(okButton);
        okCancelBox.add(Box.createHorizontalStrut(10));
        okCancelBox.add(cancelButton);

        mainBox.setLayout(blMain);
        mainBox.add(jpFile, BorderLayout.NORTH);
        mainBox.add(okCancelBox, BorderLayout.CENTER);

        mainBox.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

        getContentPane().add(mainBox);
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * This method fires the attribute editor change listeners.
     */
    private void fireResult()
    {
        // PropertyEditorSupport.setValue stores the name and fires a property change to the
        // editor's listeners. A null fileName is passed on as null.
        editor.setValue(getResult());
    }


    /**
     * This method returns the selected file name
     */
    private String  getResult()
    {
        return getFileName();
    }

    // Listeners to interface DocumentListener
    public void insertUpdate(DocumentEvent e)
    {
        // All three listener methods read the same title property, so one listener can serve
        // several fields. Each relies on the property that jbInit set.
        String title=(String)e.getDocument().getProperty("title");
        refreshField(title);
    }

    public void removeUpdate(DocumentEvent e)
    {
        String title=(String)e.getDocument().getProperty("title");
        refreshField(title);
    }

    public void changedUpdate(DocumentEvent e)
    {
        String title=(String)e.getDocument().getProperty("title");
        refreshField(title);
    }

    private void refreshField(String title)
    {
        // Copies the whole text, not just the changed part, so fileName equals the field after
        // every insert, remove or change event.
        if (title.equals(_DEFINITION_FILE_))     setFileName(jtfFile.getText());
    }

    private void refresh()
    {
        // Shows the starting name in the field. It must run after jbInit, because jtfFile is
        // replaced with the selector's field there.
        jtfFile.setText(getFileName());
    }

    /**
     * This method sets the file name to be edited
     * @param fileName
     */
    private void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    private String getFileName()
    {
        return fileName;
    }

    private void setFileTypes(String fileTypes)
    {
        this.fileTypes = fileTypes;
    }

    private String getFileTypes()
    {
        return fileTypes;
    }

    private void setDirectory(String directory){
        this.directory = directory;
    }
    
    public String getDirectory(){
        return this.directory;
    }

    /**
     * Constructor without a type filter. The selector receives an empty type string and the empty
     * default directory.
     */
    public EboSimpleTextAreaEditor(String fileName, Dialog parent, String title, PropertyEditorSupport editor)
    {
        // The dialog is modal, so the callers' show() blocks until OK, Cancel or Escape disposes
        // it.
        super(parent, title, true);
        this.editor = editor;
        // The check runs after super because the super call must come first. Without it, a null
        // editor would only fail when OK is pressed.
        if(editor == null)
            throw new RuntimeException(EboResourceUtil.getString("G_003")); //$NON-NLS-1$
        setFileName(fileName);
        setFileTypes("");
        jbInit();
        refresh();
    }

    /**
     * Used by the XSL and XML property editors, which pass a single extension such as .xsl as the
     * filter.
     */
    public EboSimpleTextAreaEditor(String fileName, String fileTypes, Dialog parent, String title, PropertyEditorSupport editor)
    {
        super(parent, title, true);
        this.editor = editor;
        if(editor == null)
            throw new RuntimeException(EboResourceUtil.getString("G_003")); //$NON-NLS-1$
        setFileName(fileName);
        setFileTypes(fileTypes);
        jbInit();
        refresh();
    }

    /**
     * Class-based constructor. fileTypes is left null, and a non-null classes array makes jbInit
     * use the class-list form of setDialogParams.
     */
    public EboSimpleTextAreaEditor(String fileName, Dialog parent, String title, PropertyEditorSupport editor,String[] classes){
        super(parent,title,true);
        this.editor = editor;
        if (editor == null){
            throw new RuntimeException(EboResourceUtil.getString("G_003"));   //$NON-NLS-1$
        }        
        this.classes=classes;
        setFileName(fileName);
        jbInit();
        refresh();
    }        
    
    /**
     * Static nested action that holds an explicit owner so it can reach the private cancelButton;
     * Escape then behaves exactly like clicking Cancel.
     */
    private static class CancelAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            owner.cancelButton.doClick();
        }

        public boolean isEnabled()
        {
            // Mirrors Cancel's enabled state, so disabling Cancel also disables the Escape
            // binding, because Swing checks isEnabled before running a key-bound action.
            return owner.cancelButton.isEnabled();
        }

        CancelAction(EboSimpleTextAreaEditor owner)
        {
            this.owner  = owner;
        }

        private final EboSimpleTextAreaEditor owner;
    }
}

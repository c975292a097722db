/*
 * Modal Swing dialog for editing an ordered list of from/to scoped-path pairs, each stored as a
 * HashMap under the keys from_scope and to_scope, and for handing that list back to a
 * PropertyEditorSupport. The constructor copies the incoming maps into a DefaultListModel and then
 * calls jbInit, which wires the listeners and lays out the fields, buttons and list. The two text
 * fields are the shared editing buffer: selecting a row copies its pair into them, while Add and
 * Update read them, store the values through EboScopedPathUtil.flip and clear them. Each "..."
 * button fills its field through a scope selection dialog and, unless the entry was manual, an
 * XPath navigator over that scope's definition document. Only OK pushes the list to the editor via
 * setValue; Cancel and Escape just dispose.
 */
package com.syrorio.wf.xf.ui.xeditor;

import com.novell.hafnium.components.xpath.navigator.HfoScopedPathNavigatorDialog;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.ide.api.AgoApi;
import com.syrorio.ide.framework.ui.OkCancel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.w3c.dom.Document;

public class EboMultiScopedPathEditor extends JDialog {

  private static final String BUNDLE = 
    "com.syrorio.wf.xf.ui.resources.EboXEditorStrings";
  /**
   * Shared by all instances; used only to record exceptions thrown while choosing a scope.
   */
  private static EbiLog log = EboLogFactory.getLog(EboLogFactory.WF);

  EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
  /**
   * Field initializers run in textual order after super(), so this bundle must stay above the
   * button and label fields, which read their captions from it; moved below them, those
   * initializers would hit a null bundle.
   */
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, 
   mgr.getLocale(), getClass().getClassLoader()); 

  /**
   * Receives the final Map[] when OK is pressed; the constructor rejects null.
   */
  private PropertyEditorSupport editor;

  private JPanel buttonPanel = new JPanel();

  OkCancel buttonBar = new OkCancel();
  private JButton addButton = new JButton(extResource.
    getString("xe-multi-scoped-path-add"));
  private JButton deleteButton = new JButton(extResource.
    getString("xe-multi-scoped-path-delete"));
  private JButton updateButton = new JButton(extResource.
    getString("xe-multi-scoped-path-update"));
  private JLabel fromLabel = new JLabel(extResource.
    getString("xe-multi-scoped-path-from"));
  private JLabel toLabel = new JLabel(extResource.
    getString("xe-multi-scoped-path-to"));
  private JLabel listLabel = new JLabel(extResource.
    getString("xe-multi-scoped-path-copied"));
  private JTextField jtFromScope = new JTextField();
  private JTextField jtToScope = new JTextField();
  private JButton jbFromScopeChooser = new JButton("..."), jbToScopeChooser = new JButton("...");
  /**
   * Gates the System.out traces in invokeScopeChooser; it is false here, so they print only if
   * this is changed.
   */
  private boolean debug = false;


  // Our list components

  private DefaultListModel listModel = new DefaultListModel();
  private EboScopedPathListRenderer expressionCellRenderer =
    new EboScopedPathListRenderer();
  /**
   * Holds the HashMaps themselves, so editing a map in place changes the row without a model
   * event, which is why updateSelected repaints.
   */
  private JList exprList = new JList(listModel);


  /**
   *  Wires up the listeners and lays out the dialog.
   */
  protected void jbInit() {
    // The boolean tells invokeScopeChooser which end of the pair is being chosen and is passed
    // through to the selection dialog.
    jbFromScopeChooser.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        invokeScopeChooser(jtFromScope, false);
      }
    });

    jbToScopeChooser.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        invokeScopeChooser(jtToScope, true);
      }
    });

    // Fires on every selection change, including the clear done by updateSelected; in that case
    // updateControls sees an empty selection and leaves the just-cleared fields alone.
    exprList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        updateControls();
      }
    });

    buttonBar.getOkButton().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // The result is pushed before dispose so the editor has the value by the time the modal
        // dialog returns to its caller.
        fireResult();
        dispose();
      }
    });

    buttonBar.getCancelButton().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        dispose();
      }
    });

    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // exprOk guarantees both fields are non-empty, so updateExpression always fills the new
        // map on this path.
        if (exprOk())  { addExpression(); }
        else {
          JOptionPane.showMessageDialog(null, extResource.getString("xe-multi-scoped-path-must-enter-valid-pair"),
            extResource.getString("xe-multi-scoped-path-cannot-add"), JOptionPane.INFORMATION_MESSAGE);
        }
      }
    });

    updateButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Both fields must be non-empty; whether a row is selected is checked afterwards in
        // updateSelected.
        if (exprOk())   { updateSelected(); }
        else {
          JOptionPane.showMessageDialog(null, extResource.getString("xe-multi-scoped-path-must-select-pair"), extResource.getString("xe-multi-scoped-path-nothing-to-update"), JOptionPane.INFORMATION_MESSAGE);
        }
      }
    });

    deleteButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        removeFromList();
      }
    });

    exprList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    exprList.setCellRenderer(expressionCellRenderer);

// Layout all the gui bits that need laying out...

    JPanel topPanel = new JPanel(new BorderLayout(10, 0));

    GridBagLayout grid = new GridBagLayout();
    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(grid);

    JPanel buttonColumn = new JPanel();
    // Three rows are reserved, but only Add and Update are placed here; Delete sits under the
    // list.
    buttonColumn.setLayout(new GridLayout(3, 1, 5, 5));

    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));

// top

    jbFromScopeChooser.setToolTipText(extResource.getString("xe-multi-scoped-path-choose-path-copy-from"));
    jbToScopeChooser.setToolTipText(extResource.getString("xe-multi-scoped-path-choose-path-copy-to"));
    jtFromScope.setToolTipText(extResource.getString("xe-multi-scoped-path-enter-path-copy-from"));
    jtToScope.setToolTipText(extResource.getString("xe-multi-scoped-path-enter-path-copy-to"));

// right

    int maxWidth =
            Math.max(fromLabel.getPreferredSize().width, toLabel.getPreferredSize().width);
    JPanel fromFieldPanel =
            setupField(jtFromScope, fromLabel, maxWidth, jbFromScopeChooser);
    JPanel toFieldPanel =
            setupField(jtToScope, toLabel, maxWidth, jbToScopeChooser);

    // One constraints object is reused for every cell, so each field not reset carries over from
    // the previous cell, e.g. the Delete button inherits gridwidth 2, the CENTER anchor and the
    // list's insets.
    GridBagConstraints rgbc = new GridBagConstraints();

    // row 0
    rgbc.gridx = 0;
    rgbc.gridy = 0;
    rgbc.insets = new Insets(3, 5, 3, 5);
    rgbc.anchor = GridBagConstraints.NORTHWEST;
    grid.setConstraints(fromFieldPanel, rgbc);
    rightPanel.add(fromFieldPanel);

    // row 1
    rgbc.gridx = 0;
    rgbc.gridy = 1;
    grid.setConstraints(toFieldPanel, rgbc);
    rightPanel.add(toFieldPanel);

    // rows 0-2, column 1
    rgbc.gridx = 1;
    rgbc.gridy = 0;
    // Spans rows 0 to 2 so the button column sits beside both text fields and the list caption.
    rgbc.gridheight = 3;
    rgbc.insets = new Insets(3, 30, 4, 5);
    grid.setConstraints(buttonColumn, rgbc);
    rightPanel.add(buttonColumn);

    buttonColumn.add(addButton);
    buttonColumn.add(updateButton);

    // rows 2 and 3
    exprList.setToolTipText(extResource.getString("xe-multi-scoped-path-select-to-from"));
    JScrollPane scrollPane = new JScrollPane(exprList,
        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    scrollPane.setPreferredSize(new Dimension(450, 100));

    rgbc.gridx = 0;
    rgbc.gridy = 2;
    rgbc.gridheight = 1;
    rgbc.gridwidth = 2;
    rgbc.anchor = GridBagConstraints.WEST;
    rgbc.insets = new Insets(0, 5, 0, 5);
    grid.setConstraints(listLabel, rgbc);
    rightPanel.add(listLabel);

    rgbc.gridx = 0;
    rgbc.gridy = 3;
    rgbc.gridheight = 1;
    rgbc.gridwidth = 2;
    rgbc.anchor = GridBagConstraints.CENTER;
    rgbc.insets = new Insets(0, 5, 3, 5);
    grid.setConstraints(scrollPane, rgbc);
    rightPanel.add(scrollPane);

    // row 4
    rgbc.gridx = 0;
    rgbc.gridy = 4;
    grid.setConstraints(deleteButton, rgbc);
    rightPanel.add(deleteButton);

    addButton.setToolTipText(extResource.getString("xe-multi-scoped-path-add-to-from"));
    updateButton.setToolTipText(extResource.getString("xe-multi-scoped-path-update-to-from"));
    deleteButton.setToolTipText(extResource.getString("xe-multi-scoped-path-delete-to-from"));

// bottom

    bottomPanel.add(buttonBar, BorderLayout.CENTER);

 // everything together

    topPanel.add(rightPanel, BorderLayout.CENTER);
    topPanel.add(bottomPanel, BorderLayout.SOUTH);

    this.getContentPane().add(topPanel);

    // Enter in the dialog triggers OK, and so fireResult.
    getRootPane().setDefaultButton(buttonBar.getOkButton());
    Action cancelAction = new CancelAction(this);
    // Escape is bound for the whole focused window, so it closes the dialog whichever child has
    // focus.
    getRootPane().registerKeyboardAction(
            cancelAction,
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
  } //jbInit



/**
 * ActionListener class for escape key to cause closing of the dialog.
 */
private static class CancelAction extends AbstractAction {
    /**
     * Escape handler that routes through the Cancel button, so it takes exactly the Cancel path.
     */
    private final EboMultiScopedPathEditor owner;

    CancelAction(EboMultiScopedPathEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.buttonBar.getCancelButton().doClick();
    }

    @Override
    public boolean isEnabled() {
        return owner.buttonBar.getCancelButton().isEnabled();
    }
}

  /**
   * method to setup scope name field and label
   * @param field        JTextField
   * @param label        JLabel
   * @param labwid       label width
   * @param button       JButton
   * @return             the field panel
   */
  private JPanel setupField(JTextField field, JLabel label, int labwid, JButton button)
  {
    // Builds one row: label, 5-pixel gap, text field, optional gap and chooser button, then glue
    // that takes any extra width.
    JPanel fieldPanel = new JPanel();
    fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.X_AXIS));
    fieldPanel.add(label);
    fieldPanel.add(Box.createHorizontalStrut(5));
    fieldPanel.add(field);
    if (button != null)  {
      fieldPanel.add(Box.createHorizontalStrut(5));
      fieldPanel.add(button);
      Dimension dpb = button.getPreferredSize();
    }
    fieldPanel.add(Box.createHorizontalGlue());
    Dimension dp = field.getPreferredSize();
    // A huge maximum width lets BoxLayout stretch the field sideways, while pinning the height to
    // the preferred height keeps it from growing vertically; 275 pixels is its starting width.
    field.setMaximumSize(new Dimension(9999, dp.height));
    field.setPreferredSize(new Dimension(275, dp.height));
    fieldPanel.setMaximumSize(new Dimension(9999, dp.height));
    button.setPreferredSize(new Dimension(25,20));
    button.setToolTipText(extResource.getString("xe-multi-scoped-path-choose"));
    dp = label.getPreferredSize();
    // Applies the shared label width computed in jbInit so both rows align.
    label.setPreferredSize(new Dimension(labwid, dp.height));
    label.setLabelFor(field);
    return fieldPanel;
  }


  /**
   *  Adds the expression to the List component.
   */

  private void addExpression()
  {
    Map expr = new HashMap();
    updateExpression(expr, listModel.size() == 0);
    listModel.addElement(expr);
  }


  /**
   *  Lets us change any selected parm already on the list.
   */
  private void updateSelected()
  {
    // Single-selection mode means this is the only selected map, or null when nothing is selected.
    Map expr = (Map) exprList.getSelectedValue();


    if (expr == null)
    {
      JOptionPane.showMessageDialog(null,extResource.getString("xe-multi-scoped-path-no-expr-selected"),extResource.getString("xe-error"),JOptionPane.ERROR_MESSAGE);
    } else {
      // Overwrites the selected map in place, so its position in the list and its other keys are
      // kept.
      updateExpression(expr, exprList.getSelectedIndex() == 0);
      exprList.repaint();
      // Clearing the selection stops the next edit of the fields from being read as a change to
      // this row.
      exprList.clearSelection();
    }
  }


  /**
   *  Stores the entered from/to pair in the given map and clears the fields.
   *
   * @param expr  the map to fill
   * @param first whether this is the first entry of the list
   */
  private void updateExpression(Map expr, boolean first)
  {
    // Leaves the map untouched if either field is empty; with both filled, the text is stored
    // through flip and the fields are emptied for the next entry.
    if (jtFromScope.getText().length() > 0 && jtToScope.getText().length() > 0)
    {
      expr.put("from_scope", EboScopedPathUtil.
          flip(jtFromScope.getText()));
      expr.put("to_scope", EboScopedPathUtil.
          flip(jtToScope.getText()));
      jtFromScope.setText("");
      jtToScope.setText("");
    }
  }


  /**
   *  Lets us know if everything is cool to make a string
   *
   */
  private boolean exprOk()
  {
    // Only checks for non-empty text, so whitespace-only entries pass; path syntax is not checked.
    return (jtFromScope.getText().length() > 0 &&
            jtToScope.getText().length() > 0);
  }


  /**
   *  Our call/response to do the attribute chooser.
   *
   *  @param textField A JTextField to receive the attribute.
   *  @param isToScope whether the target scope is being chosen
   */
  private void invokeScopeChooser(JTextField textField, boolean isToScope)
  {
    boolean manual = false;
    Document scopedPathDoc = null;

    String origName = textField.getText();
    EboScopeSelectionDialog scopeSelector = null;
    String tmpName = null;
    try
    {
      if (debug)
      {
         System.out.println("======== Existing Scope: " + origName);
      }
      Document scopedPathResource = null;
      if (isToScope) {
        scopeSelector = new EboScopeSelectionDialog(null,
            extResource.getString("xe-choose-scope"), true, origName, true);
      } else {
        scopeSelector = new EboScopeSelectionDialog(null,
            extResource.getString("xe-choose-scope"), true, origName, false);
      }
      scopeSelector.setLocationRelativeTo(this);
      scopeSelector.pack();
      scopeSelector.show();
      // A null name means no scope was chosen, which leaves scopedPathDoc null so the navigator
      // below is not invoked and the field keeps its text.
      tmpName = scopeSelector.getScopeName();
      manual = scopeSelector.isManual();
      if (!manual) {
         // not reached for a manual entry
         if (tmpName != null)
         {
           if (tmpName.equals(origName))
           {
             if (debug)
             {
              System.out.println("======== Selected Scope: " + tmpName);
             }
           // do nothing to repair scope on this occasion
           }
           if (debug)
           {
             System.out.println("======== Fixed Scope: " + tmpName);
           }
           origName = tmpName;  // remember what the current scope is for next run (important!)
           // Get the scoped path definition doc so we can use this info with HfoXPathNavigatorDialog
           EbiScopedPath sp = EboFactory.createScopedPath(tmpName);
           scopedPathDoc = EboXmlHelper.getNewDocument();
           EbiContext ncontext = EboFactory.createEbiContext();
           if (debug)
           {
            System.out.println("======== Scoped Path Definition for: " + origName);
            System.out.println("======== Now importing definition into main document");
           }
           // append the get definition doc to scopedPathDoc here
           scopedPathDoc.appendChild(
                           scopedPathDoc.importNode(sp.getDefinition(ncontext).getFirstChild(), true) );
         }
      } else {
        origName = tmpName;
      }
    }
    catch (Exception ex)
    {
      log.logStackTrace(ex);
    }
    if (!manual) {
      HfoScopedPathNavigatorDialog dialog =
        (HfoScopedPathNavigatorDialog) HfoScopedPathNavigatorDialog.
        newInstance();
      dialog.setExpanded(false);
      dialog.setLocationRelativeTo(this);
      dialog.pack();

      if (debug)
      {
       System.out.println("======== Now invoking XPath Navigator with document for Scope: " + origName);
      }
      // Both the name and the document must be present; the same document is passed as the
      // navigator's first two arguments.
      if ( origName != null && scopedPathDoc != null ) {
        String s = dialog.invoke(scopedPathDoc, scopedPathDoc, origName);
        if (debug)
        {
         System.out.println("======== XPath Expression: " + s);
        }
        textField.setText(s);
      }
    } else {
        textField.setText(origName);
    }
  }


  /**
   *  Load up previously open expressions.
   *
   *  @param expressions The expressions to load.
   */
  private void loadExpressions(Map[] expressions)
  {
    int len = expressions.length;
    for (int i = 0; i < len; i++ )
    {
      // Each incoming map is copied, so Add, Update and Delete change only the dialog's copies and
      // Cancel leaves the caller's maps as they were.
      Map e = new HashMap(expressions[i]);
      listModel.addElement(e);
    }
  }


  /**
   *  Handles all the work that needs to be done to put the results
   *  back into the wonderful java beans realm.
   */
  private void fireResult()
  {
    editor.setValue(getResult());
  }


  /**
   *  Extracts the array of Map that was set.
   *
   *  @return The array of Map.
   */
  private Map[] getResult()
  {
    int len = listModel.size();
    // The array is typed HashMap[], which fits because every list element is a HashMap built in
    // addExpression or loadExpressions.
    Map[] expressions = new HashMap[len];

    for (int i = 0; i < len; i++)
    {
      // The list's own maps go out, not copies, so the editor receives the instances the dialog
      // edited.
      expressions[i] = (Map) listModel.get(i);
    }

    return expressions;
  }


  /**
   *  Called to remove whatever is selected.
   */
  private void removeFromList()
  {
    if (exprList.isSelectionEmpty())
    {
      JOptionPane.showMessageDialog(null, extResource.getString("xe-multi-scoped-path-no-from-to-selected"), extResource.getString("xe-no-scoped-path-selected"), 
                                    JOptionPane.INFORMATION_MESSAGE);

    } else
    {
      int at = exprList.getSelectedIndex();
      // After removal, whichever entry is now at index 0 loses its relation key, e.g. deleting row
      // 0 of three makes the old row 1 the first entry.
      listModel.remove(at);

      // The first entry carries no relation.
      if (exprList.getModel().getSize() > 0)
      {
        ((Map)exprList.getModel().getElementAt(0)).remove("relation");
      }
    }
  }



  /**
   *  Fills the from/to fields with the selected entry.
   */
  private void updateControls()
  {

    // Copies the selected pair into the text fields so Update edits it; with no selection the
    // fields are left as they are.
    if (! exprList.isSelectionEmpty())
    {
      Map expr = (Map) exprList.getSelectedValue();
      jtFromScope.setText((String)expr.get("from_scope"));
      jtToScope.setText((String)expr.get("to_scope"));
    } else {
      return;
    }
  }


  protected void resetControls()
  {
  }


  /**
   *  Constructor for the EboMultiScopedPathEditor object
   *
   * @param expressions PlAs Format
   * @param parent java.awt.Dialog
   * @param baseName java.lang.String
   * @param edr java.beans.PropertyEditorSupport
   */
  public EboMultiScopedPathEditor(Map[] expressions, Dialog parent, String baseName, PropertyEditorSupport edr)
  {
    // The dialog is modal and owned by the IDE's active frame; the parent argument is not used for
    // ownership.
    super(AgoApi.getFramework().getActiveFrame().getJFrame(), baseName, true);
    editor = edr;
    // Validation runs after super() and field initialization, so the bundle is already loaded for
    // the error text.
    if (expressions == null) throw new RuntimeException(extResource.getString("xe-exprs-cannot-be-null"));
    if (edr == null) throw new RuntimeException(extResource.getString(
        "xe-editor-cannot-be-null"));
    // The list is filled before jbInit, so the loaded rows are present when the dialog is laid
    // out.
    loadExpressions(expressions);
    jbInit();
  }
}

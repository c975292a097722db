/*
 * Modal Swing dialog for building and editing an ordered list of condition expressions, each held
 * as a Map with keys "scope", "operator", "value", "type" and, when present, "relation" and "not".
 * The constructor copies the incoming maps into the list model and then calls jbInit, which wires
 * the listeners and lays out the controls. Selecting a row copies its map into the fields through
 * updateControls. Add and Update check the fields with exprOk and valueOk, then write them into a
 * map through updateExpression. OK passes the maps to the PropertyEditorSupport through setValue;
 * Cancel and Escape close the dialog without passing anything.
 */
package com.syrorio.wf.ui.expreditor;

import com.novell.hafnium.components.xpath.navigator.HfoScopedPathNavigatorDialog;
import com.novell.hafnium.components.xpath.navigator.HfoXPathNavigatorDialog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.ide.api.AgoApi;
import com.syrorio.ide.framework.ui.Ok;
import com.syrorio.ide.framework.ui.OkCancel;
import com.syrorio.wf.xf.ui.xeditor.EboScopeSelectionDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
import org.w3c.dom.Node;

/**
 * Dialog for editing a list of expressions.
 */
public class EboExpressionEditor extends JDialog {
	/**
	 * Bundle resource name
	 */
	private final String BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle";
	/**
	 * Bundle resource manager
	 */
	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
	/**
	 * Resource bundle for the locale of the resource bundle manager.
	 */
	private final ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), getClass().getClassLoader());

	private boolean debug = false;
	/**
	 * Receives the finished array of expression maps through setValue when OK is pressed; the
	 * constructor rejects null.
	 */
	private PropertyEditorSupport editor;

	private JLabel scopeLabel = new JLabel(extResource.getString("scoped-path-colon-label"));
	private JLabel valueLabel = new JLabel(extResource.getString("value-colon-label"));

	private JTextField scope = new JTextField();
	/**
	 * Filled from a selected map's "path" key and cleared with the other fields; updateExpression
	 * never writes it back.
	 */
	private JTextField path = new JTextField();
	private JTextField propValue = new JTextField();
	private JCheckBox notCheck = new JCheckBox(extResource.getString("not-checkbox-label"));

	private JPanel buttonPanel = new JPanel();
	OkCancel buttonBar = new OkCancel();
	private JButton addButton = new JButton(extResource.getString("add-button-text"));
	private JButton deleteButton = new JButton(extResource.getString("delete-button-text"));
	private JButton updateButton = new JButton(extResource.getString("update-button-text"));
	private JButton scopeChooser = new JButton("...");
	private JButton valueScopeChooser = new JButton("...");

	/**
	 * Holds one HashMap per expression, in evaluation order; the entry at index 0 never carries a
	 * "relation" key.
	 */
	private DefaultListModel listModel = new DefaultListModel();
	private EboExpressionListRenderer expressionCellRenderer = new EboExpressionListRenderer();
	private JList exprList = new JList(listModel);

	/**
	 * Holds "or" and "and", the relation that joins an expression to the one before it.
	 */
	private DefaultComboBoxModel logicalComboBoxModel = new DefaultComboBoxModel();
	private JComboBox logicalComboBox = new JComboBox(logicalComboBoxModel);

	/**
	 * Contents depend on the selected property type and are rebuilt by initOperators whenever that
	 * type changes.
	 */
	private DefaultComboBoxModel operatorComboBoxModel = new DefaultComboBoxModel();
	private JComboBox operatorComboBox = new JComboBox(operatorComboBoxModel);

	private DefaultComboBoxModel propertyTypeComboBoxModel = new DefaultComboBoxModel();
	private JComboBox propertyTypeComboBox = new JComboBox(propertyTypeComboBoxModel);

	private static final Dimension buttonDim = new Dimension(50, 10);

	/**
	 * Must run after loadExpressions, because the adjustLogicalBox call at its end enables or
	 * disables the relation box from the number of loaded entries.
	 */
	protected void jbInit() {
		scopeChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				invokeScopeChooser(false);
			}
		});

		valueScopeChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				invokeScopeChooser(true);
			}
		});

		// Because the list is single-selection, the selected row is always the one Update edits;
		// an empty selection is ignored by updateControls.
		exprList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent listSelectionEvent) {
				updateControls();
			}
		});

		((Ok)buttonBar).getOkButton().addActionListener(new ActionListener() {
			// The result goes to the editor before the dialog is disposed; Cancel skips this step,
			// so the caller's value stays unchanged.
			public void actionPerformed(ActionEvent actionEvent) {
				fireResult();
				dispose();
			}
		});

		buttonBar.getCancelButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				dispose();
			}
		});

		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// Scope is checked first, then the value against the chosen type; a type mismatch
				// shows the type's example text from findExample.
				if (exprOk()) {
					if (valueOk()) {
						addExpression();
					} else {
						String example =findExample((String) propertyTypeComboBox.getSelectedItem());
						JOptionPane.showMessageDialog(null, extResource.getString("property-value-does-not-match-property-type-colon") + "\n\n" + example,
							extResource.getString("error"), JOptionPane.ERROR_MESSAGE);
				}
				} else {
					JOptionPane.showMessageDialog(null, extResource.getString("must-enter-valid-expression"),
						extResource.getString("error"), JOptionPane.ERROR_MESSAGE);
				}
				// Runs even when the add was rejected; after a successful add the list has at
				// least one entry, so the relation box becomes enabled.
				adjustLogicalBox();
			}
		});

		updateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// Uses the same validation as Add, but an empty scope is reported as "no
				// expression selected to update".
				if (exprOk()) {
					if (valueOk()) {
						updateSelected();
					} else {
						String example = findExample((String) propertyTypeComboBox.getSelectedItem());
						JOptionPane.showMessageDialog(null, extResource.getString("property-value-does-not-match-property-type-colon") + "\n\n" + example,
							extResource.getString("error"), JOptionPane.ERROR_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(null, extResource.getString("must-select-expression-to-update"),
						extResource.getString("error"), JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// removeFromList also removes "relation" from the new first entry, so the
				// first-entry rule still holds after a delete.
				removeFromList();
				adjustLogicalBox();
			}
		});

		propertyTypeComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// when the property type changes, reset the operator combobox and the not box
				initOperators();
				initNotBox();
			}
		});

		exprList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JPanel dialogPanel = new JPanel(new BorderLayout(10,0));

		GridBagLayout fpanelGbl = new GridBagLayout();
		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(fpanelGbl);

		JPanel opPanel = new JPanel();
		opPanel.setLayout(new FlowLayout());

		JPanel buttonBoxPanel = new JPanel(new GridLayout(3,1, 5, 5));
		JPanel lowerpanel = new JPanel();
		lowerpanel.setLayout(new BoxLayout(lowerpanel, BoxLayout.X_AXIS));

		exprList.setCellRenderer(expressionCellRenderer);

		// Gives both labels the same width so the scope and value fields line up; the same width
		// indents the operator row through the pusher label.
		int scope_value_label_width = Math.max(scopeLabel.getPreferredSize().width,
			valueLabel.getPreferredSize().width);

		JPanel scopePanel	= setupField(scope, scopeLabel, scope_value_label_width, scopeChooser);
		JPanel valuePanel	= setupField(propValue, valueLabel, scope_value_label_width, valueScopeChooser);

		// The constraints object is reused for every cell, so each setting carries over until it
		// is changed. Row 0 holds the scope field, row 1 the operators and row 2 the value; column
		// 1 spans those three rows with the Add and Update buttons.
		GridBagConstraints scopepanelGbc = new GridBagConstraints();
		scopepanelGbc.gridx = 0;
		scopepanelGbc.gridy = 0;
		scopepanelGbc.insets = new Insets(3,5,3,5);
		scopepanelGbc.anchor = GridBagConstraints.NORTHWEST;
		fpanelGbl.setConstraints(scopePanel, scopepanelGbc);
		fieldPanel.add(scopePanel);

		scopepanelGbc.gridx = 0;
		scopepanelGbc.gridy = 1;
		scopepanelGbc.anchor = GridBagConstraints.WEST;
		fpanelGbl.setConstraints(opPanel, scopepanelGbc);
		fieldPanel.add(opPanel);

		scopepanelGbc.gridx = 0;
		scopepanelGbc.gridy = 2;
		scopepanelGbc.anchor = GridBagConstraints.NORTHWEST;
		fpanelGbl.setConstraints(valuePanel, scopepanelGbc);
		fieldPanel.add(valuePanel);

		scopepanelGbc.gridx = 1;
		scopepanelGbc.gridy = 0;
		scopepanelGbc.gridheight = 3;
		scopepanelGbc.insets = new Insets(3,10,8,5);
		fpanelGbl.setConstraints(buttonBoxPanel, scopepanelGbc);
		fieldPanel.add(buttonBoxPanel);

		JScrollPane jscrollpane = new JScrollPane(exprList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jscrollpane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		jscrollpane.setPreferredSize(new Dimension(450,100));
		scopepanelGbc.gridx = 0;
		scopepanelGbc.gridy = 3;
		// Resets the three-row span set for the button column, then makes the list span three
		// columns in row 3; the Delete button in row 4 inherits this.
		scopepanelGbc.gridheight = 1;
		scopepanelGbc.gridwidth = 3;
		scopepanelGbc.anchor = GridBagConstraints.CENTER;
		scopepanelGbc.insets = new Insets(4,5,3,5);
		
		fpanelGbl.setConstraints(jscrollpane, scopepanelGbc);
		fieldPanel.add(jscrollpane);

		scopepanelGbc.gridx = 0;
		scopepanelGbc.gridy = 4;
		fpanelGbl.setConstraints(deleteButton, scopepanelGbc);
		deleteButton.setToolTipText(extResource.getString("delete-expression-tooltip"));
		fieldPanel.add(deleteButton);

		dialogPanel.add(fieldPanel, BorderLayout.NORTH);

		// Fills the combo boxes after their listeners are attached. The type must be selected
		// before initOperators runs, because it calls equalsIgnoreCase on the selected type.
		initLogicalOperators();
		initPropertyTypes();
		initOperators();

		// Empty label as wide as the field labels, so the operator controls start under the text
		// fields.
		JComponent pusher = new JLabel();
		pusher.setPreferredSize(new Dimension(scope_value_label_width,0));
		opPanel.add(pusher);
		opPanel.add(Box.createHorizontalStrut(5));
		opPanel.add(notCheck);
		opPanel.add(logicalComboBox);
		opPanel.add(Box.createHorizontalStrut(5));
		opPanel.add(operatorComboBox);
		opPanel.add(Box.createHorizontalStrut(5));
		opPanel.add(propertyTypeComboBox);
		opPanel.add(Box.createHorizontalStrut(5));
		opPanel.add(Box.createHorizontalGlue());
		// A very wide maximum with the preferred height lets the row stretch sideways but never
		// grow taller.
		opPanel.setMaximumSize(new Dimension(9999, opPanel.getPreferredSize().height));

		addButton.setToolTipText(extResource.getString("add-expression-tooltip"));
		buttonBoxPanel.add(addButton);
		updateButton.setToolTipText(extResource.getString("update-expression-tooltip"));
		buttonBoxPanel.add(updateButton);

		lowerpanel.add(buttonBar, BorderLayout.CENTER);
		dialogPanel.add(lowerpanel, BorderLayout.SOUTH);

		getContentPane().add(dialogPanel);

		// Enter anywhere in the dialog activates OK.
		getRootPane().setDefaultButton(((Ok)buttonBar).getOkButton());

		/**
		 * Binds the Escape key so it leaves the dialog via the Cancel button.
		 */
		final Action cancelAction = new CancelAction(this);
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus.
		getRootPane().registerKeyboardAction(cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// make sure the logical combo box is set depending
		// on the amount of elements in the list
		adjustLogicalBox();
	}

	/**
	 * Set up standard layout for a labelled text field with a chooser button.
	 *
	 * @param field JTextField
	 * @param label JLabel
	 * @param width int
	 * @param button JButton
	 * @return JPanel
	 */
	private JPanel setupField(JTextField field, JLabel label, int width, JButton button) {
		// Lays out, left to right: label, 5-pixel gap, field, then a gap and the chooser button if
		// one is given, and finally glue that takes up the extra width.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(label);
		panel.add(Box.createHorizontalStrut(5));
		panel.add(field);
		if (button != null) {
			panel.add(Box.createHorizontalStrut(5));
			panel.add(button);
			Dimension bx3dPrefDim = button.getPreferredSize();
		}
		panel.add(Box.createHorizontalGlue());
		Dimension dim = null;
		dim = field.getPreferredSize();
		// Caps the field and panel at their preferred height, so BoxLayout stretches them only
		// sideways; the field's preferred width is fixed at 275.
		field.setMaximumSize(new Dimension(9999, dim.height));
		field.setPreferredSize(new Dimension(275, dim.height));
		panel.setMaximumSize(new Dimension(9999, dim.height));
		// Both callers in jbInit pass a chooser button, and it gets a fixed 25x20 size and the
		// scoped-path tooltip.
		button.setPreferredSize(new Dimension(25,20));
		button.setToolTipText(extResource.getString("choose-scoped-path-tooltip"));
		// Forces the shared label width computed in jbInit so the fields of both rows start at the
		// same x position.
		label.setPreferredSize(new Dimension(width, label.getPreferredSize().height));
		label.setLabelFor(field);
		return panel;
	}

	/**
	 * Add a new expression built from the current fields to the list.
	 */
	private void addExpression() {
		// An empty list means the new map becomes entry 0, so updateExpression leaves out
		// "relation". clearFields resets only the text fields, so the combo boxes and the not box
		// carry over to the next entry.
		Map temp = new HashMap();
		updateExpression(temp, (listModel.size() == 0));
		listModel.addElement(temp);
		clearFields();
	}

	/**
	 * Update an existing expression.
	 */
	private void updateSelected() {
		// The selected map is the list model's own object and is changed in place.
		// DefaultListModel is not told of the change, so repaint is needed to show it.
		Map oldMap = (Map) exprList.getSelectedValue();
		if (oldMap == null) {
			JOptionPane.showMessageDialog(null, extResource.getString("no-expression-selected"),
				extResource.getString("error"), JOptionPane.ERROR_MESSAGE);
		} else {
			updateExpression(oldMap, (exprList.getSelectedIndex() == 0));
			exprList.repaint();
		}
	}

	/**
	 * Copies the controls into the map. "relation" is stored only when the entry is not first. An
	 * empty scope is stored as "Workitem", although both callers first require a non-empty scope.
	 * "not" is stored as the string "true" only when checked; otherwise the key is removed, and
	 * updateControls tests only whether the key is present.
	 */
	private void updateExpression(Map map, boolean firstItem) {
		if (!firstItem) {
			map.put("relation", logicalComboBox.getSelectedItem());
		} else {
			map.remove("relation");
		}
		if (scope.getText().length() > 0) {
			map.put("scope", scope.getText());
		} else {
			map.put("scope", "Workitem");
		}
		if (notCheck.isSelected()) {
			map.put("not", "true");
		} else {
			map.remove("not");
		}
		map.put("operator", operatorComboBoxModel.getSelectedItem());
		map.put("value", propValue.getText());
		map.put("type", propertyTypeComboBox.getSelectedItem());
	}

	/**
	 * Maps a property type name to its localized example text; any other name gives an empty
	 * string.
	 */
	private String findExample(String s) {
		String out = "";
		if (s.equals("boolean")) {
			out = extResource.getString("example-boolean-values");
		} else if (s.equals("double")) {
			out = extResource.getString("example-double-values");
		} else if (s.equals("integer")) {
			out = extResource.getString("example-integer-values");
		} else if (s.equals("long")) {
			out = extResource.getString("example-long-values");
		} else if (s.equals("string")) {
			out = extResource.getString("example-string-values");
		} else if (s.equals("timestamp")) {
			out = extResource.getString("example-timestamp-values");
		}
		return out;
	}

	/**
	 * Ensure the user entered a valid property type value
	 */
	private boolean valueOk() {
		// Each type name has its own check. For example, "boolean" accepts only the exact strings
		// "true" or "false", so "True" fails. "integer" rejects "3000000000" because the overflow
		// raises NumberFormatException, while "long" accepts it. Empty text fails every numeric
		// type, and "string" or an unknown type accepts anything.
		String pType = (String) propertyTypeComboBox.getSelectedItem();
		String pVal = propValue.getText();
		if (pType.equals("boolean")) {
			if (!pVal.equals("true") && !pVal.equals("false")) {
				return false;
			} else {
				return true;
			}
		} else if (pType.equals("double")) {
			try {
				Double.parseDouble(pVal);
				return true;
			} catch (RuntimeException re) {
				return false;
			}
		} else if (pType.equals("integer")) {
			try {
				Integer.parseInt(pVal);
				return true;
			} catch (RuntimeException re) {
				return false;
			}
		} else if (pType.equals("long")) {
			try {
				Long.parseLong(pVal);
				return true;
			} catch (RuntimeException re) {
				return false;
			}
		} else if (pType.equals("string")) {
			return true;
		} else if (pType.equals("timestamp")) {
			// Relies on parseStringToTimestamp returning 0 on failure, so text that parses to
			// exactly epoch millisecond 0 is also rejected.
			if (parseStringToTimestamp(pVal) != 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}

	}

	/**
	 * Only the scope text is required; the operator and value are not checked here.
	 */
	private boolean exprOk() {
		return (scope.getText().length() > 0);
	}

	/**
	 * Format a timestamp as a date string; returns null for 0.
	 */
	private static String parseTimestampToString(long timestamp) {
		String parsedDate = "";
		try {
			if (timestamp == 0) {
				return null;
			}
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			parsedDate = sdf.format(new java.sql.Date(timestamp));
			return parsedDate;
		}catch (RuntimeException re) {
			return null;
		}
	}

	/**
	 * Returns epoch milliseconds, with 0 meaning "not a timestamp". Text without "/" fails at
	 * once. A ":" after the first character selects the date-time pattern; otherwise the date-only
	 * pattern is used, which gives local midnight. SimpleDateFormat is lenient by default and
	 * parse(String) ignores trailing text, so out-of-range fields roll over instead of failing.
	 */
	private long parseStringToTimestamp(String s) {
		long ts = (long)0;
		try {
			if (s.indexOf("/") == -1) {
				return 0;
			} else {
				String returnValue = null;
				DateFormat format = null;
				if (s.indexOf(":") > 0) {
				 format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				} else {
					format = new SimpleDateFormat("MM/dd/yyyy");
				}
				java.util.Date date = format.parse(s);
				ts = date.getTime();
				return ts;
			}
		} catch (RuntimeException re) {
			return (long)0;
		} catch (ParseException e) {
			return (long)0;
		}
	}

	/**
	 * forValue chooses whether the value field or the scope field seeds the dialogs and receives
	 * the result. The scope dialog is modal, so show blocks until the user closes it.
	 */
	private void invokeScopeChooser(boolean forValue) {
		boolean enterManually = false;
		EbiScopedPath scopedPath;
		Document sourceDoc = null;
		String initialscopePath = (forValue ? propValue.getText() : scope.getText());

		try {
			EboScopeSelectionDialog scopeChooser =
				new EboScopeSelectionDialog(null, extResource.getString("choose-the-scope"), true, initialscopePath, false);
			scopeChooser.setLocationRelativeTo(EboExpressionEditor.this);
			scopeChooser.pack();
			scopeChooser.show();
			String scopeName = scopeChooser.getScopeName();
			enterManually = scopeChooser.isManual();
			// In non-manual mode, a returned scope name is turned into a scoped path, and the
			// first child of its definition is imported into a new DOM document for the XPath
			// navigator.
			if (!enterManually) {
				if (scopeName != null) {
					// If the chooser returns the same text the field already held, the name is cut
					// down to its first path segment; for example "/A/b/c" becomes "A/b/c" and
					// then "A". With no second "/", indexOf gives -1, substring throws, and the
					// catch below handles it.
					if (scopeName.equals(initialscopePath)) {
						// Drop the leading slash
						String namewoSlash = scopeName.substring(1);
						// Now remove everything from first "/" till the end.
						scopeName = namewoSlash.substring(0, namewoSlash.indexOf("/") );
					}
					scopedPath = EboFactory.createScopedPath(scopeName);
					sourceDoc = EboXmlHelper.getNewDocument();
					Node childNode = sourceDoc.importNode(scopedPath.getDefinition(EboFactory.createEbiContext()).getFirstChild(), true);
					sourceDoc.appendChild(childNode);
				}
			} else {
				// In manual mode the name typed in the chooser is copied straight into the target
				// field below, and the navigator is skipped.
				initialscopePath = scopeName;
			}
		} catch (Exception re) {
			// After any failure sourceDoc stays null, so the navigator branch below leaves both
			// fields unchanged.
			re.printStackTrace();
		}
		if (!enterManually) {
			HfoXPathNavigatorDialog navDialog = (HfoScopedPathNavigatorDialog) HfoScopedPathNavigatorDialog.newInstance();
			navDialog.setLocationRelativeTo(EboExpressionEditor.this);
			navDialog.pack();
			String returnValue = null;
			// The navigator runs only when a starting path and a source document both exist; when
			// the chooser yields no name, the fields stay unchanged.
			if (initialscopePath != null && sourceDoc != null) {
				returnValue = navDialog.invoke(sourceDoc, sourceDoc, initialscopePath);
				navDialog.setExpanded(false);
				if (forValue) {
					propValue.setText(returnValue);
				} else {
					scope.setText(returnValue);
				}
			}
		} else {
			if (forValue) {
				propValue.setText(initialscopePath);
			} else {
				scope.setText(initialscopePath);
			}
		}
	}

	/**
	 * Load the expressions into the list of expressions.
	 */
	private void loadExpressions(Map[] exprs) {
		// Copies each map into a new HashMap, so edits made in the dialog do not change the
		// caller's maps; the values themselves are shared, not copied.
		for (int i = 0; i < exprs.length; i++) {
			HashMap m = new HashMap();
			m.putAll(exprs[i]);
			listModel.addElement(m);
		}
	}

	private void fireResult() {
		editor.setValue(getResult());
	}

	private Map[] getResult() {
		// Returns the list's own map objects in list order. The array's runtime type is HashMap[],
		// which works because every entry is created as a HashMap in loadExpressions or
		// addExpression.
		Map[] maps = new HashMap[listModel.size()];
		for (int index = 0; index < listModel.size(); index++) {
			maps[index] = (Map) listModel.get(index);
		}
		return maps;
	}

	private void initLogicalOperators() {
		logicalComboBoxModel.removeAllElements();
		logicalComboBoxModel.addElement("or");
		logicalComboBoxModel.addElement("and");
		// Index 0, "or", is the default relation.
		logicalComboBox.setSelectedIndex(0);
	}

	/**
	 * "not" is offered only for string expressions; for any other type it is unchecked and
	 * disabled, so updateExpression never stores it.
	 */
	private void initNotBox() {
		int currentOperatorSelected = operatorComboBox.getSelectedIndex();
		String selectedPropertyType =  (String) propertyTypeComboBox.getSelectedItem();

		if (selectedPropertyType.equalsIgnoreCase("string")) {
			notCheck.setEnabled(true);
		} else {
			notCheck.setSelected(false);
			notCheck.setEnabled(false);
		}
	}

	/**
	 * Keeps the operator's index, not its name, across a type change. For example, "includes" is
	 * index 5 in the string list; switching to number keeps index 5, which is "lteq" there.
	 * Switching to boolean leaves index 5 unset, because that list has only two entries, and the
	 * model's default first-item selection, "eq", remains.
	 */
	private void initOperators() {
		int currentOperatorSelected = operatorComboBox.getSelectedIndex();
		String selectedPropertyType =  (String) propertyTypeComboBox.getSelectedItem();
		String translatedType = null;

		// operators must match their expression type:
		// string, boolean and timestamp have their own sets,
		// all numeric property types share the number set
		if (selectedPropertyType.equalsIgnoreCase("string")) {
			translatedType = "string";
		} else if (selectedPropertyType.equalsIgnoreCase("boolean")) {
			translatedType = "boolean";
		} else if (selectedPropertyType.equalsIgnoreCase("timestamp")) {
			translatedType = "timestamp";
		} else {
			translatedType = "number";	
		}

		// Numeric types share one operator list, so "double", "integer" and "long" (and any
		// unknown type) get the same operators.
		Iterator it = getOperators(translatedType).iterator();

		operatorComboBoxModel.removeAllElements();

		while(it.hasNext()) {
			operatorComboBoxModel.addElement(it.next());
		}

		if (currentOperatorSelected > 0) {
			if (currentOperatorSelected <= operatorComboBox.getModel().getSize()-1) {
				operatorComboBox.setSelectedIndex(currentOperatorSelected);
			}
		} else {
			operatorComboBox.setSelectedIndex(0);
		}
	}

	private void initPropertyTypes() {
		propertyTypeComboBoxModel.removeAllElements();
		propertyTypeComboBoxModel.addElement("boolean");
		propertyTypeComboBoxModel.addElement("double");
		propertyTypeComboBoxModel.addElement("integer");
		propertyTypeComboBoxModel.addElement("long");
		propertyTypeComboBoxModel.addElement("string");
		propertyTypeComboBoxModel.addElement("timestamp");
		// Index 4 is "string", the default type; setting it fires the type listener, which fills
		// the operators and enables the not box.
		propertyTypeComboBox.setSelectedIndex(4);
	}

	/**
	 * Starts from all twelve operators and removes the ones that do not apply. This leaves 8 for
	 * string (no ordering), 6 for number and timestamp (eq, not eq and the four orderings) and 2
	 * for boolean (eq, not eq); an unknown type keeps all twelve.
	 */
	private List getOperators(String type) {
		List operators = new Vector();
		operators.add("eq");
		operators.add("not eq");
		operators.add("gt");
		operators.add("gteq");
		operators.add("lt");
		operators.add("lteq");
		operators.add("equals ignore case");
		operators.add("starts with");
		operators.add("ends with");
		operators.add("includes");
		operators.add("is empty");
		operators.add("is null");
		if (type.equalsIgnoreCase("string")) {
			operators.remove("gt");
			operators.remove("gteq");
			operators.remove("lt");
			operators.remove("lteq");
		} else if (type.equalsIgnoreCase("boolean")){
			operators.remove("gt");
			operators.remove("gteq");
			operators.remove("lt");
			operators.remove("lteq");
			operators.remove("includes");
			operators.remove("equals ignore case");
			operators.remove("starts with");
			operators.remove("ends with");
			operators.remove("is empty");
			operators.remove("is null");
		} else if (type.equalsIgnoreCase("timestamp")) {
			operators.remove("includes");
			operators.remove("equals ignore case");
			operators.remove("starts with");
			operators.remove("ends with");
			operators.remove("is empty");
			operators.remove("is null");
		} else if (type.equalsIgnoreCase("number")) {
			operators.remove("includes");
			operators.remove("equals ignore case");
			operators.remove("starts with");
			operators.remove("ends with");
			operators.remove("is empty");
			operators.remove("is null");
		}
		return operators;
	}

	/**
	 * Routes Escape through the Cancel button's own listeners. isEnabled mirrors that button, so
	 * Swing ignores the key while Cancel is disabled.
	 */
	private static class CancelAction extends AbstractAction {
		private final EboExpressionEditor owner;

		public void actionPerformed(ActionEvent e) {
			owner.buttonBar.getCancelButton().doClick();
		}

		public boolean isEnabled() {
			return owner.buttonBar.getCancelButton().isEnabled();
		}

		CancelAction(EboExpressionEditor owner) {
			this.owner = owner;
		}
	}

	/**
	 * An empty list means the next expression will be first and gets no relation, so the box is
	 * reset to "or" and disabled; validate relayouts the dialog afterwards.
	 */
	private void adjustLogicalBox() {
		if (exprList.getModel().getSize() == 0) {
			logicalComboBox.setSelectedIndex(0);
			logicalComboBox.setEnabled(false);
		} else {
			logicalComboBox.setEnabled(true);
		}
		validate();
	}


	/**
	 * Removing index 0 from [A, or B, and C] leaves [or B, and C]; the step below strips B's
	 * relation to give [B, and C].
	 */
	private void removeFromList() {
		if (exprList.isSelectionEmpty()) {
			JOptionPane.showMessageDialog(null, extResource.getString("no-expression-selected"),
				extResource.getString("error"), JOptionPane.ERROR_MESSAGE);
		} else {
			int pos = exprList.getSelectedIndex();
			listModel.remove(pos);
			adjustLogicalBox();

			// the first expression has no "relation" key,value pair
			if (exprList.getModel().getSize() > 0) {
				((Map)exprList.getModel().getElementAt(0)).remove("relation");
			}
			clearFields();
		}
	}

	/**
	 * Clears only the text fields; the relation, operator, type and not controls keep their
	 * current settings.
	 */
	private void clearFields() {
		scope.setText("");
		path.setText("");
		propValue.setText("");
	}

	/**
	 * Does the reverse of updateExpression for the selected row. Each step depends on the previous
	 * one: the type selects the operator list, and the operator is then looked up in that list.
	 */
	private void updateControls() {
		if (exprList.isSelectionEmpty()) {
			return;
		}

		Map selectedMap = (Map) exprList.getSelectedValue();

		// fields for scope and path
		String selectedScope = (String) selectedMap.get("scope");
		scope.setText(selectedScope);

		String selectedPath = (String) selectedMap.get("path");
		path.setText(selectedPath);

		String selectedValue = (String) selectedMap.get("value");
 		propValue.setText(selectedValue);

		String selectedRelation = (String) selectedMap.get("relation");

		// A first entry has no relation, so getIndexOf(null) returns -1 and the box shows "or";
		// adjustLogicalBox then disables the box again if the list is empty.
		switch (((DefaultComboBoxModel) logicalComboBox.getModel()).getIndexOf(selectedRelation)) {
			case -1: { logicalComboBox.setSelectedIndex(0); break; }
			case 0:	 { logicalComboBox.setSelectedIndex(0); break; }
			case 1:  { logicalComboBox.setSelectedIndex(1); break; }
		}
		adjustLogicalBox();

		String selectedPropertyType = (String) selectedMap.get("type");
		int selectedPropertyTypeIndex =
			((DefaultComboBoxModel) propertyTypeComboBox.getModel()).getIndexOf(selectedPropertyType);
		// Selecting the type fires the type listener, which rebuilds the operators and resets the
		// not box before the explicit initOperators call below.
		propertyTypeComboBox.setSelectedIndex(selectedPropertyTypeIndex);
		// set operators based on selected property type
		// combobox
		initOperators();

		String selectedOperator = (String) selectedMap.get("operator");
		int selectedOperatorIndex = ((DefaultComboBoxModel) operatorComboBox.getModel()).getIndexOf(selectedOperator);
		// The lookup happens after the rebuild, so the stored operator is searched in the list for
		// its own type; a name not in that list gives -1, which clears the selection.
		operatorComboBox.setSelectedIndex(selectedOperatorIndex);

		//set the not field
		Object notobj = selectedMap.get("not");
		boolean selected = (notobj != null)? true : false;
		// Set last, because the type listener just cleared the box for non-string types; only the
		// presence of the "not" key counts.
		notCheck.setSelected(selected);
	}

	/**
	 * Selecting index 0, "boolean", fires the type listener, so the operators become the boolean
	 * pair before index 0, "eq", is selected.
	 */
	protected void resetControls() {
		propValue.setText(null);
		notCheck.setSelected(false);
		logicalComboBox.setSelectedIndex(0);
		propertyTypeComboBox.setSelectedIndex(0);
		operatorComboBox.setSelectedIndex(0);
	}

	public EboExpressionEditor(Map[] exprs, Dialog parent, String title, PropertyEditorSupport editor) {
		// The dialog is modal and owned by the framework's active frame; the Dialog parameter is
		// not used to choose the owner.
		super(AgoApi.getFramework().getActiveFrame().getJFrame(), title, true);
		this.editor = editor;
		if (exprs == null) {
			// extResource is a field initializer, so it is ready once super returns and can supply
			// the localized exception message.
			throw new RuntimeException(extResource.getString("exception-exprs-cannot-be-null"));
		}
		if (editor == null) {
			throw new RuntimeException(extResource.getString("exception-editor-cannot-be-null"));
		}
		// Loads the expressions before jbInit so the initial layout and the relation box reflect
		// how many entries exist.
		loadExpressions(exprs);
		jbInit();
	}

}

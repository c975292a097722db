/*
 * Modal dialog that edits a property whose value is a pipe-separated list of "id--path" pairs, one
 * pair per instance-data ID read from the activity's XHTML document. The constructor resolves the
 * XHTML property to collect the IDs into idList, and only then calls jbInit, which builds one
 * labelled field per ID, keeps the fields in idMap and fills them from the current value. OK, or a
 * choice made through a field's "..." button, turns idMap back into the string and hands it to the
 * property editor. If the XHTML property is empty, invalid or unreadable, a message replaces the
 * fields and OK writes nothing.
 */
package com.syrorio.wf.xf.ui.xeditor;

import com.novell.hafnium.components.xpath.navigator.HfoScopedPathNavigatorDialog;
import com.novell.hafnium.components.xpath.navigator.HfoXPathNavigatorDialog;
import com.novell.ide.common.xml.XFormsHelper;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.factory.EboScopedPathFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.ide.api.AgoApi;
import com.syrorio.ide.framework.ui.Ok;
import com.syrorio.ide.framework.ui.OkCancel;
import com.syrorio.wf.ui.EboPropertyUtil;
import com.syrorio.wf.xf.resources.EboResourceUtil;
import com.syrorio.wf.xf.ui.rpleditors.RPLWizardRsrc;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import org.w3c.dom.Document;

/** 
*  This is the dialog that is used for all the item's of instance data when using
*  the EboInputDocumentEditor. 
* @see com.syrorio.wf.xf.ui.xeditor.EboInputDocumentEditor
*/
public class EboInputDocumentDialog extends javax.swing.JDialog 
{
	private static EbiLog log = EboLogFactory.getLog(EboLogFactory.WF);
	/**
	 * Gates the System.out tracing in invokeScopeChooser.
	 */
	private boolean debug=false;

	/** the property editor whose value this dialog edits */
	private PropertyEditorSupport editor;
	
	private JPanel mainBox  = new JPanel(); 
	private JPanel middleBox= new JPanel();
	private JPanel textBox  = new JPanel();
	private JPanel okCancelBox = new JPanel();
	private JPanel buttonPanel = new JPanel();
	/**
	 * Cast to Ok where the OK button is needed; CancelAction clicks its Cancel button when Escape
	 * is pressed.
	 */
	OkCancel buttonBar = new OkCancel();
	
	/** array containing identifiers for the instance data. */
	private Vector idList = new Vector();
	
	/** a map containing the ID's and their JTextFields */
	private HashMap idMap = new HashMap();
	
	/** indicates whether or not this document has XHTML in it. */
	private boolean hasXHTML = false;
	
	
	/*
		Read in the XHTML and find the Instance Data's that are defined in it.
	*/
	private void setupInstanceDataArray(String xHTMLPath)
	{
		try
		{
			// Starts true so a null path keeps the field list path; an invalid scoped path, or one
			// whose value cannot be read, switches the dialog to the error message.
			hasXHTML = true;
			
			if(xHTMLPath == null)
			{
				return;
			}
			if(!EboScopedPathUtil.isScopedPathValid(xHTMLPath))
			{
				hasXHTML = false;
				return;	
			}

			Document doc = null;			
			Object obj = null;
			EbiScopedPath scopPath = EboScopedPathFactory.createScopedPath(xHTMLPath);
			obj = scopPath.getValue(EboFactory.createEbiContext());
			// The scoped path's value is taken as the XHTML document, and the IDs are appended in
			// the order XFormsHelper returns them, which fixes the field order.
			doc = (Document)obj;
			String[] inputData = XFormsHelper.getInputDataIDs(doc);
			for(int i=0; i< (inputData.length); i++)
			{
				idList.addElement(inputData[i]);
			}
						
		}
		catch ( EboFactoryException ex )
		{
			// Clearing the flag makes jbInit show the error text instead of fields.
			hasXHTML = false;
			log.logStackTrace ( ex );
		}
	}
	
	
	/**
	 	Actual Dialog construction.
	 */
	protected void jbInit(String exprs)
	{
		((Ok)buttonBar).getOkButton().addActionListener ( new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// Without fields there is nothing to save, so OK only closes.
				if ( hasXHTML )
				{
					fireResult();
				}
				dispose();
			}
		});
		buttonBar.getCancelButton().addActionListener ( new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
 				dispose();
			}
		});
		
		mainBox.setLayout(new BorderLayout(10,0));
        middleBox.setLayout(new BoxLayout(middleBox, BoxLayout.Y_AXIS));
		// One grid row per ID; with no IDs the row count is 0, which GridLayout treats as "as many
		// as needed".
		textBox.setLayout(new GridLayout(idList.size(),1, 10,5));

		okCancelBox.setLayout(new BoxLayout(okCancelBox, BoxLayout.X_AXIS));	

		if ( hasXHTML )
		{
			// The label width is computed from the raw IDs, so "PRIMARY_INPUT_DATA" is measured
			// rather than its display text.
			int fieldLength=findMaximumSize(idList);
			
			for(int i=0;i<idList.size();i++)
			{
				String idString=(String)idList.get(i);
				// The display text "Primary Data" also becomes the idMap key; loadFieldValues and
				// getResult map it back to PRIMARY_INPUT_DATA.
				if(idString.equals("PRIMARY_INPUT_DATA"))
				{
					idString="Primary Data";
				}
				final JLabel idLabel= new JLabel(idString+":");
				
				// Final so the browse listener below can write the chosen path into this field.
				final JTextField scope = new JTextField();
				scope.setToolTipText(EboResourceUtil.getString ( "IDD_001", idString ));
				
				JButton scopeButton = new JButton("...");
				
				scopeButton.setToolTipText(EboResourceUtil.getString ( "IDD_002", idString ));
				scopeButton.addActionListener ( new ActionListener() 
				{
					public void actionPerformed ( ActionEvent ae )
					{
						invokeScopeChooser ( scope, false );
					}
				});
				JPanel fieldPanel1 =setupField(scope, idLabel, fieldLength, scopeButton);

				textBox.add(fieldPanel1);
					
				// Re-adding the same panel on every pass leaves it in middleBox once, because
				// Swing moves a component rather than duplicating it.
				middleBox.add(textBox);

				// The map is keyed by display text, so two IDs with the same text would share one
				// entry.
				idMap.put(idString, scope);
			}
		} else {
			JTextArea errorMsg = new JTextArea(RPLWizardRsrc.getString("input-dialog-choose-valid-xhtml"));
			textBox.add(errorMsg);
			textBox.setLayout(new GridLayout(1,1,0,0));
			
			errorMsg.setPreferredSize(new Dimension(210,40));
			errorMsg.setMargin(new Insets(4,4,4,4));
			errorMsg.setEditable(false);
			errorMsg.setBackground(errorMsg.getParent().getBackground());
			errorMsg.setWrapStyleWord(true);
			errorMsg.setLineWrap(true);
			// Reuses the main frame's font face at 11pt plain for the message.
			Font f = AgoApi.getFramework().getActiveFrame().getJFrame().getFont();
			String fontName = f.getFontName();
			int s = Font.PLAIN;
			int pts = 11;
			errorMsg.setFont(new Font(fontName,s,pts));
			
			middleBox.add(textBox);
		}
		
		mainBox.add(middleBox,BorderLayout.WEST);
		okCancelBox.add(buttonBar,BorderLayout.CENTER);
		mainBox.add(okCancelBox, BorderLayout.SOUTH);
		
		getContentPane().add(mainBox);		
		// Enter triggers OK.
		getRootPane().setDefaultButton(((Ok)buttonBar).getOkButton());

		final CancelAction cancelAction = new CancelAction(this);
		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape goes through CancelAction, which clicks Cancel and so reuses its dispose
        // listener.
        getRootPane().registerKeyboardAction(cancelAction, escapeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Load the values from the expression parameter into the textfields
		loadFieldValues(exprs);
	}

	
	/*
		FindMaximumSize
		returns the maximum width the JTextField's and JLabel's need to be
		to base on the largest label size.
	*/
	private int findMaximumSize(Vector labelList)
	{
		// Returns the longest ID length times 5 pixels, for example 18 characters gives 90; an
		// empty list gives 0.
		int maxSize=0;
		for(int i=0;i<labelList.size();i++)
		{
			String labelString=(String)labelList.get(i);
			if(labelString.length()>maxSize)
				maxSize=labelString.length();
		}
		maxSize=(maxSize*5);
		return maxSize;
	}
	
	
	/**
	 	Sets up a JPanel so it will resize properly compared to other JTextFields and JTextAreas
	*/
	private static JPanel setupField(JTextField tfield, JLabel jlabel, int labelWidth, JButton browseButton)
	{
		JPanel sfpanel = new JPanel();
			
		sfpanel.setBorder(new EmptyBorder(2, 10, 2, 0));
		sfpanel.setLayout(new BoxLayout(sfpanel, BoxLayout.X_AXIS));
		sfpanel.add(jlabel);
		sfpanel.add(Box.createHorizontalStrut(5));
		sfpanel.add(tfield);
		if ( browseButton != null )
		{
			sfpanel.add(Box.createHorizontalStrut(5));
			sfpanel.add(browseButton);
			Dimension dim = browseButton.getPreferredSize();
			// The browse button is fixed at 40 pixels wide, at its natural height.
			browseButton.setMaximumSize(new Dimension(40,dim.height));
			browseButton.setPreferredSize(new Dimension(40,dim.height));
		}
		sfpanel.add(Box.createHorizontalGlue());
		
		Dimension dim = tfield.getPreferredSize();
		// The field can stretch horizontally but never vertically, and prefers 140 pixels.
		tfield.setMaximumSize(new Dimension(9999,dim.height));
		tfield.setPreferredSize(new Dimension(140,dim.height));
		// Capping the row panel's height stops the vertical BoxLayout from stretching rows apart.
		sfpanel.setMaximumSize(new Dimension(9999,dim.height));
		
		dim = jlabel.getPreferredSize();
		// All labels get the same width so the fields line up in a column.
		jlabel.setPreferredSize(new Dimension(labelWidth,dim.height));
		jlabel.setLabelFor(tfield);
		return sfpanel;
	}

	
	/**
	 *  Invokes the Scoped Path Chooser dialog and, for non-manual scopes,
	 *  the XPath Navigator, then writes the chosen value into the field.
     */

	private void invokeScopeChooser ( JTextField scopedField, boolean disable )
    {
		boolean isManual = false;
    	String scope = scopedField.getText();
        Document scopeDef = null;
        try
        {
        	if ( debug )
        	{
        		System.out.println ( "======== Existing Scope: " + scope );
        	}
            String cb1 = null;
			EboScopeSelectionDialog scopeChooser = null;
			
			
            // The disable flag is passed through as the chooser's last argument; the browse
            // buttons always pass false.
            if ( disable )
            	scopeChooser = new EboScopeSelectionDialog(AgoApi.getFramework().getActiveFrame().getJFrame(),"Choose The Scope", true, scope, true);
            else
            	scopeChooser = new EboScopeSelectionDialog(AgoApi.getFramework().getActiveFrame().getJFrame(),"Choose The Scope", true, scope, false);
            scopeChooser.setLocationRelativeTo(this);
            scopeChooser.pack();
            // The chooser is modal, so this blocks until the user closes it.
            scopeChooser.show();
			
			cb1 = scopeChooser.getScopeName();
			isManual = scopeChooser.isManual();
						
			if(!isManual)
			{
            
				if ( cb1 != null )
				{
					scope = cb1;
					// The chosen scope's definition is copied deep into a new document, giving the
					// navigator its own tree to browse.
					EbiScopedPath path = EboFactory.createScopedPath ( cb1 );
					scopeDef = EboXmlHelper.getNewDocument();
					EbiContext context = EboFactory.createEbiContext();
					if ( debug )
					{
						System.out.println ( "======== Scoped Path Definition for: " + scope );
						System.out.println ( "======== Now importing definition into main document" );			
					}
					scopeDef.appendChild ( scopeDef.importNode ( path.getDefinition(context).getFirstChild(), true )  );
				}
			}
			else
			{//manual defined
				// A manually defined scope is used exactly as returned, with no definition lookup.
				scope=cb1;	
			}
        }
        catch ( Exception ex )
        {
            // After any failure scopeDef may still be null, so the navigator step below leaves the
            // field unchanged.
            log.logStackTrace ( ex );
        }

		

		if(!isManual)
		{
			HfoXPathNavigatorDialog xpath = (HfoScopedPathNavigatorDialog)HfoScopedPathNavigatorDialog.newInstance();
			xpath.setLocationRelativeTo(this);
			xpath.setExpanded(false);
			xpath.pack();
			if ( debug )
			{
				System.out.println ( "======== Now invoking XPath Navigator with document for Scope: " + scope );			
			}
			// The navigator runs only when both a scope name and its definition are available.
			if ( scope != null && scopeDef != null )
			{
				
				String expression = xpath.invoke ( scopeDef, scopeDef, scope );
				if ( debug )
				{
					System.out.println ( "======== XPath Expression: " + expression );
				}
				// If no XPath expression is picked, the bare scope name is stored instead.
				if ( EboStringMisc.isEmpty ( expression ))
					scopedField.setText ( scope );
				else
					scopedField.setText ( expression );
			}
		}
		else
		{
			scopedField.setText(scope);
		}
       		
      
		// Picking a path for one field commits every field to the editor and closes this dialog as
		// well.
		fireResult();
        dispose();
    }


	/**
		load all the values from the exprs string into each JTextField.  The exprs strings are
		formatted in the following manner: id--path|id--path
	 */
	private void loadFieldValues(String expression)
	{
		if ( expression == null ) {
			return;
		}
			
	
		// For "PRIMARY_INPUT_DATA--a|x--b", the field "Primary Data" gets "a" and the field "x"
		// gets "b".
		String[] arrayValues=EboStringMisc.split(expression, "|");

		for ( int i=0; i<arrayValues.length; i++ )
		{
			String identifier = arrayValues[i].substring( 0, arrayValues[i].indexOf("--"));
			if(identifier.equals("PRIMARY_INPUT_DATA"))
			{
				identifier="Primary Data";
			}	
			// The value is everything after the first "--", so a path may itself contain "--".
			String value = arrayValues[i].substring( arrayValues[i].indexOf("--")+"--".length() );
	
			// Pairs whose ID has no field in the current XHTML are dropped.
			if(idMap.containsKey(identifier))
			{
				((JTextField)idMap.get(identifier)).setText(value);
			}
		}

	}


	 private void fireResult()
	{
		editor.setValue(getResult());
	}


	private String getResult()
	{
		// HashMap order is unspecified, so the pairs may come out in a different order than they
		// were loaded.
		Set ids=idMap.keySet();
		String returnString="";
		Iterator iterIds=ids.iterator();
		while(iterIds.hasNext()){
				String test1=(String)iterIds.next();
				JTextField textField=(JTextField)idMap.get(test1);
				String textFieldValue=textField.getText();
				if(test1.equals("Primary Data"))
				{
					test1="PRIMARY_INPUT_DATA";
				}
				// Empty fields are left out of the string completely.
				if((textFieldValue!=null)&&(textFieldValue.length()>0))
					returnString=returnString+test1+"--"+textFieldValue+"|";
		}
		// Strips the trailing separator; if every field is empty the result is "".
		if(returnString.endsWith("|"))
			returnString=returnString.substring(0,returnString.length()-1);
	
		return returnString;
	}

	protected void resetControls ( )
	{
	}


	/**
	 	Standard Constructor. 
	 	
	 	@param exprs the expression value String for this property.
	 	@param parentObject the Dialog object that this dialog is being shown from.
	 	@param displayName the name of this new dialog.
	 	@param editorObject the property editor that uses this dialog.
	 */
	public EboInputDocumentDialog(String exprs, Dialog parentObject, String displayName, PropertyEditorSupport editorObject)
	{
		// The window is parented to the active frame.
		super(AgoApi.getFramework().getActiveFrame().getJFrame());

		if ( displayName == null || displayName.length() == 0 )
		{
			displayName  = "Select Instance Data";
		}

		setTitle ( displayName );
		setModal ( true );

		// When this property is missing or empty, setupInstanceDataArray is skipped, hasXHTML
		// stays false, and the error text is shown.
		final String xhtml = (String)EboPropertyUtil.getActivityPropertyValue ( "XHTML" );
		
		if ( xhtml != null && xhtml.length() > 0 )
		{
			setupInstanceDataArray ( xhtml );
		}
		
		editor=editorObject;

		// These checks come after the XHTML lookup but before any component is built.
		if(exprs == null){
			throw new RuntimeException(RPLWizardRsrc.getErrorString("exprs-cannot-be-null"));
		}
		if(editorObject == null){
			throw new RuntimeException(RPLWizardRsrc.getErrorString("editor-cannot-be-null"));
		}
		
		// Must come after setupInstanceDataArray, because jbInit sizes and fills the fields from
		// idList.
		jbInit(exprs);
	}


	private static class CancelAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent ae)
		{
			owner.buttonBar.getCancelButton().doClick();
		}

		/**
		 * Escape is ignored while the Cancel button is disabled.
		 */
		public boolean isEnabled()
		{
			return owner.buttonBar.getCancelButton().isEnabled();
		}

		CancelAction ( EboInputDocumentDialog owner )
		{
			this.owner = owner;
		}
		private final EboInputDocumentDialog owner;
	}

}

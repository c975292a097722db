package com.syrorio.wf.xf.ui.xeditor;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.grapheditor.GraphEditorPanel;
import com.syrorio.ide.api.AgiEditPaneManager;
import com.syrorio.ide.api.AgiEditor;
import com.syrorio.ide.api.AgoApi;
import com.syrorio.ide.framework.performers.FileOpenPerformer;
import com.syrorio.ide.framework.ui.Ok;
import com.syrorio.ide.framework.ui.OkCancel;
import com.syrorio.wf.xf.core.EboXFlowAnalyzer;
import com.syrorio.wf.xf.ui.resources.EboResourceUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.w3c.dom.Document;

/**
 *
 * Allows the user to select from a list of scopes, or nothing at all.  This makes the user's
 * choice easier, because they don't already have to know the scope's actual name to include
 * it in an expression, they can just select the appropriate scope, and it will tell you it's
 * actual name.
 */
public class EboScopeSelectionDialog extends JDialog
{

  private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboXEditorStrings";
  private static EbiLog log = EboLogFactory.getLog(EboLogFactory.WF);
  private static final String DASHED_LINE = " ---------- ";


  private boolean canceled = false;
  private boolean debug = false;
  EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());
  JPanel jpMain = new JPanel();
  JPanel jpScopeBox = new JPanel(new BorderLayout());
  JPanel jpScopes = new JPanel();
  JPanel jpScopeManual = new JPanel(new BorderLayout());
  JPanel jpScopeText = new JPanel(new BorderLayout());
  GridBagLayout gridBag = new GridBagLayout();
  JComboBox jcbScopeSelector = null;
  JPanel jpSouth = new JPanel(new BorderLayout());
  BorderLayout blMain = new BorderLayout();
  OkCancel buttonBar = new OkCancel();
  JLabel jlScopeChooser = new JLabel(extResource.getString("xe-scope-selection-scoped-paths"));
  JButton jbScopeButton = new JButton(extResource.getString("xe-browse"));
  JTextArea jtaScopedExplanation = new JTextArea(5, 45);
  JLabel jlScopedPath = new JLabel(extResource.getString("xe-scope-selection-scoped-path"));
  JCheckBox jcbShowFiles = new JCheckBox(extResource.getString("xe-show-xml-content"));
  JButton jbInvoker = new JButton();
  private Frame m_frame = null;

  private String m_scopeName = null;
  private boolean m_cancelPressed = false;
  private boolean m_manual = false;
  private boolean m_showFileContent = false;
  private boolean m_isResourceSet = false;


  /**
   * Wires listeners and lays out panels; the caller must have created jcbScopeSelector first.
   */
  void jbInit() throws Exception
  {
    jpMain.setLayout(blMain);
    jpScopes.setLayout(gridBag);

    jbScopeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        jbScopeButton_actionPerformed(event);
      }//actionPerformed
    });

    ((Ok)buttonBar).getOkButton().addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        jbSelect_actionPerformed(event, true);
      }//actionPerformed
    });

    buttonBar.getCancelButton().addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        cancel();
      }//actionPerformed
    });


    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent event)
      {
        cancel();
      }//windowClosing
    });

    // Only "comboBoxChanged" commands are handled; an edit confirmed with Enter sends a different
    // command and leaves the enabled state to the key listener below.
    jcbScopeSelector.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        java.lang.Object oCommand = event.getActionCommand();
        //if this was a selection from the combobox,
        if (oCommand.equals("comboBoxChanged")) {
        	 String scope = (String)jcbScopeSelector.getSelectedItem();
          //enable the resource viewer button and the show files checkbox
          //for resource sets, disable them for everything else
        	 if (scope.indexOf("ResourceSet") != -1){
        		 jbInvoker.setEnabled(true);
	           jcbShowFiles.setEnabled(true);
        	 }else{
        		 jbInvoker.setEnabled(false);
	           jcbShowFiles.setEnabled(false);
        	 }
        }

      }//actionPerformed
    });


    // Typed text does not change the selected item until committed, so the editor's own text is
    // read on each key release.
    jcbScopeSelector.getEditor().getEditorComponent().addKeyListener(new KeyListener(){
      //if this was a change from manual updating of the combobox (keyboard)
      public void keyReleased(KeyEvent e)
      {
        //local copy
        String scope =
          ((String) jcbScopeSelector.getEditor().getItem());

        //enable the resource viewer button and the show files checkbox
        //for resource sets, disable them for everything else
        if (scope.indexOf("ResourceSet") != -1){
          jbInvoker.setEnabled(true);
          jcbShowFiles.setEnabled(true);
        }else{
          jbInvoker.setEnabled(false);
          jcbShowFiles.setEnabled(false);
        }//endif

      }//end keyReleased

      public void keyPressed(KeyEvent e)
      {}
      public void keyTyped(KeyEvent e)
      {}
    });//end add key listener

    jbInvoker.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        //the name of the scoped path in the combobox
        String path = (String) jcbScopeSelector.getSelectedItem();
        //will hold the file if it is found
        File f = null;

        //if the path is a resourceset and not exactly a resourceset, then it may be a
        //resourceset reference - which can be validated easily
        if (path != null && path.indexOf("Resource") < 2 && path.indexOf("Resource") != -1){
          //If the path starts with a slash, remove the slash
          if (path.startsWith("/")){
            path = path.substring(1);
          }//endif starts with a slash
          //this is the scope name
          String scope = EboScopedPathUtil.getScope(path).replace('/', ' ').trim();
          //now we have to strip off the root scope (resourceset (if you're not in a resourceset tree, you won't have a resourceset element)
          //also, you can't open things outside of a resourceset tree

          EboResource rs = EboResource.getCurrent();

          if (debug)
          {
            System.out.println("Now attempting to find resource for " + path);
          }//endif debug

          //if this is a path, assume leading root slash and remove
          //the leading slash is removed to assist in the current
          //resourcesets lookup if found (strange, yes...)
          if (path.startsWith("/")){
            path = EboScopedPathUtil.getPath(path);
          }//endif leading forward slash, remove

          //the path with the scope information removed (the last token is the path, and the rest is the scope)
          String scopeless = EboScopedPathUtil.getPath(path);

          if (debug)
            System.out.println("Looking up Resource Element at Path: " + scopeless);


          // Lookup is in the current resource set only; elements from other sets are not found and
          // the handler returns silently.
          EboResourceElement el = rs.getResourceElement(scopeless);

          if (el == null){
            //avoid being stupid and opening files that don't exist
            return;
          }

          if (debug){
            System.out.println("Found Resource Element '" + scopeless + "'");
          }

          String fName = el.getFileName();

          //temp array to hold byte array that is the file's content
          byte[] contents = null;

          // el is known non-null here after the early return above.
          if (el != null)
          {
            contents = el.getBytes();

          }//endif the extracted file is not null
          //if the actual content could't be retrieved
          if (contents == null){
            String dir = "[Unknown]";//directory name of the file not found
            if (el != null){
              dir = el.getDirectoryName();
            }
            //show a message dialog
            JOptionPane.showMessageDialog(
              (Frame)AgoApi.getFramework().getActiveFrame(),
              EboResourceUtil.getString(
              "xe-scope-selection-file-not-found-rs",
              fName,
              EboResource.getCurrent().getName(),
              dir),
              extResource.getString("xe-file-not-found"),
              JOptionPane.WARNING_MESSAGE);
            return;
          }

          if (debug)
          {
            System.out.println("File Content is Not Null...Let's Begin...");
          }//endif debug

          try
          {
            //the base name of the file without the extension
            String baseName = fName.substring(0, fName.lastIndexOf("."));
            //the extension of the file, including the dot
            String ext = fName.substring(fName.lastIndexOf("."), fName.length());
            // the temporary location in which to expand the resource set, this differs if it's inside a jar
            // than if it is on the local disk in s the standard workbench directory structure
            String parDir = null;

            if (!fName.endsWith(".java")){
              //this is essentially a bootstrap - retrieve the resource element from the current resource set.
              //The sender could be referencing a different resourceset file if this is an imported file (XSLT, etc,);

            	String fDire = el.getDirectoryName();
            	String fName2 = el.getFileName();
            	EbiResourceSearch search = EboFactory.createResourceSearch();
            	((EboResourceElement)search.getTemplate()).setFileName(fName2);
            	((EboResourceElement)search.getTemplate()).setDirectoryName(fDire);

            	// After the loop, loop holds the last match, or null when there are none, in which
            	// case el itself is used.
            	Vector elementsFound = search.search(EboResource.getCurrent());

            	EboResourceElement loop = null;
            	EboResourceElement target = null;

            	for (int i=0; i<elementsFound.size(); i++){
            		loop = (EboResourceElement)elementsFound.get(i);
            	}//next in list

            	if (loop != null){
                  target = loop;
            	}else{
            		target = el;
            	}//endif didn't find in resourceset, setting default ot target



              //if resource is not coming out of the jar
              if (el.isFromJar() == false){
                //derive the parent directory from the absolute path
                String path2 = target.getDiskPath();
                // Assumes a forward-slash disk path; with no "/" lastIndexOf is -1 and substring
                // throws into the catch below.
                String path3 = path2.substring(0, path2.lastIndexOf("/"));
                File fParDir = new File(path3);
                parDir = fParDir.toString();
                f = new File(parDir + "/" + baseName + ext);
              }else{
                //if you're pulling out of the jar, the file has to be explicitly dismantled
                parDir = "c:/temp/xwb_rs/" + EboResource.getCurrent().getName() + "/data/" + el.getDirectoryName();
                File dirs = new File(parDir);
                //make the parent directory
                dirs.mkdirs();


                f = new File(dirs.toString()+"/"+baseName + ext);
              }//endif coming out of a jar
            }else{
              String svDir = "";
              //use the element's directory unless it is the same as the file name
              if (!fName.equals(el.getDirectoryName())){
                svDir = el.getDirectoryName();
              }

              File dirs = new File("c:/temp/xwb_rs/" + EboResource.getCurrent().getName() + "/src/" + svDir);
              dirs.mkdirs();//make the directories
              f = new File(dirs.toString()+"/"+baseName + ext);
            }//endif ends with java
            //used to record whether the element should be rewritten to disk, set to true
            //if the file doesn't exist or if it exists and is writeable
            boolean doPut = false;

            // Only jar-sourced content is written out; disk-based elements are opened in place and
            // never overwritten.
            if (el.isFromJar()){
              if (!f.exists()){
                doPut = true;
              }else if (f.exists() && f.canWrite()){
                doPut = true;
              }//endif file doesn't exist, may be stale

              if (doPut){
                // Registered before writing so the temp copy is removed at JVM exit even if the
                // write fails.
                f.deleteOnExit();

                // If write throws, the stream is not closed; the exception goes to the catch
                // below.
                FileOutputStream fos = new FileOutputStream(f);
                fos.write(contents);
                fos.close();
                //now set read-only
                f.setReadOnly();
              }
            }//endif is, in fact a jar file (or from one)
          }catch(Exception e){
            log.logStackTrace(e);
          }//end file retrieved successfully

          //if the call was successful and a file has been added to the expanded
          //location on the file system
          if (f != null && f.exists()){
            if (debug)
              System.out.println("File is actually ready to be opened...");

            if (AgoApi.getFramework() == null){
              return;
            }//endif failed to get the framework object


            try{
              //get the edit pane manager
              AgiEditPaneManager epmgr = AgoApi.getFramework().getActiveFrame().getEditPaneManager();
              //try to find an editor already open for this file
              AgiEditor ed = epmgr.findEditor(f);

              //if the editor's null
              if (ed == null){
                if (debug)
                  System.out.println("Opening new editor for file.");
                new FileOpenPerformer(new File[] { f }, AgoApi.getFramework().getActiveFrame().getProject(), null).execute(AgoApi.getFramework().getActiveFrame());
              }else{
                if (debug){
                  System.out.println("Setting Active Editor for file because the file is already open.");
                }//endif debug

                epmgr.setActiveEditor(ed);
              }
              //now close out the window we (should) have gone from
              jbSelect_actionPerformed(event, true);//manually selected
            }catch(Exception e)
            {
              log.logStackTrace(e);
            }//end open file
          }//endif file opened correctly and actually exists
        }else{
          //this is not a resourceset file
          JOptionPane.showMessageDialog(
            (Frame)AgoApi.getFramework().getActiveFrame(),
            extResource.getString("xe-scope-selection-editor-resourceset"),
            extResource.getString("xe-scope-selection-non-resourceset-file"),
            JOptionPane.WARNING_MESSAGE);

        }//endif non-resourceset, show warning
      }//actionPerformed

    });//end jbInvoker action





    //build all of the panels needed to get this show on the road!
    buildScopePanel();
    jpSouth.add(buttonBar, BorderLayout.CENTER);
    jpMain.add(jpScopeBox, BorderLayout.NORTH);
    jpMain.add(jpSouth, BorderLayout.SOUTH);
    //add the scope box

    this.getContentPane().add(jpMain);
  }//jbInit

  //was the dialog canceled?
  public boolean cancelPressed()
  {
    return this.m_cancelPressed;
  }

  /**
   * Grid row 0 holds label, combo, browse and open-file buttons in columns 0 to 3; row 1 column 1
   * holds the checkbox.
   */
  private void buildScopePanel()
  {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.insets = new Insets(0, 5, 0, 5);
    gridBag.setConstraints(jlScopeChooser, c);
    jpScopes.add(jlScopeChooser);
    //second column
    c.gridx = 1;
    gridBag.setConstraints(jcbScopeSelector, c);
    jpScopes.add(jcbScopeSelector);
    //third
    c.gridx = 2;
    gridBag.setConstraints(jbScopeButton, c);
    jpScopes.add(jbScopeButton);
    //the resource set file button
    c.gridx = 3;
    gridBag.setConstraints(jbInvoker, c);
    jpScopes.add(jbInvoker);

    jpScopes.setBorder(BorderFactory.createEmptyBorder(2, 10, 10, 10));

    jtaScopedExplanation.setText(extResource.getString("xe-scope-selection-choose-scope"));
    jtaScopedExplanation.setLineWrap(true);
    jtaScopedExplanation.setWrapStyleWord(true);
    jtaScopedExplanation.setEditable(false);
    jtaScopedExplanation.setOpaque(false);
    // Requires an owner; the constructor always supplies the framework frame.
    jtaScopedExplanation.setBackground(this.getOwner().getBackground());
    // The explanation panel is filled but never added to the visible layout.
    jpScopeText.add(jtaScopedExplanation, BorderLayout.CENTER);
    jpScopeText.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
    c.gridx = 1;
    c.gridy = 1;
    c.anchor = GridBagConstraints.WEST;
    gridBag.setConstraints(jcbShowFiles, c);
    jpScopes.add(jcbShowFiles);
    //add the scope panel to the scope box
    jpScopeBox.add(jpScopes, BorderLayout.NORTH);
    //set up the button that opens the resource set file
    jbInvoker.setOpaque(false);
    jbInvoker.setFocusPainted(false);
    jbInvoker.setDefaultCapable(false);
    jbInvoker.setToolTipText(extResource.getString("xe-scope-selection-click-here-rs"));
    // getResource returns null when the image is missing from the classpath, and ImageIcon then
    // throws.
    ImageIcon openIcon = new ImageIcon(this.getClass().getClassLoader().getResource("images/open_file.png"));
    jbInvoker.setIcon(openIcon);
    jbScopeButton.setToolTipText(extResource.getString("xe-scope-selection-click-here-scoped-path"));
  }//end buildScopePanel


  /**
   *
   * Gets the scopes used by the current graph editor's XPath expressions.
   * @return the set of scoped xpaths used by each of the Task Behavior nodes within the graph.
   */
  private Set getFlowDocumentScopes(){
    //get the flow document
    Document flowDocument = GraphEditorPanel.getFlowDocument();
    //get the analyzer for the document
    EboXFlowAnalyzer analyzer = new EboXFlowAnalyzer();
    //analyze for scope - the scopes will be returned as a set
    return analyzer.getReferencedScopedXPaths(flowDocument);

  }//end getFlowDocumentScopes





  /**
   * Builds the combo box list with all valid scopes
   */
  private void buildLoadedList(String selectedScopes, boolean filterAddable)
  {
    if (this.debug)
    {
      System.out.println("\n===================================================================");
    }
    if (this.debug)
    {
      System.out.println(" Filtering for Writable: " + filterAddable + "\n");
    }
    if (this.debug)
    {
      System.out.println(" Loading Available Scopes:\n");
    }
    String items = null;
    String[] strs = null;
    // Writable scopes for assignment targets, readable scopes otherwise.
    if(filterAddable)
    {
      strs = EboScopedPathUtil.getWriteableScopes();

      items = EboStringMisc.stringArrayToString(strs, "|");
    }
    else
    {
      strs = EboScopedPathUtil.getReadableScopes();
      items = EboStringMisc.stringArrayToString(strs, "|");
    }

    //Lets try to get all the resourcesets...
    if (items.indexOf("ResourceSet") != -1)
    {
      if (!items.startsWith("ResourceSet"))
      {
        items = "ResourceSet" + "|" +
          EboStringMisc.replaceString(items, "|" +
          "ResourceSet", "");
      }
    }

    //was something passed that should be added to the combo box?
    if (selectedScopes != null && selectedScopes.length() > 0){
      // Caller-supplied scopes go first, so the first of them is selected by default; a "|" inside
      // them splits into several items.
      items = selectedScopes + "|" + items;
    }//endif scopes were passed for use

    String[] scopes = EboStringMisc.split(items, "|");

    jcbScopeSelector = new JComboBox(scopes);

    jcbScopeSelector.setPreferredSize(new Dimension(250, 20));
    jcbScopeSelector.setEditable(true);
    //add scopes used by the current view
    Set scopes2 = this.getFlowDocumentScopes();
    // Scopes used by the flow are appended after a separator entry, which the select handlers
    // refuse to accept.
    if (scopes2.size() > 0){
      jcbScopeSelector.addItem(EboScopeSelectionDialog.DASHED_LINE);
      Iterator i = scopes2.iterator();
      while (i.hasNext()){
        jcbScopeSelector.addItem((String)i.next());
      }//wend scoped path iteration
    }

    if (this.debug)
    {
      System.out.println("===================================================================\n");
    }

  }//end buildLoadedList

  /**
   * Show the dialog with the standard parameters looked for
   */
  public void display()
  {
    this.setLocationRelativeTo(this.m_frame);

    super.enableInputMethods(false);
    // Sizes the dialog to its content so every row fits.
    super.pack();
    // With a modal dialog this blocks until dispose, after which callers read the getters.
    super.show();
  }//display

  public String getScopeName()
  {
    return this.m_scopeName;
  }//getScopeName

  public boolean isManual()
  {
    return this.m_manual;
  }//isManual

  public boolean isResourceSet(){
    return this.m_isResourceSet;
  }//isResourceSet

  public boolean showFiles(){
    return this.m_showFileContent;
  }//end showFiles


  void jbScopeButton_actionPerformed(ActionEvent e)
  {
    // Both handlers throw on a null selection before any check; the null test below never prevents
    // that.
    String scopeName = ((String) jcbScopeSelector.getSelectedItem()).trim();
    // Any text containing the dashes is rejected, and the dialog stays open.
    if (scopeName.indexOf(EboScopeSelectionDialog.DASHED_LINE.trim()) == -1){
      if (this.debug)
      {
        System.out.println("\n===================================================================");
        System.out.println(" Selected Scope : " + scopeName + "\n");
        System.out.println("===================================================================\n");
      }
      this.m_manual = false;
      //is the view file content checkbox turned on (and enabled)
      this.m_showFileContent = jcbShowFiles.isSelected() && jcbShowFiles.isEnabled();
      this.m_isResourceSet = scopeName.indexOf("ResourceSet") != -1;
      this.m_scopeName = scopeName;

      // Shares the dispose path with OK; callers tell them apart with isManual().
      this.dispose();    }
  }

  /**
   * The user has selected something from the combo box, so we set the variable "scope name" to be
   * it, unless it is the separator line.
   */
  void jbSelect_actionPerformed(ActionEvent e, boolean isManual)
  {
    String scopeName = ((String) jcbScopeSelector.getSelectedItem()).trim();
    //if this is a real scoped path and not just the line
    if (!(scopeName == null || scopeName.indexOf(EboScopeSelectionDialog.DASHED_LINE.trim()) != -1)){
      this.m_scopeName = scopeName;
      this.m_manual = isManual;
      this.dispose();
    }//endif is a real scoped path
  }//End jbSelect_actionPerformed(ActionEvent e, boolean isManual)

  /**
   * Cancel and window close both leave m_scopeName unchanged, null unless a selection was made
   * earlier.
   */
  final void cancel(){
    m_cancelPressed = true;
    this.dispose();
  }

  //Construct the dialog
  public EboScopeSelectionDialog(
    Frame parent,
    String title,
    boolean modal,
    String selectedScopes,
    boolean writable)
  {
    // The owner is always the framework's active frame, not the parent argument; parent is kept
    // only for positioning in display(). A null framework or active frame fails here before the
    // try block can catch it.
    super(AgoApi.getFramework().getActiveFrame().getJFrame(), " " + title, modal);
    m_frame = parent;

    try
    {
      // Must run before jbInit, which registers listeners on jcbScopeSelector; until this creates
      // the combo box the field is null.
      buildLoadedList(selectedScopes, writable);

      // Sets the initial enabled state of the resource set button and checkbox, since the combo
      // listeners only fire on later changes.
      if (selectedScopes != null && selectedScopes.length() > 0){
        //was passed in as the presently used resource set.  Make sure the
        //invoker is enabled
         if (selectedScopes.indexOf("ResourceSet") != -1){
            jbInvoker.setEnabled(true);
            jcbShowFiles.setEnabled(true);
         }else{
           jbInvoker.setEnabled(false);
           jcbShowFiles.setEnabled(false);
         }//endif resourceset v. anything else
       }
      jcbScopeSelector.updateUI();
      // Runs after buildLoadedList so the combo exists, and before pack so the panels have content
      // to size.
      jbInit();

      pack();
    }
    catch (Exception e)
    {
      log.logStackTrace(e);
    }
  }//Constructor

  //Construct empty dialog
  public EboScopeSelectionDialog()
  {
    // Goes through the active framework frame like any other construction, so it also needs a
    // running framework.
    this(null, "", false, null, false);
  }

}

//end of EboScopeSelectionDialog.java

/*
 * Property editor for a Java activity's class path. It offers as choices the class names the
 * current resource set reports for the Java activity interface, excluding any also reported for
 * the web-service activity interface. showCustomEditorDialog opens a text-area dialog seeded with
 * the current value and those choices, and passes this editor to it.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.resource.EboResource;
import com.syrorio.wf.ui.xeditor.EboSimpleTextAreaEditor;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;

public class EboJavaClassPathEditor 
	extends PropertyEditorSupport
{
	
	public EboJavaClassPathEditor()
  {
	}

  public boolean supportsCustomEditor()
  {
    return true;
  }


  public Component getCustomEditor()
  {
    return null;
  }

  public String[] getTags() 
  {
    // Collects the names that survive the exclusion filter, in the order the resource set returned
    // them.
    ArrayList allowedClasses = new ArrayList();
    try
    {
      EboResource set = getResourceSet();
	    // Both lookups pass true as their second argument, and a failure in either is caught
	    // below.
	    String[] allJavaClasses = set.getClassesAsString("com.syrorio.wf.api.EbiJavaActivity", true); //$NON-NLS-1$
	    String[] allWSClasses = set.getClassesAsString("com.syrorio.wf.activity.EbiWSActivity", true); //$NON-NLS-1$

      // Java activity classes that are also web service activities are left out
      for (int i=0; i<allJavaClasses.length; i++)
      {
        boolean canAdd = true;
        for (int j=0; j<allWSClasses.length; j++)
        {
          if (allJavaClasses[i].equals(allWSClasses[j]))
          {
            canAdd = false;
            break;
          }
        }
        if (canAdd)
        {
          allowedClasses.add(allJavaClasses[i]);
        }
      }
      if (allowedClasses.isEmpty())
      {
        // An empty filter result gives an empty array, while any exception gives null.
        return new String[0];
      }
      return (String[])allowedClasses.toArray(new String[allowedClasses.size()]);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }  
  
  public void showCustomEditorDialog(Dialog parent,  java.lang.String message)
	{
    // The current value is cast to String, and getTags is called again, so the dialog reflects the
    // resource set as it is at that moment.
    EboSimpleTextAreaEditor editor = new EboSimpleTextAreaEditor( (String) getValue(), parent, "Select a class", this, getTags()); //$NON-NLS-1$
    editor.pack();
    editor.setLocationRelativeTo(parent);
    editor.show();
	}

  private EboResource getResourceSet()
  {
    return EboResource.getCurrent();
  }
	
}

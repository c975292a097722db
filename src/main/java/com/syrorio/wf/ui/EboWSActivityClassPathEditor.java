package com.syrorio.wf.ui;

import com.syrorio.fw.resource.EboResource;
import com.syrorio.wf.ui.xeditor.EboSimpleTextAreaEditor;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;

/** Editor to list a classpath for webservice activities. */
public class EboWSActivityClassPathEditor
	extends PropertyEditorSupport //it is not actually returning a custom editor!
{
	/**
	 * 	Constructor
	 */
	public EboWSActivityClassPathEditor()
	{
		super ();
	}

	/**
	 * 	Determines if the property editor supports a custom editor.
	 * 	@return	true Since this editor supports the custom editor.
	 */
	public boolean supportsCustomEditor()
	{
		// Reporting support routes editing through showCustomEditorDialog, since getCustomEditor
		// supplies no component.
		return(true);
	}

	/**
		Gets the custom editor if supported.
		@return Component to use as editor.
	*/
	public Component getCustomEditor()
	{
		return(null);
	}

	/**
		Gets the String[] of possible values for a classpath selection.
		@return included classname for listing as selection.
	 */
	public String[] getTags()
	{
		ArrayList				listOfClasses = new ArrayList ();
		EboResource	rs;

		try
		{
			rs					= getResourceSet ();
			// The result is the intersection of both lists, in the order of the general activity
			// classpath.
			String[]		classpathDefault = rs.getClassesAsString ("com.syrorio.wf.api.EbiActivity");
			String[]		wsClasspathDefault = rs.getClassesAsString ("com.syrorio.wf.activity.EbiWSActivity");
			for (int i = 0; i < classpathDefault.length; i++)
			{
				boolean		addClassName = true;
				// search the webservice activity classpath for the same class name
				for (int j = 0; j < wsClasspathDefault.length; j++)
				{
					// A name is added at most once per outer entry; duplicates within
					// classpathDefault would still be added repeatedly.
					if (classpathDefault[i].equals (wsClasspathDefault[j]))
					{
						// is a webservice activity, so put it in the list
						listOfClasses.add (classpathDefault[i]);
						break;
					}
				}
			}
			// An empty match yields null rather than an empty array, the usual signal for
			// free-text editing.
			if (listOfClasses.isEmpty ()) return null;
			else
			{
				return (String[]) listOfClasses.toArray (new String[listOfClasses.size ()]);
			}
		}
		catch (Exception e)
		{
			// Any failure, for example no current resource set, is printed and falls through to
			// null.
			e.printStackTrace ();
		}

		return(null);
	}

	/**
	 * 	Returns the custom editor if needed
	 * 	@param d Dialog
	 * 	@param s String
	 */
	public void showCustomEditorDialog(Dialog d, String s)
	{
		// The current value is cast to String, so a non-String value fails here; the tag list may
		// be null.
		EboSimpleTextAreaEditor		e = new EboSimpleTextAreaEditor((String)getValue(), d, "Select a class", this, getTags());
		
		e.pack();
		
		e.setLocationRelativeTo(d);
		
		e.show();
	}

	/**
	 * 	Return the encapsulated resource set.
	 * 	@return 	resource set
	 */
	private EboResource getResourceSet()
	{
		return (EboResource.getCurrent ());
	}
}

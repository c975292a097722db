/*
 * Property editor that limits a web-service call type to a fixed choice of "rpc" or "document".
 */
package com.syrorio.wf.ui;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;

public class EboWSCallTypeEditor extends PropertyEditorSupport
{
	public String[] getTags()
	{
		ArrayList tags = new ArrayList();

		tags.add( "rpc" );
		tags.add( "document" );

		return (( String[] )tags.toArray( new String[tags.size()] ));
	}
}

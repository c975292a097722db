/*
 * Declares the accessors a process node definition offers for a Composer service activity: the
 * service name and the input and output document paths, each read and written as a plain string.
 */
package com.syrorio.wf.composer.ui.api;

import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;

/**
 * Interface for the Composer Activity Definition 
 *
 */
public interface EbiComposerActivityDefinition extends EbiProcessNodeDefinition
{
  public String getComposerServiceNameProperty(); 
  public void setComposerServiceNameProperty(String value); 
  public String getComposerServiceInputDocumentProperty(); 
  public void setComposerServiceInputDocumentProperty(String value); 
  public String getComposerServiceOutputDocumentProperty(); 
  public void setComposerServiceOutputDocumentProperty(String value); 	

}

/*
 * Represents a unit of work moving through a process. It has an id, a work id, a name, the
 * activity it sits at and its context, and it inherits the document operations. On top of those it
 * holds workitem-level properties, which can also be set against a named document. It can be
 * locked and unlocked by name, evaluated against an XPath string through execute, split into
 * another workitem under a given context, deactivated with or without storing, and marked
 * persistent with a work URI.
 */
package com.syrorio.wf.api;

import com.syrorio.wf.exception.EboWorkitemException;

import java.util.List;
import java.util.Map;

public interface EbiWorkitem extends EbiDocumentManager {

	public final static String SLASH     = "/";
	/**
	 * Evaluates to "//", the XPath prefix that matches at any depth.
	 */
	public final static String DBL_SLASH = SLASH + SLASH;
	/**
	 * Evaluates to "./", a path relative to the current node.
	 */
	public final static String DOT_SLASH = "."   + SLASH;

	public String getId();

	public void setName(String newName);

	public String getName();

	public String getActivityName();

	public void setActivityName(String activityName);

	public EbiContext getContext();

	public void setContext(EbiContext context);

	public Map getDocuments() throws EboWorkitemException;

	public List getWorkitemProperties() throws EboWorkitemException;

	public List getAllProperties() throws EboWorkitemException;

	public List getWorkitemPropertyNames() throws EboWorkitemException;

	public List getAllPropertyNames() throws EboWorkitemException;

	public boolean hasProperty(String propName) throws EboWorkitemException;

	/**
	 * This overload attaches the property to the named document, while the single-argument form
	 * below takes only the property.
	 */
	public void setProperty(EbiProperty prop, String docName)
							 throws EboWorkitemException;

	public void setProperty(EbiProperty prop) throws EboWorkitemException;

	public void removeProperty(String name);

	public EbiProperty getProperty(String propName) throws EboWorkitemException;

	public void lock(String name) throws EboWorkitemException;

	public void unlock(String name) throws EboWorkitemException;

	public boolean isLocked() throws EboWorkitemException;

	public boolean isLockedBy(String name) throws EboWorkitemException;

	public String getWorkId();

	public String execute(String xpath) throws EboWorkitemException;

	public EbiWorkitem split(EbiContext context) throws EboWorkitemException;

	/**
	 * The store flag chooses whether the workitem is saved as it is deactivated.
	 */
	public void deactivate(boolean store) throws EboWorkitemException;

	public void dump();

	public boolean isPersistent();

	public void setPersistent(boolean persist);

	public void setWorkUri(String uri);

	public String getWorkUri();

}

/*
 * Passes a name and value pair to its enclosing tag when the tag ends, by calling that tag's
 * public addParameter(Object, Object) method through reflection. Both attributes must be set and
 * the tag must be nested. Otherwise, or when the parent has no such method, a JspException is
 * raised.
 */
package com.syrorio.portal.tag;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class EboParameterTag extends TagSupport {

	String name;
	String value;

	public EboParameterTag() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String newValue) {
		value = newValue;
	}

	public int doStartTag() throws JspTagException {
		return (SKIP_BODY);
	}

	public int doEndTag() throws javax.servlet.jsp.JspException {
		EbiLog log = EboLogFactory.getLog(EboLogFactory.PORTAL);			
		try {
			Tag parent = getParent();
			if (parent != null) {
				if ((name != null) && (value != null)) {
					Object[] params = new Object[2];
					params[0] = name;
					params[1] = value;
					Class[]  classes = new Class[2];
					// getMethod matches parameter types exactly, so the parent must declare
					// addParameter with two Object parameters; an overload taking String
					// parameters is not found.
					classes[0] = Class.forName("java.lang.Object");
					classes[1] = Class.forName("java.lang.Object");

					// the parent tag is expected to offer addParameter(Object, Object)
					java.lang.reflect.Method method = getParent().getClass().getMethod("addParameter", classes);
					method.invoke(parent, params);
				} else
					throw new JspException("required attributes are missing");
			} else
				throw new JspException("this tag must be nested");
		} catch (Exception ex) {
			if (log.isError())
				log.error(ex);
			// The missing-attribute and not-nested exceptions thrown above are also caught here,
			// so every failure is logged and reported through its toString text.
			throw new JspException(ex.toString());
		}
		return EVAL_PAGE;
	}

}

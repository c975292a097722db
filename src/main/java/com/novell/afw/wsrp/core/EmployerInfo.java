/*
 * Holds an employer's name, department, job title and optional extensions as a plain serializable
 * bean. Every field may be null, and the setters store values as given without checks. The
 * four-argument constructor routes through those setters. equals compares field by field, with
 * null matching only null, and hashCode is derived from the toString text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class EmployerInfo implements Serializable {

    private String _employer;
    private String _department;
    private String _jobtitle;
    private Extension[] _extensions;

    public String getEmployer() {
        return (_employer);
    }

    public void setEmployer(String employer) {
        _employer = employer;
        return;
    }

    public String getDepartment() {
        return (_department);
    }

    public void setDepartment(String department) {
        _department = department;
        return;
    }

    public String getJobtitle() {
        return (_jobtitle);
    }

    public void setJobtitle(String jobtitle) {
        _jobtitle = jobtitle;
        return;
    }

    public Extension[] getExtensions() {
        return (_extensions);
    }

    public void setExtensions(Extension[] extensions) {
        _extensions = extensions;
        return;
    }

    /**
     * Builds the text from the fixed class name and every field; hashCode depends on this exact
     * text, so changing the format changes the hash values.
     */
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("com.novell.afw.wsrp.core.EmployerInfo={");
        result.append("_employer=" + (_employer));
        result.append(",");
        result.append("_department=" + (_department));
        result.append(",");
        result.append("_jobtitle=" + (_jobtitle));
        result.append(",");
        // Appends the array's default string form, not its elements.
        result.append("_extensions=" + (_extensions));
        result.append("}");
        return (result.toString());
    }

    /**
     * Accepts an EmployerInfo or any subclass; each field must be null on both sides or else
     * equal.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return (false);
        }
        if (!((employerInfoClass != null) ? employerInfoClass : (employerInfoClass = class$("com.novell.afw.wsrp.core.EmployerInfo"))).isAssignableFrom(obj.getClass())) {
            return (false);
        }
        EmployerInfo inst = (EmployerInfo) obj;
        if (_employer == null) {
            if (inst._employer != null) {
                return (false);
            }
        } else {
            if (!_employer.equals(inst._employer)) {
                return (false);
            }
        }
        if (_department == null) {
            if (inst._department != null) {
                return (false);
            }
        } else {
            if (!_department.equals(inst._department)) {
                return (false);
            }
        }
        if (_jobtitle == null) {
            if (inst._jobtitle != null) {
                return (false);
            }
        } else {
            if (!_jobtitle.equals(inst._jobtitle)) {
                return (false);
            }
        }
        if (_extensions == null) {
            if (inst._extensions != null) {
                return (false);
            }
        } else {
            if (!_extensions.equals(inst._extensions)) {
                return (false);
            }
        }
        return (true);
    }

    /**
     * Hashes the toString text, so instances whose fields print the same get the same hash; two
     * all-null instances, for example, hash alike.
     */
    public int hashCode() {
        return (toString().hashCode());
    }

    public EmployerInfo() {
        super();
    }

    /**
     * Sets the fields through the setters, in declaration order.
     */
    public EmployerInfo(String employer, String department, String jobtitle, Extension[] extensions) {
        super();
        setEmployer(employer);
        setDepartment(department);
        setJobtitle(jobtitle);
        setExtensions(extensions);
    }
    private static Class employerInfoClass;

    /**
     * Resolves a class by name and turns a missing class into the unchecked NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}

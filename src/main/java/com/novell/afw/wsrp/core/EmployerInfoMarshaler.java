/*
 * Writes an EmployerInfo as up to four child elements, employer, department, jobtitle and
 * extensions, always in that order, and reads them back in the same order. The three text fields
 * are typed as XML Schema string, and the extensions as an array of WSRP Extension. A null field
 * is left out on write and stays null on read. The reader peeks at each next element name and
 * consumes the element only on a match, so it depends on the writer's order.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class EmployerInfoMarshaler implements Marshaler {

    /**
     * Names in the WSRP v1 types namespace; serialize and deserialize must use the same constants
     * in the same order.
     */
    private static final QName _EMPLOYER = new QName("urn:oasis:names:tc:wsrp:v1:types", "employer");
    private static final QName _DEPARTMENT = new QName("urn:oasis:names:tc:wsrp:v1:types", "department");
    private static final QName _JOBTITLE = new QName("urn:oasis:names:tc:wsrp:v1:types", "jobtitle");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    public void serialize(OutputStream output, Object value) throws IOException {
        EmployerInfo data = (EmployerInfo) value;

        // Each field is optional; for example, an object with only a job title set writes a single
        // jobtitle element.
        if (data.getEmployer() != null) {
            output.writeObject(data.getEmployer(), _EMPLOYER.getNamespaceURI(), _EMPLOYER.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if (data.getDepartment() != null) {
            output.writeObject(data.getDepartment(), _DEPARTMENT.getNamespaceURI(), _DEPARTMENT.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if (data.getJobtitle() != null) {
            output.writeObject(data.getJobtitle(), _JOBTITLE.getNamespaceURI(), _JOBTITLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if (data.getExtensions() != null) {
            output.writeObject(data.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        }

        return;
    }
    /**
     * Filled by class$ on first use and reused after that.
     */
    private static Class employerInfoClass;

    public Object deserialize(InputStream input, Class type) throws IOException {
        // Accepts EmployerInfo or any subclass; any other requested type fails before the stream
        // is touched.
        if (!((employerInfoClass != null) ? employerInfoClass : (employerInfoClass = class$("com.novell.afw.wsrp.core.EmployerInfo"))).isAssignableFrom(type)) {
            throw new ServiceException("can not deserialize " + type.getName());
        }
        EmployerInfo instance = null;

        try {
            // Needs an accessible no-argument constructor; any throwable raised here becomes a
            // ServiceException naming the type.
            instance = (EmployerInfo) type.newInstance();
        } catch (Throwable t) {
            throw new ServiceException("error instantiating " + type.getName());
        }

        java.util.Map attrMap = null;
        com.syrorio.jbroker.web.QName memberName = null;

        memberName = input.peek();

        // If the stream starts with department instead of employer, this branch is skipped,
        // employer stays null, and the next check consumes department.
        memberName = input.peek();
        if ((memberName != null) && (memberName.equals(_EMPLOYER))) {
            instance.setEmployer((String) input.readObject(((stringClass != null) ? stringClass : (stringClass = class$("java.lang.String"))), _EMPLOYER.getNamespaceURI(), _EMPLOYER.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        }
        memberName = input.peek();
        if ((memberName != null) && (memberName.equals(_DEPARTMENT))) {
            instance.setDepartment((String) input.readObject(((stringClass != null) ? stringClass : (stringClass = class$("java.lang.String"))), _DEPARTMENT.getNamespaceURI(), _DEPARTMENT.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        }
        memberName = input.peek();
        if ((memberName != null) && (memberName.equals(_JOBTITLE))) {
            instance.setJobtitle((String) input.readObject(((stringClass != null) ? stringClass : (stringClass = class$("java.lang.String"))), _JOBTITLE.getNamespaceURI(), _JOBTITLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        }
        // Extensions come last; an element that does not match here is not consumed by this method
        // and stays on the stream.
        memberName = input.peek();
        if ((memberName != null) && (memberName.equals(_EXTENSIONS))) {
            instance.setExtensions((Extension[]) input.readObject(((extensionArrayClass != null) ? extensionArrayClass : (extensionArrayClass = class$("[Lcom.novell.afw.wsrp.core.Extension;"))), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
        }

        return (instance);
    }
    /**
     * Shared by the three string reads, so the class is looked up only once.
     */
    private static Class stringClass;
    private static Class extensionArrayClass;

    /**
     * Returns null because EmployerInfo carries no XML attributes.
     */
    public Attribute[] getAttributes(Object value) {
        java.util.Map attrMap = null;
        java.util.List attributeList = new java.util.ArrayList();
        EmployerInfo data = (EmployerInfo) value;
        Attribute[] attributes = null;
        String uri = "http://www.w3.org/2001/XMLSchema";
        // no attributes
        return (null);
    }

    private void deserializeAttributes(EmployerInfo instance, Map attrMap) throws IOException {
        // no attributes
    }

    private java.util.Map readAttributes(Attributes attributes) {
        java.util.Map attrMap = new java.util.HashMap();
        // no attributes
        return (attrMap);
    }

    public String getMechanismType() {
        return null;
    }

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

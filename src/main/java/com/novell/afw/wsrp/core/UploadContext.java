/*
 * Holds one file upload as a serializable value: its MIME type, the raw bytes, optional MIME
 * attributes and optional extensions. The setters for type and data reject null, and the
 * four-argument constructor goes through every setter, so it enforces the same rule, while the
 * no-argument constructor leaves every field null. equals and hashCode work on array contents
 * rather than array identity, so two contexts built from separate but equal arrays match.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;
import java.util.Arrays;

public class UploadContext implements Serializable {

    private String _mimeType;

    /**
     * The getter returns this array itself, not a copy, so changing its bytes afterwards changes
     * the results of equals and hashCode.
     */
    private byte[] _uploadData;

    private NamedString[] _mimeAttributes;

    private Extension[] _extensions;

    /**
     * Cached Class for UploadContext, loaded by classForName the first time equals runs.
     */
    private static Class uploadContextClass;

    public String getMimeType() {
        return _mimeType;
    }

    public void setMimeType(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value can not be null for mimeType");
        }
        _mimeType = value;
    }

    public byte[] getUploadData() {
        return _uploadData;
    }

    /**
     * Null is refused with IllegalArgumentException; an empty array is accepted.
     */
    public void setUploadData(byte[] value) {
        if (value == null) {
            throw new IllegalArgumentException("value can not be null for uploadData");
        }
        _uploadData = value;
    }

    public NamedString[] getMimeAttributes() {
        return _mimeAttributes;
    }

    public void setMimeAttributes(NamedString[] value) {
        _mimeAttributes = value;
    }

    public Extension[] getExtensions() {
        return _extensions;
    }

    public void setExtensions(Extension[] value) {
        _extensions = value;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.afw.wsrp.core.UploadContext={");
        sb.append("_mimeType=" + _mimeType);
        sb.append(",");
        sb.append("_uploadData=" + _uploadData);
        sb.append(",");
        sb.append("_mimeAttributes=" + _mimeAttributes);
        sb.append(",");
        sb.append("_extensions=" + _extensions);
        sb.append("}");
        return sb.toString();
    }

    public boolean equals(Object obj) {
        UploadContext tmp;
        if (obj == null) {
            return (false);
        }
        // Any object whose class is UploadContext or a subclass passes this check; objects of
        // other types compare unequal without their fields being inspected.
        if (!(uploadContextClass != null ? uploadContextClass : (uploadContextClass = classForName("com.novell.afw.wsrp.core.UploadContext"))).isAssignableFrom(obj.getClass())) {
            return (false);
        }
        tmp = (UploadContext) obj;
        if (_mimeType == null) {
            if (tmp._mimeType != null) {
                return (false);
            }
        } else {
            if (_mimeType.equals(tmp._mimeType)) {
                ;
            } else {
                return (false);
            }
        }
        if (_uploadData == null) {
            if (tmp._uploadData != null) {
                return (false);
            }
        } else {
            // Arrays.equals compares element by element, so {1, 2} equals a separate {1, 2}; the
            // case where both arrays are null was handled by the branch above.
            if (Arrays.equals(_uploadData, tmp._uploadData)) {
                ;
            } else {
                return (false);
            }
        }
        if (_mimeAttributes == null) {
            if (tmp._mimeAttributes != null) {
                return (false);
            }
        } else {
            if (Arrays.equals(_mimeAttributes, tmp._mimeAttributes)) {
                ;
            } else {
                return (false);
            }
        }
        if (_extensions == null) {
            if (tmp._extensions != null) {
                return (false);
            }
        } else {
            if (Arrays.equals(_extensions, tmp._extensions)) {
                ;
            } else {
                return (false);
            }
        }
        return (true);
    }

    /**
     * The hash is taken from the contents of the same four fields that equals compares.
     */
    public int hashCode() {
        int h = (_mimeType == null ? 0 : _mimeType.hashCode());
        // Arrays.hashCode gives 0 for a null array, so an instance with every field null hashes to
        // 0.
        h = 31 * h + Arrays.hashCode(_uploadData);
        h = 31 * h + Arrays.hashCode(_mimeAttributes);
        return (31 * h + Arrays.hashCode(_extensions));
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public UploadContext() {
    }

    /**
     * Because mimeType is set first, a null mimeType throws before uploadData is checked.
     */
    public UploadContext(String mimeType, byte[] uploadData, NamedString[] mimeAttributes, Extension[] extensions) {
        setMimeType(mimeType);
        setUploadData(uploadData);
        setMimeAttributes(mimeAttributes);
        setExtensions(extensions);
    }

}

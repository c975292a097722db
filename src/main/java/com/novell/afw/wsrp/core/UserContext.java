/*
 * Holds a user's context as a serializable value: a required key, optional category names, an
 * optional profile and optional extensions. Only the key's setter rejects null. The four-argument
 * constructor calls every setter, so it throws IllegalArgumentException on a null key, while the
 * no-argument constructor leaves all fields null. equals compares the four fields one by one, and
 * hashCode hashes the toString text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class UserContext implements Serializable {

    private String _userContextKey;

    private String[] _userCategories;

    private UserProfile _profile;

    private Extension[] _extensions;

    /**
     * Cached Class for UserContext, loaded by classForName the first time equals runs.
     */
    private static Class userContextClass;

    public String getUserContextKey() {
        return _userContextKey;
    }

    public void setUserContextKey(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value can not be null for userContextKey");
        }
        _userContextKey = value;
    }

    public String[] getUserCategories() {
        return _userCategories;
    }

    public void setUserCategories(String[] value) {
        _userCategories = value;
    }

    public UserProfile getProfile() {
        return _profile;
    }

    public void setProfile(UserProfile value) {
        _profile = value;
    }

    public Extension[] getExtensions() {
        return _extensions;
    }

    public void setExtensions(Extension[] value) {
        _extensions = value;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.afw.wsrp.core.UserContext={");
        sb.append("_userContextKey=" + _userContextKey);
        sb.append(",");
        sb.append("_userCategories=" + _userCategories);
        sb.append(",");
        sb.append("_profile=" + _profile);
        sb.append(",");
        sb.append("_extensions=" + _extensions);
        sb.append("}");
        return sb.toString();
    }

    public boolean equals(Object obj) {
        UserContext tmp;
        if (obj == null) {
            return (false);
        }
        // Accepts UserContext or any subclass; an object of another class is unequal without any
        // field checks.
        if (!(userContextClass != null ? userContextClass : (userContextClass = classForName("com.novell.afw.wsrp.core.UserContext"))).isAssignableFrom(obj.getClass())) {
            return (false);
        }
        tmp = (UserContext) obj;
        // Each field follows the same pattern: both null counts as a match, one null as a
        // mismatch, and otherwise the field's own equals decides.
        if (_userContextKey == null) {
            if (tmp._userContextKey != null) {
                return (false);
            }
        } else {
            if (_userContextKey.equals(tmp._userContextKey)) {
                ;
            } else {
                return (false);
            }
        }
        if (_userCategories == null) {
            if (tmp._userCategories != null) {
                return (false);
            }
        } else {
            if (_userCategories.equals(tmp._userCategories)) {
                ;
            } else {
                return (false);
            }
        }
        if (_profile == null) {
            if (tmp._profile != null) {
                return (false);
            }
        } else {
            // The profile comparison defers to UserProfile.equals.
            if (_profile.equals(tmp._profile)) {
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
            if (_extensions.equals(tmp._extensions)) {
                ;
            } else {
                return (false);
            }
        }
        return (true);
    }

    /**
     * The hash is that of the string built by toString, so it changes whenever any value that
     * toString prints changes.
     */
    public int hashCode() {
        return (toString().hashCode());
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public UserContext() {
    }

    /**
     * The key is set first, so a null key throws before any other field is assigned.
     */
    public UserContext(String userContextKey, String[] userCategories, UserProfile profile, Extension[] extensions) {
        setUserContextKey(userContextKey);
        setUserCategories(userCategories);
        setProfile(profile);
        setExtensions(extensions);
    }

}

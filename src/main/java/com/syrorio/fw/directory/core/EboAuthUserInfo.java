package com.syrorio.fw.directory.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.directory.persist.api.EbiAuthUserInfo;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;

import java.sql.Timestamp;

//============================================================

    public class EboAuthUserInfo extends EboFrameworkElement implements EbiAuthUserInfo, EbiConstants {

    //============================================================
    // Class - Private Data Members.
    //============================================================
    private static final boolean       DEBUG = false;
    private static final String g_bdlid = EboDirectoryExceptionRsrc.BUNDLE_ID;

    //============================================================
    // Class - Public Methods.
    //============================================================

//********************************
    /**
    * Returns the User UUID.
    *
    * @return               user UUID
    */
    public  String getElementUUID() {

        // Read through getMemento, unlike getUserID, which checks m_memento for null first.
        return (String)getMemento().getProperty("AUTHUSERS.IID");
    }

//********************************
    /**
    * Returns the User UUID.
    *
    * @return               user UUID
    */
    public  String getUserUUID() {

        return (String)getMemento().getProperty("AUTHUSERS.IID");
    }

//********************************
    /**
    * Set the User UUID to a newly generated UUID.
    * Fails if the user is read only or already has a UUID.
    */
    public  void setUserUUID() {

        // The read-only check comes first, so a read-only element reports code 53 even when it
        // already has a UUID.
        if ( isReadOnly()) {

            EboApplicationException ese = new EboApplicationException(
                null,  getRsrcBundleMgr(),
                g_bdlid, "53");
            throw ese;
        } // if

        // A UUID is assigned only once; a second call fails with code 55 instead of overwriting
        // it.
        if ( getUserUUID() != null ) {

            EboApplicationException ese = new EboApplicationException(
                null,  getRsrcBundleMgr(),
                g_bdlid, "55");
            throw ese;

        } // if

        String strValue = generateUUID();

        getMemento().setProperty("AUTHUSERS.IID", strValue);
    }

    //********************************
    /**
    * Returns the User ID.
    *
    * @return               user ID
    */
    public  String getUserID() {

        if (m_memento != null) {

            return (String) m_memento.getProperty("AUTHUSERS.USERID");
        }

        return null;
    }

//********************************
    /**
    * Sets the User ID.
    *
    * @param
    *    <code>userID</code>
    * the userID to be set for the user on this record
    */
    public  void setUserID(String userID ) {

        if ( isReadOnly()) {

            EboApplicationException ese = new EboApplicationException(
                null,  getRsrcBundleMgr(),
                g_bdlid, "53");
            throw ese;
        } // if

        // Both null and the empty string are rejected with code 54 before the memento is changed.
        if ( userID == null || userID.length() == 0 ) {

            EboApplicationException ese = new EboApplicationException(
                null,  getRsrcBundleMgr(),
                g_bdlid, "54");
            throw ese;

        } // if

        getMemento().setProperty("AUTHUSERS.USERID", userID);
    }

//********************************
    /**
    * Verify that the clear text input matches the password stored for this user.
    *
    * @param
    * <code>strText</code>
    * Confirmation of clear text password.
    *
    * @return
    * indicates whether or not the passwords match <code>true</code> if passwords match <code>false</code> otherwise
    */
    public  boolean validateUserPassword( String strText ) {

        // Encrypt the input value and compare the result
        // with the stored value.
        strText = encryptPassword( getUserID(), strText );

        // The input is encrypted with the same user ID and then compared case-insensitively with
        // the stored value. A null stored password gives false, but getUserID must be set first
        // because it is part of the encryption input.
        if ( strText.equalsIgnoreCase( getEncryptedUserPassword()))
            return true;

        return false;
    }

//********************************
    /**
    * Encrypt the password String.
    *
    * @param        strUserID
    * The user ID (login).
    *
    * @param strPassword
    * The password to be encrypted.
    *
    * @return
    * The encrypted version of strPassword
    */
    public static String encryptPassword( String strUserID, String strPassword ) {

        // The user ID is passed along with the password, so changing a user's ID affects what any
        // stored value is compared against.
        return EboRealmHelper.encryptPassword( strUserID, strPassword );
    }

//********************************
    /**
    * Returns the User Encrypted Password.
    *
    * @return               user encrypted Password
    */
    public  String getEncryptedUserPassword() {

        if (m_memento != null) {

            return (String) m_memento.getProperty("AUTHUSERS.PASSWORD");
        }

        return null;

    } // getEncryptedUserPassword

//********************************
    /**
    * Sets the User Password; it is stored encrypted.
    *
    * @param
    *    <code>strPassword</code>
    * new Password
    */
    public  void setUserPassword( String strPassword ) {

        if ( isReadOnly()) {

            EboApplicationException ese =
            new EboApplicationException( null,  getRsrcBundleMgr(), g_bdlid,
                "53" );
            throw ese;

        }

        // Encrypt the string. All passwords are stored encrypted.
        strPassword = encryptPassword( this.getUserID(), strPassword );

        getMemento().setProperty( "AUTHUSERS.PASSWORD", strPassword );
    }

//********************************
    /**
    * Generate a UUID as a String instance and return it.
    *
    * return Unique universal ID.
    */
    String genUUID() throws EboUnrecoverableSystemException {

        return (EboFactory.getAppServer().generateUUID()).toString();

    }

    // ********************************
    /**
    * Returns the most recent date these data were modified.
    *  @return
    * always null
    */
    public Timestamp getLastModified() { return null; }

    //********************************

    // Does nothing.
    public  void setLastModified() { }

    //********************************

    // Always returns null.
    public  String getLastModifiedBy() { return null; }

    // Does nothing.
    public  void setLastModifiedBy( String name ) { }

    //********************************

    public Object clone() {

        // Shallow copy.
        EboAuthUserInfo eboAUI = (EboAuthUserInfo)super.clone();

        // Deep copy.
        eboAUI.m_memento = (EbiElementMemento) ((EboElementMemento)super.m_memento).clone();

        // Reset the read only flag of the clone.
        eboAUI.resetReadOnly();

        return eboAUI;
    }

//********************************
    /**
    *
    * Returns a description of the AUTH User.
    *
    */
    public String toString() {

        return new StringBuffer( "AUTH USER {" )
            .append(" UUID=").append(getUserUUID()).append(",")
            .append(" USER ID=").append(getUserID()).append(",")
            .append(" isReadOnly=").append(isReadOnly())
            .append(" }")
            .toString();

    } // toString

//********************************
    /**
    * Returns the instance of the PersistenceProvider for this Element Type.
    *
    * @return
    * PersistenceProvider instance.
    */
    private EbiPersistenceProvider
    getPersistenceProvider() {

        EbiPersistenceProvider epp = null;

        try {

            epp = EboFactory.getPersistenceProvider(
                "com.syrorio.fw.directory.persist.api.EbiAuthUserInfo" );

        } catch ( EboFactoryException e ) {

            throw new EboRuntimeException( e, "" );
        }

        return epp;

    }

//********************************
    /**
    * Prints a debug message prefixed with the class name.
    */
    private void dp( String msg ) {

        System.out.println( new StringBuffer( "EboAuthUserInfo: " ).append( msg ).toString() );

    }

//********************************
    /**
    * Creates an AUTH user element.
    */
    public EboAuthUserInfo() {

        super( "com.syrorio.fw.directory.persist.api.EbiAuthUserInfo" );

    }
}

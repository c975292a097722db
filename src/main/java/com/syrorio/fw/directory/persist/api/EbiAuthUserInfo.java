package com.syrorio.fw.directory.persist.api;

import com.syrorio.fw.api.EbiFrameworkElement;
import java.sql.Timestamp;

/**
 * A row of AUTHUSERS: the user ID, its unique ID and the hashed password of a user of the framework's own realm.
 */
public interface EbiAuthUserInfo extends EbiFrameworkElement
{
    String getElementUUID();
    String getUserUUID();
    /**
     * Takes no argument; the implementation chooses the UUID value.
     */
    void setUserUUID();
    String getUserID();
    void setUserID(String userID);
    /**
     * Takes the plain text to check; getEncryptedUserPassword gives only the stored form.
     */
    boolean validateUserPassword(String strText);
    String getEncryptedUserPassword();
    void setUserPassword(String strPassword);
    Timestamp getLastModified();
}

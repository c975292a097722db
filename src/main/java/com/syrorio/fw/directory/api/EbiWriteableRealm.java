package com.syrorio.fw.directory.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboSecurityException;

/** <p>The EbiWriteableRealm interface extends EbiRealm with the methods
 * used for adding and removing groups and users and for changing user passwords.</p>
 *
 * @see com.syrorio.fw.directory.api.EbiDirectoryManager
 * 
 */
public interface EbiWriteableRealm extends EbiRealm 
{
 /**
  * Adds a user with an initial password to the writeable realm.
  */
 public void addUser(EbiContext ebiContext, String userId, String password) throws EboException;
 /**
  * Groups are created by ID only; members are managed through the group delegate.
  */
 public void addGroup(EbiContext ebiContext, String groupID) throws EboException;

 /**
  * Removal is by ID; failures surface as EboException.
  */
 public void removeUser( EbiContext ebiContext, String userID) throws EboException;
 public void removeGroup( EbiContext ebiContext, String groupID) throws EboException;

 /**
  * Modify the password of a user within the realm.
  * @param userId User ID of the user for whom the password is being modified.
  * @param newPass The new password.
  * @return <code>true</code> if the new password was set, otherwise <code>false</code>.
  * @exception EboSecurityException The password does not comply with the policies.
  */
 public boolean modifyUserPassword( EbiContext ebiContext, String userId, String newPass) throws EboException, EboSecurityException;

}

// Stand-in for the WebSphere application server's custom user registry API
// (com.ibm.websphere.security.CustomRegistry): the contract of a user registry that the server
// loads from its security settings and asks about users, groups and passwords.
package com.ibm.websphere.security;

import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Properties;

public interface CustomRegistry
{
    void initialize(Properties config) throws CustomRegistryException;
    String checkPassword(String userSecurityName, String password) throws PasswordCheckFailedException, CustomRegistryException;
    String mapCertificate(X509Certificate cert) throws CertificateMapNotSupportedException, CertificateMapFailedException, CustomRegistryException;
    String getRealm() throws CustomRegistryException;
    List getUsers() throws CustomRegistryException;
    List getUsers(String userSecurityNamePattern) throws CustomRegistryException;
    List getUsersForGroup(String groupSecurityName) throws EntryNotFoundException, CustomRegistryException;
    String getUserDisplayName(String userSecurityName) throws EntryNotFoundException, CustomRegistryException;
    String getUniqueUserId(String userSecurityName) throws EntryNotFoundException, CustomRegistryException;
    String getUserSecurityName(String uniqueUserId) throws EntryNotFoundException, CustomRegistryException;
    boolean isValidUser(String userSecurityName) throws CustomRegistryException;
    List getGroups() throws CustomRegistryException;
    List getGroups(String groupSecurityNamePattern) throws CustomRegistryException;
    List getGroupsForUser(String userSecurityName) throws EntryNotFoundException, CustomRegistryException;
    String getGroupDisplayName(String groupSecurityName) throws EntryNotFoundException, CustomRegistryException;
    String getUniqueGroupId(String groupSecurityName) throws EntryNotFoundException, CustomRegistryException;
    List getUniqueGroupIds(String uniqueUserId) throws EntryNotFoundException, CustomRegistryException;
    String getGroupSecurityName(String uniqueGroupId) throws EntryNotFoundException, CustomRegistryException;
    boolean isValidGroup(String groupSecurityName) throws CustomRegistryException;
}

package com.syrorio.fw.directory.persist;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One authentication property of the directory: a name and its value, such as the master-key
 * encrypted LDAP admin and guest ids and passwords ("ldap.admin.user", "ldap.admin.pwd", ...)
 * that EboPropsManager reads and writes.
 */
@Entity
@Table(name = "AUTHPROPS")
public class EboAuthPropInfo implements Serializable
{
  /**
   * The name is the primary key, so each property name maps to at most one row.
   */
  @Id
  @Column(name = "PROPNAME", length = 255)
  private String propertyName;

  /**
   * Values, encrypted ones included, must fit the 4000-character column.
   */
  @Column(name = "PROPVALUE", length = 4000)
  private String propertyValue;

  public String getPropertyName()
  {
    return propertyName;
  }

  public void setPropertyName(String propertyName)
  {
    this.propertyName = propertyName;
  }

  public String getPropertyValue()
  {
    return propertyValue;
  }

  public void setPropertyValue(String propertyValue)
  {
    this.propertyValue = propertyValue;
  }
}

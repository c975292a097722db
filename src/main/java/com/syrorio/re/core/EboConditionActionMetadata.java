/*
 * Describes one condition or action by class ID, interface type, description and help string, with
 * the class ID serving as its key. Equality compares class ID, interface type and description, and
 * refreshFrom copies only the description from another instance. getList fetches instances through
 * EboPersistHelper, naming the condition/action metadata persistence manager and a key built from
 * a manager ID and a type.
 */
package com.syrorio.re.core;

import com.syrorio.fw.api.EbiElement;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.re.manager.EboPersistHelper;

import java.util.Vector;

public class EboConditionActionMetadata extends EboProtectedObject implements EbiCondActionMetadata, EbiElement
{

  private String classID;
  private String interfaceType;
  private String description;
  private String helpString;

  private EbiElementMemento m_memento;

public String getType()
{
	return "";
}

public void initialize(EbiElementMemento memento)
{
  this.m_memento = memento;
}

public EbiElementMemento getMemento() 
{  
  return m_memento;
} 

public boolean equalTo(EbiProtectedObject ebpo)
{
	boolean result = false;
	try
	{
		EboConditionActionMetadata metadata = (EboConditionActionMetadata)ebpo;
		// The non-short-circuit & calls all three equals, so a null field on this object throws,
		// and the catch logs that and gives false; helpString is not compared.
		result = this.getClassID().equals(metadata.getClassID()) &
			  this.getInterfaceType().equals(metadata.getInterfaceType()) &
			  this.getDescription().equals(metadata.getDescription());
	}
	catch (Exception excep)
	{
		EboEnv.log().println(excep);
	}

	return result;
}

/**
 * hashCode is not overridden alongside this. An argument that is not an EbiProtectedObject gives
 * false; any other mismatched type is turned into false by the catch in equalTo, which logs the
 * ClassCastException.
 */
@Override
public boolean equals(Object o)
{
	return (o instanceof EbiProtectedObject) && this.equalTo((EbiProtectedObject)o);
}

public boolean refreshFrom(EbiProtectedObject ebpo)
{
	boolean result = false;
	try
	{
		// Only the description is copied; an argument of another type is logged and false is
		// returned.
		EboConditionActionMetadata md = (EboConditionActionMetadata)ebpo;
		this.setDescription(md.getDescription());
		result = true;
	}
	catch (Exception excep)
	{
		EboEnv.log().println(excep);
	}
	return result;
}

@Override
public String toString()
{
	return getString();
}

public String getString()
{
	String result = "";
	result = getDescription();
	return result;
}

public Object getKey()
{
	// The class ID is the key an EboCache indexes this object under.
	return getClassID();
}

public Object getValue()
{
	return this;
}

public String getClassID()
{
	return classID;
}

public void setClassID(String id)
{
	classID = id;
}

public String getInterfaceType()
{
	return interfaceType;
}

public void setInterfaceType(String newIfType)
{
	interfaceType = newIfType;
}

public String getDescription()
{
	return description;
}

public void setDescription(String s)
{
	description = s;
}

public String getHelpString()
{
	return helpString;
}

public void setHelpString(String s)
{
	helpString = s;
}

public String getIID()
{
	return null;
}

protected static Vector getList(String managerID, String type)
{
	EbiKey key = new EboKey();
	key.setKeyValue(managerID, type);
	return EboPersistHelper.getObjects("com.syrorio.re.manager.EbiCondActionMetadataPersistenceManager", key);
}

public EboConditionActionMetadata()
{
}

public EboConditionActionMetadata(String clsID, String iface, String desc)
{
  // The help string stays null with this constructor.
  setClassID(clsID);
  setInterfaceType(iface);
  setDescription(desc);
}
	
}

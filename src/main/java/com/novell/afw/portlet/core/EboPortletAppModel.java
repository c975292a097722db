package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletAppModel;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.exception.EboPortletDescriptorException;
import com.novell.afw.portlet.util.SequencedHashMap;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import javax.portlet.PortletContext;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Elementary Portlet Tier predecessor implementation for the application model
 */
public class EboPortletAppModel extends EboPortletDescriptorMetaElement implements
    EbiPortletAppModel
{

  protected PortletContext ctx;


  /**
   * Keyed by portlet name; it keeps insertion order for getPortletModels.
   */
  protected Map portletModelMap = new SequencedHashMap();

  // default the initial capacity of the collections to 1
  protected Collection customPortletModes = new ArrayList(1);
  protected Collection customWindowStates = new ArrayList(1);
  protected Collection userAttributes = new ArrayList(1);
  protected Collection securityConstraints = new ArrayList(1);

  /**
   * Once set, getPortletModel stops re-linking models, since getPortletModels has already linked
   * them all.
   */
  private boolean portletModelsInitalized = false;
  protected EbiPortletInfoManager infoManager = null;
  private static Class portletPreferencesDefaultClass;

  /**
   * Default constructor, purposely does not initialize any objects.
   * 
   */
  public EboPortletAppModel()
  {
    super();
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#getPortletInfoManager()
   */
  public EbiPortletInfoManager getPortletInfoManager()
  {
    return (infoManager);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#setPortletInfoManager
   */
  public void setPortletInfoManager(EbiPortletInfoManager portletInfoManager)
  {
    infoManager = portletInfoManager;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#getProducerID()
   */
  public String getProducerID()
  {
    // Producer ID and context name are both the portlet context name, and both are null until a
    // context is set.
    return ctx == null ? null : ctx.getPortletContextName();
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#getPortletAppContextName()
   */
  public String getPortletAppContextName()
  {
    return ctx == null ? null : ctx.getPortletContextName();
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#getPortletModel(String)
   */
  public EbiNovellPortletModel getPortletModel(String portletName)
  {
    EboNovellPortletModel resp = (EboNovellPortletModel) portletModelMap.get(portletName);
    // Links the model to this application lazily in case it was created by Castor without one.
    if (resp != null && !portletModelsInitalized)
    {
      resp.setApplicationModel(this);
    }
    return resp;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#getPortletModels()
   */
  public Collection getPortletModels()
  {
    // The values view tracks the map, so models inserted later still appear in the read-only
    // collection returned.
    Collection portletModels = portletModelMap.values();
    synchronized (this)
    {
      if (!portletModelsInitalized)
      {
        for (Iterator it = portletModels.iterator(); it.hasNext();)
        {
          EboNovellPortletModel portletModel = (EboNovellPortletModel) it.next();
          portletModel.setApplicationModel(this);
        }
      }
      portletModelsInitalized = true;
    }
    return Collections.unmodifiableCollection(portletModels);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#getCustomPortletModes()
   */
  public Collection getCustomPortletModes()
  {
    return Collections.unmodifiableCollection(customPortletModes);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#getCustomWindowStates()
   */
  public Collection getCustomWindowStates()
  {
    return Collections.unmodifiableCollection(customWindowStates);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#getUserAttributes()
   */
  public Collection getUserAttributes()
  {
    return Collections.unmodifiableCollection(userAttributes);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#getSecurityConstraints()
   */
  public Collection getSecurityConstraints()
  {
    return Collections.unmodifiableCollection(securityConstraints);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#getPortletContext()
   */
  public PortletContext getPortletContext()
  {
    return (ctx);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppModel#setPortletContext(PortletContext)
   */
  public void setPortletContext(PortletContext ctx)
  {
    this.ctx = ctx;
  }

  /**
   * Collection to be used by the Castor code internally while setting and getting in the model
   */
  public Collection getCastorPortletModels()
  {
    return (new EboNovellPortletModel.PortletModelCollectionMap(portletModelMap));
  }

  /**
   * Collection to be used by the Castor code internally while setting and getting in the model
   */
  public Collection getCastorCustomPortletModes()
  {
    return (customPortletModes);
  }

  /**
   * Collection to be used by the Castor code internally while setting and getting in the model
   */
  public Collection getCastorCustomWindowStates()
  {
    return (customWindowStates);
  }

  /**
   * Collection to be used by the Castor code internally while setting and getting in the model
   */
  public Collection getCastorUserAttributes()
  {
    return (userAttributes);
  }

  /**
   * Collection to be used by the Castor code internally while setting and getting in the model
   */
  public Collection getCastorSecurityConstraints()
  {
    return (securityConstraints);
  }

  /**
   * @see Object#equals(Object)
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!(obj instanceof EboPortletAppModel))
    {
      return false;
    }

    EboPortletAppModel rhs = (EboPortletAppModel) obj;
    // the producer ID should be enough for uniqueness
    if (!getProducerID().equals(rhs.getProducerID()))
    {
      return false;
    }
    return true;
  }

  /**
   * @see Object#hashCode()
   */
  public int hashCode()
  {
    // the producer ID should be enough for uniqueness
    return (getProducerID().hashCode());
  }


  /**
   * @param descriptorString The content of the deployment descriptor as XML text
   * @return The portlet application model
   * @throws EboPortletDescriptorException if their are any problem with loading the descriptor and
   *         mapping data
   */
  public static EbiPortletAppModel fromXML(String descriptorString)
      throws EboPortletDescriptorException
  {
    EbiPortletAppModel descriptor = null;
    try
    {
      // The class is looked up once and cached in a static field; its class loader resolves the
      // mapped classes.
      Mapping mapping =
          new Mapping((portletPreferencesDefaultClass != null
              ? portletPreferencesDefaultClass
              : (portletPreferencesDefaultClass = classForName("com.novell.afw.portlet.core.EboPortletPreferencesDefault")))
              .getClassLoader());

      // Load the Castor mapping file
      mapping.loadMapping(Thread.currentThread().getContextClassLoader().getResource(
          "conf/portlet-descriptor-mapping.xml"));

      Unmarshaller unmarshaller = new Unmarshaller(mapping);
      // Validation is off and collections are not cleared, so Castor appends to the collections
      // the fields already hold.
      unmarshaller.setValidation(false);
      unmarshaller.setClearCollections(false);

      descriptor = (EbiPortletAppModel) unmarshaller.unmarshal(new StringReader(descriptorString));
    }
    catch (MappingException mapExc)
    {
      throw new EboPortletDescriptorException(mapExc, "Error with mapping.");
    }
    catch (IOException ioExc)
    {
      throw new EboPortletDescriptorException(ioExc, "IO Error");
    }
    catch (MarshalException marExc)
    {
      throw new EboPortletDescriptorException(marExc, "Error during marhsal");
    }
    catch (ValidationException valExc)
    {
      throw new EboPortletDescriptorException(valExc, "Error during validation");
    }

    return descriptor;
  }


  /**
   * Adds a portlet model to this application model, keyed by its portlet name, and links it back
   * to this application model.
   * 
   * @param portletModel the portlet model to add
   */
  protected synchronized void insertPortletModel(EbiNovellPortletModel portletModel)
  {
    // The model is linked before being stored, so it is never in the map without its application
    // model.
    String portletName = ((EbiPortletModel) portletModel).getPortletName();
    ((EboNovellPortletModel) portletModel).setApplicationModel(this);
    portletModelMap.put(portletName, portletModel);
  }

  /**
   * Loads a class by name, turning a missing class into a NoClassDefFoundError.
   * 
   * @param name the name of the class to load
   * @return the class with the name
   */
  static Class classForName(String name)
  {
    try
    {
      // The error keeps only the message of the ClassNotFoundException, not the exception itself.
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

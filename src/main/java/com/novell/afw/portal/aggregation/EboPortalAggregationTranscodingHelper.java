package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletStyle;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiDestination;
import com.syrorio.portal.api.EbiEngine;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.core.EboCutter;
import com.syrorio.portal.core.EboDPMetaData;
import com.syrorio.portal.core.EboEngine;
import com.syrorio.portal.core.EboRender;
import com.syrorio.portal.core.EboSource;
import com.syrorio.portal.exception.EboDPException;
import com.syrorio.portal.exception.EboNotFoundException;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;

import javax.servlet.ServletRequest;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * A helper class to abstract out the details of 'how transcoding is
 * accomplished' in the Portal aggregation layer.
 */
public final class EboPortalAggregationTranscodingHelper
{
    private static final EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);

    /** This key is appended to the component key used to identify the transcoding object in the session cache. */
    public static final String TRANSCODING_KEY = "transcoding";
    /** This key is appended to the component key to form the request parameter name.
     * When this parameter is passed, the cached transcoding object will be removed from the cache. */
    public static final String TRANSCODING_REFRESH_KEY = "transcodingRefresh";


    /**
     * This method transcodes the source data based on the given metadata and style document.
     *
     * @param context The portal context.
     * @param entity The portlet entity whose component content should be transcoded and cached.
     * @param sourceContent The source content to be transcoded.
     * @param dpMetaData The DP metadata to use for the transcoding.
     * @param dpStyleDocument The DP style document set on the transcoding context.
     * @param currentIndexName The index name stored with the cached wrapper.
     * @return said transcoded data serialized to a String
     */
    public static String transcodeData(EbiPortalContext context, EbiPortletEntity entity,
                                 Object sourceContent, EbiDPMetaData dpMetaData, Document dpStyleDocument,
                                 String currentIndexName)
    {
    // entity is dereferenced in this message, so a null entity here raises NullPointerException
    // instead of IllegalArgumentException.
    if (dpMetaData == null)
      throw new IllegalArgumentException("Could not determine the data definition file for this component: " + entity.getPortletID());

    if (m_log.isInfo())
      m_log.info("EboPortalAggregationTranscodingHelper.transcodeData(): " + entity.getPortletName());

    String src = null;
    String portletComponentKey = getPortletComponentKey(entity);
    if (m_log.isInfo())
      m_log.info("EboPortalAggregationTranscodingHelper.transcodeData() for portalCompKey [" + portletComponentKey + "]");
    // The component ID must be set on the portal context before it is wrapped in the transcoding
    // context built next.
    context.setComponentID(entity.getPortletID(), entity.getInstanceID());

    EbiTranscodingContext transcodingContext = new EboTranscodingContext(context);

    transcodingContext.setDPStyleDocument(dpStyleDocument);
    transcodingContext.setPortletEntity(entity);

    EboSource source = null;

    // Any other source type falls back to its toString(); a null sourceContent throws
    // NullPointerException here.
    if (sourceContent instanceof String)
      source = new EboSource((String) sourceContent, dpMetaData);
    else if (sourceContent instanceof Document)
      source = new EboSource((Document) sourceContent, dpMetaData);
    else
      source = new EboSource(sourceContent.toString(), dpMetaData);

    EbiEngine engine = getProfilingEngine(transcodingContext);
    if (m_log.isInfo())
      m_log.info("EboPortalAggregationTranscodingHelper.transcodeData() got engine, now processing...");

    try
    {
      engine.process(context.getCurrentDevice(), source);

      // the EboEngine will process() the content, then RENDER the content to some EbiDestination
      EbiDestination dest = engine.getDestination();

      String indexName = dest.getIndexName();
      if (m_log.isInfo())
        m_log.info("EboPortalAggregationTranscodingHelper.transcodeData() done processing, indexName [" + indexName + "]");

      // With no index name nothing is cached and null is returned; any wrapper cached by an
      // earlier call for this key is left in place.
      if (indexName != null)
      {
    	try
        {
          // A missing block leaves src null, but the wrapper is still cached below so later
          // requests can pick another index from the same destination.
          src = dest.get(indexName);
        }
        catch (EboNotFoundException notEx) {}

        // create the obj we'll be caching (the cache)
        EboTranscodingWrapper cache = new EboTranscodingWrapper(portletComponentKey,
                                                                  dest, indexName, currentIndexName);
        ((EbiCacheHolder)((EbiContext)context).getEbiSession()).putObjectInCache(portletComponentKey+"."+TRANSCODING_KEY, cache);
      }
    }
    catch(EboDPException ex)
    {
    	// A processing failure is handled here rather than thrown, so the caller gets null and the
    	// cache keeps whatever it held before.
    	EboExceptionHelper.handleException(ex, m_log, false, true);
    }

    if (m_log.isInfo())
      m_log.info("EboPortalAggregationTranscodingHelper.transcodeData() returning [" + src + "]");

    return src;
  }


  /**
   * Looks up the DP metadata for the given component/portlet.
   *
   * @param context The Portal context to use for the lookup.
   * @param entity The Portlet Entity whose metadata should be found and returned.
   * @return The DP MetaData representation.
   * @exception EboFactoryException
   */
  public static EbiDPMetaData getComponentDPMetaData(EbiPortalContext context, EbiPortletEntity entity)
    throws EboFactoryException
  {
    return EboPortalResourceHelper.getComponentDpMetaData(context, entity);
  }


  /**
   * Looks up the DP metadata for the given component/portlet.
   *
   * @param context The Portal context to use for the lookup.
   * @param portalComponentKey The key (i.e."portletID.instanceID") for a Portlet whose metadata should be found and returned.
   * @return The DP MetaData representation.
   * @exception EboFactoryException
   */
  public static EbiDPMetaData getComponentDPMetaData(EbiPortalContext context, String portalComponentKey)
    throws EboFactoryException
  {
    return EboPortalResourceHelper.getComponentDpMetaData(context, portalComponentKey);
  }


  /**
   * Builds the DP metadata from the data definition file of the first style of the given portlet model
   * that declares one.
   *
   * @param context The Portal context to use for the lookup.
   * @param portletModel The portlet model whose styles are searched for a data definition.
   * @return The DP MetaData representation, or null if none could be found.
   */
  public static EbiDPMetaData getPortletDPMetaData(EbiPortalContext context, EbiPortletModel portletModel)
  {
    if (m_log.isInfo())
      m_log.info("EboPortalAggregationTranscodingHelper.getPortletDPMetaData() for " + portletModel.getPortletName());
      
    // component containers are skipped
    if("com.novell.afw.component.api.EbiComponentContainer".equals(portletModel.getPortletContainerType()))
      return null;

    String dataDefinition = null;
    // Styles are searched in model order and the first non-null data definition wins; later styles
    // are never consulted.
    for (EbiPortletStyle style : (Collection<EbiPortletStyle>) portletModel.getStyles())
    {
      dataDefinition = style.getDataDefinition();
      if(dataDefinition != null)
        break;
    }

    if (m_log.isInfo())
      m_log.info("EboPortalAggregationTranscodingHelper.getPortletDPMetaData(): " + portletModel.getPortletName() + " found [" + dataDefinition + "]");

    // not ALL portlets will have a data def file...
    if (dataDefinition == null)
      return null;

    try
    {
      // look up the data definition file
      // try it once using the .xml suffix...
      URL xdurl = EboPortalAggregationStyleHelper.getURLTranslated(context, dataDefinition + ".xml", portletModel);
      // if that didn't work, try it again using the .nomad suffix...
      if(xdurl == null)
        xdurl = EboPortalAggregationStyleHelper.getURLTranslated(context, dataDefinition + ".nomad", portletModel);

      if (m_log.isInfo())
        m_log.info("EboPortalAggregationTranscodingHelper.getPortletDPMetaData(): " + portletModel.getPortletName() + " absolute URL [" + xdurl + "]");
      
      if (xdurl != null)
      {
        Document dom = EboXmlUtil.createDocument(xdurl);
        // Every failure path, including parse errors handled below, ends in the null return after
        // the try.
        if (dom != null)
          return new EboDPMetaData(dom);
      }
    }
    catch(IOException ex)
    {
    	EboExceptionHelper.handleException(ex, m_log, true, false);
    }
    catch(SAXException ex)
    {
    	EboExceptionHelper.handleException(ex, m_log, true, false);
    }
    catch(ParserConfigurationException ex)
    {
    	EboExceptionHelper.handleException(ex, m_log, true, false);
    }
    catch(EboDPException ex)
    {
    	EboExceptionHelper.handleException(ex, m_log, true, false);
    }

  return null;
}


  /**
   * Returns an API instance based on the fact that we've built our own 'custom' implementation.
   *
   * @return EbiEngine
   *
   */
  public static EbiEngine getProfilingEngine(EbiTranscodingContext context)
  {
    // A new engine with a fresh cutter and renderer is built per call, so no engine state is
    // shared between requests.
    EboEngine engine = new EboEngine();
    engine.init(context, new EboCutter(), new EboRender());

    return engine;

  }



  /**
   * Recognize if the parameter 'eg. portal?abc.def.transcodingRefresh'
   * was passed after the '?' that signifies a TRANSCODING_REFRESH operation/signal should take place.
   *
   * @param context The portal context whose HTTP request is checked for the refresh parameter.
   * @param portalComponentKey The key for a Portlet that is to have its cached transcoding object removed.
   */
  public static void checkAndHandleTrancodingRefresh(EbiPortalContext context, String portalComponentKey)
  {
    // Without a key or an HTTP request there is nothing to check, so the call logs and leaves the
    // cache untouched.
    if (portalComponentKey == null || context.getHttpServletRequest()==null)
    {
        m_log.error("EboPortalAggregationTranscodingHelper.checkAndHandleTrancodingRefresh(): unexpected null value! componentKey [request] " + portalComponentKey + "[" + context.getHttpServletRequest() + "]");
        return;
    }

    // The parameter only needs to be present; its value is ignored. For key "abc.def" the name is
    // "abc.def.transcodingRefresh".
    boolean isContentRefresh = ((ServletRequest)context.getHttpServletRequest()).getParameter(portalComponentKey+"."+TRANSCODING_REFRESH_KEY) != null;

    if (isContentRefresh)
    {
      // refresh is signaled (by the parameter), so remove the object from the cache
	  ((EbiCacheHolder)((EbiContext)context).getEbiSession()).removeObjectInCache(portalComponentKey+"."+TRANSCODING_KEY);
    }
  }


  /**
   * Recognize if the parameter 'eg. portal?abc.def.transcodingRefresh'
   * was passed after the '?' that signifies a TRANSCODING_REFRESH operation/signal should take place.
   *
   * @param context The portal context whose HTTP request is checked for the refresh parameter.
   * @param entity The portlet entity whose component content should be transcoded and cached.
   */
  public static void checkAndHandleTrancodingRefresh(EbiPortalContext context, EbiPortletEntity entity)
  {
    checkAndHandleTrancodingRefresh(context, getPortletComponentKey(entity));
  }


  /**
   * Get the key for a given portlets cache.
   *
   * @param entity The portlet entity whose component content should be transcoded and cached.
   */
  public static String getPortletComponentKey(EbiPortletEntity entity)
  {
    if (entity != null)
    {
      // Key format is "<portletID>.<instanceID>", e.g. portlet "abc" with instance "def" gives
      // "abc.def".
      return entity.getPortletID() + "." + entity.getInstanceID();
    }

    // A null entity yields a null key, which the key-based overloads treat as "nothing to do" and
    // return early.
    m_log.error("EboPortalAggregationTranscodingHelper.getPortletComponentKey(): entity is null!");
    return null;
  }


  /**
   * Returns the wrapper object representing the cache of the transcoding process on the given componentKey.
   *
   * @param context The Portal context to pull session data from
   * @param portalComponentKey The key (i.e."portletID.instanceID") for a Portlet whose cache is to be returned
   * @return The wrapper object representing the cache (which carries the EbiDestination object as well)
   */
  public static EboTranscodingWrapper getTranscodingWrapper(EbiPortalContext context, String portalComponentKey)
  {
	// The session is fetched again for the lookup below; the null check only guards against a
	// missing session.
	if (portalComponentKey == null || ((EbiContext)context).getEbiSession()==null)
    {
      m_log.error("EboPortalAggregationTranscodingHelper.getTranscodingWrapper(): unexpected null value! componentKey [ebiSession]" + portalComponentKey + "[" + ((EbiContext)context).getEbiSession() + "]");
      return null;
    }

	// Returns null when nothing has been cached for this key yet or it was removed by a refresh.
	return (EboTranscodingWrapper)((EbiCacheHolder)((EbiContext)context).getEbiSession()).getObjectInCache(portalComponentKey+"."+TRANSCODING_KEY);
  }


  /**
   * Returns the wrapper object representing the cache of the transcoding process on the given componentKey.
   *
   * @param context The Portal context to pull session data from
   * @param entity The portlet entity whose component content should be transcoded and cached.
   * @return The wrapper object representing the cache (which carries the EbiDestination object as well)
   */
  public static EboTranscodingWrapper getTranscodingWrapper(EbiPortalContext context, EbiPortletEntity entity)
  {
    return getTranscodingWrapper(context, getPortletComponentKey(entity));
  }


  /**
   * Returns a string containing the DP representation stored in the EbiDestination object available
   * from the given wrapper.  Whether the default DP block or a refreshed (via a passed-in parameter value),
   * that is determined here.
   *
   * @param context The Portal context to pull the state data from the request
   * @param wrappedObject The wrapper object representing the cache (which carries the EbiDestination object as well) to retrieve the content from
   * @param portalComponentKey The key (i.e."portletID.instanceID") for a Portlet whose transcoded content is to be returned
   * @return The transcoded information
   */
  public static String getDpBlockByRequestParam(EbiPortalContext context, EboTranscodingWrapper wrappedObject, String portalComponentKey)
  {
     // Null input returns null, while a failed lookup below returns an error string, so callers
     // can tell the two apart.
     if(wrappedObject == null || portalComponentKey == null)
      return null;

    // Empty defaults keep the error message below meaningful if the request lookup itself throws.
    String src = "";
    String indexName = "";
    try
    {
       // see if the index name was passed in via the request parameter "<componentKey>.transcoding"
       indexName = ((ServletRequest)context.getHttpServletRequest()).getParameter(portalComponentKey + "." +  TRANSCODING_KEY);
      // it's OK if it's null here, which means we'll just use the index name stored in the wrapper...
      // otherwise remember the requested one in the wrapper
      if (indexName==null)
      {
         indexName = wrappedObject.getIndexName();
      }
      else
      {
         // The requested index name is kept in the session-cached wrapper, so later requests
         // without the parameter keep showing the last block chosen.
         wrappedObject.setIndexName(indexName);
      }

      // The wrapper's index name is updated before this lookup, so a missing block still leaves
      // the requested name stored for later calls without the parameter.
      src = wrappedObject.getDestination().get(indexName);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      // The index name comes from the request, so it is escaped before being placed in the
      // returned markup; a null name shows as "null".
      src = "Problem getting block: " + escapeMarkup(indexName);
    }

    return src;

  }


  /**
   * Encodes the markup-significant characters of the given text so that it is shown as plain text.
   *
   * @param text The text to encode; may be null.
   * @return The encoded text.
   */
  private static String escapeMarkup(String text)
  {
    // Null is rendered as the text "null" rather than throwing, matching the plain concatenation
    // used elsewhere.
    if (text == null)
      return String.valueOf(text);

    // Capacity is a starting size only; escaped characters grow the builder as needed.
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }


  /**
   * Returns a string containing the DP representation stored in the EbiDestination object available
   * from the given wrapper.  Whether the default DP block or a refreshed (via a passed-in parameter value),
   * that is determined here.
   *
   * @param context The Portal context to pull the state data from the request
   * @param wrappedObject The wrapper object representing the cache (which carries the EbiDestination object as well) to retrieve the content from
   * @param entity The portlet entity whose transcoded content is to be returned
   * @return The transcoded information
   */
  public static String getDpBlockByRequestParam(EbiPortalContext context, EboTranscodingWrapper wrappedObject, EbiPortletEntity entity)
  {
     return getDpBlockByRequestParam(context, wrappedObject, getPortletComponentKey(entity));
  }

  /** Static helper only; not instantiable. */
  private EboPortalAggregationTranscodingHelper() { /* NOOP */ }
}

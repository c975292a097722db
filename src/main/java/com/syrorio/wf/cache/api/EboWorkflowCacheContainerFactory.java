package com.syrorio.wf.cache.api;

import com.syrorio.fw.factory.EboFactory;
import com.syrorio.wf.cache.impl.EboLocalCacheImpl;
import com.syrorio.wf.cache.impl.EboWorkflowClusterCacheImpl;

/**
 * A factory that contains various creation methods for the cache container.
 *
 */
public class EboWorkflowCacheContainerFactory {
	/**
	 * Creates a local cache container.
	 *
	 * @param containerName  Name of the container
	 * @param initialSize	Initial size of the container
	 * @return  a local cache container
	 */
	public static EbiWorkflowCache createLocalCacheContainer(String containerName, int initialSize) {
		// The local container starts empty with a Hashtable sized by initialSize and keeps the
		// supplied name for getName.
		return new EboLocalCacheImpl(containerName, initialSize);
	}

	/**
	 * Creates a cache container that utilizes the server lifetime cache holder.
	 *
	 * @param containerName	Name of the container
	 * @return	a cluster cache container
	 */
	public static EbiWorkflowCache createClusterCacheContainer(String containerName) {
		// This container keeps no size hint; the server lifetime cache holder created under
		// containerName owns the storage.
		return new EboWorkflowClusterCacheImpl(containerName);
	}

	/**
	 * Creates a cache container based on the config parameters.  Depending on the config param "ContentCache.enable",
	 * either a local or cluster cache container is returned.
	 *
	 * @param containerName		Name of the container
	 * @param initialSize  Initial size of the container
	 * @return	a cluster cache container if the config param is set to true, otherwise a local cache container
	 */
	public static EbiWorkflowCache createDefaultCacheContainer(String containerName, int initialSize) {
		// The flag defaults to false, so a missing "ContentCache.enable" entry yields a local
		// container. When it is true, initialSize is ignored.
		if (EboFactory.getConfig().getBooleanProperty("ContentCache.enable", false))
			return new EboWorkflowClusterCacheImpl(containerName);
		else
			return new EboLocalCacheImpl(containerName, initialSize);
	}
}

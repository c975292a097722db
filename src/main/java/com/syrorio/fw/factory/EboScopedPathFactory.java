/*
 * Maps a scoped path to a shared EbiScopedPath provider, creating the provider on first request
 * and caching it by normalized path. createScopedPath normalizes the path and finds its scope in a
 * lazily built map from scope to API name. It then asks the base factory singleton for a provider
 * under that name, binds the path to it and stores it. Both maps are static and shared by all
 * callers; flush clears only the provider cache.
 */
package com.syrorio.fw.factory;

import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;

/**
 * <b>Use:</b>
 * This class maintains the list of properly configured ScopedPath implementations
 * defined in the Factory configuration files.  It instantiates (if necessary) and
 * returns the corresponding ScopedPath Implementation for a specified URL.
 */

public class EboScopedPathFactory extends EboFactory implements java.io.Serializable {
	private static java.util.Map InstantiatedScopedPaths = new java.util.HashMap();
	private static EboBaseFactory getSingleton(){
		return EboBaseFactory.getSingleton();
	}

	private static java.util.Map configuredScopesMap = null;
	private static java.util.Map getConfiguredScopes(){
		if(configuredScopesMap==null){
			configuredScopesMap = new java.util.HashMap();
			String[] configuredScopes = EboScopedPathUtil.getConfiguredScopes();
			for(int i = 0; i<configuredScopes.length;i++){
				String t = configuredScopes[i];
				configuredScopesMap.put(t, EboScopedPathUtil.getAPI(t));
			}
		}
		return configuredScopesMap;
	}

	public static synchronized void flush(){
		InstantiatedScopedPaths = new java.util.HashMap();
	}

	public static synchronized EbiScopedPath createScopedPath(String fullPath)throws com.syrorio.fw.exception.EboFactoryException{
		try {
			fullPath = EboScopedPathUtil.flip(fullPath);
			// Strips one leading slash so "/a/b" and "a/b" share one cache entry.
			if(fullPath.indexOf('/')==0)fullPath = fullPath.substring(1);
			if(!InstantiatedScopedPaths.containsKey(fullPath)){
				String scope = EboScopedPathUtil.getScope(fullPath);
				String apiName = (String)getConfiguredScopes().get(scope);
				if(apiName!=null){
					EbiScopedPath serviceProvider = (EbiScopedPath)getSingleton().getServiceProvider(apiName);
					serviceProvider.setScopedPath(fullPath);
					InstantiatedScopedPaths.put(fullPath, serviceProvider);
					return serviceProvider;
				}else{
					// An unconfigured scope returns null and is not cached, so the lookup repeats
					// on every call.
					return null;
				}
			}else{
				return (EbiScopedPath)InstantiatedScopedPaths.get(fullPath);
			}
		}catch(Exception e){
			// Factory exceptions pass through unchanged; any other failure, such as a failed cast
			// to EbiScopedPath, is wrapped with the path in its message.
			if(e instanceof com.syrorio.fw.exception.EboFactoryException)throw(com.syrorio.fw.exception.EboFactoryException)e;
			throw new com.syrorio.fw.exception.EboFactoryException(e, "ScopedPath Processor not found for "+fullPath);
		}
	}
}

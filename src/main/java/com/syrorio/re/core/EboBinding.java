/*
 * Looks up persisted rule bindings by source class and source ID through the rule bindings
 * manager, as loaded objects or as a list. The constructor is private, so outside code gets an
 * instance only through the lazily created singleton.
 */
package com.syrorio.re.core;

import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.re.api.EbiRuleBindingsInfo;
import com.syrorio.re.manager.EboPersistHelper;

import java.util.Vector;

/**
 * A binding between a rule and user or group.
 */
public class EboBinding extends EboProtectedObject {
   
   private static EboBinding singleton;
   
   public static EboBinding getSingleton() {
       if (singleton == null) {
           EboBinding.setSingleton(new EboBinding());
       }
       return singleton;
   }
   
   private static void setSingleton(EboBinding newSingleton) {
	   singleton = newSingleton;
   }

   public static Vector getObjects(String ID, String owner) {
		// Defaults to refreshing from the store.
		return getObjects(ID, owner, true);
   }
   
   public static Vector getObjects(String ID, String owner, boolean refresh) {
   	   EbiKey properties = new EboKey();
	   // The ID argument becomes the sourceClass key and owner becomes sourceID.
	   properties.setKeyValue("sourceClass", ID);
	   properties.setKeyValue("sourceID", owner);
	   String manager = EbiRuleBindingsInfo.EL_MANAGER;
	   return EboPersistHelper.getObjects(manager, properties, refresh);
	}

   public static Vector getList(String ID, String owner) {
	   EbiKey properties = new EboKey();
	   properties.setKeyValue("sourceClass", ID);
	   properties.setKeyValue("sourceID", owner);
	   String manager = EbiRuleBindingsInfo.EL_MANAGER;
	   return EboPersistHelper.getObjectList(manager, properties);
   }

   private EboBinding() { }
	
}

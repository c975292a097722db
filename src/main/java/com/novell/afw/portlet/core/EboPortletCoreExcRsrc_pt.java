/*
 * Supplies Portuguese texts for the portlet core's error and status messages as a table of
 * key/pattern rows. Each row pairs a key's toString() value with a message pattern. The rows are
 * merged once, when the class is initialized, through ResourceBundleHelper.mergeContentsArrays,
 * and getContents hands out copies of the merged table. PRIVATE_CONTENTS must stay declared above
 * CONTENTS: static fields initialize in text order, so the merge would otherwise receive null.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The message keys are used unqualified and without any import, so they come from
 * EboPortletCoreExcRsrc or its supertypes; this subclass only supplies the Portuguese text for
 * each of them.
 */
public class EboPortletCoreExcRsrc_pt extends EboPortletCoreExcRsrc {

   /**
    * Patterns carry numbered placeholders such as {0} and {1} that callers fill with arguments. A
    * doubled single quote, as in ''{0}'', is the MessageFormat escape for one literal quote, so an
    * argument of abc prints as 'abc' while the placeholder stays live. A single quote would
    * instead quote the placeholder out. The first row records the locale tag "pt" under
    * BUNDLE_LOCALE.
    */
   private static final Object [][] PRIVATE_CONTENTS =
   {
       { BUNDLE_LOCALE.toString(), "pt" },
       { ERR_AUTHENTICATION_REQUIRED.toString(),				"O usuário deve estar autenticado na sessão antes da chamada deste método." },
       { ERR_GET_HTTP_SESSION.toString(),						"Falha ao criar/obter sessão http." },
       { ERR_ADMIN_PERMISSION_REQUIRED.toString(),      		"Permissão de proteção para o elemento Administração do Portal necessária para executar esta operação." },
       { ERR_WRITE_PERMISSION_REQUIRED.toString(),      		"Permissão de gravação para o handle de portlet ''{0}'' necessária para executar esta operação." },

      // Errors
      { ERR_INVALID_PARENT_PORTLET_HANDLE.toString(),	"Não foi possível encontrar o handle de portlet pai ''{0}''. Isso indica que o armazenamento de dados pode estar corrompido." },
      { ERR_INVALID_PORTLET_HANDLE.toString(),			"Não foi possível encontrar o handle de portlet ''{0}''. Isso indica que o armazenamento de dados pode estar corrompido." },
      { ERR_INVALID_RUNTIME_PORTLET.toString(),			"PortletContainerImpl: falha ao criar instância do portlet: ''{0}''." },
      { ERR_PORTLET_INIT.toString(),					"Falha ao executar o método init() do portlet ''{0}''." },
	  
      // Portlet Validator Errors
       { ERR_VALIDATOR_CLASS_NOT_FOUND.toString(),	      "Não foi possível localizar a classe Validador ''{0}'' no caminho de classe. Ela deve estar em WEB-INF/classes no War." },
       { ERR_VALIDATOR_CREATION_ERROR.toString(),	      "Erro durante tentativa de instanciar a classe ''{0}''. Verifique a causa raiz para obter mais detalhes." },
       { ERR_VALIDATOR_NOT_PROPER_TYPE.toString(),	      "A classe Validador ''{0}'' não é do tipo adequado. As classes Validador devem implementar ''{1}''" },
	  
      // Portlet Preferences errors
      { ERR_PREFS_DUPLICATE.toString(),				      "A preferência denominada ''{0}'' já existe e não pode ser adicionada." },
      { ERR_PREFS_NOT_MODIFIABLE.toString(),          "A preferência ''{0}'' é apenas leitura." },
      { ERR_PREFS_NON_EXISTENT.toString(),			      "Não existe Preferência denominada ''{0}''." },
      { ERR_PREFS_BAD_TYPE.toString(),				      "O tipo de preferência ''{0}'' é inválido." },
      { ERR_PREF_VALIDATION_NO_MULTIVALUE.toString(), "A preferência ''{0}'' não pode ter mais de um valor." },
      { ERR_PREF_VALIDATION_BOOLEAN.toString(),		   "{0} não é um valor booleano válido. Somente ''verdadeiro'' e ''falso'' são valores válidos." },
      { ERR_PREF_VALIDATION_INTEGER.toString(),		   "O valor {0} está fora da faixa permitida de {1}." },
      { ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString(),		 "O valor ''{0}'' não é um número válido." },
      { ERR_PREF_VALIDATION_SELECT.toString(),         "O valor {0} não está na lista permitida de {1}." },
      { ERR_PREF_IS_FINAL.toString(),					      "A preferência está marcada como final e não pode ser mudada." },
      { ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString(), "O scopedpath solicitado para PortletPreferences criou uma exceção {0}" },
      
       // Portlet Deployment Errors
      { ERR_PORTLET_MODEL_NOT_FOUND.toString(),    	   "Falha ao encontrar o PortletModel do Portlet ''{0}''." },
      { ERR_PORTLET_INSTANTIATION.toString(),          "Falha ao criar instância da classe ''{0}'' do portlet ''{1}''." },
      { ERR_PORTLET_ILLEGAL_ACCESS.toString(),         "Acesso inválido à classe de portlet ''{0}''." },
      { ERR_RUNTIME_PORTLET.toString(),					   "PortletContainerImpl: falha ao executar o portlet: ''{0}''. Contate o Administrador de Sistema." },
      { ERR_PORTLET_CLASSNAME_NOT_FOUND.toString(),    "Falha ao localizar ClassName para o Portlet ''{0}''." },
      { ERR_PORTLET_CLASS_NOT_FOUND.toString(),        "Falha ao carregar a classe ''{0}'' do portlet ''{1}''." },
      { ERR_RESOURCE_NOT_FOUND.toString(),			      "O recurso solicitado {0} não foi encontrado no bundle de recursos {1}." },

      // Portlet parameter errors
      { STORE_PARAM_EXCEPTION.toString(),				"Exceção ao tentar armazenar parâmetro de portlet." },
      { READONLY_EXCEPTION.toString(),                "Exceção ao tentar definir parâmetro de portlet aleatoriamente." },
      
      // Other messages
      { INIT_ERROR.toString(),                         "Falha ao inicializar serviço de estrutura {0}." },
      { MALFORMED_URL.toString(),                      "URL incorreto ao criar modelo de portlet" },
      
      { ERR_XML_MARHSALL.toString(),                   "Erro ao enfileirar/desenfileirar o objeto em XML/XML em objeto." },     
   };

   /**
    * The merge receives this class's own name and class loader together with the Portuguese rows.
    * Its result is computed once and cached for the life of the class.
    */
   private static final Object [][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
         EboPortletCoreExcRsrc_pt.class.getName(), EboPortletCoreExcRsrc_pt.class.getClassLoader());

   /**
    * Overrides the superclass method so the merged Portuguese table, not the inherited one, is
    * what gets returned.
    */
   @Override
   public Object [][] getContents() {
	   // clone copies only the outer array, so a caller cannot replace or reorder rows in the
	   // cached table, but the two-element rows themselves are still shared with it.
	   return (CONTENTS.clone());
   }
}

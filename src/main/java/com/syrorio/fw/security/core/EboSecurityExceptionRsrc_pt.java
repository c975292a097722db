/*
 * Supplies Portuguese texts for the security exception messages, keyed by the string form of
 * constants inherited from EboSecurityExceptionRsrc. A local key and text table is handed to
 * ResourceBundleHelper.mergeContentsArrays together with this class's name and class loader. The
 * result is stored once, during class initialization. getContents then returns that stored table.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Each key comes from the parent class's constants, so a key added there only gets a Portuguese
 * text once a matching row is added to the table here.
 */
public class EboSecurityExceptionRsrc_pt extends EboSecurityExceptionRsrc {
  /**
   * Each row pairs a key string with a message pattern; the first row maps BUNDLE_LOCALE to "pt".
   * The placeholders {0}, {1} and {2} follow java.text.MessageFormat syntax, where a doubled
   * apostrophe, as in ''{0}'', prints as one literal quote around the argument.
   */
  private static final Object[][] PRIVATE_CONTENTS = {
      {BUNDLE_LOCALE.toString(), "pt"},

      // general security excex messages
      {ERR_INVALID_SUBSYSTEM.toString(),          "Subsistema inválido {0}."},
      {ERR_NULL_NOTALLOWED.toString(),                  "Erro: nulo não é permitido como definição do valor."},
      {ERR_ILLEGAL_PERMISSION.toString(),             "Permissão {0} inválida fornecida. Ela deve ser definida na estrutura."},
      {ERR_PARSING_PERM_META.toString(),        "Erro do analisador ao analisar meta de permissão."},
      {ERR_IO_PERM_META.toString(),                     "Erro de E/S ao analisar meta de permissão."},
      {ERR_PARSING_ELEMTYPE_META.toString(),      "Erro do analisador ao analisar meta de tipo de elemento."},
      {ERR_IO_ELEMTYPE_META.toString(),            "Erro de E/S ao analisar meta de tipo de elemento."},
      {ERR_PARSING_ACL_META.toString(),             "Erro do analisador ao analisar meta de direito de acesso do tipo de objeto {0}."},
      {ERR_INVALID_RIGHT.toString(),                  "Permissão de direito de acesso {0} não definida para o tipo de elemento {1}."},
      {ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(), "Um nome de usuário administrador ldap inválido foi especificado na configuração: {0}."},
      {ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(), "Um nome de usuário administrador de aprovisionamento inválido foi especificado na configuração: {0}."},
      {ERR_INVALID_PRINCIPAL.toString(),                  "Principal inválido: {0}."},
      {ERR_INVALID_PRINCIPAL_TYPE.toString(),             "Tipo de entidade principal inválido {0} obtido."},
      {ERR_IO_ACL_META.toString(),               "Erro de E/S ao analisar meta de direito de acesso para tipo de objeto {0}."},
      {ERR_ILLEGAL_INPUT_PARAMETER.toString(),        "Erro: parâmetro(s) inválido(s) obtido(s)."},
      {ERR_INIT.toString(),                               "erro ao inicializar {0}."},
      {ERR_GET_PERMISSION.toString(),                     "Erro ao obter uma permissão {0}."},
      {ERR_DELETE_BY_ID_FAILED.toString(),        "Falha ao apagar {0} para o ID {1}."},
      {ERR_DELETE_BY_ALT_ID_FAILED.toString(),    "Falha ao apagar {0} para o ID de elemento {1} e ID de permissão {2}."},
      {ERR_DELETE_FAILED.toString(),              "Falha ao apagar {0}."},
      {ERR_BAD_PERM_ID.toString(),                     "Foi encontrado um ID de permissão personalizado inválido; ele precisa ser maior do que 10."},
      {ERR_ILLEGAL_WRITE_FOR_READONLY.toString(), "Erro: não é possível modificar propriedades de um elemento de estrutura apenas leitura."},
      {ERR_ADD.toString(),                                "Erro ao adicionar {0}."},
      {ERR_GET_ELEMENT_TYPES_META.toString(),      "Erro ao obter meta de tipo de elemento."},
      {ERR_GET_ACL_PERMISSION.toString(),          "Erro ao obter uma permissão {0} para o tipo de elemento {1}."},
      {ERR_ELTYPE_META_MISSING.toString(),         "Não é possível localizar meta de tipo de elemento."},
      {ERR_GET_PERMISSION_META.toString(),         "Erro ao obter meta de permissão."},
      {ERR_GET_ACL_META.toString(),                "Erro ao obter meta de Direitos de Acesso para o tipo de elemento {0}"},
      {ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(),    "Não foi possível encontrar {0} para a chave {1}."},
      {ERR_ACL_PERMINFO_NOT_FOUND.toString(),     "Não foi possível encontrar permissão para o exemplo {0}."},
      {ERR_FW_ELEMENT_ACCESS.toString(),          "Sem permissão para acessar o elemento de estrutura: ''{0}'' com tipo de elemento: ''{1}''."},
      {ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(),  "Sem permissão para remover ACLs por principal: ''{0}''."},
      {ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(), "Sem permissão para definir acesso restrito ao elemento de estrutura: ''{0}'' com tipo de elemento: ''{1}''."}
  };

  /**
   * This field must stay below PRIVATE_CONTENTS, because static fields are initialized in textual
   * order; declared earlier, it would read PRIVATE_CONTENTS while it is still null.
   */
  private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboSecurityExceptionRsrc_pt.class.getName(), EboSecurityExceptionRsrc_pt.class.getClassLoader());

  /**
   * Computes nothing per call; it returns a copy of the table stored once at class initialization.
   */
  @Override
  public Object[][] getContents() {
    // clone gives callers a new outer array, so replacing or reordering its rows leaves the shared
    // table unchanged, but the inner row arrays are still the same objects.
    return CONTENTS.clone();
  }
}

package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * 
 * Contains Portuguese localized strings.
 * 
 * 
 */

public class PasswordSyncStatusAdminRsrc_pt extends PasswordSyncStatusAdminRsrc {

	private static final Object[][] PRIVATE_CONTENTS = { { BUNDLE_LOCALE.toString(), "pt" },

	{ ERROR_ADD_APP.toString(), "Erro ao tentar adicionar o aplicativo de sincronização de senha." },
	{ ERROR_REMOVE_APP.toString(), "Erro ao tentar remover o aplicativo de sincronização de senha." },
	{ ERROR_APP_EXISTS.toString(), "O GUID de Aplicativo digitado já existe." },
	{ ERROR_GETTING_APP_COUNT.toString(), "Erro ao obter aplicativos configurados." },
	{ ERROR_UPDATE_SETTINGS.toString(), "Erro ao tentar gravar as configurações." },

	{ SUCCESSFULLY_UPDATED_SETTINGS.toString(), "As configurações foram atualizadas com êxito." },
	{ SUCCESSFULLY_ADDED_APP.toString(), "Aplicativo de sincronização de senha adicionado com êxito." },
	{ SUCCESSFULLY_REMOVED_APP.toString(), "Aplicativo de sincronização de senha removido com êxito." },

	{ INVALID_GUID.toString(), "GUID de DirXML-PasswordSyncStatus do Aplicativo inválido." },
	{ INVALID_DEPENDENT_DRIVER.toString(), "O Driver Dependente é inválido." },

	{ ERR_DOUBLE_EXTN_TYPE.toString(), "Não há suporte para arquivo com várias extensões." },
	{ ERR_INVALID_PARM.toString(), "Parâmetro inválido" },
	{ ERR_UPDATE_CONFIG_PROP.toString(), "Erro ao gravar um valor de configuração." },
	{ ERR_LOAD_CONFIG_PROP.toString(), "Erro ao carregar configuração de propriedade de sincronização de senha na memória." },

	{ ERR_METHOD_ARG_NOT_VALID.toString(), "Valor de Argumento inválido para ''{0}''." },
	{ ERR_METHOD_VAR_NOT_VALID.toString(), "Valor de Variável inválido para ''{0}''." },

	{ ERROR_IN_DOVIEW.toString(), "Exceção no método doView do portlet" },
	{ ERROR_CONSTRUCT_BEAN.toString(), "Exceção ao construir o bean" },
	{ ERROR_IN_PROCESSACTION.toString(), "Exceção no método processAction do portlet" },
			
	{ EMPTY_IMAGE_UPLOAD.toString(), "A imagem da qual foi feito upload está vazia." },
	{ ERROR_IMAGE_UPLOAD.toString(),
			"Erro ao fazer upload da imagem. Verifique se a imagem é válida com o tamanho e tipo permitidos." },
	{ ERROR_IMAGE_SIZE.toString(), "Limite de Tamanho de Imagem de Aplicativo inválido." },
	{ ERROR_IMAGE_TYPE.toString(), "Tipo de Imagem do Aplicativo inválido." },

	{ CONFIRM_DELETION.toString(), "Tem certeza de que deseja apagar o aplicativo selecionado" },
	
	{ JAVAX_PORTLET_TITLE.toString(), "Portlet de Status de Sincronização de Senha" },
	{ JAVAX_PORTLET_SHORT_TITLE.toString(), "Portlet de Status de Sincronização de Senha" },
	{ JAVAX_PORTLET_KEYWORDS.toString(), "Senha, Sincronização, Status" },
	{ JAVAX_PORTLET_DESCRIPTION.toString(), "Portlet para configuração do Status da Sincronização de Senhas" },
	{JAVAX_PORTLET_DISPLAY_NAME.toString(), "Status da Sincronização de Senhas"}, };
	
	/* === DO NOT EDIT BELOW THIS LINE === */

	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
			PasswordSyncStatusAdminRsrc_pt.class.getName(), PasswordSyncStatusAdminRsrc_pt.class.getClassLoader());

	@Override
	public Object[][] getContents() {
		return CONTENTS.clone();
	}
}

/*
 * Provides the interactive side of the Xplat protocol. Each token, login and logout operation
 * builds a dialog on a new JFrame, calls show, then checks isReady and throws the dialog's
 * exception when it is not ready. A JFrame that cannot be created is reported as a configuration
 * error with the localized JFC_IS_REQUIRED message. Identity listing is handed back to the owning
 * XplatProtocolProxy, and that proxy brackets each call with its channel, so this class keeps no
 * channel of its own.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.AuthenticatorChannel;
import com.novell.java.security.AuthenticatorException;
import com.novell.java.security.AuthenticatorProtocol;
import com.novell.java.security.ConfigurationException;
import com.novell.java.security.CreateTokensException;
import com.novell.java.security.I2L;
import com.novell.java.security.Identity;
import com.novell.java.security.LoginException;
import com.novell.java.security.LogoutException;
import com.novell.java.security.ModifyTokensException;
import com.novell.java.security.VerifyTokensException;

import java.util.Properties;

import javax.swing.JFrame;

class XplatProtocolProxyGUI implements AuthenticatorProtocol
{
	/**
	 * The owning proxy, guaranteed non-null by the constructor so getIdentities can always forward
	 * to it.
	 */
	private XplatProtocolProxy delegate;

	private static final boolean DEBUG = false;


	XplatProtocolProxyGUI(XplatProtocolProxy delegate)
	{
		if (delegate != null)
		{
			this.delegate = delegate;
		}
		else
			{
			throw new NullPointerException("Illegal Construction");
		}
	}

	public void configure(Properties config, String module) throws ConfigurationException
	{
	}


	public void createTokens(Identity scope) throws CreateTokensException
	{
		// The scope doubles as its own credentials, as in the proxy.
		createTokens(scope, scope);
	}


	public void createTokens(Identity scope, Identity credentials) throws CreateTokensException
	{
		try
		{
			JFrame jFrame;
			try
			{
				jFrame = new JFrame();
			}
			catch (Throwable throwable)
			{
				throw new ConfigurationException(I2L.getString("JFC_IS_REQUIRED"));
			}
			CreateTokensUserInterface ctui = new CreateTokensUserInterface(scope, credentials, jFrame);

			ctui.show();

			// When the dialog is not ready, its exception is thrown. An AuthenticatorException
			// passes through unchanged, and anything else is wrapped as CreateTokensException.
			if (!ctui.isReady())
			{
				throw ctui.getException();
			}
	    }
		catch(AuthenticatorException throwable)
		{
			throw throwable;
		}
		catch(Throwable throwable)
		{
			throw new CreateTokensException(throwable);
		}
	}

	public AuthenticatorChannel getChannel()
	{
		// Returns null because the proxy owns the channel; for the same reason init ignores its
		// argument.
		return null;
	}

	public Identity[] getIdentities(Identity scope) throws AuthenticatorException
	{
		// Forwards to the proxy, which brackets the listing with its own channel.
		return delegate.getIdentities(scope);
	}

	public void init(AuthenticatorChannel channel)
	{
	}


	public void login(Identity credentials) throws LoginException
	{
		try
		{
			JFrame jFrame;
			try
			{
				jFrame = new JFrame();
			}
			catch (Throwable throwable)
			{
				throw new ConfigurationException(I2L.getString("JFC_IS_REQUIRED"));
			}
			LoginUserInterface lui = new LoginUserInterface(credentials, jFrame);

			lui.show();
			// Same ready check as createTokens, wrapping other failures as LoginException.
			if (!lui.isReady())
			{
				throw lui.getException();
			}
		}
		catch(AuthenticatorException throwable)
		{
			throw throwable;
		}
		catch(Throwable throwable)
		{
			throw new LoginException(throwable);
		}
	}

	public void logout(Identity credentials) throws LogoutException
	{
		try
		{
			JFrame jFrame;
			try
			{
				jFrame = new JFrame();
			}
			catch (Throwable throwable)
			{
				throw new ConfigurationException(I2L.getString("JFC_IS_REQUIRED"));
			}
			LogoutUserInterface lui = new LogoutUserInterface(credentials, jFrame);

			lui.show();

			// Same ready check, wrapping other failures as LogoutException.
			if (!lui.isReady())
			{
				throw lui.getException();
			}
		}
		catch(AuthenticatorException throwable)
		{
			throw throwable;
		}
		catch(Throwable throwable)
		{
			throw new LogoutException(throwable);
		}
	}


	public void modifyTokens(Identity credentials) throws ModifyTokensException
	{
		try
		{
			JFrame jFrame;
			try
			{
				jFrame = new JFrame();
			}
			catch (Throwable throwable)
			{
				throw new ConfigurationException(I2L.getString("JFC_IS_REQUIRED"));
			}
			ModifyTokensUserInterface mtui = new ModifyTokensUserInterface(credentials, jFrame);

			mtui.show();

			// Same ready check, wrapping other failures as ModifyTokensException.
			if (!mtui.isReady())
			{
				throw mtui.getException();
			}
		}
		catch(AuthenticatorException throwable)
		{
			throw throwable;
		}
		catch(Throwable throwable)
		{
			throw new ModifyTokensException(throwable);
		}
	}

	public void verifyTokens(Identity credentials) throws VerifyTokensException
	{
		try
		{
			JFrame jFrame;
			try
			{
				jFrame = new JFrame();
			}
			catch (Throwable throwable)
			{
				throw new ConfigurationException(I2L.getString("JFC_IS_REQUIRED"));
			}
			VerifyTokensUserInterface vtui = new VerifyTokensUserInterface(credentials, jFrame);

			vtui.show();

			// Same ready check, wrapping other failures as VerifyTokensException.
			if (!vtui.isReady())
			{
				throw vtui.getException();
			}
		}
		catch(AuthenticatorException throwable)
		{
			throw throwable;
		}
		catch(Throwable throwable)
		{
			throw new VerifyTokensException(throwable);
		}
	}

}


// XplatProtocolProxyGUI

package standin.netware;

import com.novell.service.session.NotAuthenticatedException;
import com.novell.service.session.SessionException;
import com.novell.service.session.UnableToAuthenticateException;
import com.novell.service.session.xplat.ShibbolethImpl;
import com.novell.service.session.xplat.ShibbolethRemote;

import java.rmi.RemoteException;

/**
 * Stands in for the NDS password service of a tree (native NWDSLogin and its kin): checks and
 * changes passwords in MemoryNetWare and records the logged-in user on the tree session. The
 * password exchange (Diffie-Hellman, DESede) is the project's own ShibbolethImpl/Wrapper.
 */
class MemoryShibboleth extends ShibbolethImpl
{
	private MemoryTreeSessionState tree;

	MemoryShibboleth(MemoryTreeSessionState tree) throws RemoteException
	{
		this.tree = tree;
	}

	private void check(String username, String password) throws SessionException, RemoteException
	{
		String expected = MemoryNetWare.password(tree.getTreeName(), username);
		if (expected == null || !expected.equals(password))
			throw new UnableToAuthenticateException("Failed authentication: " + username);
	}

	public void authenticate(String username, String password, boolean mutual) throws SessionException, RemoteException
	{
		check(username, password);
		tree.user = username;
	}

	public ShibbolethRemote.NMASAndFDN authenticateNAS(String username, String password, boolean mutual) throws SessionException, RemoteException
	{
		authenticate(username, password, mutual);
		ShibbolethRemote.NMASAndFDN result = new ShibbolethRemote.NMASAndFDN();
		result.authenticatedFDN = username;
		return result;
	}

	public void authenticateService(String principal) throws SessionException, RemoteException
	{
		throw new UnableToAuthenticateException("No service login: " + principal);
	}

	public void changePassword(String username, String oldPassword, String newPassword, boolean mutual) throws SessionException, RemoteException
	{
		check(username, oldPassword);
		MemoryNetWare.setPassword(tree.getTreeName(), username, newPassword);
	}

	public void setPassword(String username, String password, boolean mutual) throws SessionException, RemoteException
	{
		if (tree.user == null)
			throw new NotAuthenticatedException();
		MemoryNetWare.setPassword(tree.getTreeName(), username, password);
	}

	public void unauthenticate() throws SessionException, RemoteException
	{
		if (tree.user == null)
			throw new NotAuthenticatedException();
		tree.user = null;
	}

	public void unauthenticateNAS(int connid) throws SessionException, RemoteException
	{
		unauthenticate();
	}

	public void verifyPassword(String username, String password, boolean mutual) throws SessionException, RemoteException
	{
		check(username, password);
	}
}

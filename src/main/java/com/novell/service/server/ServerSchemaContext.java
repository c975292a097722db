/*
 * Builds a fixed schema tree for a server context. The root holds ClassDefinition and
 * AttributeDefinition subcontexts; ClassDefinition holds a Server class definition whose
 * Attributes property lists the five attribute names, and AttributeDefinition holds one definition
 * per attribute. Only an instance made with isBinding true fills the tree, while the two
 * subcontexts are made with false and are populated by the root's constructor.
 */
package com.novell.service.server;

import com.novell.utility.naming.directory.StaticSchemaContext;

import javax.naming.NameParser;

public class ServerSchemaContext extends StaticSchemaContext
{
	/**
	 * Must match the length of names3 and classNames6, because the loops index both arrays up to
	 * this count.
	 */
	private static final int NumOfChildren = 5;
	private static final int NumOfAttributes = 3;

	NameParser parser = null;
	String serverName;

	public ServerSchemaContext( String fullNameIn, boolean isBinding, String serverNameIn )
	{
		super( fullNameIn );

		serverName = serverNameIn;

		if ( isBinding )
		{
			String[] names1 = { "ClassDefinition", "AttributeDefinition" };

			String[] classNames1 =
				{
					"com.novell.service.server.ServerSchemaContext",
					"com.novell.service.server.ServerSchemaContext"
				};

			// Built with isBinding false so these subcontexts don't build nested trees of their
			// own.
			StaticSchemaContext subcontexts1 = new ServerSchemaContext( "ClassDefinition", false, serverNameIn );
			StaticSchemaContext subcontexts2 = new ServerSchemaContext( "AttributeDefinition", false, serverNameIn );

			Object[] bindings1 = { subcontexts1, subcontexts2 };
			initBindingsAndPairs( names1, classNames1, bindings1 );

			String[] names2 = { "Server" };

			String[] classNames2 = { "com.novell.service.server.ServerSchemaDefContext" };

			Object[] subcontexts3 = new Object[1];
			ServerSchemaDefContext schemaDefContext =
				new ServerSchemaDefContext(
					"ClassDefinition/Server",
					serverNameIn );

			subcontexts3[0] = schemaDefContext;
			subcontexts1.initBindingsAndPairs( names2, classNames2, subcontexts3 );

			String[] names3 = { "ServerDescription", "ServerVersions", "ServerDiagnostics", "ServerCounts", "ServerLoginStatus" };

			ServerSchemaDefContext[] serverDefSchemas = new ServerSchemaDefContext[NumOfChildren];

			Object[] subcontexts4 = new Object[NumOfChildren];
			String[] classNames3 = new String[NumOfChildren];
			String[] names4 = new String[NumOfChildren];

			for ( int i=0; i<NumOfChildren; i++ )
			{
				names4[i] = names3[i];

				classNames3[i] = new String( "com.novell.service.server.ServerSchemaDefContext" );

				serverDefSchemas[i] =
					new ServerSchemaDefContext(
						new StringBuffer("ClassDefinition/").append(names3[i]).toString(),
						serverNameIn );

				subcontexts4[i] = serverDefSchemas[i];
			}

			subcontexts2.initBindingsAndPairs( names4, classNames3, subcontexts4 );

			// These empty arrays give the class and attribute definitions no children of their
			// own.
			String[] names5 = { };
			String[] classNames5 = { };
			Object[] subcontexts5 = { };

			schemaDefContext.initBindingsAndPairs( names5, classNames5, subcontexts5 );

			String[] propNames = { "Attributes" };
			Object[][] propVals = { { "ServerDescription", "ServerVersions", "ServerDiagnostics", "ServerCounts", "ServerLoginStatus" } };
			schemaDefContext.initAttributes( propNames, propVals );

			String[] classNames6 = { "com.novell.service.server.ServerDescription", "com.novell.service.server.ServerVersions", "com.novell.service.server.ServerDiagnostics", "com.novell.service.server.ServerCounts", "com.novell.service.server.ServerLoginStatus" };

			String[] propNames1 = { "Modifiable", "Multi/Single Valued", "Value Type" };
			// The third row is a one-slot array that the loop below sets to each attribute's
			// interface class name, while the first two rows are the same for all five.
			String[][] propVals1 = { { "No" }, { "Single" }, new String[1] };

			for ( int i=0; i<NumOfChildren; i++ )
			{
				serverDefSchemas[i].initBindingsAndPairs( names5, classNames5, subcontexts5 );
				propVals1[2][0] = classNames6[i];
				serverDefSchemas[i].initAttributes( propNames1, propVals1 );
			}
		}
	}
}

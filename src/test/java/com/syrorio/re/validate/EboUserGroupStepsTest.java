package com.syrorio.re.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.re.RuleServiceFixture;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.condition.CheckUser;
import com.syrorio.re.condition.CheckUserGroup;
import com.syrorio.re.condition.CompareEQ;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user and group steps of the pipeline and the user and group conditions, with the database
 * realm that DirectoryService-conf chooses: the request's user is the realm's anonymous user,
 * put in the group "staff". The resource set binds "accepted" (202) to the user, "never" (412) to
 * the group.
 */
public class EboUserGroupStepsTest {

	@BeforeClass
	public static void boot() throws Exception {
		RuleServiceFixture.boot();
		// The realm's tables are loaded before the group is created and the anonymous user is
		// added to it.
		TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
		EbiDirectoryDelegate dir = EboFactory.getDirectoryDelegate();
		com.syrorio.fw.api.EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
		// The Group step and the group condition below depend on this membership.
		dir.addGroup(ctx, "staff");
		EboFactory.getRealmGroupDelegate().addMember(ctx, (EbiRealmGroup)dir.getGroup(ctx, "staff"), dir.getUser(ctx, "anonymous"));
	}

	private static int run(String step) throws Exception {
		// A fresh context for each step, whose user is the realm's anonymous user.
		EbiContext ctx = com.syrorio.re.factory.EboFactory.createEbiContext();
		EboValidationStep.isValid(step).validate(ctx);
		return ((EbiRequestContext)ctx).getResponseStatus();
	}

	@Test
	public void userAndGroupStepsFireTheirBoundRules() throws Exception {
		// 202 and 412 are the statuses of the rules bound to the user and to the group.
		assertEquals(202, run("User"));
		assertEquals(412, run("Group"));
	}

	@Test
	public void userAndGroupConditions() throws Exception {
		EbiContext ctx = com.syrorio.re.factory.EboFactory.createEbiContext();
		CheckUser user = new CheckUser();
		user.setCondition(new CompareEQ());
		user.setUser("anonymous");
		// The context has no other user, so comparing against "anonymous" holds and any other name
		// fails.
		assertTrue(user.doCondition(ctx));
		user.setUser("jdoe");
		assertFalse(user.doCondition(ctx));
		CheckUserGroup group = new CheckUserGroup();
		group.setGroup("staff");
		assertTrue(group.doCondition(ctx));
		// "admins" is a group the anonymous user was never added to.
		group.setGroup("admins");
		assertFalse(group.doCondition(ctx));
	}
}

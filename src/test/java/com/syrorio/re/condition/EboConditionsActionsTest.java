/*
 * Runs the rule engine's condition and action classes, each inside a small rule built by rule():
 * one decision node holding the condition, the actions under test and ReturnTrue, with ReturnFalse
 * as the rule's fallback, so the response status tells whether the condition held. fire validates
 * a rule against a context and reads the status back; the same context can then be checked for
 * values the actions stored. The SQL tests need a MariaDB server at DB, which the db helpers point
 * each SQL class at, and the mail test runs its own SMTP server. RuleServiceFixture.boot runs once
 * before all of them.
 */
package com.syrorio.re.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.RuleServiceFixture;
import com.syrorio.re.action.ReturnFalse;
import com.syrorio.re.action.ReturnAsXML;
import com.syrorio.re.action.ReturnTrue;
import com.syrorio.re.action.SaveToWhiteBoard;
import com.syrorio.re.action.SendMailerSMTP;
import com.syrorio.re.action.SetResponseHeader;
import com.syrorio.re.action.StopRuleProcessing;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboActionNode;
import com.syrorio.re.core.EboConditionNode;
import com.syrorio.re.core.EboDecisionNode;
import com.syrorio.re.core.EboRule;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.factory.EboFactory;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.mail.internet.MimeMessage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 027's conditions and actions, each in a rule that runs: if the condition holds the actions run
 * and the rule answers 200, otherwise it answers 412.
 */
public class EboConditionsActionsTest {

	static final String DB = "jdbc:mariadb://127.0.0.1:3306/test";

	@BeforeClass
	public static void boot() throws Exception {
		RuleServiceFixture.boot();
	}

	/** A rule of one decision node: condition, then actions (plus ReturnTrue); otherwise ReturnFalse. */
	private static EboRule rule(EbiCondition condition, EbiAction... actions) {
		EboRule rule = EboRule.createWithoutDefaults("test", "test");
		EboDecisionNode node = new EboDecisionNode();
		node.addCondition(new EboConditionNode(condition));
		for (EbiAction a : actions)
			node.addAction(new EboActionNode(a));
		// ReturnTrue goes last in the node, so it sets 200 after the tested actions unless another
		// action is appended later, as dayMonthAndFireRuleConditions does.
		node.addAction(new EboActionNode(new ReturnTrue()));
		rule.getDecisionNodes().addElement(node);
		// The rule's own action list runs when no decision node's condition holds, which gives the
		// 412.
		rule.getActions().addElement(new EboActionNode(new ReturnFalse()));
		return rule;
	}

	private static int fire(EboRule rule, EbiContext ctx) throws Exception {
		// validate runs the rule against the context; the answer is read from the context's
		// response status, so the context has to be an EbiRequestContext too.
		rule.validate(ctx);
		return ((EbiRequestContext)ctx).getResponseStatus();
	}

	private static int fire(EboRule rule) throws Exception {
		return fire(rule, EboFactory.createEbiContext());
	}

	/**
	 * Points an SQL condition at the test database; the generic return keeps the caller's subtype
	 * so its own setters can follow. The overload below does the same for the action package's SQL
	 * type.
	 */
	private static <T extends com.syrorio.re.condition.SQL> T db(T sql) {
		sql.setJDBCDriver(new EboStringTemplateSingle("org.mariadb.jdbc.Driver"));
		sql.setDBName(new EboStringTemplateSingle(DB));
		sql.setUserID(new EboStringTemplateSingle("root"));
		sql.setPassword(new EboStringTemplateSingle(""));
		return sql;
	}

	private static <T extends com.syrorio.re.action.SQL> T db(T sql) {
		sql.setJDBCDriver(new EboStringTemplateSingle("org.mariadb.jdbc.Driver"));
		sql.setDBName(new EboStringTemplateSingle(DB));
		sql.setUserID(new EboStringTemplateSingle("root"));
		sql.setPassword(new EboStringTemplateSingle(""));
		return sql;
	}

	@Test
	public void dayMonthAndFireRuleConditions() throws Exception {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6
		// counted from Sunday, the numbering select is used with here; on a Wednesday today is 3.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		CheckDay day = new CheckDay();
		day.setDays(0); // a new CheckDay starts with Monday to Friday selected
		for (int d = 0; d < 7; d++)
			if (d != today)
				day.select(d);
		// every day but today is selected, so the weekday check fails
		assertEquals(412, fire(rule(day)));

		FireRule fires = new FireRule();
		fires.setRuleID(new EboStringTemplateSingle("always"));
		assertEquals(200, fire(rule(fires)));
		fires = new FireRule();
		fires.setRuleID(new EboStringTemplateSingle("never"));
		assertEquals(412, fire(rule(fires)));

		CheckDate date = new CheckDate();
		// Today's date in the default locale's short format, so the date check holds whenever the
		// test runs.
		date.setCheckDate(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()));
		// the action fires the "accepted" rule, which answers 202 and is the rule's last word
		com.syrorio.re.action.FireRule fireAction = new com.syrorio.re.action.FireRule();
		fireAction.setRuleID(new EboStringTemplateSingle("accepted"));
		EboRule r = rule(date);
		((EboDecisionNode)r.getDecisionNodes().elementAt(0)).addAction(new EboActionNode(fireAction));
		// The fire action is appended after ReturnTrue, so the 202 left by the fired rule replaces
		// the 200 and is what fire reads back.
		assertEquals(202, fire(r));
	}

	@Test
	public void fireRuleResolvesItsIdForEachContext() throws Exception {
		FireRule fires = new FireRule();
		// The id is a template resolved from the context's which value on each run, so one rule
		// object gives 200 for always and 412 for never.
		fires.setRuleID(new EboStringTemplateSingle("!valueOf.which"));
		EboRule r = rule(fires);
		EbiContext ctx = EboFactory.createEbiContext();
		((com.syrorio.fw.api.EbiContext)ctx).setValue("which", "always");
		assertEquals(200, fire(r, ctx));
		ctx = EboFactory.createEbiContext();
		((com.syrorio.fw.api.EbiContext)ctx).setValue("which", "never");
		assertEquals(412, fire(r, ctx));
	}

	@Test
	public void whiteboardCompareAndHeaderActions() throws Exception {
		SaveToWhiteBoard save = new SaveToWhiteBoard();
		save.setKeyTemplate(new EboStringTemplateSingle("colour"));
		save.setData(new EboStringTemplateSingle("green"));
		SetResponseHeader header = new SetResponseHeader();
		header.setKey("X-Rule");
		header.setValue("fired");
		EbiContext ctx = EboFactory.createEbiContext();
		// The 200 shows SetActionOn let the actions run; the saved value lands in ctx, which is
		// read back below and reused by the checks.
		assertEquals(200, fire(rule(new SetActionOn(), save, header), ctx));
		assertEquals("green", ((com.syrorio.fw.api.EbiContext)ctx).getValue("colour"));

		CheckWhiteBoardValue check = new CheckWhiteBoardValue();
		check.setKeyTemplate(new EboStringTemplateSingle("colour"));
		check.setCondition(new CompareEQ());
		check.setValue("green");
		// The check reads the value saved above in the same ctx: green equals and passes, red
		// fails.
		assertEquals(200, fire(rule(check), ctx));
		check.setValue("red");
		assertEquals(412, fire(rule(check), ctx));
	}

	@Test
	public void requestDataSavedAgainStaysOnTheWhiteBoard() throws Exception {
		// a request with name=ann, run twice: the second run lists the same key under the DetailKey
		java.util.Map<Object, Object> attributes = new java.util.HashMap<>();
		// Proxy for HttpSession whose getAttribute, setAttribute and removeAttribute work on the
		// attributes map and whose id is s1; every other method returns null.
		Object session = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { javax.servlet.http.HttpSession.class }, (p, m, a) ->
				m.getName().equals("getId") ? "s1" : m.getName().equals("getAttribute") ? attributes.get(a[0])
				: m.getName().equals("setAttribute") ? attributes.put(a[0], a[1])
				: m.getName().equals("removeAttribute") ? attributes.remove(a[0]) : null);
		// Proxy request with a single parameter, name, whose only value is ann, and the session
		// above.
		javax.servlet.http.HttpServletRequest req = (javax.servlet.http.HttpServletRequest)java.lang.reflect.Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] { javax.servlet.http.HttpServletRequest.class }, (p, m, a) ->
				m.getName().equals("getParameterNames") ? java.util.Collections.enumeration(java.util.Arrays.asList("name"))
				: m.getName().equals("getParameterValues") ? new String[] { "ann" }
				: m.getName().equals("getSession") ? session : null);
		EbiContext ctx = EboFactory.createEbiContext(req, null);
		com.syrorio.re.action.SaveRequestDataToWhiteBoard save = new com.syrorio.re.action.SaveRequestDataToWhiteBoard();
		save.setDetailKey(new EboStringTemplateSingle("form"));
		// The second run repeats the save on a whiteboard that already holds the key; the value
		// must still read ann afterwards.
		save.doAction(ctx);
		save.doAction(ctx);
		assertEquals("ann", ((com.syrorio.fw.api.EbiContext)ctx).getValue("name"));
	}

	@Test
	public void stopProcessingEndsTheNodesActions() throws Exception {
		// the stop is swallowed by the rule, the ReturnTrue after it never runs
		EbiContext ctx = EboFactory.createEbiContext();
		((EbiRequestContext)ctx).setResponseStatus(299);
		// 299 is preset so it differs from both 200 and 412: had the stop let the node go on,
		// ReturnTrue would have changed it to 200.
		fire(rule(new SetActionOn(), new StopRuleProcessing()), ctx);
		assertEquals(299, ((EbiRequestContext)ctx).getResponseStatus());
	}

	@Test
	public void sqlConditionReadsMariaDb() throws Exception {
		SQLString sql = db(new SQLString());
		sql.setSQLString(new EboStringTemplateMulti("SELECT 'ok' AS ANSWER"));
		EbiContext ctx = EboFactory.createEbiContext();
		// A query that returns a row makes the condition hold and copies its ANSWER column into
		// the context.
		assertEquals(200, fire(rule(sql), ctx));
		assertEquals("ok", ((com.syrorio.fw.api.EbiContext)ctx).getValue("ANSWER"));
		// The false WHERE returns no rows, so the condition fails.
		sql.setSQLString(new EboStringTemplateMulti("SELECT 1 FROM DUAL WHERE 1 = 0"));
		assertEquals(412, fire(rule(sql)));
	}

	@Test
	public void sqlConditionTakesAContextValueWithAQuote() throws Exception {
		SQLString sql = db(new SQLString());
		// The context value is placed inside a quoted SQL literal; O'Brien must come back whole,
		// so its quote must not end the literal.
		sql.setSQLString(new EboStringTemplateMulti("SELECT '!valueOf.NAME' AS ANSWER"));
		EbiContext ctx = EboFactory.createEbiContext();
		((com.syrorio.fw.api.EbiContext)ctx).setValue("NAME", "O'Brien");
		assertEquals(200, fire(rule(sql), ctx));
		assertEquals("O'Brien", ((com.syrorio.fw.api.EbiContext)ctx).getValue("ANSWER"));
	}

	@Test
	public void sqlColumnBeginsWithMatchesAPrefix() throws Exception {
		// Creates the table if needed and empties it, so each run starts from the single row ann.
		try (java.sql.Connection con = java.sql.DriverManager.getConnection(DB, "root", "")) {
			con.createStatement().execute("CREATE TABLE IF NOT EXISTS RE_PREFIX (NAME VARCHAR(20))");
			con.createStatement().execute("DELETE FROM RE_PREFIX");
			con.createStatement().execute("INSERT INTO RE_PREFIX VALUES ('ann')");
		}
		SQLCheckForColumn column = db(new SQLCheckForColumn());
		column.setTable("RE_PREFIX");
		column.setColumn("NAME");
		column.setCondition(new CompareBeginsWith());
		column.setValue("an");
		// ann begins with an but not with bo.
		assertEquals(200, fire(rule(column)));
		column.setValue("bo");
		assertEquals(412, fire(rule(column)));
	}

	@Test
	public void sqlActionReturnsXml() throws Exception {
		ReturnAsXML xml = new ReturnAsXML();
		// ReturnAsXML gets the same connection settings, set one by one rather than through db.
		xml.setJDBCDriver(new EboStringTemplateSingle("org.mariadb.jdbc.Driver"));
		xml.setDBName(new EboStringTemplateSingle(DB));
		xml.setUserID(new EboStringTemplateSingle("root"));
		xml.setPassword(new EboStringTemplateSingle(""));
		xml.setDetailKey("answers");
		xml.setSQLString(new EboStringTemplateMulti("SELECT 'ok' AS ANSWER"));
		EbiContext ctx = EboFactory.createEbiContext();
		assertEquals(200, fire(rule(new SetActionOn(), xml), ctx));
		String phrase = ((EbiRequestContext)ctx).getResponsePhrase();
		// The query result is written into the response phrase, which must hold both the column
		// name and its value.
		assertTrue(phrase, phrase.contains("ANSWER") && phrase.contains("ok"));
	}

	@Test
	public void sqlHierarchyAndCollectionActions() throws Exception {
		try (java.sql.Connection con = java.sql.DriverManager.getConnection(DB, "root", "")) {
			con.createStatement().execute("CREATE TABLE IF NOT EXISTS RE_ORG (NAME VARCHAR(20), PARENT VARCHAR(20))");
			con.createStatement().execute("DELETE FROM RE_ORG");
			java.sql.PreparedStatement ins = con.prepareStatement("INSERT INTO RE_ORG VALUES (?, ?)");
			// A chain of parents: ann to bob, bob to cat, cat to dan.
			String[][] rows = {{"ann", "bob"}, {"bob", "cat"}, {"cat", "dan"}};
			for (String[] row : rows) {
				ins.setString(1, row[0]);
				ins.setString(2, row[1]);
				ins.executeUpdate();
			}
		}
		// each row's PARENT goes into the context and the query is run again for it, up the chain
		com.syrorio.re.action.SQLHierarchy up = db(new com.syrorio.re.action.SQLHierarchy());
		// Starting from PARENT=ann the query yields bob, which becomes the next PARENT, then cat,
		// then dan; the query for dan finds no row, so the collection under chain holds bob, cat
		// and dan.
		up.setSQLString(new EboStringTemplateMulti("SELECT PARENT FROM RE_ORG WHERE NAME = '!valueOf.PARENT'"));
		up.setDetailKey("chain");
		EbiContext ctx = EboFactory.createEbiContext();
		((com.syrorio.fw.api.EbiContext)ctx).setValue("PARENT", "ann");
		assertEquals(200, fire(rule(new SetActionOn(), up), ctx));
		assertEquals(new java.util.HashSet<Object>(java.util.Arrays.asList("bob", "cat", "dan")),
			((java.util.Hashtable)((com.syrorio.fw.api.EbiContext)ctx).getValue("chain")).keySet());

		com.syrorio.re.action.CreateCollectionOfObjectsFromSQL objects = db(new com.syrorio.re.action.CreateCollectionOfObjectsFromSQL());
		objects.setSQLString(new EboStringTemplateMulti("SELECT NAME, PARENT FROM RE_ORG ORDER BY NAME"));
		objects.setDetailKey(new EboStringTemplateSingle("people"));
		objects.setKeyColumn(new EboStringTemplateSingle("NAME"));
		objects.setObjectName(new EboStringTemplateSingle("person"));
		ctx = EboFactory.createEbiContext();
		assertEquals(200, fire(rule(new SetActionOn(), objects), ctx));
		// Ordered by NAME the rows come back ann, bob, cat, so index 1 is bob; each row becomes a
		// person object named by its NAME column with PARENT as an association.
		java.util.Vector people = (java.util.Vector)((com.syrorio.fw.api.EbiContext)ctx).getValue("people");
		assertEquals(3, people.size());
		com.syrorio.re.core.EboNamedAssociations bob = (com.syrorio.re.core.EboNamedAssociations)people.get(1);
		assertEquals("person", bob.getType());
		assertEquals("bob", bob.getName());
		assertEquals("cat", bob.getAssociation("PARENT"));
	}

	@Test
	public void collectionActionFailsOnABadQuery() throws Exception {
		com.syrorio.re.action.CreateCollectionOfObjectsFromSQL objects = db(new com.syrorio.re.action.CreateCollectionOfObjectsFromSQL());
		objects.setSQLString(new EboStringTemplateMulti("SELECT NAME FROM RE_NO_SUCH_TABLE"));
		objects.setDetailKey(new EboStringTemplateSingle("people"));
		objects.setKeyColumn(new EboStringTemplateSingle("NAME"));
		objects.setObjectName(new EboStringTemplateSingle("person"));
		// A query on a missing table makes the action fail, and the rule answers 412 instead of
		// 200.
		assertEquals(412, fire(rule(new SetActionOn(), objects)));
	}

	@Test
	public void timeAndMonthConditions() throws Exception {
		Calendar now = Calendar.getInstance();
		CheckMonth month = new CheckMonth();
		// Calendar.MONTH is 0-based and is passed to select unchanged, so the current month is
		// selected and the check holds.
		month.select(now.get(Calendar.MONTH));
		assertEquals(200, fire(rule(month)));
		CheckTime time = new CheckTime();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		// an hour window that ends before this hour starts
		time.setFrom((hour + 2) % 24);
		time.setTo((hour + 3) % 24);
		assertEquals(412, fire(rule(time)));
	}

	@Test
	public void sendsMailThroughSmtp() throws Exception {
		// An SMTP server on a free port of the loopback address, started for this test only.
		GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		mail.start();
		try {
			// The action is given a host but no port; the port reaches it through this system
			// property.
			System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
			SendMailerSMTP send = new SendMailerSMTP();
			send.setHost("127.0.0.1");
			send.setFrom("rules@example.com");
			send.setTo("someone@example.com");
			send.setSubject("Rule fired");
			send.setMessage(new EboStringTemplateMulti("Hello from a rule"));
			assertEquals(200, fire(rule(new SetActionOn(), send)));
			MimeMessage[] got = mail.getReceivedMessages();
			// Exactly one message arrives, with the subject and body the action was given.
			assertEquals(1, got.length);
			assertEquals("Rule fired", got[0].getSubject());
			assertTrue(String.valueOf(got[0].getContent()).contains("Hello from a rule"));
		} finally {
			// Runs even when an assertion fails, so the server is stopped and later tests don't
			// inherit the port property.
			mail.stop();
			System.clearProperty("mail.smtp.port");
		}
	}
}

/*
 * Drives the AgeAsker plugin with scripted lines through StandInServer.run and checks the output
 * lines it returns and the files it leaves in the temp folder. Lines read "name <- message" for a
 * message to a player or the console, and "[INFO] ..." for a log line. A test that needs
 * non-default keys writes config.yml with config before its run. A test that runs twice on the
 * same folder sees the files left by the first run. The constants are Bob's exact replies, so
 * tests can count them with equals.
 */
package com.gmail.ngilevskiy.AgeAsker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each job of AgeAsker, loaded into the stand-in server and driven by console lines. */
class AgeAskerTest {
	/**
	 * Whole expected lines, prefix included, so any change to these prompts breaks each test that
	 * counts or finds them.
	 */
	static final String RULES = "Bob <- [AgeAsker] Have you read the rules, and agree to them?";
	static final String DATE = "Bob <- [AgeAsker] Please enter your Date of birth mm/dd/yyyy";
	static final String PROMOTED = "Bob <- [AgeAsker] You have been successfully promoted, have fun!";
	static final String REFUSED = "Bob <- [AgeAsker] Incorrect rank or name already registered";

	/**
	 * JUnit gives each test a new empty folder, so config.yml and the lists of one test never
	 * reach another.
	 */
	@TempDir
	File dir;

	/**
	 * Every call in one test passes the same dir, so a later run starts from the config and list
	 * files an earlier run wrote.
	 */
	List<String> run(String... lines) throws Exception {
		return StandInServer.run(dir, true, lines);
	}

	/**
	 * mkdirs is needed because a fresh temp folder has no plugin folder yet, and the file must
	 * exist before run so that the plugin reads these keys.
	 */
	void config(String... lines) throws Exception {
		File folder = new File(dir, "plugins/AgeAsker");
		folder.mkdirs();
		Files.write(new File(folder, "config.yml").toPath(), List.of(lines));
	}

	/**
	 * Checks presence only, not order or repeats. Tests that care about those use indexOf or a
	 * count.
	 */
	static void has(List<String> out, String... lines) {
		for (String line : lines) {
			assertTrue(out.contains(line), () -> line + " missing from " + out);
		}
	}

	/**
	 * Pads with zeros to the MM/dd/yyyy the date prompt asks for, so a month of 3 is written as
	 * 03. The date test shows that an unpadded month is asked for again.
	 */
	static String born(LocalDate date) {
		return date.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
	}

	/**
	 * The list must equal the whole file in this order, so adding or reordering a default key
	 * breaks it. The line right after each list header is the dashed footer, which shows that both
	 * lists start empty.
	 */
	@Test
	void enableWritesTheDefaultsAndStartsWithEmptyLists() throws Exception {
		List<String> out = run("/listNM pass", "/listNM fail");
		assertEquals(List.of("Time: 60", "AskGroup: Guest", "ToGroup: Member", "MinAge: 16", "WaitTime: true", "Talk: true"),
				Files.readAllLines(new File(dir, "plugins/AgeAsker/config.yml").toPath()));
		has(out, "[INFO] [AgeAsker] enabled!");
		int pass = out.indexOf("console <- [AgeAsker] List of recently approved players:");
		int fail = out.indexOf("console <- [AgeAsker] List of recently disapproved players:");
		assertEquals("console <- -------------------------", out.get(pass + 1));
		assertEquals("console <- -------------------------", out.get(fail + 1));
	}

	@Test
	void aNewPlayerIsHeldForTimeSecondsAndMayNotChatWhileTalkIsFalse() throws Exception {
		// Time 2 with Talk false, while the other keys keep the values the first test shows.
		config("Time: 2", "Talk: false");
		List<String> out = run("group Bob Guest", "join Bob", "join Amy", "Bob: hello", "Amy: hi", "Bob: /upme",
				"tick 39", "Bob: /UPME", "tick 1", "Bob: /upme");
		has(out, "Bob <- [AgeAsker] After 2 seconds you can try get promoted", "Bob <- <Amy> hi",
				"Bob <- [AgeAsker] Please wait until message appears allowing you to do /upme",
				"Bob <- [AgeAsker] Happens 2 seconds after joining",
				"Bob <- [AgeAsker] Please read the rules in the meantime",
				"Bob <- [AgeAsker] You can now do /upme (/exit will exit from the conversation)", RULES);
		// Talk false blocks only the held player's own chat. Bob still receives Amy's line, as
		// checked above.
		assertFalse(out.contains("Amy <- <Bob> hello"));
		// Two refusals: the /upme right after joining and the /UPME after 39 ticks. The second
		// shows that the command matches in any case and that the hold still lasts at 39 ticks,
		// while after tick 1 (40 ticks, 2 seconds at 20 ticks a second) /upme asks the rules
		// question.
		assertEquals(2, out.stream().filter(line -> line.contains("Please wait until")).count());
		// The release message comes first, so the interview only opens once the hold has ended.
		assertTrue(out.indexOf(RULES) > out.indexOf("Bob <- [AgeAsker] You can now do /upme (/exit will exit from the conversation)"));
	}

	@Test
	void quittingReleasesAndWaitTimeFalseHoldsNobody() throws Exception {
		// After the quit line the log names Bob as removed from the list of held players.
		has(run("group Bob Guest", "join Bob", "quit Bob"), "[INFO] [AgeAsker] Bob removed from no-command list");
		config("WaitTime: false");
		// With WaitTime false, /upme right after joining already reaches the rules question.
		has(run("group Bob Guest", "join Bob", "Bob: /upme"), RULES);
	}

	@Test
	void theInterviewPromotesAPlayerOfMinAgeAndRecordsAYoungerOneInFail() throws Exception {
		config("WaitTime: false");
		// Bob turns 16 today and is promoted. Amy turns 16 tomorrow, so she is 15 and refused.
		// This pins MinAge 16 as inclusive. The lowercase y and uppercase Y show that Amy's short
		// answers are accepted.
		LocalDate sixteen = LocalDate.now().minusYears(16);
		List<String> out = run("group Bob Guest", "group Amy Guest", "join Bob", "join Amy",
				"Bob: /upme", "Bob: yes", "Bob: " + born(sixteen), "Bob: yes",
				"Amy: /upme", "Amy: y", "Amy: " + born(sixteen.plusDays(1)), "Amy: Y",
				"groups Bob", "groups Amy", "/listNM pass", "/listNM fail");
		// List rows are the name, five spaces and the ISO date. The confirm line shows the ISO
		// date and the whole years.
		has(out, RULES, DATE, "Bob <- [AgeAsker] Is your birthday correct: " + sixteen + " currently aged 16?", PROMOTED,
				"Bob <- Interview finished", "Bob groups: Member", "console <- Bob     " + sixteen,
				"Amy <- [AgeAsker] We are sorry but you are too young, you will have to be added by staff manually (They are notified)",
				"Amy groups: Guest", "console <- Amy     " + sixteen.plusDays(1));
		// Only one console row starts with Bob, so a promoted player is written to pass and not
		// also to fail.
		assertEquals(1, out.stream().filter(line -> line.startsWith("console <- Bob")).count());
	}

	@Test
	void theRulesQuestionTakesOnlyItsExactSpellings() throws Exception {
		config("WaitTime: false");
		List<String> out = run("group Bob Guest", "join Bob", "Bob: /upme", "Bob: YES", "Bob: no", "Bob: /upme",
				"Bob: maybe", "Bob: /upme", "Bob: Yes");
		has(out, "Bob <- I am sorry but please read the rules and agree to them, or we feel that the server may not be right for you",
				"Bob <- Well then 'maybe' you should re-read the rules and try again!", DATE);
		// Four rules questions: one per /upme, plus one more because YES is not an accepted
		// spelling and the question is asked again. The no and maybe replies are each followed by
		// a new /upme before the next answer.
		assertEquals(4, out.stream().filter(RULES::equals).count());
	}

	@Test
	void theDateMustBeMmDdYyyyAndBadPartsAreReplaced() throws Exception {
		config("WaitTime: false");
		List<String> out = run("group Bob Guest", "join Bob", "Bob: /upme", "Bob: yes", "Bob: 6/15/2000",
				"Bob: 02/29/2004", "Bob: no", "Bob: 02/29/2001", "Bob: n", "Bob: 13/40/2000", "Bob: No",
				"Bob: 04/31/2000", "Bob: N", "Bob: 01/01/2999", "Bob: Yes", "/listNM fail");
		// Six date prompts: the first one, a repeat for the unpadded 6/15/2000, and one after each
		// of the four no answers. No is accepted as no, n, No and N.
		assertEquals(6, out.stream().filter(DATE::equals).count());
		// Day 29 is kept in a leap year. An impossible part becomes 01: Feb 29 in 2001 gives day
		// 01, month 13 with day 40 gives month 01 and day 01, and April 31 gives day 01. The
		// far-future year is replaced, and the fail row holds the replacement year.
		has(out, "Bob <- [AgeAsker] Is your birthday correct: 2004-02-29 currently aged " + age(2004, 2, 29) + "?",
				"Bob <- [AgeAsker] Is your birthday correct: 2001-02-01 currently aged " + age(2001, 2, 1) + "?",
				"Bob <- [AgeAsker] Is your birthday correct: 2000-01-01 currently aged " + age(2000, 1, 1) + "?",
				"Bob <- [AgeAsker] Is your birthday correct: 2000-04-01 currently aged " + age(2000, 4, 1) + "?",
				"console <- Bob     2013-01-01");
	}

	/**
	 * Whole years from the date to today by Period, worked out at run time so the expected confirm
	 * lines stay right whatever the current date.
	 */
	static int age(int year, int month, int day) {
		return java.time.Period.between(LocalDate.of(year, month, day), LocalDate.now()).getYears();
	}

	@Test
	void exitLeavesTheInterviewAtAnyPoint() throws Exception {
		config("WaitTime: false");
		List<String> out = run("group Bob Guest", "join Bob", "join Amy", "Bob: /upme", "Bob: yes", "Bob: /exit",
				"Amy: hi", "Bob: /upme", "Bob: /exit", "groups Bob");
		// Bob leaves once at the date question and once at the rules question. Two rules questions
		// and the Guest group show that neither exit promoted him. Amy's line reaching him shows
		// his chat flows again.
		has(out, "Bob <- <Amy> hi", "Bob groups: Guest");
		assertEquals(2, out.stream().filter(RULES::equals).count());
	}

	@Test
	void upmeIsRefusedForTheConsoleOtherRanksAndRecordedNames() throws Exception {
		config("WaitTime: false");
		List<String> out = run("/upme", "join Bob", "Bob: /upme", "group Bob Guest", "group Bob Member", "Bob: /upme",
				"group Amy Guest", "join Amy", "Amy: /upme", "Amy: yes", "Amy: 01/01/2000", "Amy: yes", "group Amy Guest",
				"Amy: /upme", "group Eve Guest", "join Eve", "Eve: /upme", "Eve: yes", "Eve: " + born(LocalDate.now()),
				"Eve: yes", "Eve: /upme");
		// The console is refused as a non-player. Amy is refused after being promoted and put back
		// to Guest, because her name is in pass. Eve is refused because she was born today and so
		// sits in fail.
		has(out, "console <- [AgeAsker] Have to be player to use this command",
				"Amy <- [AgeAsker] Incorrect rank or name already registered",
				"Eve <- [AgeAsker] Incorrect rank or name already registered");
		// This is Bob's copy of the refusal, given once before he has any group and once as
		// Member. No rank other than the ask group opens the interview, which the missing rules
		// question confirms.
		assertEquals(2, out.stream().filter(REFUSED::equals).count());
		assertFalse(out.contains(RULES));
	}

	@Test
	void ageAskerShowsTheInfoToAPlayerAndToTheConsole() throws Exception {
		List<String> out = run("join Bob", "Bob: /ageasker", "/AgeAsker");
		// The console's /AgeAsker differs in case from the player's /ageasker and still matches.
		// Only the player reply adds the sender's name.
		has(out, "Bob <- Version: 1.0 (Infinity)", "Bob <- Have fun with the plugin Bob!", "console <- Version: 1.0 (Infinity)",
				"console <- Have fun with the plugin! (and being a console who can't actually play :P)");
	}

	@Test
	void listNMNeedsItsPermissionAndOneRightWord() throws Exception {
		List<String> out = run("join Bob", "Bob: /listNM pass", "perm Bob ageasker.list", "Bob: /listNM pass",
				"/listNM", "/listNM pass fail", "/listNM all");
		has(out, "Bob <- [AgeAsker] Insufficient perms", "Bob <- [AgeAsker] List of recently approved players:");
		// Three invalid usages: no word, two words and an unknown word. Only a single pass or fail
		// word is accepted.
		assertEquals(3, out.stream().filter("console <- [AgeAsker] Invalid usage: /listnm <pass/fail>"::equals).count());
	}

	@Test
	void clearlistNeedsItsPermissionAndLetsAClearedNameTakeUpmeAgain() throws Exception {
		config("WaitTime: false");
		// Bob's birth year makes him too young, so he lands in fail, which stops a second /upme
		// until the fail list is cleared.
		List<String> out = run("group Bob Guest", "join Bob", "Bob: /upme", "Bob: yes", "Bob: 01/01/2020", "Bob: yes",
				"Bob: /clearlist fail", "/clearlist", "/clearlist all", "/clearlist fail", "/listNM fail", "Bob: /upme");
		has(out, "Bob <- [AgeAsker] Insufficient permissions", "console <- [AgeAsker] All values from disapproved players cleared");
		// Bare /clearlist and /clearlist all each get the usage line. Only pass or fail clears a
		// list.
		assertEquals(2, out.stream().filter("console <- [AgeAsker] Invalid Usage: /clearlist <pass/fail>"::equals).count());
		assertEquals("console <- -------------------------",
				out.get(out.indexOf("console <- [AgeAsker] List of recently disapproved players:") + 1));
		// The second rules question comes from Bob's /upme after clearing, so a cleared name may
		// take the interview again.
		assertEquals(2, out.stream().filter(RULES::equals).count());
	}

	@Test
	void theListsSurviveARestart() throws Exception {
		config("WaitTime: false");
		run("group Bob Guest", "join Bob", "Bob: /upme", "Bob: yes", "Bob: 01/01/2000", "Bob: yes",
				"group Amy Guest", "join Amy", "Amy: /upme", "Amy: yes", "Amy: 01/01/2020", "Amy: yes");
		// The second run only lists, so both rows must come from the files written during the
		// first run.
		has(run("/listNM pass", "/listNM fail"), "console <- Bob     2000-01-01", "console <- Amy     2020-01-01");
	}
}

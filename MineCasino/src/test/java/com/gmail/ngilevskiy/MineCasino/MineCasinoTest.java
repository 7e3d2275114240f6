/*
 * Drives the MineCasino plugin through StandInServer, which takes a temporary folder, a flag whose
 * false value runs without an economy, and a script of console lines, and returns every output
 * line for the tests to search. run puts a shared setup ahead of each script: three players,
 * permissions for Owner and Pat, 100 for Pat, and a stone block at 0 0 0 under the usual sign
 * spot. config writes the plugin's config.yml before a run, so a test can fix the outcome through
 * Rigging or switch a feature off. Results are checked as exact output lines, balances and counts.
 */
package com.gmail.ngilevskiy.MineCasino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each job of MineCasino, loaded into the stand-in server and driven by console lines. */
class MineCasinoTest {
	/**
	 * Every win message starts with this, and the amount and a follow-up line come after it, so
	 * tests append the expected amount or use startsWith.
	 */
	static final String WON = "Pat <- Congratulations, you won: ";
	/**
	 * The full loss message for a bet of 10, including its second line.
	 */
	static final String LOST = "Pat <- Sorry but you lost: 10\nDo you want to try again?";

	/**
	 * JUnit gives each test method a fresh folder, so config files and plugin data never carry
	 * over from one test to the next.
	 */
	@TempDir
	File dir;

	/** Owner, Pat and Eve are online; Owner may make user casinos and Pat may play, with 100. */
	List<String> run(String... lines) throws Exception {
		// The stone at 0 0 0 is what a post sign at 0 1 0 stands on, which lets the break tests
		// aim at the holding block.
		List<String> all = new ArrayList<>(List.of("join Owner", "join Pat", "join Eve", "perm Owner MineCasino.UserCasino",
				"perm Pat MineCasino.Play", "money Pat 100", "block 0 0 0 STONE"));
		// The test's own lines run after the setup, so they can add money or permissions on top of
		// it.
		Collections.addAll(all, lines);
		// The true flag gives the plugin an economy, and withoutAnEconomyThePluginIsDisabled
		// passes false instead.
		return StandInServer.run(dir, true, all.toArray(new String[0]));
	}

	void config(String text) throws Exception {
		// Files.writeString fails if the parent folder is missing, so the folder must exist before
		// a test writes config ahead of the plugin's first run.
		new File(dir, "plugins/MineCasino").mkdirs();
		Files.writeString(new File(dir, "plugins/MineCasino/config.yml").toPath(), text);
	}

	/**
	 * Checks that each line is present exactly as written somewhere in the output; it does not
	 * check order.
	 */
	static void has(List<String> out, String... lines) {
		for (String line : lines) {
			assertTrue(out.contains(line), () -> line + " missing from " + out);
		}
	}

	@Test
	void enableWritesTheDefaultsAndRegistersTheListeners() throws Exception {
		// Eve does not own the sign, and grief protection is on by default, so the break is
		// expected to be cancelled.
		List<String> out = run("sign Owner 0 1 0 post [MineCasino]|1|10|", "look 0 1 0", "break Eve 0 1 0");
		// Reads the file the first run saved, which shows the defaults are written out in this
		// order.
		assertEquals(List.of("GriefProtect: true", "Ads: true", "Odds: 100", "Win: 1000", "Rigging: 0"),
				Files.readAllLines(new File(dir, "plugins/MineCasino/config.yml").toPath()));
		has(out, "[INFO] [MineCasino] has been enabled, happy gambling", "[INFO] [MineCasino] Sign protection enabled",
				"SIGN_POST &a[MineCasino]|1|10|Owner", "break cancelled");

		// Overwrites the file the first run wrote, so the second run in the same folder starts
		// with protection off and sees no other keys in the file.
		config("GriefProtect: false\n");
		has(run("sign Owner 0 1 0 post [MineCasino]|1|10|", "break Eve 0 1 0"),
				"[INFO] [MineCasino] Sign protection disabled", "block broke");
	}

	@Test
	void withoutAnEconomyThePluginIsDisabled() throws Exception {
		// false here: the plugin disables itself, and the sign keeps its raw text with no colour
		// code and no owner line.
		List<String> out = StandInServer.run(dir, false, "join Owner", "perm Owner MineCasino.UserCasino",
				"sign Owner 0 1 0 post [MineCasino]|1|10|", "look 0 1 0");
		has(out, "[SEVERE] [MineCasino] - Disabled due to no Vault dependency found!",
				"[INFO] [MineCasino] has been disabled", "SIGN_POST [MineCasino]|1|10|");
	}

	@Test
	void signsBecomeCasinosOrErrorSignsByPermissionAndBounds() throws Exception {
		// The cases are a lower-case header at the upper bounds 100 and 1000, a wall sign with a
		// lower-case admin tag, Eve without UserCasino, Owner without AdminCasino, odds 101,
		// payout 1001, an empty number and a word. Only the last two are left exactly as typed,
		// with no error sign.
		List<String> out = run("perm Pat MineCasino.AdminCasino", "sign Owner 1 1 0 post [minecasino]|100|1000|",
				"sign Pat 2 1 0 wall [MineCasino]|2|10|adminCasino", "sign Eve 3 1 0 post [MineCasino]|2|10|",
				"sign Owner 4 1 0 post [MineCasino]|2|10|AdminCasino", "sign Owner 5 1 0 post [MineCasino]|101|10|",
				"sign Owner 6 1 0 post [MineCasino]|2|1001|", "sign Owner 7 1 0 post [MineCasino]||10|",
				"sign Owner 8 1 0 post [MineCasino]|two|10|", "look 1 1 0", "look 2 1 0", "look 3 1 0", "look 4 1 0",
				"look 5 1 0", "look 6 1 0", "look 7 1 0", "look 8 1 0");
		has(out, "Owner <- MineCasino sign set up successfully", "SIGN_POST &a[MineCasino]|100|1000|Owner",
				"Pat <- MineCasino sign set up successfully with Admin perms", "WALL_SIGN &a[MineCasino]|2|10|&6AdminCasino",
				"Eve <- Unable to set up User Casino, missing permission(s)", "SIGN_POST &4[MineCasino]|&9 |&9 |&4ERROR #1",
				"Owner <- Unable to set up Admin Casino, missing permission", "SIGN_POST &4[MineCasino]|&9 |&9 |&4ERROR #2",
				"Owner <- Unable to set up Casino, Odds set too high", "SIGN_POST &4[MineCasino]|&9 |&9 |&4ERROR #7",
				"Owner <- Unable to set up User Casino, Payout multiple too high", "SIGN_POST &4[MineCasino]|&9 |&9 |&4ERROR #8",
				"SIGN_POST [MineCasino]||10|", "SIGN_POST [MineCasino]|two|10|");
	}

	@Test
	void playingAUserCasinoPaysTheBetToTheOwnerAndTheWinFromTheOwner() throws Exception {
		// With odds 3, a Rigging of -3 makes this play a win: Pat pays 10 and gets 10×3=30, ending
		// at 100-10+30=120, and Owner ends at 50+10-30=30.
		config("Rigging: -3\n");
		List<String> out = run("money Owner 50", "sign Owner 0 1 0 post [MineCasino]|3|10|", "click Pat 0 1 0",
				"balance Pat", "balance Owner");
		has(out, "Pat <- Money is in Owner's bank now get ready", WON + "30\nHow long can you keep the streak going?",
				"Pat balance: 120.0", "Owner balance: 30.0");
	}

	@Test
	void aLossLeavesTheBetWithTheOwner() throws Exception {
		// A very large Rigging forces a loss, so Pat's 10 stays with Owner: 100-10=90 and 0+10=10.
		config("Rigging: 1000000000\n");
		has(run("sign Owner 0 1 0 post [MineCasino]|1|10|", "click Pat 0 1 0", "balance Pat", "balance Owner"),
				LOST, "Pat balance: 90.0", "Owner balance: 10.0");
	}

	@Test
	void anOwnerWhoCannotPayInFullGivesWhatHeHas() throws Exception {
		// The win would be 10×5=50, but Owner holds only Pat's 10, so Pat gets that back and ends
		// at 100 while Owner ends at 0.
		config("Rigging: -5\n");
		has(run("sign Owner 0 1 0 post [MineCasino]|5|10|", "click Pat 0 1 0", "balance Pat", "balance Owner"),
				"Pat <- We are sorry but he did not have enough money to give out. You will receive his remaining 10.0"
						+ "\nNext time please be sure he has enough to pay or use a state casino instead",
				"Pat balance: 100.0", "Owner balance: 0.0");
	}

	@Test
	void anAdminCasinoPaysTheBetTimesLineTwo() throws Exception {
		// Admin casinos pay from no player, so only Pat's balance is checked: 100-10+30=120.
		config("Rigging: -3\n");
		has(run("perm Owner MineCasino.AdminCasino", "sign Owner 0 1 0 post [MineCasino]|3|10|AdminCasino",
				"click Pat 0 1 0", "balance Pat"), "Pat <- Money is in the AdminBank, now get ready", WON + "30"
						+ "\nHow long can you keep the streak going?", "Pat balance: 120.0");
	}

	@Test
	void withLineTwoAtOneAndNoRiggingOnlySomePlaysWin() throws Exception {
		// 40 plays at 10 each cost at most 400, so with 1000 Pat can never run out mid-run and
		// every click is a real play.
		List<String> lines = new ArrayList<>(List.of("money Pat 1000", "sign Owner 0 1 0 post [MineCasino]|1|10|"));
		lines.addAll(Collections.nCopies(40, "click Pat 0 1 0"));
		List<String> out = run(lines.toArray(new String[0]));
		// With line two at 1, a win pays 10×1=10, so the test expects at least one 10 win and at
		// least one loss in 40 unrigged plays.
		assertTrue(out.stream().anyMatch(line -> line.startsWith(WON + "10")));
		assertTrue(out.contains(LOST));
	}

	@Test
	void playIsRefusedWithoutMoneyPermissionOrALegalCasino() throws Exception {
		// Pat's 5 is below the bet of 10, Eve lacks MineCasino.Play, and Eve's sign at 1 1 0
		// becomes an error sign because she lacks UserCasino, so all three plays are refused and
		// Pat keeps 5.
		List<String> out = run("money Pat 5", "sign Owner 0 1 0 post [MineCasino]|1|10|", "sign Eve 1 1 0 post [MineCasino]|1|10|",
				"click Pat 0 1 0", "click Eve 0 1 0", "click Pat 1 1 0", "balance Pat");
		has(out, "Pat <- Not enough money to gamble, time to go back to work [ERROR #4]",
				"Eve <- Insufficient perms to play the game, maybe too young to gamble [ERROR #3]",
				"Pat <- Unable to play, casino is illegal", "Pat balance: 5.0");
	}

	@Test
	void casinoSignsAndWhatHoldsThemBreakOnlyForTheirOwnerOrWithPermission() throws Exception {
		String refused = "Eve <- You do not have permission to destroy this casino (ERROR#5)";
		List<String> out = run("sign Owner 0 1 0 post [MineCasino]|1|10|", "break Eve 0 1 0", "break Eve 0 0 0",
				"block 5 1 0 STONE", "sign Owner 5 1 -1 wall [MineCasino]|1|10|", "break Eve 5 1 0",
				"block 9 1 0 STONE", "sign Owner 9 1 1 wall [MineCasino]|1|10|", "break Eve 9 1 0",
				"block 13 1 0 STONE", "sign Owner 14 1 0 wall [MineCasino]|1|10|", "break Eve 13 1 0",
				"block 17 1 0 STONE", "sign Owner 16 1 0 wall [MineCasino]|1|10|", "break Eve 17 1 0",
				"block 21 1 0 STONE", "sign Eve 21 1 -1 wall hello", "sign Owner 21 1 1 wall [MineCasino]|1|10|",
				"break Eve 21 1 0",
				"break Owner 0 1 0", "perm Pat MineCasino.UserBreak", "break Pat 5 1 -1", "look 5 1 -1");
		// Eve tries seven breaks: the post sign, the stone under it, and four stones each holding
		// a wall sign on the north, south, east or west face, plus one stone holding both a plain
		// sign and a casino sign. Each is cancelled and refused.
		assertEquals(7, out.stream().filter("break cancelled"::equals).count());
		assertEquals(7, out.stream().filter(refused::equals).count());
		// Only Owner breaking his own sign and Pat breaking one with UserBreak succeed, and the
		// look at 5 1 -1 then shows AIR.
		assertEquals(2, out.stream().filter("block broke"::equals).count());
		has(out, "AIR");
	}

	@Test
	void adminCasinosNeedAdminBreakAndOtherBlocksBreakAsUsual() throws Exception {
		List<String> out = run("perm Owner MineCasino.AdminCasino", "perm Pat MineCasino.UserBreak",
				"sign Owner 0 1 0 post [MineCasino]|1|10|AdminCasino", "break Owner 0 1 0", "break Pat 0 0 0",
				"sign Eve 3 1 0 post hello", "break Eve 3 1 0", "block 4 0 0 STONE", "break Eve 4 0 0",
				"perm Pat MineCasino.AdminBreak", "break Pat 0 1 0");
		// Expected order: Owner's own admin sign refused without AdminBreak, Pat's UserBreak not
		// enough for the stone under it, then a plain sign, a plain stone and, once Pat has
		// AdminBreak, the admin sign all break.
		assertEquals(List.of("Owner <- You do not have permission to destroy this casino (ERROR#6)",
				"break cancelled", "Pat <- You do not have permission to destroy this casino (ERROR#6)", "break cancelled",
				"block broke", "block broke", "block broke"), out.stream()
						.filter(line -> line.contains("ERROR#") || line.startsWith("break") || line.startsWith("block")).toList());
	}

	@Test
	void mineCasinoShowsTheInfoAndExplainsEachError() throws Exception {
		List<String> out = run("/MineCasino", "/minecasino ERROR#1", "/MineCasino ERROR#2", "/MineCasino ERROR#3",
				"/MineCasino error#4", "/MineCasino ERROR#5", "/MineCasino ERROR#6", "/MineCasino ERROR#7",
				"/MineCasino ERROR#8", "/MineCasino Variables", "/MineCasino CasinoAuthor", "/MineCasino dice");
		has(out, "console <- MineCasino version: 1.0", "console <- Donators (Thank you very much):",
				"console <- BeastNode - for all your hosting needs", "console <- Hope you have fun!",
				"console <- Missing permission: MineCasino.UserCasino", "console <- Missing permission: MineCasino.AdminCasino",
				"console <- Missing permission: MineCasino.Play",
				"console <- Balance is too low to play (check with /balance if permitted)",
				"console <- Missing permission: MineCasino.UserBreak", "console <- Missing permission: MineCasino.AdminBreak",
				"console <- Odds too high, highest amount allowed is: 100",
				"console <- Odds too high, highest amount allowed is: 1000", "console <- Maximum Odds allowed: 100",
				"console <- Maximum payout multiplier allowed: 1000", "console <- MineCasino value Grief Protection: true",
				"console <- Well done you found my easter egg....", "console <- Unkown argument",
				"console <- Possible arguments: ERROR#1 ERROR#2 ERROR#3 ERROR#4 ERROR#5 ERROR#6 ERROR#7 ERROR#8",
				"console <- /MineCasino [ERROR#1-8/Variables]");

		// With Ads off the info still ends with its closing line, but the donators block is left
		// out.
		config("Ads: false\n");
		out = run("/MineCasino");
		has(out, "console <- Hope you have fun!");
		assertFalse(out.contains("console <- Donators (Thank you very much):"));
	}

	@Test
	void disableLogsItsMessage() throws Exception {
		List<String> out = run();
		// The disable message is the last output line, so the plugin is shut down only after every
		// scripted line has run.
		assertEquals("[INFO] [MineCasino] has been disabled", out.get(out.size() - 1));
	}
}

/*
 * Drives the ArmorSaddles plugin with scripted lines through StandInServer.run and checks the
 * returned output and the config.yml left in the temp folder. A craft line gives a player's 3x3
 * grid as three space-separated rows of comma-separated materials, with - for an empty slot. The
 * output then reads "craft result: X xN" or "craft result: none". Guarded results need the
 * permission armorsaddles.<name>, granted with a perm line. Without it the output shows NO_PERMS
 * followed by none.
 */
package com.gmail.ngilevskiy.ArmorSaddles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each job of ArmorSaddles, loaded into the stand-in server and driven by console lines. */
class ArmorSaddlesTest {
	/**
	 * Each grid matches its shape in onEnable row for row. For example, SADDLE has an empty row,
	 * three leather, then string in the middle, so changing a shape there means changing its grid
	 * here.
	 */
	static final String SADDLE = "craft Bob -,-,- LEATHER,LEATHER,LEATHER -,STRING,-";
	static final String NAMETAG = "craft Bob -,-,STRING -,PAPER,- PAPER,-,-";
	static final String IRON = "craft Bob -,-,IRON_INGOT IRON_INGOT,WOOL,IRON_INGOT IRON_INGOT,-,IRON_INGOT";
	static final String GOLD = "craft Bob -,-,GOLD_INGOT GOLD_INGOT,WOOL,GOLD_INGOT GOLD_INGOT,-,GOLD_INGOT";
	static final String DIAMOND = "craft Bob -,-,DIAMOND DIAMOND,WOOL,DIAMOND DIAMOND,-,DIAMOND";
	/**
	 * The egg result needs no permission line in any test.
	 */
	static final String EGG = "craft Bob WHEAT,IRON_BARDING,WHEAT APPLE,EGG,APPLE WHEAT,SADDLE,WHEAT";
	static final String NO_PERMS = "Bob <- Not enough perms for this build";

	/**
	 * A new folder per test, shared by every run inside that test, so config edits and restarts
	 * carry over only within one test.
	 */
	@TempDir
	File dir;

	List<String> run(String... lines) throws Exception {
		return StandInServer.run(dir, true, lines);
	}

	File config() {
		return new File(dir, "plugins/ArmorSaddles/config.yml");
	}

	static void has(List<String> out, String... lines) {
		for (String line : lines) {
			assertTrue(out.contains(line), () -> line + " missing from " + out);
		}
	}

	/**
	 * Counts exact repeats, which has cannot tell apart.
	 */
	static long count(List<String> out, String line) {
		return out.stream().filter(line::equals).count();
	}

	@Test
	void enableWritesTheDefaultsAndRegistersEachRecipeWhoseKeyIsTrue() throws Exception {
		List<String> out = run("join Bob", "perm Bob armorsaddles.nametag", NAMETAG, EGG);
		// With no config.yml the file is written with all six keys true, in this order.
		assertEquals(List.of("Saddle: true", "HorseEgg: true", "IronArmor: true", "GoldArmor: true", "DiamondArmor: true",
				"NameTag: true"), Files.readAllLines(config().toPath()));
		has(out, "[INFO] Saddle crafting enabled", "[INFO] Horse Egg crafting enabled", "[INFO] Iron Armor crafting enabled",
				"[INFO] Gold Armor crafting enabled", "[INFO] Diamond Armor crafting enabled", "[INFO] NameTag crafting enabled",
				"craft result: NAME_TAG x1", "craft result: MONSTER_EGG:100 x1");

		// Only two keys are written. The other four come back from the defaults, so the saddle
		// still crafts.
		Files.writeString(config().toPath(), "NameTag: false\nHorseEgg: false\n");
		out = run("join Bob", "perm Bob armorsaddles.nametag", "perm Bob armorsaddles.saddle", NAMETAG, EGG, SADDLE);
		has(out, "[INFO] NameTag crafting disabled by config", "[INFO] Horse egg crafting disabled",
				"[INFO] Saddle crafting enabled", "craft result: SADDLE x1");
		// Both disabled grids give none even though Bob holds the nametag permission, so the
		// missing recipe is what empties them.
		assertEquals(2, count(out, "craft result: none"));
	}

	@Test
	void aMetricsFailureIsOnlyLogged() throws Exception {
		new File(dir, "plugins").mkdirs();
		// A plain file at plugins/PluginMetrics makes starting Metrics fail, as the warning shows.
		// The egg still crafts, so the recipes registered before it stay.
		new File(dir, "plugins/PluginMetrics").createNewFile();
		List<String> out = run("join Bob", EGG);
		has(out, "[WARNING] Failed to send info to mcstats", "craft result: MONSTER_EGG:100 x1");
	}

	@Test
	void eachGuardedResultNeedsItsOwnPermission() throws Exception {
		String[][] cases = { { SADDLE, "saddle", "SADDLE" }, { IRON, "iron", "IRON_BARDING" },
				{ GOLD, "gold", "GOLD_BARDING" }, { DIAMOND, "diamond", "DIAMOND_BARDING" },
				{ NAMETAG, "nametag", "NAME_TAG" } };
		for (String[] c : cases) {
			// Crafting before the perm line, then after it, with the same grid.
			List<String> out = run("join Bob", c[0], "perm Bob armorsaddles." + c[1], c[0]);
			// The subList from NO_PERMS to the end pins the order: refused with none, then one
			// item once the permission is granted.
			assertEquals(List.of(NO_PERMS, "craft result: none", "craft result: " + c[2] + " x1"),
					out.subList(out.indexOf(NO_PERMS), out.size()), c[1]);
		}
	}

	@Test
	void otherAndEmptyResultsPassUntouched() throws Exception {
		// An empty grid and a lone stone match nothing, and give none without the permission
		// message.
		List<String> out = run("join Bob", EGG, "craft Bob -,-,- -,-,- -,-,-", "craft Bob STONE,-,- -,-,- -,-,-");
		has(out, "craft result: MONSTER_EGG:100 x1");
		assertEquals(2, count(out, "craft result: none"));
		assertFalse(out.contains(NO_PERMS));
	}

	@Test
	void asRecipePrintsTheGridAndNothingElse() throws Exception {
		// The recipe name matches in any case. No argument, an unknown name and two arguments each
		// get their own reply.
		List<String> out = run("/ASRecipe saddle", "/asrecipe HORSEEGG", "/ASRecipe", "/ASRecipe hat", "/ASRecipe saddle x");
		has(out, "console <- You will need: 3 Leather / 1 String", "console <- a a a ||a - Air/Empty",
				"console <- L L L ||L - Leather", "console <- a S a ||S - String",
				"console <- W I W ||W - Wheat ||I - Iron horse armor", "console <- [ArmorSaddles] Invalid usage",
				"console <- Possible RECIPENAMES: nametag, darmor, garmor, iarmor, saddle, horseEgg",
				"console <- Cannot comprehend, try again", "console <- [ArmorSaddles] Too many arguments");
		// Bukkit's usage line would appear if onCommand returned false. Its absence shows that
		// each of these branches returned true.
		assertFalse(out.stream().anyMatch(line -> line.startsWith("console <- /ASRecipe <")));
	}

	@Test
	void armorSaddlesShowsTheInfo() throws Exception {
		has(run("/armorsaddles"), "console <- Created by: ExampleDev. Have fun using it!",
				"console <- Find the plugin on this page: http://plugins.example/armorsaddles/");
	}

	@Test
	void asEditSavesTheKeyAndTrueRegistersTheRecipeAtOnce() throws Exception {
		// false only saves the key. The recipe registered at enable still crafts in the same run.
		List<String> out = run("/ASEdit nametag false", "join Bob", "perm Bob armorsaddles.nametag", NAMETAG);
		has(out, "console <- [ArmorSaddles] Successfully changed nametag to false", "craft result: NAME_TAG x1");
		assertTrue(Files.readAllLines(config().toPath()).contains("NameTag: false"));

		// The next enable reads false and leaves the recipe out, so the first craft gives none.
		// Then true registers it through addIfAbsent, and the same grid crafts without a restart.
		out = run("join Bob", "perm Bob armorsaddles.nametag", NAMETAG, "/ASEdit NameTag true", NAMETAG);
		has(out, "[INFO] NameTag crafting disabled by config", "craft result: none", "craft result: NAME_TAG x1");
		assertTrue(Files.readAllLines(config().toPath()).contains("NameTag: true"));
	}

	@Test
	void asEditTakesEachSpellingOfTrueAndFalseAndWritesTheConfigKey() throws Exception {
		String[][] cases = { { "saddle", "Saddle" }, { "HORSEEGG", "HorseEgg" }, { "ironarmor", "IronArmor" },
				{ "GoldArmor", "GoldArmor" }, { "diamondarmor", "DiamondArmor" }, { "NAMETAG", "NameTag" } };
		// Row i of spellings goes with key i, so every key is written once with a different true
		// or false spelling.
		String[][] spellings = { { "F", "false" }, { "True", "true" }, { "0", "false" }, { "t", "true" },
				{ "FALSE", "false" }, { "1", "true" } };
		for (int i = 0; i < cases.length; i++) {
			String[] spelling = spellings[i];
			run("/ASEdit " + cases[i][0] + " " + spelling[0]);
			List<String> file = Files.readAllLines(config().toPath());
			// A key typed in any case is saved under its fixed spelling. For example, HORSEEGG
			// with True is saved as HorseEgg: true.
			assertTrue(file.contains(cases[i][1] + ": " + spelling[1]), cases[i][0] + " " + spelling[0] + ": " + file);
			// Still six lines, so the set replaced the existing key instead of adding a second
			// one.
			assertEquals(6, file.size(), file::toString);
		}
	}

	@Test
	void asEditRefusesBadArgumentsAndSendersWithoutThePermission() throws Exception {
		// In order: one argument, a bad value, an unknown key, Bob without armorsaddles.edit, then
		// Bob with it. The console gets past the permission check here.
		List<String> out = run("/ASEdit saddle", "/ASEdit saddle maybe", "/ASEdit horse true", "join Bob",
				"Bob: /ASEdit saddle false", "perm Bob armorsaddles.edit", "Bob: /ASEdit saddle false");
		has(out, "console <- [ArmorSaddles] Wrong number of arguments. Usage: /ASEdit <value> <true/false>",
				"console <- [ArmorSaddles] Invalid value, must be true or false", "console <- [ArmorSaddles] invalid config value",
				"console <- [ArmorSaddles] Possible values are:Nametag, DiamondArmor, GoldArmor, IronArmor, Saddle, HorseEgg",
				"Bob <- [ArmorSaddles] Not enough perms to edit config", "Bob <- [ArmorSaddles] Successfully changed saddle to false");
	}

	@Test
	void disableRemovesOnlyItsOwnRecipes() throws Exception {
		// A string square crafts wool through a recipe this plugin does not build.
		String wool = "craft Bob STRING,STRING,- STRING,STRING,- -,-,-";
		// The saddle crafts, then after stop the same grid gives none, since onDisable removed the
		// plugin's own recipes. Wool still crafts, so recipes with other results stay.
		List<String> out = run("join Bob", "perm Bob armorsaddles.saddle", SADDLE, "stop", SADDLE, wool);
		assertEquals(List.of("craft result: SADDLE x1", "craft result: none", "craft result: WOOL x1"),
				out.stream().filter(line -> line.startsWith("craft result")).toList());
	}
}

/*
 * Adds shaped crafting recipes for a saddle, a spawn egg, iron, gold and diamond horse armor and a
 * name tag, and answers three chat commands. onEnable builds all six recipes into fields and adds
 * each to the server only when its boolean config flag is true. onDisable and addIfAbsent then
 * find recipes by comparing results with those stored objects. onCommand sorts input by command
 * name or typed label: ASRecipe prints a crafting grid, ArmorSaddles prints an info banner, and
 * ASEdit writes a flag, saves and reloads the config and, when enabling, registers the matching
 * recipe at once. The recipe fields are null until onEnable has run, and both onDisable and ASEdit
 * read them.
 */
package com.gmail.ngilevskiy.ArmorSaddles;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

/**
 * Implements Listener, but onEnable registers only a CraftListener with the plugin manager, not
 * this object.
 */
public class ArmorSaddles extends JavaPlugin implements Listener {

	/**
	 * Each recipe is built in onEnable whether or not its flag is on, so onDisable and the ASEdit
	 * branches always have an object to compare or register.
	 */
	public ShapedRecipe iarmor, gharmor, saddle, diaarmor, nametag, horsegg;
	/**
	 * Chat prefix: the plugin name in aqua inside dark red brackets, then a switch to white, so
	 * text added after it starts white unless it sets its own color.
	 */
	public String name = ChatColor.DARK_RED + "[" + ChatColor.AQUA
			+ "ArmorSaddles" + ChatColor.DARK_RED + "] " + ChatColor.WHITE;
	public ArmorSaddles plugin;
	/**
	 * Logger looked up by the name Minecraft; every status line in onEnable goes through it.
	 */
	public Logger log = Logger.getLogger("Minecraft");

	public void onEnable() {
		Server server = getServer();
		PluginManager pm = getServer().getPluginManager();

		// copyDefaults(true) merges keys from the bundled default config into the loaded one, and
		// saveConfig writes the result to disk, so the flags read below exist after the first run;
		// a key that is missing reads as false from getBoolean.
		getConfig().options().copyDefaults(true);
		saveConfig();

		// The listener is registered before any recipe is added and is handed this plugin
		// instance.
		pm.registerEvents(new CraftListener(this), this);

		// Top row empty, three leather across the middle row and one string centered under them,
		// the same grid the ASRecipe saddle answer prints.
		saddle = new ShapedRecipe(new ItemStack(Material.SADDLE, 1));
		saddle.shape(new String[] { "   ", "LLL", " S " });
		saddle.setIngredient('L', Material.LEATHER);
		saddle.setIngredient('S', Material.STRING);

		// Only registration depends on the flag; the object above exists either way, so ASEdit can
		// still register it later through addIfAbsent.
		if (getConfig().getBoolean("Saddle")) {
			server.addRecipe(saddle);
			log.info("Saddle crafting enabled");
		} else {
			log.info("Saddle crafting disabled by config");
		}

		// spawn egg with data value 100 (horse)
		horsegg = new ShapedRecipe(new ItemStack(Material.MONSTER_EGG, 1,
				(short) 100));
		// Rows W I W / A E A / W S W take four wheat, two apples, one egg, one iron horse armor
		// and one saddle, so this recipe uses the output of two other recipes built here.
		horsegg.shape(new String[] { "WIW", "AEA", "WSW" });
		horsegg.setIngredient('W', Material.WHEAT);
		horsegg.setIngredient('I', Material.IRON_BARDING);
		horsegg.setIngredient('E', Material.EGG);
		horsegg.setIngredient('S', Material.SADDLE);
		horsegg.setIngredient('A', Material.APPLE);

		if (getConfig().getBoolean("HorseEgg")) {
			server.addRecipe(horsegg);
			log.info("Horse Egg crafting enabled");
		} else {
			log.info("Horse egg crafting disabled");
		}

		// Rows "  I", "IWI", "I I" hold 1 + 2 + 2 = 5 iron ingots and one wool, which matches the
		// "5 Iron ingot / 1 Wool" line printed by ASRecipe.
		iarmor = new ShapedRecipe(new ItemStack(Material.IRON_BARDING, 1));
		iarmor.shape(new String[] { "  I", "IWI", "I I" });
		iarmor.setIngredient('I', Material.IRON_INGOT);
		iarmor.setIngredient('W', Material.WOOL);

		if (getConfig().getBoolean("IronArmor")) {
			server.addRecipe(iarmor);
			log.info("Iron Armor crafting enabled");
		} else {
			log.info("Iron Armor crafting disabled by config");
		}

		gharmor = new ShapedRecipe(new ItemStack(Material.GOLD_BARDING, 1));
		gharmor.shape(new String[] { "  G", "GWG", "G G" });
		gharmor.setIngredient('G', Material.GOLD_INGOT);
		gharmor.setIngredient('W', Material.WOOL);

		if (getConfig().getBoolean("GoldArmor")) {
			server.addRecipe(gharmor);
			log.info("Gold Armor crafting enabled");
		} else {
			log.info("Gold Armor crafting disabled by config");
		}

		// Same grid again, with a diamond in every slot that holds metal in the other two.
		diaarmor = new ShapedRecipe(new ItemStack(Material.DIAMOND_BARDING, 1));
		diaarmor.shape(new String[] { "  D", "DWD", "D D" });
		diaarmor.setIngredient('D', Material.DIAMOND);
		diaarmor.setIngredient('W', Material.WOOL);

		if (getConfig().getBoolean("DiamondArmor")) {
			server.addRecipe(diaarmor);
			log.info("Diamond Armor crafting enabled");
		} else {
			log.info("Diamond Armor crafting disabled by config");
		}

		// No amount is given, so the stack holds one tag; paper runs along the diagonal from the
		// bottom left and string sits in the top right corner.
		nametag = new ShapedRecipe(new ItemStack(Material.NAME_TAG));
		nametag.shape(new String[] { "  S", " P ", "P  " });
		nametag.setIngredient('S', Material.STRING);
		nametag.setIngredient('P', Material.PAPER);

		if (getConfig().getBoolean("NameTag")) {
			server.addRecipe(nametag);
			log.info("NameTag crafting enabled");
		} else {
			log.info("NameTag crafting disabled by config");
		}

		// If Metrics fails to start, only a warning is logged; every recipe above is already
		// registered, so enabling still finishes.
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			log.warning("Failed to send info to mcstats");
		}
	}

	/**
	 * Removes the recipes built in onEnable, found by their results. The server's other recipes
	 * stay.
	 */
	public void onDisable() {
		// Results are compared with ItemStack equals, so type, amount and data value all count,
		// and the spawn egg matches only with its data value.
		List<ItemStack> own = Arrays.asList(saddle.getResult(), horsegg.getResult(), iarmor.getResult(),
				gharmor.getResult(), diaarmor.getResult(), nametag.getResult());
		// Matches are removed through the iterator itself, so the server's recipe list changes in
		// place during the walk.
		Iterator<Recipe> recipes = this.getServer().recipeIterator();
		while (recipes.hasNext()) {
			if (own.contains(recipes.next().getResult())) {
				recipes.remove();
			}
		}
	}

	/**
	 * Adds the recipe unless the server already holds a recipe with its result.
	 */
	void addIfAbsent(ShapedRecipe recipe) {
		// Linear scan over every registered recipe; the first equal result ends the method, so
		// enabling the same flag again through ASEdit does not register a second copy.
		Iterator<Recipe> recipes = this.getServer().recipeIterator();
		while (recipes.hasNext()) {
			if (recipes.next().getResult().equals(recipe.getResult())) {
				return;
			}
		}
		// Reached only when the scan found no recipe with an equal result.
		Bukkit.getServer().addRecipe(recipe);
	}

	/**
	 * Tries ASRecipe by command name, then ArmorSaddles and ASEdit by the typed label, so those
	 * two answer only when typed under exactly that label. Returning false lets Bukkit send the
	 * command's usage message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Matched by command name, so any alias of ASRecipe also reaches here. Every answer ends
		// with return true, so the usage line is not sent after it.
		if (cmd.getName().equalsIgnoreCase("ASRecipe")) {
			// With no argument, prints usage and the recipe names instead of a grid.
			if (args.length == 0) {
				sender
						.sendMessage(name + ChatColor.RED
								+ "Invalid usage");
				sender.sendMessage(ChatColor.BLUE + "/asrecipe RECIPENAME");
				sender
						.sendMessage(ChatColor.BLUE
								+ "Possible RECIPENAMES: nametag, darmor, garmor, iarmor, saddle, horseEgg");
			} else if (args.length == 1) {
				// Names are matched ignoring case; each answer prints three grid rows with a
				// legend in which "a" marks an empty slot.
				if (args[0].equalsIgnoreCase("nametag")) {
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "----------------ArmorSaddles----------------");
					sender.sendMessage("You will need: " + ChatColor.GOLD
							+ ChatColor.BOLD + "2 Paper / 1 String");
					sender.sendMessage(ChatColor.GREEN + "a a S"
							+ ChatColor.DARK_AQUA + " ||S - String");
					sender.sendMessage(ChatColor.GREEN + "a P a"
							+ ChatColor.DARK_AQUA + " ||P - Paper");
					sender.sendMessage(ChatColor.GREEN + "P a a"
							+ ChatColor.DARK_AQUA + " ||a - Air/Empty");
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "--------------------------------------------");
				} else if (args[0].equalsIgnoreCase("HorseEgg")) {
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "----------------ArmorSaddles----------------");
					sender
							.sendMessage("You will need: "
									+ ChatColor.GOLD
									+ ChatColor.BOLD
									+ "4 Wheat / 1 Egg / 2 Apple / 1 Saddle / 1 Iron horse armor");
					sender.sendMessage(ChatColor.GREEN + "W I W"
							+ ChatColor.DARK_AQUA
							+ " ||W - Wheat ||I - Iron horse armor");
					sender.sendMessage(ChatColor.GREEN + "A E A"
							+ ChatColor.DARK_AQUA + " ||A - Apple ||E - Egg");
					sender.sendMessage(ChatColor.GREEN + "W S W"
							+ ChatColor.DARK_AQUA + " ||S - Saddle");
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "--------------------------------------------");
				} else if (args[0].equalsIgnoreCase("Iarmor")) {
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "----------------ArmorSaddles----------------");
					sender.sendMessage("You will need: " + ChatColor.GOLD
							+ ChatColor.BOLD + "5 Iron ingot / 1 Wool (plain)");
					sender.sendMessage(ChatColor.GREEN + "a a I"
							+ ChatColor.DARK_AQUA + " ||I - Irong Ingot");
					sender.sendMessage(ChatColor.GREEN + "I W I"
							+ ChatColor.DARK_AQUA + " ||W - Wool (Plain)");
					sender.sendMessage(ChatColor.GREEN + "I a I"
							+ ChatColor.DARK_AQUA + " ||a - Air/Empty");
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "--------------------------------------------");
				} else if (args[0].equalsIgnoreCase("Saddle")) {
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "----------------ArmorSaddles----------------");
					sender.sendMessage("You will need: " + ChatColor.GOLD
							+ ChatColor.BOLD + "3 Leather / 1 String");
					sender.sendMessage(ChatColor.GREEN + "a a a"
							+ ChatColor.DARK_AQUA + " ||a - Air/Empty");
					sender.sendMessage(ChatColor.GREEN + "L L L"
							+ ChatColor.DARK_AQUA + " ||L - Leather");
					sender.sendMessage(ChatColor.GREEN + "a S a"
							+ ChatColor.DARK_AQUA + " ||S - String");
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "--------------------------------------------");
				} else if (args[0].equalsIgnoreCase("Garmor")) {
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "----------------ArmorSaddles----------------");
					sender.sendMessage("You will need: " + ChatColor.GOLD
							+ ChatColor.BOLD
							+ "5 Gold ingot / 1 Wool (plain)");
					sender.sendMessage(ChatColor.GREEN + "a a G"
							+ ChatColor.DARK_AQUA + " ||G - Gold Ingot");
					sender.sendMessage(ChatColor.GREEN + "G W G"
							+ ChatColor.DARK_AQUA + " ||W - Wool (Plain)");
					sender.sendMessage(ChatColor.GREEN + "G a G"
							+ ChatColor.DARK_AQUA + " ||a - Air/Empty");
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "--------------------------------------------");
				} else if (args[0].equalsIgnoreCase("Darmor")) {
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "----------------ArmorSaddles----------------");
					sender.sendMessage("You will need: " + ChatColor.GOLD
							+ ChatColor.BOLD
							+ "5 diamond / 1 Wool (plain)");
					sender.sendMessage(ChatColor.GREEN + "a a D"
							+ ChatColor.DARK_AQUA + " ||D - Diamond");
					sender.sendMessage(ChatColor.GREEN + "D W D"
							+ ChatColor.DARK_AQUA + " ||W - Wool (Plain)");
					sender.sendMessage(ChatColor.GREEN + "D a D"
							+ ChatColor.DARK_AQUA + " ||a - Air/Empty");
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "--------------------------------------------");
				} else {
					// Any other single word lands here, including ASEdit keys such as
					// DiamondArmor, since ASRecipe takes short names such as darmor.
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "----------------ArmorSaddles----------------");
					sender.sendMessage("Cannot comprehend, try again");
					sender
							.sendMessage(ChatColor.DARK_GREEN
									+ "--------------------------------------------");
				}
			} else {
				// More than one argument is refused outright rather than reading only the first.
				sender.sendMessage(name + ChatColor.DARK_RED
						+ "Too many arguments");
			}
			return true;
		}

		// Matched on the label as typed, unlike ASRecipe above.
		if (label.equalsIgnoreCase("ArmorSaddles")) {
			sender
					.sendMessage(ChatColor.GOLD
							+ "------------------ArmorSaddles------------------");
			sender.sendMessage(ChatColor.DARK_BLUE + "Created by: "
					+ ChatColor.AQUA + ChatColor.BOLD + "ExampleDev. "
					+ ChatColor.GOLD + "Have fun using it!");
			sender.sendMessage(ChatColor.DARK_BLUE
					+ "Find the plugin on this page: " + ChatColor.AQUA
					+ "http://plugins.example/armorsaddles/");
			sender
					.sendMessage(ChatColor.GOLD
							+ "------------------------------------------------");
			return true;
		}

		if (label.equalsIgnoreCase("ASEdit")) {
			// The argument count is checked before the permission, so a sender without
			// armorsaddles.edit who gives the wrong count gets this usage line, not the permission
			// message.
			if (args.length != 2) {
				sender
						.sendMessage(name
								+ ChatColor.RED
								+ "Wrong number of arguments. Usage: /ASEdit <value> <true/false>");
				return true;
			}

			if (sender.hasPermission("armorsaddles.edit")) {
				if (args[0].equalsIgnoreCase("nametag")) {
					// True, T or 1 in any case enables and False, F or 0 disables; anything else
					// is refused without touching the config. Example: "/ASEdit nametag t" sets
					// NameTag to true and echoes "t" as typed.
					if (args[1].equalsIgnoreCase("True")
							|| args[1].equalsIgnoreCase("T")
							|| args[1].equalsIgnoreCase("1")) {
						// The key is written with fixed spelling while args[0] is matched ignoring
						// case, so "nametag" and "NAMETAG" both write NameTag.
						getConfig().set("NameTag", true);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						// saveConfig writes the change to disk before reloadConfig reads that file
						// back, so the in-memory config ends up as saved.
						this.saveConfig();
						this.reloadConfig();
						// Registers the recipe right away, unless the server already holds it. No
						// restart or reload is needed for it to become craftable.
						addIfAbsent(nametag);
						return true;
					} else if (args[1].equalsIgnoreCase("False")
							|| args[1].equalsIgnoreCase("F")
							|| args[1].equalsIgnoreCase("0")) {
						// Disabling only stores the flag and leaves registered recipes alone; the
						// false value takes effect at the next onEnable, which then skips adding
						// the recipe.
						getConfig().set("NameTag", false);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						this.saveConfig();
						this.reloadConfig();
						return true;
					} else {
						sender.sendMessage(name + ChatColor.RED
								+ "Invalid value, must be true or false");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("DiamondArmor")) {
					if (args[1].equalsIgnoreCase("True")
							|| args[1].equalsIgnoreCase("T")
							|| args[1].equalsIgnoreCase("1")) {
						getConfig().set("DiamondArmor", true);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						this.saveConfig();
						this.reloadConfig();
						// Same steps as the NameTag branch, with the DiamondArmor key and the
						// diaarmor recipe.
						addIfAbsent(diaarmor);
						return true;
					} else if (args[1].equalsIgnoreCase("False")
							|| args[1].equalsIgnoreCase("F")
							|| args[1].equalsIgnoreCase("0")) {
						getConfig().set("DiamondArmor", false);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						this.saveConfig();
						this.reloadConfig();
						return true;
					} else {
						sender.sendMessage(name + ChatColor.RED
								+ "Invalid value, must be true or false");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("IronArmor")) {
					if (args[1].equalsIgnoreCase("True")
							|| args[1].equalsIgnoreCase("T")
							|| args[1].equalsIgnoreCase("1")) {
						getConfig().set("IronArmor", true);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						this.saveConfig();
						this.reloadConfig();
						// Registers the iron armor recipe under the same duplicate check.
						addIfAbsent(iarmor);
						return true;
					} else if (args[1].equalsIgnoreCase("False")
							|| args[1].equalsIgnoreCase("F")
							|| args[1].equalsIgnoreCase("0")) {
						getConfig().set("IronArmor", false);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						this.saveConfig();
						this.reloadConfig();
						return true;
					} else {
						sender.sendMessage(name + ChatColor.RED
								+ "Invalid value, must be true or false");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("GoldArmor")) {
					if (args[1].equalsIgnoreCase("True")
							|| args[1].equalsIgnoreCase("T")
							|| args[1].equalsIgnoreCase("1")) {
						getConfig().set("GoldArmor", true);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						this.saveConfig();
						this.reloadConfig();
						// Registers the gold armor recipe under the same duplicate check.
						addIfAbsent(gharmor);
						return true;
					} else if (args[1].equalsIgnoreCase("False")
							|| args[1].equalsIgnoreCase("F")
							|| args[1].equalsIgnoreCase("0")) {
						getConfig().set("GoldArmor", false);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						this.saveConfig();
						this.reloadConfig();
						return true;
					} else {
						sender.sendMessage(name + ChatColor.RED
								+ "Invalid value, must be true or false");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("Saddle")) {
					if (args[1].equalsIgnoreCase("True")
							|| args[1].equalsIgnoreCase("T")
							|| args[1].equalsIgnoreCase("1")) {
						getConfig().set("Saddle", true);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						this.saveConfig();
						this.reloadConfig();
						// Registers the saddle recipe, which the horse egg recipe also needs as an
						// ingredient.
						addIfAbsent(saddle);
						return true;
					} else if (args[1].equalsIgnoreCase("False")
							|| args[1].equalsIgnoreCase("F")
							|| args[1].equalsIgnoreCase("0")) {
						getConfig().set("Saddle", false);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						this.saveConfig();
						this.reloadConfig();
						return true;
					} else {
						sender.sendMessage(name + ChatColor.RED
								+ "Invalid value, must be true or false");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("HorseEgg")) {
					if (args[1].equalsIgnoreCase("True")
							|| args[1].equalsIgnoreCase("T")
							|| args[1].equalsIgnoreCase("1")) {
						getConfig().set("HorseEgg", true);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						this.saveConfig();
						this.reloadConfig();
						// Only the egg recipe is added here; its saddle and iron armor ingredients
						// stay subject to their own flags.
						addIfAbsent(horsegg);
						return true;
					} else if (args[1].equalsIgnoreCase("False")
							|| args[1].equalsIgnoreCase("F")
							|| args[1].equalsIgnoreCase("0")) {
						getConfig().set("HorseEgg", false);
						sender.sendMessage(name + ChatColor.GREEN
								+ "Successfully changed " + args[0] + " to "
								+ args[1]);
						this.saveConfig();
						this.reloadConfig();
						return true;
					} else {
						sender.sendMessage(name + ChatColor.RED
								+ "Invalid value, must be true or false");
						return true;
					}
				} else {
					// Unknown key: the reply lists the six accepted config names, which differ
					// from the short ASRecipe names.
					sender.sendMessage(name + ChatColor.RED
							+ "invalid config value");
					sender.sendMessage(name + ChatColor.RED
							+ "Possible values are:" + ChatColor.AQUA
							+ "Nametag, DiamondArmor, GoldArmor, IronArmor, Saddle, HorseEgg");
					return true;
				}

			} else {
				// No return follows this message, so control falls through to return false and
				// Bukkit also sends the usage message.
				sender.sendMessage(name + ChatColor.RED
						+ "Not enough perms to edit config");
			}
		}
		// Reached for commands that no branch above claimed, and after a permission refusal.
		return false;
	}
}

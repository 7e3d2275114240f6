// Stand-in for a Bukkit server: it loads the plug-ins, registers Vault's permission and economy providers and a
// plug-in named Vault, and takes console lines (listed in the README) from standard input. Every message is printed as
// "NAME <- text" or "console <- text", and log records as "[LEVEL] text".
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Recipe> recipes = new ArrayList<>();
	private final World world = new World();
	private final VaultPermission permission = new VaultPermission();
	private final VaultEconomy economy = new VaultEconomy();
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final List<String> output = new ArrayList<>();
	private final File root;
	private final boolean echo;
	private boolean stopped;
	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			print("console <- " + ChatColor.stripColor(message));
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/**
	 * Plug-in data goes under root/plugins/. Without economy no Economy provider is registered. With echo the output is
	 * printed as it comes.
	 */
	public StandInServer(File root, boolean withEconomy, boolean echo) {
		this.root = root;
		this.echo = echo;
		Bukkit.setServer(this);
		Logger log = Logger.getLogger("");
		for (Handler handler : log.getHandlers()) {
			log.removeHandler(handler);
		}
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage()
						+ (record.getThrown() == null ? "" : " " + record.getThrown()));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		JavaPlugin vault = new JavaPlugin() {
		};
		// This Vault entry has no code and hooks nothing on enable, unlike Vault itself; the
		// server registers the providers below.
		vault.initialize(this, new PluginDescriptionFile(new ByteArrayInputStream("name: Vault".getBytes())),
				new File(root, "plugins/Vault"), getClass().getClassLoader());
		pluginManager.addPlugin(vault);
		servicesManager.register(Permission.class, permission);
		// The server's own recipe: four string in the grid's top left corner make wool.
		recipes.add(new ShapedRecipe(new ItemStack(Material.WOOL)).shape("SS", "SS").setIngredient('S', Material.STRING));
		if (withEconomy) {
			servicesManager.register(Economy.class, economy);
		}
	}

	/** java -jar stubs.jar [--no-economy] PLUGIN.jar...: the data goes under the working directory. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), !Arrays.asList(args).contains("--no-economy"), true);
		for (String arg : args) {
			if (!arg.startsWith("--")) {
				URL jar = new File(arg).toURI().toURL();
				server.load(new URLClassLoader(new URL[] { jar }, StandInServer.class.getClassLoader()));
			}
		}
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; !server.stopped && (line = in.readLine()) != null;) {
			server.line(line);
		}
		server.stop();
	}

	/** Loads the plug-in on this class path, takes the console lines and stops; returns what was printed. */
	public static List<String> run(File root, boolean withEconomy, String... lines) throws Exception {
		StandInServer server = new StandInServer(root, withEconomy, false);
		server.load(StandInServer.class.getClassLoader());
		server.enable();
		for (String line : lines) {
			server.line(line);
		}
		server.stop();
		return server.output;
	}

	/** Constructs the main class named in the plugin.yml that loader holds. */
	public void load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor()
				.newInstance();
		plugin.initialize(this, description, new File(root, "plugins/" + description.getName()), loader);
		pluginManager.addPlugin(plugin);
	}

	public void enable() {
		// Plug-ins are enabled in the order added, so the Vault entry from the constructor comes
		// first; Bukkit orders them by declared dependencies.
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			pluginManager.enablePlugin(plugin);
		}
	}

	public void stop() {
		if (!stopped) {
			stopped = true;
			// Disabling follows that same order; Bukkit disables plug-ins in reverse.
			for (JavaPlugin plugin : pluginManager.getPlugins()) {
				pluginManager.disablePlugin(plugin);
			}
		}
	}

	/** Takes one console line; an error in it is printed, and the server goes on. */
	public void line(String line) {
		try {
			act(line.trim());
		} catch (RuntimeException e) {
			print("error: " + e);
			e.printStackTrace();
		}
	}

	private void act(String line) {
		String[] w = line.split(" +");
		if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
			return;
		}
		if (w[0].endsWith(":")) {
			type(player(w[0].substring(0, w[0].length() - 1)), line.substring(w[0].length()).trim());
			return;
		}
		switch (w[0]) {
		case "join" -> {
			Player player = new Player(w[1], permissions(w[1]), this::print);
			online.put(w[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		// The player leaves the online map before the quit event, while Bukkit still lists a
		// quitting player as online during it.
		case "quit" -> pluginManager.callEvent(new PlayerQuitEvent(online.remove(player(w[1]).getName())));
		case "perm" -> permissions(w[1]).add(w[2].toLowerCase());
		case "group" -> permission.groups(w[1]).add(w[2]);
		case "groups" -> print(w[1] + " groups: " + String.join(" ", permission.groups(w[1])));
		case "money" -> economy.setBalance(w[1], Double.parseDouble(w[2]));
		case "balance" -> print(w[1] + " balance: " + economy.getBalance(w[1]));
		case "block" -> block(w, 1).setType(Material.valueOf(w[4]));
		case "look" -> look(block(w, 1).getState());
		case "sign" -> sign(player(w[1]), block(w, 2), w[5], line.split(" +", 7));
		case "click" -> pluginManager.callEvent(new PlayerInteractEvent(player(w[1]), Action.RIGHT_CLICK_BLOCK, block(w, 2)));
		case "break" -> breakBlock(player(w[1]), block(w, 2));
		case "craft" -> craft(player(w[1]), Arrays.copyOfRange(w, 2, 5));
		// Ticks pass only through this line; a Bukkit server advances twenty ticks a second on its
		// own.
		case "tick" -> scheduler.tick(Long.parseLong(w[1]));
		case "stop" -> stop();
		case "" -> {
		}
		default -> print("Unknown console line: " + line);
		}
	}

	/** A player types text: while conversing it goes to the conversation, else it is a command or chat. */
	private void type(Player player, String text) {
		if (player.isConversing()) {
			player.acceptConversationInput(text);
		} else if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				dispatch(player, text.substring(1));
			}
		} else {
			// Handlers run at once on the thread that took the line; Bukkit fires a player's chat
			// event asynchronously.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				for (Player other : online.values()) {
					other.sendMessage("<" + player.getName() + "> " + text);
				}
			}
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String label = words[0];
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null) {
				// The label reaches the command as typed; Bukkit lowercases it first, so /Foo
				// arrives here as Foo but there as foo.
				if (!command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length))
						&& !command.getUsage().isEmpty()) {
					sender.sendMessage(command.getUsage().replace("<command>", label));
				}
				return;
			}
		}
		// Bukkit's own reply here is longer and points to /help.
		sender.sendMessage("Unknown command");
	}

	private void look(BlockState state) {
		String text = state.getType().toString();
		if (state instanceof Sign sign) {
			text += " " + String.join("|", sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3));
		}
		print(text.replace('\u00a7', '&'));
	}

	/** words is the whole console line, with the sign's lines, split by |, as its seventh part. */
	private void sign(Player player, Block block, String kind, String[] words) {
		String[] lines = { "", "", "", "" };
		String[] typed = words.length > 6 ? words[6].split("\\|", -1) : new String[0];
		System.arraycopy(typed, 0, lines, 0, Math.min(4, typed.length));
		Material type = kind.equals("wall") ? Material.WALL_SIGN : Material.SIGN_POST;
		SignChangeEvent event = new SignChangeEvent(player, lines);
		pluginManager.callEvent(event);
		// The sign is written even if a handler cancelled the event, whereas Bukkit leaves its
		// text unchanged then.
		block.setState(new Sign(type, event.getLines()));
	}

	private void breakBlock(Player player, Block block) {
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			print("break cancelled");
		} else {
			block.setType(Material.AIR);
			print("block broke");
		}
	}

	/** rows are three rows of three comma-separated materials, - for an empty slot. */
	private void craft(Player player, String[] rows) {
		Material[] grid = new Material[9];
		for (int slot = 0; slot < 9; slot++) {
			String item = rows[slot / 3].split(",")[slot % 3];
			grid[slot] = item.equals("-") ? null : Material.valueOf(item);
		}
		// Only shaped recipes are tried, each placed at the grid's top left; Bukkit also finds a
		// smaller shape shifted anywhere in the grid.
		CraftingInventory inventory = new CraftingInventory(recipes.stream().filter(recipe -> ((ShapedRecipe) recipe).matches(grid))
				.map(Recipe::getResult).findFirst().orElse(null));
		pluginManager.callEvent(new PrepareItemCraftEvent(inventory, new InventoryView(player)));
		print("craft result: " + (inventory.getResult() == null ? "none" : inventory.getResult()));
	}

	private Player player(String name) {
		Player player = online.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private Set<String> permissions(String playerName) {
		return permissions.computeIfAbsent(playerName, name -> new HashSet<>());
	}

	private Block block(String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
				Integer.parseInt(words[first + 2]));
	}

	private void print(String text) {
		output.add(text);
		if (echo) {
			System.out.println(text);
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}

	@Override
	public Iterator<Recipe> recipeIterator() {
		return recipes.iterator();
	}
}

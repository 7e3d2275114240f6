// Stand-in for a Vault permission provider: holds each player's groups, by name and in any case.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;

public class VaultPermission extends Permission {
	private final Map<String, Set<String>> groups = new HashMap<>();

	Set<String> groups(String playerName) {
		return groups.computeIfAbsent(playerName, name -> new TreeSet<>(String.CASE_INSENSITIVE_ORDER));
	}

	@Override
	public boolean playerInGroup(Player player, String group) {
		return groups(player.getName()).contains(group);
	}

	@Override
	public boolean playerAddGroup(Player player, String group) {
		return groups(player.getName()).add(group);
	}

	@Override
	public boolean playerRemoveGroup(Player player, String group) {
		return groups(player.getName()).remove(group);
	}
}

// Stand-in for the Bukkit API: a human in the world; only players here.
package org.bukkit.entity;

public interface HumanEntity {
	String getName();
}

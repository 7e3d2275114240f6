/*
 * Keeps players from breaking MineCasino signs they are not allowed to remove, either directly or
 * by breaking the block a sign rests on. BlockBreaker finds each sign the break would affect and
 * passes it to BreakCheck. BreakCheck reads the sign's first and fourth lines and the player's
 * permissions. The event is cancelled at the first refusal, and signs whose first line is not the
 * green MineCasino tag always pass.
 */
package com.gmail.ngilevskiy.MineCasino;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Listens to anyone trying to destroy the MineCasino Sign
 *
 */
public class BreakListener implements Listener {

    /**
     * Looks for wall signs on all four horizontal sides of the broken block and for a standing
     * sign only directly above it. Each sign found must pass, and the event is cancelled at the
     * first one that fails, so the sides after it are not checked.
     */
    @EventHandler
    public void BlockBreaker(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block c;

        if (event.getBlock().getType() != Material.SIGN_POST && event.getBlock().getType() != Material.WALL_SIGN) {
            Block b = event.getBlock();

            if (b.getRelative(BlockFace.UP).getType().equals(Material.SIGN_POST)) { // If player breaks block underneath sign
                c = b.getRelative(BlockFace.UP);
                if (!BreakCheck(c, player)) {
                    event.setCancelled(true);
                    return;
                }
            }
            if(b.getRelative(BlockFace.NORTH).getType().equals(Material.WALL_SIGN)) { // If player breaks north side of block with sign
                c = b.getRelative(BlockFace.NORTH);
                if (!BreakCheck(c, player)) {
                    event.setCancelled(true);
                    return;
                }

            }
            if(b.getRelative(BlockFace.SOUTH).getType().equals(Material.WALL_SIGN)) { // If player breaks south side of block with sign
                c = b.getRelative(BlockFace.SOUTH);
                if (!BreakCheck(c, player)) {
                    event.setCancelled(true);
                    return;
                }

            }
            if(b.getRelative(BlockFace.EAST).getType().equals(Material.WALL_SIGN)) { // If player breaks east side of block with sign
                c = b.getRelative(BlockFace.EAST);
                if (!BreakCheck(c, player)) {
                    event.setCancelled(true);
                    return;
                }

            }
            if(b.getRelative(BlockFace.WEST).getType().equals(Material.WALL_SIGN)) { // If player breaks west side of block with sign
                c = b.getRelative(BlockFace.WEST);
                if (!BreakCheck(c, player)) {
                    event.setCancelled(true);
                    return;
                }

            }
            // Reached only when every neighbouring sign passed, so the break goes ahead.
            return;
        }
        
        else { // If player breaks sign
            c = event.getBlock();
            if (BreakCheck(c, player)) {
                return;
            }
            else {
            event.setCancelled(true);
            }
        }
    }
    private boolean BreakCheck(Block b, Player p) {
        String playername = p.getName();

        Sign sign = (Sign) b.getState();
        String line1 = sign.getLine(0);
        String line4 = sign.getLine(3);

        if (line1.equalsIgnoreCase(ChatColor.GREEN + "[MineCasino]") && !line4.equalsIgnoreCase(ChatColor.GOLD + "AdminCasino")) {
            if (line4.equals(playername)) {
                return true;
                }

            else if(p.hasPermission("MineCasino.UserBreak")) {
                return true;
                }

            else {
                p.sendMessage(ChatColor.DARK_RED + "You do not have permission to destroy this casino (ERROR#5)");
                return false;
                }
        }

        else if (line1.equalsIgnoreCase(ChatColor.GREEN + "[MineCasino]") && line4.equalsIgnoreCase(ChatColor.GOLD + "AdminCasino")) {
            if (!p.hasPermission("MineCasino.AdminBreak")) {
                p.sendMessage(ChatColor.DARK_RED + "You do not have permission to destroy this casino (ERROR#6)");
                return false;
                }
            else {
                return true;
                }
        }
        //IF not a minecasino sign
        else {
            return true;
        }

    }
}

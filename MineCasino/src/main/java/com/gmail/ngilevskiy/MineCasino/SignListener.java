package com.gmail.ngilevskiy.MineCasino;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

/**
 * Listens to anyone placing down a MineCasino sign
 * Creates the casino if everything is set correctly
 * 
 */
public class SignListener implements Listener {
    
    /**
     * Used only for config reads.
     */
    MineCasino plugin;
    public SignListener(MineCasino instance) {
        plugin = instance;
    }

    @EventHandler
    public void SignPlace(SignChangeEvent event) {

        String line1 = event.getLine(0);
        String line2 = event.getLine(1);
        String line3 = event.getLine(2);
        String line4 = event.getLine(3);

        // Case-insensitive, so [minecasino] is also accepted, and on acceptance the tag is
        // rewritten to the exact green form.
        if(line1.equalsIgnoreCase("[MineCasino]")){ //MineCasino Code
            if(!(line2.isEmpty()) && (!line3.isEmpty())) {               

                // The anchored pattern allows only ASCII digits, so entries such as -5 or 2.5
                // leave the sign untouched and are ignored silently.
                if ((line2).matches("^[0-9]+$") && (line3).matches("^[0-9]+$")) {//Check if line 2 and 3 are digits

                     // Read as doubles, so a number too long for an int counts as too high.
                     double num1 = Double.parseDouble(line2);
                     double num2 = Double.parseDouble(line3);

                     //Check to see if odds and payout are within bounds of config
                     if (plugin.getConfig().getInt("Odds") >= num1) {

                            if(plugin.getConfig().getInt("Win") >= num2) {


                                if (line4.equalsIgnoreCase("AdminCasino") && event.getPlayer().hasPermission("MineCasino.AdminCasino")) { //Permissions check for AdminCasino
                                        event.setLine(0, ChatColor.GREEN + "[MineCasino]");
                                        event.setLine(3, ChatColor.GOLD + "AdminCasino");
                                        event.getPlayer().sendMessage(ChatColor.GOLD + "MineCasino sign set up successfully with Admin perms");

                                }
                                else if((line4.equalsIgnoreCase("AdminCasino") && !(event.getPlayer().hasPermission("MineCasino.AdminCasino")))) {
                                    event.getPlayer().sendMessage(ChatColor.DARK_RED + "Unable to set up Admin Casino, missing permission");

                                    event.setLine(0, ChatColor.DARK_RED + "[MineCasino]");
                                    event.setLine(1, ChatColor.BLUE + " ");
                                    event.setLine(2, ChatColor.BLUE + " ");
                                    event.setLine(3, ChatColor.DARK_RED + "ERROR #2");
                                }
                                else if(!(line4.equalsIgnoreCase("AdminCasino")) && (event.getPlayer().hasPermission("MineCasino.UserCasino"))) { //Permission check for casino sign creation
                                    event.setLine(0, ChatColor.GREEN + "[MineCasino]");
                                    event.setLine(3, event.getPlayer().getName());
                                    event.getPlayer().sendMessage(ChatColor.GOLD + "MineCasino sign set up successfully");

                                }
                                else {
                                    event.getPlayer().sendMessage(ChatColor.DARK_RED + "Unable to set up User Casino, missing permission(s)");

                                    event.setLine(0, ChatColor.DARK_RED + "[MineCasino]");
                                    event.setLine(1, ChatColor.BLUE + " ");
                                    event.setLine(2, ChatColor.BLUE + " ");
                                    event.setLine(3, ChatColor.DARK_RED + "ERROR #1");
                                }
                            }
                            else {
                                event.getPlayer().sendMessage(ChatColor.DARK_RED + "Unable to set up User Casino, Payout multiple too high");

                                event.setLine(0, ChatColor.DARK_RED + "[MineCasino]");
                                event.setLine(1, ChatColor.BLUE + " ");
                                event.setLine(2, ChatColor.BLUE + " ");
                                event.setLine(3, ChatColor.DARK_RED + "ERROR #8");
                            }
                        }
                        else {
                            event.getPlayer().sendMessage(ChatColor.DARK_RED + "Unable to set up Casino, Odds set too high");

                            event.setLine(0, ChatColor.DARK_RED + "[MineCasino]");
                            event.setLine(1, ChatColor.BLUE + " ");
                            event.setLine(2, ChatColor.BLUE + " ");
                            event.setLine(3, ChatColor.DARK_RED + "ERROR #7");
                        }
                }
                else {
                    // Non-numeric lines, and the missing-line case below, keep the sign as typed
                    // with no message; its uncoloured tag never matches PlayerListener's check.
                    return;
                }
            }
            else {
                return;
            }
        }
    }
}

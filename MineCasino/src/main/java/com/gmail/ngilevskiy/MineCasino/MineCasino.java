/*
 * Plugin entry point that wires the casino together at startup. It writes the default config and
 * looks up a Vault economy; only if one is found does it register the play and sign-setup
 * listeners, plus the break guard when GriefProtect is true. The economy provider is kept in a
 * static field. onCommand answers /MineCasino with an info screen, an explanation for each ERROR
 * code shown on signs and in messages, or the current config limits.
 */
package com.gmail.ngilevskiy.MineCasino;

import java.io.IOException;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

/**
 * MineCasino: Fancy version of gambling
 *
 */
public class MineCasino extends JavaPlugin {
    //Logging
    public static final Logger log = Logger.getLogger("minecraft");
    
    /**
     * Set by setupEconomy during onEnable; stays null if no provider was found.
     */
    public static Economy econ = null;
    
    @Override
    public void onEnable() {
        
        PluginManager pm = Bukkit.getServer().getPluginManager();

        //Generate Config
        getConfig().options().copyDefaults(true);
        // copyDefaults marks the bundled defaults for copying, and saveDefaultConfig writes the
        // bundled file only if none exists, so edited values survive restarts.
        saveDefaultConfig();

       // Must run before the listeners are created, because PlayerListener fetches the Economy
       // registration in its field initialisers and dereferences it there.
       if (!setupEconomy()) { //Setup economy with Vault
            log.severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            pm.disablePlugin(this);
        }

       else {
            log.info("[MineCasino] has been enabled, happy gambling");
            pm.registerEvents(new PlayerListener(this), this);
            pm.registerEvents(new SignListener(this), this);
            
            // Read once at enable, so a change to GriefProtect takes effect only on the next
            // enable.
            if (getConfig().getBoolean("GriefProtect") == true) {//If set true in config turn on protection
                pm.registerEvents(new BreakListener(), this);
                log.info("[MineCasino] Sign protection enabled");
            }
            else {
                log.info("[MineCasino] Sign protection disabled");
            }
        }
                
        //Initiate metrics
        try {
            // Sits outside the economy check, so it runs in both branches above, including right
            // after disablePlugin.
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            //Failed to submit the stats
            log.warning("Failed to send info to mcstats");
        }      
    }

    @Override
    public void onDisable() {
         log.info("[MineCasino] has been disabled");
    }

    /**
     * Returns false when Vault is not loaded, when no Economy service is registered, or when the
     * registration yields a null provider. Otherwise it stores the provider in econ and returns
     * true.
     */
    private boolean setupEconomy() {
        //Vault
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        
        if(econ != null) {
        	return true;
        }
        else {
        	return false;
        }
    }
   
    /**
     * Compares the label, which is the alias actually typed, against MineCasino. With no arguments
     * it prints the info screen, adding the supporter block when Ads is true. With one argument it
     * maps ERROR#1 to ERROR#8 to the missing permission or limit behind each, shows the limits for
     * Variables, and answers unknown words with the list of codes and false. Any other argument
     * count, or a different label, returns false, so Bukkit shows the command's usage.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(label.equalsIgnoreCase("MineCasino")){
            if (args.length == 0) { //If no arguments
                sender.sendMessage(ChatColor.GOLD +"------------MineCasino------------");
                sender.sendMessage(ChatColor.GOLD + "MineCasino version: " + this.getDescription().getVersion());
                sender.sendMessage(ChatColor.GOLD + "Created by " + ChatColor.DARK_RED + "CasinoAuthor");
                sender.sendMessage(ChatColor.GOLD + "Find it on: " + ChatColor.DARK_BLUE + "http://plugins.example/casino/");
                sender.sendMessage(ChatColor.GOLD + "---------------------------------");
                // A missing Ads key reads as false, which hides the supporter lines.
                if(getConfig().getBoolean("Ads"))  {
                    sender.sendMessage(ChatColor.BLUE + "Donators (Thank you very much):");
                    sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "donor-one.example - " + ChatColor.DARK_GREEN + "donor-two.example");
                    sender.sendMessage(ChatColor.GOLD + "---------------------------------");
                    // Advertisement for good hosting
                    sender.sendMessage(ChatColor.DARK_BLUE + "Official Sponsor of my plugins:");
                    sender.sendMessage(ChatColor.BOLD + "" + ChatColor.AQUA + "BeastNode" + ChatColor.BLUE +" - " + ChatColor.BLUE + "for all your hosting needs");
                    sender.sendMessage(ChatColor.GOLD + "---------------------------------");
                }
                sender.sendMessage(ChatColor.GOLD + "Hope you have fun!");
                return true;
            }
            else if(args.length == 1) {
                // Codes are matched case-insensitively and without the space used on signs, so a
                // player types ERROR#4 for a message reading ERROR #4.
                if (args[0].equalsIgnoreCase("ERROR#1")){
                    sender.sendMessage(ChatColor.AQUA + "Missing permission: " + ChatColor.BLUE + "MineCasino.UserCasino");
                    return true;
                }
                else if (args[0].equalsIgnoreCase("ERROR#2")) {
                    sender.sendMessage(ChatColor.AQUA + "Missing permission: "+ ChatColor.BLUE + "MineCasino.AdminCasino");
                    return true;
                }
                else if (args[0].equalsIgnoreCase("ERROR#3")) {
                    sender.sendMessage(ChatColor.AQUA + "Missing permission: "+ ChatColor.BLUE + "MineCasino.Play");
                    return true;
                }
                else if (args[0].equalsIgnoreCase("ERROR#4")) {
                    sender.sendMessage(ChatColor.AQUA + "Balance is too low to play (check with /balance if permitted)");
                    return true;
                }
                else if (args[0].equalsIgnoreCase("ERROR#5")) {
                    sender.sendMessage(ChatColor.AQUA + "Missing permission: "+ ChatColor.BLUE + "MineCasino.UserBreak");
                    return true;
                }
                else if (args[0].equalsIgnoreCase("ERROR#6")) {
                    sender.sendMessage(ChatColor.AQUA + "Missing permission: "+ ChatColor.BLUE + "MineCasino.AdminBreak");
                    return true;
                }
                else if (args[0].equalsIgnoreCase("ERROR#7")) {
                    sender.sendMessage(ChatColor.AQUA + "Odds too high, highest amount allowed is: " + ChatColor.BLUE + getConfig().getInt("Odds"));
                    return true;
                }
                else if (args[0].equalsIgnoreCase("ERROR#8")) {
                    sender.sendMessage(ChatColor.AQUA + "Odds too high, highest amount allowed is: " + ChatColor.BLUE + getConfig().getInt("Win"));
                    return true;
                }
                else if (args[0].equalsIgnoreCase("Variables")) {
                    sender.sendMessage(ChatColor.GOLD + "Following configurations set:");
                    sender.sendMessage(ChatColor.AQUA + "Maximum Odds allowed: " + ChatColor.BLUE + getConfig().getInt("Odds"));
                    sender.sendMessage(ChatColor.AQUA + "Maximum payout multiplier allowed: " + ChatColor.BLUE + getConfig().getInt("Win"));
                    sender.sendMessage(ChatColor.AQUA + "MineCasino value Grief Protection: " + ChatColor.BLUE + getConfig().getBoolean("GriefProtect"));
                    return true;
                }
                else if (args[0].equalsIgnoreCase("CasinoAuthor")) {
                    sender.sendMessage(ChatColor.GREEN + "Well done you found my easter egg....");
                    sender.sendMessage(ChatColor.GREEN + "You deserve a cookie, doesn't mean you'll get it though :P");
                    return true;
                }
                else {
                    sender.sendMessage(ChatColor.RED + "Unkown argument");
                    sender.sendMessage(ChatColor.RED + "Possible arguments: ERROR#1 ERROR#2 ERROR#3 ERROR#4 ERROR#5 ERROR#6 ERROR#7 ERROR#8");
                    // Returning false here also makes Bukkit print the usage after the list.
                    return false;
                }
            }
        }
        
        return false;
    }   
}

package com.gmail.ngilevskiy.MineCasino;

import java.util.Random;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Listens for player whenever they interact with block and issues correct outcome for the game
 * 
 */
public class PlayerListener implements Listener{

    /**
     * Used only to read Rigging from the config.
     */
    MineCasino plugin;
    //Vault
    RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
    /**
     * Looked up when the listener is constructed, so a Vault Economy registration must already
     * exist at that point.
     */
    Economy econ = rsp.getProvider();
    
    public PlayerListener(MineCasino instance) {
        plugin = instance;
    }

    @EventHandler
    public void PlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();
        
        // Only right-clicks on a block count, and getClickedBlock is non-null for this action.
        if(action == Action.RIGHT_CLICK_BLOCK) {
        Material block = event.getClickedBlock().getType();
       
            if(block == Material.SIGN_POST || block == Material.WALL_SIGN) {
                
                //Sign variables
                Sign sign = (Sign) event.getClickedBlock().getState();
                String line1 = sign.getLine(0);
                String line2 = sign.getLine(1);
                String line3 = sign.getLine(2);
                String line4 = sign.getLine(3);
                
                    if(line1.equals(ChatColor.GREEN + "[MineCasino]") && !(line4.contains("ERROR #"))){//MineCasino sign

                       if(player.hasPermission("MineCasino.Play")) { //Player permission check

                            int payin = Integer.parseInt(line3);
                            int payout = Integer.parseInt(line2);

                            // The withdrawal doubles as the balance check: a failed response means
                            // nothing was taken and the game does not start.
                            EconomyResponse r = econ.withdrawPlayer(player.getName(), payin);

                            if(r.transactionSuccess()) { //If player has balance it will procceed
                         
                                if(line4.equalsIgnoreCase(ChatColor.GOLD + "AdminCasino")) { //AdminBank
                                    player.sendMessage(ChatColor.GOLD + "Money is in the AdminBank, now get ready");
                                    if(Randomizer(payout) == true) { //Player won
                                        econ.depositPlayer(player.getName(), payout * payin);
                                        player.sendMessage(ChatColor.GREEN + "Congratulations, you won: " + (payout * payin) + ChatColor.GREEN + "\nHow long can you keep the streak going?");
                                    }
                                    else { //Player loses
                                        player.sendMessage(ChatColor.BLUE + "Sorry but you lost: " + payin + ChatColor.BLUE + "\nDo you want to try again?");
                                    }
                                }
                                else { //User bank

                                    // Paid to the owner before the roll, so a losing stake stays
                                    // with the owner and a winning payout can draw on it.
                                    econ.depositPlayer(line4, payin);
                                    player.sendMessage(ChatColor.GOLD + "Money is in " + line4 + "'s bank" + " now get ready");
                                    if (Randomizer(payout) == true) {//Player wins
                                        
                                        EconomyResponse rt = econ.withdrawPlayer(line4, payout * payin);
                                        if (rt.transactionSuccess()) { //If casino bank has balance it will proceed
                                            econ.depositPlayer(player.getName(), (payout * payin));
                                            player.sendMessage(ChatColor.GREEN + "Congratulations, you won: " + (payout * payin) + ChatColor.GREEN + "\nHow long can you keep the streak going?");
                                            
                                        }
                                        else { //If casino bank does not have enough money
                                           // When the owner cannot cover the full win, the player
                                           // gets all of the owner's balance instead. With a win
                                           // of 30 and an owner holding 20 (stake included), the
                                           // player receives 20.
                                           double remaining = econ.getBalance(line4);
                                           econ.withdrawPlayer(line4, remaining);
                                           econ.depositPlayer(player.getName(), remaining);
                                           player.sendMessage(ChatColor.DARK_PURPLE + "We are sorry but he did not have enough money to give out. You will receive his remaining " + remaining + "\nNext time please be sure he has enough to pay or use a state casino instead");
                                        }
                                    }
                                    else { //Player loses
                                        player.sendMessage(ChatColor.BLUE + "Sorry but you lost: " + payin + ChatColor.BLUE + "\nDo you want to try again?");
                                    }
                                }
                           }
                           else { //If player does not have enough balance
                                  player.sendMessage(ChatColor.RED + "Not enough money to gamble, time to go back to work [ERROR #4]");
                              }
                       }
                       else { //If player does not have sufficient permission 
                           player.sendMessage(ChatColor.RED + "Insufficient perms to play the game, maybe too young to gamble [ERROR #3]");
                       }
                }
                    else if(line4.contains("ERROR #")){ // Casino sign that failed setup
                        player.sendMessage(ChatColor.AQUA + "Unable to play, casino is illegal");
                        return;
                    }
                else {
                    return;
                }
            }
        }
    }
    
    private boolean Randomizer(int odd) {
            Random random = new Random();
            int chance = random.nextInt(odd+1+plugin.getConfig().getInt("Rigging"));

            // One roll in odd+1+Rigging wins.
            if(chance == 0) {
                return true;
                }

            else {
                return false;
                }
    }
}

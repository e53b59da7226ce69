/*
 * Deals periodic water damage to players. Each move checks whether the player's block is water,
 * then applies the permission and world-whitelist settings before Damage starts a repeating task
 * for that player. The static tasks map lets a player have at most one such task. The join handler
 * runs the update check and tells permitted players about its result.
 */
package me.Fenterex.WaterDamage;

import java.util.HashMap;
import java.util.Map;

import Lorbevex.Updater;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;

public class Events implements Listener {
	
	/**
	 * Set by the constructor that onEnable uses. onMove and Damage read config and schedule
	 * through it, so it must be set before any event fires.
	 */
	static main plugin;

	public static Plugin plugin1;

	static Map<Player, Integer> tasks = new HashMap<Player, Integer>();
	
	public Events(main conf){
		plugin = conf;	
	}
	
	public Events(Plugin plugin) {
		this.plugin1 = plugin;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Updater.Update();
		if (Updater.UpdateAvailable == true) {
			if (event.getPlayer().hasPermission("WaterDamage.notify")) {
				event.getPlayer().sendMessage("§6WaterDamage  §8>> §eUpdate is available!");
				event.getPlayer().sendMessage("§6WaterDamage §8>> §ehttps://www.spigotmc.org/resources/waterdamage.12281/");
			}
		}
	}
	
	
	
	@EventHandler
	public static void onMove(PlayerMoveEvent event) {
		Player p = event.getPlayer();
		Material m = p.getLocation().getBlock().getType();
		if (m == main.STATIONARY_WATER || m == Material.WATER) {
			if(plugin.getConfig().getBoolean("Config.Permissions")) {
				if (!event.getPlayer().hasPermission("WaterDamage.Bypass")) {
					if (plugin.getConfig().getBoolean("Config.Worldwhitelist")) {
						String worlds = plugin.getConfig().getString("Config.World");
						// World names are split on semicolons and matched case-insensitively. With
						// the whitelist on, the return below means a world that is not listed
						// never starts a task.
						String[] names = worlds.split(";");
							for(String c : names){
							 if (p.getWorld().getName().equalsIgnoreCase(c)){
								 Damage(p);
							 }
						}
						return;
					}
					Damage(p);
				}
			} else {
			if (plugin.getConfig().getBoolean("Config.Worldwhitelist")) {
				String worlds = plugin.getConfig().getString("Config.World");
				String[] names = worlds.split(";");
					for(String c : names){
					 if (p.getWorld().getName().equalsIgnoreCase(c)){
						 Damage(p);
					 }
				}
				return;
			}
			Damage(p);
		}
		}
	}
	
	public static void Damage(Player p){
		// An entry means a task is already running for this player, so repeated moves in water do
		// not stack tasks.
		if (tasks.containsKey(p)) return;
		tasks.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
		        Material m = p.getLocation().getBlock().getType();
				if (!p.isDead()) {
		        if (m == main.STATIONARY_WATER || m == Material.WATER) {
		    		Boolean b = true;
		    		Boolean found = false;
		    		if (plugin.getConfig().getBoolean("Config.Worldwhitelist")) {
		    			String worlds = plugin.getConfig().getString("Config.World");
		    			String[] names = worlds.split(";");
		    				for(String c : names){
		    					 if (p.getWorld().getName().equalsIgnoreCase(c)){
		    					  found = true;
		    				 }
				    			}
		    				 if (found == false){
		    					 b = false;
		    				 }
		    				}
		    			if (b == true) {
		    			// When health is not above the configured amount, two extra points are
		    			// added, e.g. an amount of 4 at health 3 deals 6.
		    			if (p.getHealth() > plugin.getConfig().getInt("Config.Waterdamage")) {
		    				p.damage(plugin.getConfig().getInt("Config.Waterdamage"));
		    			} else {
			    				p.damage(plugin.getConfig().getInt("Config.Waterdamage") + 2);
			    				}
		    			}
		    			return;
		    			}
				}
				// Reached when the player is dead or not in water. Removing the map entry lets a
				// later move start a fresh task.
				Bukkit.getScheduler().cancelTask(tasks.remove(p));
				}
				}, 1l, 20l ));
	}
	
}

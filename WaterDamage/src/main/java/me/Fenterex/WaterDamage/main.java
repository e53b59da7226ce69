/*
 * Plugin entry class. On enable, it detects the server release from its version text, prepares
 * config defaults, registers the listener, picks the still-water material, and caches the
 * whitelist and damage settings into static fields. Those statics feed the optional mob task
 * started by start, which damages each non-player living entity standing in water. It covers
 * either the whitelisted worlds or all loaded worlds. getinstance exposes the enabled instance to
 * other classes such as the updater.
 */
package me.Fenterex.WaterDamage;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class main extends JavaPlugin{

	/**
	 * Assigned first in onEnable, so getinstance returns null before the plugin is enabled.
	 */
	private static main instance;
	
	public static Boolean worldwhitelist = false;
	
	/**
	 * Filled only in onEnable, and only when the whitelist setting is on. The mob task iterates
	 * it.
	 */
	public static ArrayList<String> WhitelistedWorlds = new ArrayList<String>();
	
	/**
	 * Copied from Config.Waterdamage at the end of onEnable. The mob task uses this cached value,
	 * while the player task rereads the config on every run.
	 */
	public static Integer damagei = 2;
	
	private static boolean S18 = false;
	private static boolean S19 = false;
	private static boolean S110 = false;
	private static boolean S111 = false;
	private static boolean S112 = false;
	private static boolean S113 = false;
	private static boolean S114 = false;
	
	 /**
	  * Resolved by name in onEnable, because servers from 1.13 on expose the old still-water
	  * constant only under a LEGACY_ prefix.
	  */
	 public static Material STATIONARY_WATER = null;
	
	@Override
	public void onEnable() {
		instance = this;
		 // Each flag is a plain substring test on the server's version text.
		 S18 = Bukkit.getServer().getVersion().contains("1.8");
		 S19 = Bukkit.getServer().getVersion().contains("1.9");
		 S110 = Bukkit.getServer().getVersion().contains("1.10");
		 S111 = Bukkit.getServer().getVersion().contains("1.11");
		 S112 = Bukkit.getServer().getVersion().contains("1.12");
		 S113 = Bukkit.getServer().getVersion().contains("1.13");
		 S114 = Bukkit.getServer().getVersion().contains("1.14");
		// Defaults are copied and saved, and checkconfig fills missing keys, before any config
		// value is read below.
		loadconfig();
		checkconfig();
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED +  "Plugin by Devname!" + getDescription().getVersion());
		Bukkit.getPluginManager().registerEvents(new Events(this), this);
		System.out.println("[" + getDescription().getName() + "] " + "Plugin is on");
		// Only prints a warning; enabling continues on an unrecognised version.
		if (S18 == true || S19 == true || S110 == true || S111 == true || S112 == true || S113 == true || S114 == true){
	     } else {
	     Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Waterdamage the current version is not supported!");
	     }	
		if (S113 == true || S114 == true){
			STATIONARY_WATER = Material.getMaterial("LEGACY_STATIONARY_WATER");
				}else{
					STATIONARY_WATER = Material.getMaterial("STATIONARY_WATER");
				}    
		// Config.World holds semicolon-separated names, e.g. "world;world_nether" adds two
		// entries.
		if (getConfig().getBoolean("Config.Worldwhitelist")) {
			String worlds = getConfig().getString("Config.World");
			String[] names = worlds.split(";");
			for(String c : names){
				WhitelistedWorlds.add(c);
			}
			worldwhitelist = true;
		}
		// checkconfig guarantees this key is set, defaulting it to false, so the mob task runs
		// only when it is explicitly enabled.
		if (getConfig().getBoolean("Config.MobDamage")) {
			start();
		}
		damagei = getConfig().getInt("Config.Waterdamage");
	}
	
	@Override
	public void onDisable() {
		System.out.println("[" + getDescription().getName() + "] " + "Plugin is off " + getDescription().getVersion());
	}
	
	@Override
    public boolean onCommand(CommandSender sender, Command cmd,
            String label, String[] args) {

        // No command is handled here. Returning false makes the server show the command's usage
        // text.
        return false;
    }
	
	 /**
	  * Scheduler id of the mob task. start checks it so that a second call while the task is
	  * queued returns false and schedules nothing.
	  */
	 public static Integer mobTask = 0;

	    public static boolean start() {
	        if(!Bukkit.getScheduler().isQueued(mobTask))
	        {
	            // The first run is after 10 ticks and the task repeats every 10 ticks, i.e. twice
	            // a second at the normal 20 ticks per second.
	            mobTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(getinstance(), new BukkitRunnable() {

	                @Override
	                public void run() {
	                    if(worldwhitelist)
	                    {
	                    	for(String world : WhitelistedWorlds)
	                    	{
	                    		for(Entity entity : Bukkit.getWorld(world).getEntities())
	                        	{
	                                if(!(entity instanceof Player) && entity instanceof LivingEntity)
	                                {
	                                    LivingEntity e = (LivingEntity) entity;
	                                    Material m = entity.getLocation().getBlock().getType();
	                        			if (m == STATIONARY_WATER || m == Material.WATER) {
	                        			// Same rule as for players: when health does not exceed
	                        			// the damage, two extra points are dealt, e.g. damagei 2
	                        			// at health 2 deals 4.
	                        			if(damagei < e.getHealth()) {
	                                            e.damage(damagei);
	                                    } else {
	                                            e.damage(damagei + 2);
	                                    }
	                                }
	                            }
	                    		}
	                    	}
	                    	
	                    	// With the whitelist on, only the listed worlds are scanned, and the
	                    	// all-worlds loop below is skipped.
	                    	return;
	                    }
	                	
	                    for(World w : Bukkit.getWorlds())
	                    {
	                        for(Entity entity : w.getEntities())
	                        {
	                            if(!(entity instanceof Player) && entity instanceof LivingEntity)
	                            {
	                                LivingEntity e = (LivingEntity) entity;
	                                Material m = entity.getLocation().getBlock().getType();
	                    			if (m == STATIONARY_WATER || m == Material.WATER) {
	                                    if(damagei < e.getHealth()) {
	                                            e.damage(damagei);
	                                    } else {
	                                            e.damage(damagei + 2);
	                                    }
	                                }
	                            }
	                        }
	                    }

	                }
	            }, 10, 10);
	            return true;
	        }
	        return false;
	    }
	
	private void loadconfig()
    {
        // Keys from the bundled default config are added to the saved file without overwriting
        // values that are already set.
        this.getConfig().options().copyDefaults(true);
        saveConfig();
    }
    
    private void checkconfig() 
    {
    	// Missing keys are set to false in memory only, since no saveConfig follows.
    	if(!getConfig().isSet("Config.Permissions")) {
    		getConfig().set("Config.Permissions", false);
    	}
    	if(!getConfig().isSet("Config.MobDamage")) {
    		getConfig().set("Config.MobDamage", false);
    	}

    }

    
    public static Plugin getinstance() {
        return instance;
    }
	
}

/*
 * Plugin entry point. On enable it stores the instance, writes config defaults, makes sure
 * Config.Permissions has a value, and registers the water listener. That registration gives Events
 * its plugin reference.
 */
package me.Fenterex.WaterDamage;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

    private static main instance;

    @Override
    public void onEnable() {
        // Setup
        instance = this;
        loadconfig();
        // Runs after the defaults are copied, so an absent key falls back to false.
        checkconfig();

        Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Plugin by Devon!" + getDescription().getVersion());

        // Uses the main-typed constructor, which sets the static plugin field that Events reads.
        Bukkit.getPluginManager().registerEvents(new Events(this), this);
        System.out.println("[" + getDescription().getName() + "] " + "Plugin is on");
    }

    @Override
    public void onDisable() {
        System.out.println("[" + getDescription().getName() + "] " + "Plugin is off ");
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {

        // Returns false for every command, so Bukkit shows the command's usage text.
        return false;
    }
    private void loadconfig() {
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
    private void checkconfig(){
        if(!getConfig().isSet("Config.Permissions")){
            getConfig().set("Config.Permissions",false);
        }
    }

    /**
     * Returns null until onEnable has run.
     */
    public static Plugin getinstance(){
        return instance;
    }
}

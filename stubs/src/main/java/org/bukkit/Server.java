// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final String version;
    final Map<String, World> worlds = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(String minecraftVersion) {
        version = "StandIn (MC: " + minecraftVersion + ")";
        world("world");
    }

    public String getVersion() {
        return version;
    }

    /** The world of that name, made when it is first named; names ignore case. */
    public World world(String name) {
        return worlds.computeIfAbsent(name.toLowerCase(), key -> new World(name));
    }
}

// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();
}

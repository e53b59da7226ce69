// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description =
            new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** plugins/NAME/config.yml under the working directory, over the defaults in the plug-in's config.yml. */
    public FileConfiguration getConfig() {
        if (config == null) {
            File file = new File(new File("plugins", getDescription().getName()), "config.yml");
            config = new FileConfiguration(file, getClass().getClassLoader().getResourceAsStream("config.yml"));
        }
        return config;
    }

    /**
     * Write errors escape as UncheckedIOException; Bukkit's saveConfig logs them instead.
     */
    public void saveConfig() {
        getConfig().save();
    }
}

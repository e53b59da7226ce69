// Stand-in for a Minecraft server. Arguments: a plug-in jar and the Minecraft version. It loads and enables the
// plug-in as a server does, then takes one command a line (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
    public static void main(String[] args) throws Exception {
        Server server = new Server(args[1]);
        Bukkit.setServer(server);
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()});
        String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).newInstance();
        // A Bukkit server calls onLoad before onEnable; here onEnable runs at once.
        plugin.onEnable();
        Map<String, Player> players = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Unlike a Bukkit console, only join, move, mob, wait and stop are understood.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            String[] word = line.trim().split("\\s+");
            try {
                if (word[0].equals("join")) {
                    Player player = new Player(word[1], Arrays.copyOfRange(word, 2, word.length));
                    players.put(word[1], player);
                    player.teleport(new Location(server.world("world"), Material.AIR));
                    Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
                } else if (word[0].equals("move") || word[0].equals("mob")) {
                    LivingEntity entity = word[0].equals("mob") ? new LivingEntity(word[1]) : players.get(word[1]);
                    entity.teleport(new Location(server.world(word[2]), Material.valueOf(word[3].toUpperCase())));
                    if (entity instanceof Player) {
                        Bukkit.getPluginManager().callEvent(new PlayerMoveEvent((Player) entity));
                    }
                } else if (word[0].equals("wait")) {
                    for (int tick = 20 * Integer.parseInt(word[1]); tick > 0; tick--) {
                        Bukkit.getScheduler().tick();
                    }
                    for (World world : Bukkit.getWorlds()) {
                        for (Entity entity : world.getEntities()) {
                            System.out.println(entity.getName() + " in " + world.getName() + ": health "
                                    + ((LivingEntity) entity).getHealth());
                        }
                    }
                } else {
                    throw new IllegalArgumentException();
                }
            } catch (RuntimeException e) {
                System.out.println("Unknown command, or wrong arguments: " + line);
            }
        }
        plugin.onDisable();
    }
}

// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}

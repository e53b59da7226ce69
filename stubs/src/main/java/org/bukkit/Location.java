// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
    private final World world;
    private final Block block;

    public Location(World world, Material material) {
        this.world = world;
        this.block = new Block(material);
    }

    public World getWorld() {
        return world;
    }

    public Block getBlock() {
        return block;
    }
}

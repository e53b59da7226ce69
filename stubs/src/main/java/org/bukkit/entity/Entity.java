// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final String name;
    private Location location;

    public Entity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Needs a prior teleport; Bukkit entities always have a location.
     */
    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location to) {
        if (location != null) {
            getWorld().getEntities().remove(this);
        }
        location = to;
        getWorld().getEntities().add(this);
    }
}

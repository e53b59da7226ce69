// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

public enum Material {
    AIR, WATER, STATIONARY_WATER, LEGACY_STATIONARY_WATER;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}

// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.entity;

public class LivingEntity extends Entity {
    private double health = 20;

    public LivingEntity(String name) {
        super(name);
    }

    public double getHealth() {
        return health;
    }

    public void damage(double amount) {
        health = Math.max(0, health - amount);
    }

    public boolean isDead() {
        return health <= 0;
    }
}

// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
    private final Set<String> permissions;

    public Player(String name, String... permissions) {
        super(name);
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    /**
     * Only given names count; Bukkit also weighs operators and defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }
}

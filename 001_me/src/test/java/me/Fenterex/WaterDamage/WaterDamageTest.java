package me.Fenterex.WaterDamage;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WaterDamageTest {
    private static final File CONFIG = new File("plugins/WaterDamage/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;
    private Server server;

    @Before
    public void captureConsole() throws IOException {
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @After
    public void restoreConsole() {
        System.setOut(systemOut);
    }

    private String console() {
        String printed = new String(out.toByteArray(), UTF_8);
        out.reset();
        return printed;
    }

    /** A new server of that version with the plug-in enabled over that config.yml (null: none yet). */
    private void enable(String version, String config) throws IOException {
        CONFIG.delete();
        if (config != null) {
            CONFIG.getParentFile().mkdirs();
            Files.write(CONFIG.toPath(), ("Config:\n" + config).getBytes(UTF_8));
        }
        server = new Server(version);
        Bukkit.setServer(server);
        main.count = 0;
        main.worldwhitelist = false;
        main.WhitelistedWorlds.clear();
        new main().onEnable();
    }

    private <T extends LivingEntity> T put(T entity, String world, Material material) {
        entity.teleport(new Location(server.world(world), material));
        return entity;
    }

    private Player move(Player player, String world, Material material) {
        Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(put(player, world, material)));
        return player;
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            Bukkit.getScheduler().tick();
        }
    }

    @Test
    public void playerInWaterLosesTheDamageEverySecond() throws IOException {
        enable("1.14.4", null);
        assertEquals("Config:\n  Permissions: false\n  MobDamage: false\n  Worldwhitelist: false\n  World: world\n"
                + "  Waterdamage: 2\n", new String(Files.readAllBytes(CONFIG.toPath()), UTF_8));
        Player steve = move(new Player("Steve"), "world", Material.WATER);
        ticks(20);
        assertEquals(18, steve.getHealth(), 0);
        ticks(1);
        assertEquals(16, steve.getHealth(), 0);
        move(steve, "world", Material.AIR);
        ticks(40);
        assertEquals(16, steve.getHealth(), 0);

        Player weak = new Player("Weak");
        weak.damage(18);
        move(weak, "world", Material.WATER);
        ticks(1);
        assertTrue(weak.isDead());
    }

    @Test
    public void bypassPermissionCountsOnlyUnderPermissions() throws IOException {
        enable("1.14.4", "  Permissions: true\n");
        Player admin = move(new Player("Admin", "WaterDamage.Bypass"), "world", Material.WATER);
        Player steve = move(new Player("Steve"), "world", Material.WATER);
        ticks(1);
        assertEquals(20, admin.getHealth(), 0);
        assertEquals(18, steve.getHealth(), 0);

        enable("1.14.4", null);
        move(admin, "world", Material.WATER);
        ticks(1);
        assertEquals(18, admin.getHealth(), 0);
    }

    @Test
    public void worldWhitelistLimitsPlayersAndMobs() throws IOException {
        enable("1.14.4", "  MobDamage: true\n  Worldwhitelist: true\n  World: world;Arena\n");
        Player inArena = move(new Player("Alex"), "arena", Material.WATER);
        Player inNether = move(new Player("Steve"), "nether", Material.WATER);
        LivingEntity mobInArena = put(new LivingEntity("Zombie"), "arena", Material.WATER);
        LivingEntity mobInNether = put(new LivingEntity("Zombie"), "nether", Material.WATER);
        ticks(10);
        assertEquals(18, inArena.getHealth(), 0);
        assertEquals(20, inNether.getHealth(), 0);
        assertEquals(18, mobInArena.getHealth(), 0);
        assertEquals(20, mobInNether.getHealth(), 0);
        put(inArena, "nether", Material.WATER);
        ticks(20);
        assertEquals(18, inArena.getHealth(), 0);
    }

    @Test
    public void mobDamageHitsMobsInWaterEveryHalfSecond() throws IOException {
        enable("1.14.4", "  MobDamage: true\n");
        LivingEntity wet = put(new LivingEntity("Zombie"), "nether", Material.WATER);
        LivingEntity dry = put(new LivingEntity("Cow"), "world", Material.AIR);
        Player steve = put(new Player("Steve"), "world", Material.WATER);
        ticks(9);
        assertEquals(20, wet.getHealth(), 0);
        ticks(11);
        assertEquals(16, wet.getHealth(), 0);
        assertEquals(20, dry.getHealth(), 0);
        assertEquals(20, steve.getHealth(), 0);
    }

    @Test
    public void serverVersionChoosesStationaryWater() throws IOException {
        enable("1.14.4", null);
        assertFalse(console().contains("not supported"));
        Player legacy = move(new Player("Alex"), "world", Material.LEGACY_STATIONARY_WATER);
        Player stationary = move(new Player("Steve"), "world", Material.STATIONARY_WATER);
        ticks(1);
        assertEquals(18, legacy.getHealth(), 0);
        assertEquals(20, stationary.getHealth(), 0);
        enable("1.12.2", null);
        move(stationary, "world", Material.STATIONARY_WATER);
        ticks(1);
        assertEquals(18, stationary.getHealth(), 0);
        enable("1.7.10", null);
        assertTrue(console().contains("Waterdamage the current version is not supported!"));
    }
}

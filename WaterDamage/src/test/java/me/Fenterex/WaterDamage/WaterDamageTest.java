/*
 * Runs the plug-in's main class on an in-memory Bukkit Server and checks entities' health as
 * scheduler ticks pass. Each test first calls enable, which writes an optional config.yml,
 * installs a new Server of a given Minecraft version, resets static state in main and Updater,
 * then calls onEnable. Players reach the plug-in through move and join events fired on that
 * Server's PluginManager, while mobs are only placed in worlds. System.out goes to a buffer during
 * each test, so console and player messages can be asserted.
 */
package me.Fenterex.WaterDamage;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import Lorbevex.Updater;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpsServer;
import standin.UpdateServer;

public class WaterDamageTest {
    /**
     * Deleted by enable, so each test sees only the config it passes or what the plug-in writes
     * when none exists.
     */
    private static final File CONFIG = new File("plugins/WaterDamage/config.yml");
    /**
     * Everything printed to System.out; enable resets it, so asserts read output from the last
     * enable on.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;
    private Server server;

    @Before
    public void captureConsole() throws Exception {
        System.setOut(new PrintStream(console, true, "UTF-8"));
    }

    @After
    public void restoreConsole() {
        System.setOut(systemOut);
    }

    /** A new server of that version with the plug-in enabled over that config.yml (null: none yet). */
    private void enable(String version, String config) throws Exception {
        CONFIG.delete();
        if (config != null) {
            CONFIG.getParentFile().mkdirs();
            Files.write(CONFIG.toPath(), ("Config:\n" + config).getBytes(UTF_8));
        }
        // Bukkit and the field share one new Server, so worlds, scheduler tasks and listeners from
        // an earlier enable are left behind.
        Bukkit.setServer(server = new Server(version));
        // The static fields of main and Updater outlive any instance, so they are put back to
        // start values before each enable.
        main.mobTask = 0;
        main.worldwhitelist = false;
        main.WhitelistedWorlds.clear();
        Updater.UpdateAvailable = false;
        // Cleared before onEnable, so startup output such as the unsupported-version notice is
        // what the asserts read.
        console.reset();
        new main().onEnable();
    }

    /**
     * The world is made on first use and world names ignore case; unlike move, this fires no
     * event.
     */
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

    private static void assertHealth(double health, LivingEntity... entities) {
        for (LivingEntity entity : entities) {
            assertEquals(entity.getName(), health, entity.getHealth(), 0);
        }
    }

    @Test
    public void playerInWaterLosesTheDamageEverySecond() throws Exception {
        enable("1.14.4", null);
        assertEquals("Config:\n  Permissions: false\n  MobDamage: false\n  Worldwhitelist: false\n  World: world\n"
                + "  Waterdamage: 2\n", new String(Files.readAllBytes(CONFIG.toPath()), UTF_8));
        // The test expects 20 to drop to 18 within 20 ticks and to 16 on tick 21: with damage 2,
        // the first hit lands on the first tick and the next 20 ticks later.
        Player steve = move(new Player("Steve"), "world", WATER);
        move(steve, "world", WATER);
        ticks(20);
        assertHealth(18, steve);
        ticks(1);
        assertHealth(16, steve);
        move(steve, "world", AIR);
        ticks(20);
        assertHealth(16, steve);
        move(steve, "world", WATER);
        ticks(1);
        assertHealth(14, steve);
        Player weak = new Player("Weak");
        // Health 20 - 18 = 2, so one hit of 2 reaches 0 and isDead holds.
        weak.damage(18);
        move(weak, "world", WATER);
        ticks(1);
        assertTrue(weak.isDead());
    }

    @Test
    public void bypassPermissionSparesPlayersUnderPermissions() throws Exception {
        enable("1.14.4", "  Permissions: true\n");
        Player admin = move(new Player("Admin", "WaterDamage.Bypass"), "world", WATER);
        Player steve = move(new Player("Steve"), "world", WATER);
        ticks(1);
        assertHealth(20, admin);
        assertHealth(18, steve);
    }

    @Test
    public void worldWhitelistLimitsPlayersAndMobs() throws Exception {
        // The world is created as arena while the list names Arena, so the test expects whitelist
        // names to match ignoring case.
        enable("1.14.4", "  MobDamage: true\n  Worldwhitelist: true\n  World: world;Arena\n");
        Player inArena = move(new Player("Alex"), "arena", WATER);
        Player inNether = move(new Player("Steve"), "nether", WATER);
        LivingEntity mobInArena = put(new LivingEntity("Zombie"), "arena", WATER);
        LivingEntity mobInNether = put(new LivingEntity("Zombie"), "nether", WATER);
        ticks(10);
        assertHealth(18, inArena, mobInArena);
        assertHealth(20, inNether, mobInNether);
        // Teleported without a move event into an unlisted world, the player is expected to take
        // no hit in 20 ticks.
        put(inArena, "nether", WATER);
        ticks(20);
        assertHealth(18, inArena);
    }

    @Test
    public void mobDamageHitsMobsInWaterEveryHalfSecond() throws Exception {
        enable("1.14.4", "  MobDamage: true\n");
        LivingEntity wet = put(new LivingEntity("Zombie"), "nether", WATER);
        LivingEntity dry = put(new LivingEntity("Cow"), "world", AIR);
        Player steve = put(new Player("Steve"), "world", WATER);
        // Hits are expected on ticks 10 and 20: 9 ticks leave 20, and 20 ticks leave 20 - 2 - 2 =
        // 16.
        ticks(9);
        assertHealth(20, wet);
        ticks(11);
        assertHealth(16, wet);
        // The dry cow keeps 20, and so does Steve: placed without a move event, mob damage is
        // expected to skip him.
        assertHealth(20, dry, steve);
    }

    @Test
    public void serverVersionChoosesStationaryWater() throws Exception {
        enable("1.14.4", null);
        assertFalse(console.toString("UTF-8").contains("not supported"));
        // On 1.14.4 the test expects LEGACY_STATIONARY_WATER to hurt and STATIONARY_WATER not to;
        // on 1.12.2 STATIONARY_WATER hurts.
        Player legacy = move(new Player("Alex"), "world", LEGACY_STATIONARY_WATER);
        Player stationary = move(new Player("Steve"), "world", STATIONARY_WATER);
        ticks(1);
        assertHealth(18, legacy);
        assertHealth(20, stationary);
        enable("1.12.2", null);
        move(stationary, "world", STATIONARY_WATER);
        ticks(1);
        assertHealth(18, stationary);
        enable("1.7.10", null);
        assertTrue(console.toString("UTF-8").contains("Waterdamage the current version is not supported!"));
    }

    @Test
    public void joinTellsNotifiedPlayersOfANewerVersion() throws Exception {
        enable("1.14.4", null);
        Player admin = new Player("Admin", "WaterDamage.notify");
        // Listens on HTTPS port 443 with the key store named by -Djavax.net.ssl.keyStore and
        // reports version 1.5 for resource 12281.
        HttpsServer spigot = UpdateServer.start("12281=1.5");
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(admin));
        // Stopped straight after the event, so any update check must have finished during the join
        // call for the asserts to hold.
        spigot.stop(0);
        assertFalse(Updater.UpdateAvailable);
        assertFalse(console.toString("UTF-8").contains("Update"));
        spigot = UpdateServer.start("12281=1.6");
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(admin));
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(new Player("Steve")));
        spigot.stop(0);
        assertTrue(Updater.UpdateAvailable);
        String printed = console.toString("UTF-8");
        assertTrue(printed.contains("\n§6WaterDamage §8>> §eUpdate is available!"));
        assertTrue(printed.contains("[Admin] §6WaterDamage  §8>> §eUpdate is available!\n[Admin] §6WaterDamage §8>> "
                + "§ehttps://www.spigotmc.org/resources/waterdamage.12281/"));
        assertFalse(printed.contains("[Steve]"));
    }
}

package com.example.dmzlockon;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import com.dragonminez.client.events.LockOnEvent;
import launch.MixinHost;
import launch.Scene;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LockOnTest {
    private static final String DEFAULTS = "rangeMultiplier = 3.0, searchBoxWidth = 4.0, entityHitboxPadding = 1.5, cameraSmoothFactor = 0.15";

    @TempDir
    Path gameDir;

    // Plays a scene as the start does; returns its output and the config.
    private String play(String config, Class<?> scene) throws Exception {
        System.setProperty("gameDir", gameDir.toString());
        Path file = gameDir.resolve("config/dmzlockon/config.json");
        Files.createDirectories(file.getParent());
        if (config != null) Files.writeString(file, config);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        MixinHost.start(scene.getName());
        System.setOut(out);
        return printed + Files.readString(file);
    }

    // The target is past the base range and padding, behind a block.
    @Test
    void locksKeepsAndTurnsThroughWallWithConfiguredValues() throws Exception {
        String played = play("{\"rangeMultiplier\": 2.5, \"entityHitboxPadding\": 0.8, \"cameraSmoothFactor\": 0.25}", Scene.class);
        assertTrue(played.contains("rangeMultiplier = 2.5, searchBoxWidth = 4.0, entityHitboxPadding = 0.8, cameraSmoothFactor = 0.25\n"
                + "Lock-on key pressed: target locked\nClient tick: target locked\nRender tick: yaw turned from 0 to -0.358"), played);
    }

    @Test
    void badConfigKeepsDefaultsAndKeysReadBeforeTheFault() throws Exception {
        String played = play("{", Scene.class);
        assertTrue(played.contains(DEFAULTS) && played.endsWith("\n{"), played);
        assertTrue(play("{\"searchBoxWidth\": 1.3, \"entityHitboxPadding\": \"wide\", \"cameraSmoothFactor\": 9}", Scene.class)
                .contains("rangeMultiplier = 3.0, searchBoxWidth = 1.3, entityHitboxPadding = 1.5, cameraSmoothFactor = 0.15"));
    }

    // Ki sense 3 holds a lock to (15 + 15) x 3 = 90 blocks, or 165 as an android.
    public static class Breaks extends Scene {
        void tick(double z, boolean kept) {
            LockOnEvent.toggleLock(player);
            target.z = z;
            LockOnEvent.onClientTick(player);
            assertEquals(kept, LockOnEvent.getLockedTarget() != null, "target at " + z);
            LockOnEvent.unlock();
            target.z = 60;
        }

        public void run() {
            tick(89, true);
            tick(91, false);
            stats.androidUpgraded = true;
            tick(164, true);
            tick(166, false);
            target.health = 0;
            tick(60, false);
            target.health = 20;
            stats.remove("kisense");
            tick(60, false);
        }
    }

    @Test
    void writesDefaultsWhenAbsentAndBreaksLockWithThem() throws Exception {
        String played = play(null, Breaks.class);
        assertTrue(played.contains(DEFAULTS) && played.endsWith("{\n  \"rangeMultiplier\": 3.0,\n  \"searchBoxWidth\": 4.0,\n"
                + "  \"entityHitboxPadding\": 1.5,\n  \"cameraSmoothFactor\": 0.15\n}"), played);
    }
}

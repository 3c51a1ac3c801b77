/*
 * Holds four lock-on tuning values that are loaded once from dmzlockon/config.json in the Forge
 * config directory. Keys present in the file override the defaults, absent keys keep them, and a
 * missing file is created holding the defaults. Each getter calls ensureLoaded first, so the
 * values are ready whichever class asks first, and the synchronized load runs its body only once.
 */
package com.example.dmzlockon;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public final class LockOnConfig {
    /**
     * Pretty printing makes the generated default file readable and easy to edit by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * These initial values are the defaults, and they stay in effect for any key the file lacks or
     * when reading fails.
     */
    private static double rangeMultiplier = 3.0;
    private static double searchBoxWidth = 4.0;
    private static double entityHitboxPadding = 1.5;
    private static double cameraSmoothFactor = 0.15;
    private static boolean loaded = false;

    private LockOnConfig() {
    }

    public static synchronized void ensureLoaded() {
        if (loaded) return;

        Path configDir = FMLPaths.CONFIGDIR.get().resolve("dmzlockon");
        try {
            // An existing directory is not an error here. If creation fails, the load still
            // continues and a later write failure is logged separately.
            Files.createDirectories(configDir);
        } catch (IOException e) {
            System.err.println("[DMZ Lock-On Addon] Failed to create config directory: " + e.getMessage());
        }

        Path file = configDir.resolve("config.json");
        if (Files.exists(file)) {
            try {
                String content = Files.readString(file, StandardCharsets.UTF_8);
                // A top-level value that is not an object makes getAsJsonObject throw, and that
                // exception lands in the RuntimeException catch below.
                JsonObject root = JsonParser.parseString(content).getAsJsonObject();

                if (root.has("rangeMultiplier")) {
                    rangeMultiplier = root.get("rangeMultiplier").getAsDouble();
                }
                if (root.has("searchBoxWidth")) {
                    searchBoxWidth = root.get("searchBoxWidth").getAsDouble();
                }
                if (root.has("entityHitboxPadding")) {
                    entityHitboxPadding = root.get("entityHitboxPadding").getAsDouble();
                }
                if (root.has("cameraSmoothFactor")) {
                    cameraSmoothFactor = root.get("cameraSmoothFactor").getAsDouble();
                }
            } catch (IOException e) {
                System.err.println("[DMZ Lock-On Addon] Failed to read config.json, using defaults: " + e.getMessage());
            } catch (RuntimeException e) {
                System.err.println("[DMZ Lock-On Addon] config.json is malformed, using defaults: " + e.getMessage());
            }
        } else {
            // The file is only written when it is absent, so user edits are never overwritten.
            writeDefault(file);
        }

        // This is set even after a read error, so later getters reuse the defaults instead of
        // retrying the file.
        loaded = true;
        System.out.println("[DMZ Lock-On Addon] rangeMultiplier = " + rangeMultiplier
                + ", searchBoxWidth = " + searchBoxWidth
                + ", entityHitboxPadding = " + entityHitboxPadding
                + ", cameraSmoothFactor = " + cameraSmoothFactor);
    }

    /**
     * Serialises the fields' current values, which are still the defaults because this runs before
     * any key is read.
     */
    private static void writeDefault(Path file) {
        JsonObject root = new JsonObject();
        root.addProperty("rangeMultiplier", rangeMultiplier);
        root.addProperty("searchBoxWidth", searchBoxWidth);
        root.addProperty("entityHitboxPadding", entityHitboxPadding);
        root.addProperty("cameraSmoothFactor", cameraSmoothFactor);
        try {
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("[DMZ Lock-On Addon] Failed to write default config.json: " + e.getMessage());
        }
    }

    public static double getRangeMultiplier() {
        ensureLoaded();
        return rangeMultiplier;
    }

    public static double getSearchBoxWidth() {
        ensureLoaded();
        return searchBoxWidth;
    }

    public static double getEntityHitboxPadding() {
        ensureLoaded();
        return entityHitboxPadding;
    }

    /**
     * The value is narrowed to float because the camera interpolation takes a float amount.
     */
    public static float getCameraSmoothFactor() {
        ensureLoaded();
        return (float) cameraSmoothFactor;
    }
}

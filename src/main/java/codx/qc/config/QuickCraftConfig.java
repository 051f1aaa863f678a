/*
 * Holds the two QuickCraft settings in one lazily created instance and keeps them in a JSON file,
 * quickcraft.json, in the config/quickcraft folder under the game directory. getInstance builds
 * the instance and loads the file on first use, and save writes the current values back. Load and
 * save failures are printed to standard error and never thrown, so callers always get usable
 * values.
 */
package codx.qc.config;

import codx.qc.platform.Services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;

public final class QuickCraftConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static QuickCraftConfig INSTANCE;

    /**
     * These defaults apply when there is no file, when the file lacks a key, or when loading fails
     * before a key is read.
     */
    private int chestSearchDistance = 8;
    private boolean chestChainMode = true;

    private QuickCraftConfig() {}

    public static QuickCraftConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new QuickCraftConfig();
            // Loaded only once, here; later calls return the same object, so values changed in
            // memory stay until the next save or load.
            INSTANCE.load();
        }
        return INSTANCE;
    }

    public void load() {
        try {
            Path configDir = getConfigDirectory();
            Files.createDirectories(configDir);

            File configFile = configDir.resolve("quickcraft.json").toFile();

            if (configFile.exists()) {
                try (FileReader reader = new FileReader(configFile)) {
                    JsonObject obj = GSON.fromJson(reader, JsonObject.class);
                    if (obj != null) {
                        // Each key is read on its own: a missing key falls back to 8 or true,
                        // while a value of the wrong type throws, and the catch below leaves the
                        // fields not yet assigned as they were.
                        chestSearchDistance = obj.has("chestSearchDistance") ? obj.get("chestSearchDistance").getAsInt() : 8;
                        chestChainMode = obj.has("chestChainMode") ? obj.get("chestChainMode").getAsBoolean() : true;
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("[QuickCraft] Failed to load config: " + e.getMessage());
        }
    }

    public void save() {
        try {
            Path configDir = getConfigDirectory();
            Files.createDirectories(configDir);

            JsonObject obj = new JsonObject();
            obj.addProperty("chestSearchDistance", chestSearchDistance);
            obj.addProperty("chestChainMode", chestChainMode);

            File configFile = configDir.resolve("quickcraft.json").toFile();
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(obj, writer);
            }
        } catch (Exception e) {
            System.err.println("[QuickCraft] Failed to save config: " + e.getMessage());
        }
    }

    private static Path getConfigDirectory() {
        String gameDir = Services.PLATFORM.getGameDir();
        // Resolves to config/quickcraft under the game directory that the platform service
        // reports.
        return new File(gameDir).toPath().resolve("config").resolve("quickcraft");
    }

    public int getChestSearchDistance() { return chestSearchDistance; }
    /**
     * Clamps to 1..64, so 0 becomes 1 and 100 becomes 64.
     */
    public void setChestSearchDistance(int distance) { this.chestSearchDistance = Math.max(1, Math.min(64, distance)); }

    public boolean isChestChainModeEnabled() { return chestChainMode; }
    public void setChestChainMode(boolean enabled) { this.chestChainMode = enabled; }
}

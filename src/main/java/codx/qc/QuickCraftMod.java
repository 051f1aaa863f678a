package codx.qc;

import codx.qc.util.Registers;

import java.io.InputStream;
import java.util.Properties;

/**
 * QuickCraft - Smart Crafting Assistant
 * Automatically pulls crafting materials from nearby inventories.
 */
public class QuickCraftMod {
    /**
     * MOD_ID is a compile-time constant, so it is already set when readModrinthSlug runs during
     * static init, even though the initializers call it.
     */
    public static final String MOD_ID = "qc";

    public static final String MODRINTH_SLUG = readModrinthSlug();
    public static final String MOD_SAYS = MOD_ID + ": ";

    /**
     * Returns the trimmed modrinth_slug property. Falls back to MOD_ID if the file is absent, the
     * key is missing or blank, or reading fails.
     */
    private static String readModrinthSlug() {
        Properties properties = new Properties();
        try (InputStream input = QuickCraftMod.class.getClassLoader().getResourceAsStream("mod-metadata.properties")) {
            if (input != null) {
                properties.load(input);
                String slug = properties.getProperty("modrinth_slug", "").trim();
                if (!slug.isEmpty()) {
                    return slug;
                }
            }
        } catch (Exception ignored) {
            // Fall back to MOD_ID below if the metadata file is missing or unreadable.
        }
        return MOD_ID;
    }

    public static void commonInit() {
        commonInit(true);
    }

    /**
     * Passing false skips only the chunk generator. Data packs are registered either way.
     */
    public static void commonInit(boolean registerChunkGenerator) {
        if (registerChunkGenerator) {
            Registers.RegisterChunkGenerator();
        }
        Registers.RegisterDataPacks();
        System.out.println("[QuickCraft] Common init complete.");
    }

    /**
     * @deprecated Use {@link #commonInit()}.
     */
    @Deprecated
    public static void init() {
        commonInit();
    }
}

/*
 * Answers the shared code's platform queries under NeoForge: the mod's version comes from the
 * loaded mod list, the Minecraft version and game directory from FMLLoader, and the settings
 * screen is opened by the NeoForge client class, while resource-pack registration does nothing.
 */
package codx.qc.neoforge;

import codx.qc.QuickCraftMod;
import codx.qc.neoforge.client.QuickCraftNeoForgeClient;
import codx.qc.platform.IPlatformHelper;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;

public class NeoForgePlatformHelper implements IPlatformHelper {

    @Override
    public String getModVersion() {
        // Gives "unknown" when no mod container is registered under QuickCraftMod.MOD_ID, so
        // callers get a string either way.
        return ModList.get().getModContainerById(QuickCraftMod.MOD_ID)
                .map(container -> container.getModInfo().getVersion().toString())
                .orElse("unknown");
    }

    @Override
    public String getMinecraftVersion() {
        return FMLLoader.versionInfo().mcVersion();
    }

    @Override
    public String getGameDir() {
        return FMLLoader.getGamePath().toString();
    }

    @Override
    public void registerBuiltinResourcePacks() {
        // QuickCraft ships no built-in resource or data pack.
    }

    @Override
    public void openSettingsScreen() {
        QuickCraftNeoForgeClient.openSettingsScreen();
    }
}

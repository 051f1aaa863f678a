/*
 * Loader-specific queries and actions that shared code reaches through Services.PLATFORM.
 */
package codx.qc.platform;

public interface IPlatformHelper {
    String getModVersion();
    String getMinecraftVersion();
    String getGameDir();

    void registerBuiltinResourcePacks();

    void openSettingsScreen();
}

/*
 * Static registration hooks; data-pack registration hands off to the platform helper's built-in
 * resource pack registration.
 */
package codx.qc.util;

import codx.qc.platform.Services;

public final class Registers {
    private Registers() {}

    public static void RegisterChunkGenerator() {
    }

    public static void RegisterDataPacks() {
        Services.PLATFORM.registerBuiltinResourcePacks();
    }
}

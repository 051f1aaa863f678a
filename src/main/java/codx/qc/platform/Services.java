/*
 * Finds the platform helper once, at class initialisation, through Java's ServiceLoader, keeping
 * only the first provider; with none registered, the IllegalStateException fails that
 * initialisation.
 */
package codx.qc.platform;

import java.util.ServiceLoader;

public final class Services {
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    private Services() {}

    private static <T> T load(Class<T> type) {
        return ServiceLoader.load(type, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("[QuickCraft] No " + type.getSimpleName() + " found"));
    }
}

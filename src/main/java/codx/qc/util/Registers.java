package codx.qc.util;

public final class Registers {
    private Registers() {}

    public static void RegisterChunkGenerator() {
    }

    public static void RegisterDataPacks() {
    }
}

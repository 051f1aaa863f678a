package codx.qc;

import codx.qc.platform.Services;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import standin.ModrinthStandIn;
import standin.StandInHost;

/** Starts the stand-in game once for all tests, as the README's start command does. */
final class TestGame {
    static String startOutput;
    static MinecraftServer server;

    private TestGame() {}

    static synchronized void start() throws Exception {
        if (server == null) {
            HttpServer api = ModrinthStandIn.start(List.of());
            startOutput = console(() -> server = StandInHost.start(Files.createTempDirectory("qc-game")));
            api.stop(0);
        }
    }

    static ModrinthStandIn.Version version(String number, String loader, String gameVersion, String date) {
        return new ModrinthStandIn.Version(QuickCraftMod.MODRINTH_SLUG, number, List.of(loader), List.of(gameVersion), date);
    }

    static String runningVersion() {
        return Services.PLATFORM.getModVersion();
    }

    interface Action {
        void run() throws Exception;
    }

    static String console(Action action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        out.print(captured);
        return captured.toString();
    }
}

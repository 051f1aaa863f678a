package codx.qc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codx.qc.mixin.accessor.AbstractCraftingMenuAccessor;

import com.mojang.brigadier.CommandDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.recipebook.GhostSlots;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.inventory.CraftingMenu;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.ModrinthStandIn;
import standin.StandInHost;

class LoadAndUpdateCheckTest {

    @BeforeEach
    void start() throws Exception {
        TestGame.start();
    }

    @Test
    void hostLoadsTheModWithItsListenersAndMixins() throws Exception {
        assertTrue(TestGame.startOutput.contains("[QuickCraft] Common init complete."));
        assertTrue(TestGame.startOutput.contains("QuickCraft NeoForge client initialized"));

        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        assertEquals(1, dispatcher.execute("quickcraft", new CommandSourceStack()));
        Minecraft.getInstance().setScreen(null);

        assertTrue(AbstractCraftingMenuAccessor.class.isAssignableFrom(CraftingMenu.class));
        assertTrue(Arrays.stream(GhostSlots.class.getDeclaredMethods()).anyMatch(m -> m.getName().contains("qc$filterGhostSlots")));
    }

    private static List<String> modSays(List<ModrinthStandIn.Version> versions, boolean reachable) throws Exception {
        HttpServer api = ModrinthStandIn.start(versions);
        if (!reachable) api.stop(0);
        try {
            String out = TestGame.console(() -> NeoForge.EVENT_BUS.post(new ServerStartedEvent(TestGame.server)));
            return out.lines().filter(line -> line.startsWith(QuickCraftMod.MOD_SAYS) || line.contains("Update check failed")).toList();
        } finally {
            api.stop(0);
        }
    }

    @Test
    void serverStartNamesTheNewestNeoForgeVersionForThisMinecraft() throws Exception {
        String mc = StandInHost.MINECRAFT_VERSION;
        List<String> said = modSays(List.of(
                TestGame.version(TestGame.runningVersion(), "neoforge", mc, "2026-01-01"),
                TestGame.version("9.1.0", "neoforge", mc, "2026-06-01"),
                TestGame.version("9.2.0", "fabric", mc, "2026-07-01"),
                TestGame.version("9.3.0", "neoforge", "1.20.1", "2026-08-01")), true);
        assertEquals(1, said.size());
        assertTrue(said.get(0).contains("9.1.0") && said.get(0).contains("https://modrinth.com/mod/" + QuickCraftMod.MODRINTH_SLUG), said.get(0));
    }

    @Test
    void serverStartSaysNothingWhenTheRunningVersionIsNewest() throws Exception {
        assertEquals(List.of(), modSays(List.of(TestGame.version(TestGame.runningVersion(), "neoforge", StandInHost.MINECRAFT_VERSION, "2026-01-01")), true));
    }

    @Test
    void unreachableApiIsLoggedAndTheServerGoesOn() throws Exception {
        List<String> said = modSays(List.of(), false);
        assertEquals(1, said.size());
        assertTrue(said.get(0).contains("[QuickCraft] Update check failed"), said.get(0));
    }
}

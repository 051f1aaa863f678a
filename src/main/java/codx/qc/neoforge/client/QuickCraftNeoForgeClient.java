/*
 * Client-only entry point that adds a /quickcraft client command, which queues the settings screen
 * onto the client thread with the open screen as its parent.
 */
package codx.qc.neoforge.client;

import codx.qc.QuickCraftMod;
import codx.qc.client.screen.QuickCraftSettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(value = QuickCraftMod.MOD_ID, dist = Dist.CLIENT)
public class QuickCraftNeoForgeClient {
    private static final Logger LOGGER = LoggerFactory.getLogger("QuickCraft");

    static {
        // Logged once, when the class is first loaded.
        LOGGER.info("QuickCraft NeoForge client initialized");
    }

    public QuickCraftNeoForgeClient() {
        NeoForge.EVENT_BUS.addListener(this::onRegisterClientCommands);
    }

    /**
     * The literal takes no arguments, so only the bare command runs openSettings.
     */
    private void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("quickcraft")
                        .executes(ctx -> openSettings(ctx.getSource()))
        );
    }

    /**
     * Returns 1 as the command's success count; the screen opens later, not before this returns.
     */
    private static int openSettings(CommandSourceStack source) {
        openSettingsScreen();
        return 1;
    }

    /**
     * mc.screen is read inside the queued task, so the parent is whatever screen is open when the
     * task runs.
     */
    public static void openSettingsScreen() {
        Minecraft mc = Minecraft.getInstance();
        mc.execute(() -> mc.setScreen(new QuickCraftSettingsScreen(mc.screen)));
    }
}

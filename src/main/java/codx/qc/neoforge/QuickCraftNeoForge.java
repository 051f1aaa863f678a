package codx.qc.neoforge;

import codx.qc.QuickCraftMod;
import codx.qc.client.screen.QuickCraftSettingsScreen;
import codx.qc.util.UpdateChecker;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

@Mod("qc")
public class QuickCraftNeoForge {

    public QuickCraftNeoForge(IEventBus ignoredModEventBus) {
        QuickCraftMod.commonInit();

        NeoForge.EVENT_BUS.addListener(this::onServerStarted);
        NeoForge.EVENT_BUS.addListener(this::onRegisterClientCommands);
    }

    private void onServerStarted(ServerStartedEvent event) {
        UpdateChecker.checkNow(event.getServer());
    }

    private void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("quickcraft")
                        .executes(ctx -> openSettings(ctx.getSource()))
        );
    }

    private static int openSettings(CommandSourceStack source) {
        Minecraft mc = Minecraft.getInstance();
        mc.execute(() -> mc.setScreen(new QuickCraftSettingsScreen(mc.screen)));
        return 1;
    }
}

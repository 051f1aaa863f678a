/*
 * NeoForge entry point that runs the shared common setup on construction, then checks for updates
 * once a server has started.
 */
package codx.qc.neoforge;

import codx.qc.QuickCraftMod;
import codx.qc.util.UpdateChecker;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

@Mod(QuickCraftMod.MOD_ID)
public class QuickCraftNeoForge {

    public QuickCraftNeoForge(IEventBus ignoredModEventBus) {
        QuickCraftMod.commonInit();

        // The game bus, not the ignored mod bus, is where server lifecycle events fire.
        NeoForge.EVENT_BUS.addListener(this::onServerStarted);
    }

    private void onServerStarted(ServerStartedEvent event) {
        UpdateChecker.checkNow(event.getServer());
    }
}

package codx.qc.neoforge.client;

import codx.qc.QuickCraftMod;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(value = QuickCraftMod.MOD_ID, dist = Dist.CLIENT)
public class QuickCraftNeoForgeClient {
    private static final Logger LOGGER = LoggerFactory.getLogger("QuickCraft");

    static {
        LOGGER.info("QuickCraft NeoForge client initialized");
    }
}

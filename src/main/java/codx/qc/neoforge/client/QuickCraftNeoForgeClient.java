package codx.qc.neoforge.client;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuickCraftNeoForgeClient {
    private static final Logger LOGGER = LoggerFactory.getLogger("QuickCraft");

    static {
        LOGGER.info("QuickCraft NeoForge client initialized");
    }
}

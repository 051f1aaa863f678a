package codx.qc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codx.qc.client.screen.QuickCraftSettingsScreen;
import codx.qc.config.QuickCraftConfig;
import codx.qc.platform.Services;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.ClientCommandHandler;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class SettingsTest {
    private final Minecraft mc = Minecraft.getInstance();
    private final Screen previous = new Screen(Component.literal("Game menu")) {};

    @BeforeEach
    void start() throws Exception {
        TestGame.start();
        mc.setScreen(previous);
    }

    @Test
    void quickcraftOpensTheSettingsOverTheCurrentScreenAndEscGoesBack() {
        assertFalse(ClientCommandHandler.sendChat("/quickcraf"));
        assertSame(previous, mc.screen);

        assertTrue(ClientCommandHandler.sendChat("/quickcraft"));
        assertInstanceOf(QuickCraftSettingsScreen.class, mc.screen);
        mc.screen.keyPressed(Screen.KEY_ESCAPE);
        assertSame(previous, mc.screen);
    }

    @Test
    void doneSavesDistanceAndChainModeAndTheyLoadAgain() throws Exception {
        QuickCraftConfig config = QuickCraftConfig.getInstance();
        boolean chain = config.isChestChainModeEnabled();
        ClientCommandHandler.sendChat("/quickcraft");
        Screen settings = mc.screen;
        String drawn = String.join("\n", StandInHost.draw(settings));
        assertTrue(drawn.contains("text \"QuickCraft Settings\"") && drawn.contains("Open this menu anytime with /quickcraft."), drawn);

        AbstractSliderButton slider = (AbstractSliderButton) settings.children().get(0);
        slider.setValue(1.0);
        assertEquals("Search Distance: 64 blocks", slider.getMessage().getString());
        Button chainButton = (Button) settings.children().get(1);
        chainButton.onPress();
        assertEquals("Chain Mode: " + (chain ? "OFF" : "ON"), chainButton.getMessage().getString());
        ((Button) settings.children().get(2)).onPress();

        assertSame(previous, mc.screen);
        Path file = Path.of(Services.PLATFORM.getGameDir(), "config", "quickcraft", "quickcraft.json");
        JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(64, saved.get("chestSearchDistance").getAsInt());
        assertEquals(!chain, saved.get("chestChainMode").getAsBoolean());
        config.setChestSearchDistance(8);
        config.load();
        assertEquals(64, config.getChestSearchDistance());

        config.setChestSearchDistance(0);
        assertEquals(1, config.getChestSearchDistance());
        config.setChestSearchDistance(65);
        assertEquals(64, config.getChestSearchDistance());
    }
}

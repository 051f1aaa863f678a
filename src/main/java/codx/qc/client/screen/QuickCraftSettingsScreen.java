/*
 * Lets the player edit the two QuickCraft settings, chest search distance and chain mode, with a
 * slider and a toggle button. The edits live in the screen's own fields, which are seeded from the
 * shared QuickCraftConfig when the screen is built. They reach the config and are written to disk
 * only in onClose, which the Done button calls, before the parent screen comes back. Rendering
 * draws a dark panel with captions first and then lets Screen draw the widgets over it.
 */
package codx.qc.client.screen;

import codx.qc.config.QuickCraftConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class QuickCraftSettingsScreen extends Screen {
    private final Screen parent;
    private final QuickCraftConfig config;

    /**
     * Working copies of the config values; the slider keeps distance within 1 to 64.
     */
    private int distance;
    private boolean chainMode;

    public QuickCraftSettingsScreen(Screen parent) {
        super(Component.literal("QuickCraft Settings"));
        this.parent = parent;
        this.config = QuickCraftConfig.getInstance();
        this.distance = config.getChestSearchDistance();
        this.chainMode = config.isChestChainModeEnabled();
    }

    @Override
    protected void init() {
        int cx = width / 2;
        int y = height / 2 - 6;

        // The slider's 0..1 position maps to 1..64 blocks through (distance - 1) / 63, the inverse
        // of sliderToDistance: the default 8 starts at 7/63, about 0.111, which rounds back to 8.
        addRenderableWidget(new AbstractSliderButton(cx - 120, y, 240, 20, sliderLabel(), (distance - 1) / 63.0) {
            @Override
            protected void updateMessage() {
                // Recomputed on every move, not just on release, so the label tracks the handle.
                distance = sliderToDistance(value);
                setMessage(sliderLabel());
            }

            @Override
            protected void applyValue() {
                distance = sliderToDistance(value);
            }
        });

        addRenderableWidget(Button.builder(chainLabel(), btn -> {
            chainMode = !chainMode;
            btn.setMessage(chainLabel());
        }).bounds(cx - 120, y + 34, 240, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Done"), btn -> onClose())
                .bounds(cx - 55, y + 74, 110, 20).build());
    }

    private int sliderToDistance(double value) {
        // Rounds to the nearest step: a value of 0.5 gives round(31.5) = 32, plus 1, so 33 blocks;
        // 0 gives 1 and 1.0 gives 64.
        return (int) Math.round(value * 63.0) + 1;
    }

    private Component sliderLabel() {
        return Component.literal("Search Distance: " + distance + " blocks");
    }

    private Component chainLabel() {
        return Component.literal("Chain Mode: " + (chainMode ? "ON" : "OFF"));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractMenuBackground(graphics);

        int cx = width / 2;
        // The panel is 352 pixels wide and 214 tall, running from 88 above to 126 below the
        // vertical middle; captions are placed by offsets from its top.
        int top = height / 2 - 88;
        int left = cx - 176;
        int right = cx + 176;
        int bottom = height / 2 + 126;

        // Fill order matters: first a one-pixel darker border, then the translucent body, then a
        // light line on the top edge and a dark line on the bottom edge drawn over the body.
        graphics.fill(left - 1, top - 1, right + 1, bottom + 1, 0xAA000000);
        graphics.fill(left, top, right, bottom, 0x88000000);
        graphics.fill(left, top, right, top + 1, 0x66FFFFFF);
        graphics.fill(left, bottom - 1, right, bottom, 0x66000000);

        graphics.centeredText(font, title, cx, top + 12, 0xFFFFFFFF);
        graphics.centeredText(font, Component.literal("Configure QuickCraft material search for recipe auto-fill."), cx, top + 28, 0xFFAAAAAA);

        graphics.centeredText(font, Component.literal("Search"), cx, top + 48, 0xFFD8D8D8);
        graphics.centeredText(font, Component.literal("Distance sets the maximum chest range around you."), cx, top + 60, 0xFFAAAAAA);

        graphics.centeredText(font, Component.literal("Behavior"), cx, top + 94, 0xFFD8D8D8);
        graphics.centeredText(font, Component.literal("Chain Mode follows touching chests linked to one in range."), cx, top + 106, 0xFFAAAAAA);

        graphics.centeredText(font, Component.literal("Settings save when you press Done or close this menu."), cx, top + 192, 0xFF909090);
        graphics.centeredText(font, Component.literal("Open this menu anytime with /quickcraft."), cx, top + 204, 0xFF909090);

        // Called last so the slider and buttons are drawn on top of the panel.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // The setter clamps the distance to 1..64, and save writes both values to the config file
        // before control goes back to the parent screen.
        config.setChestSearchDistance(distance);
        config.setChestChainMode(chainMode);
        config.save();
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }
}

// Stand-in for Minecraft's crafting table screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.CraftingMenu;

public class CraftingScreen extends AbstractContainerScreen<CraftingMenu> {
    /**
     * Fixed title; Minecraft's constructor also takes the inventory and title.
     */
    public CraftingScreen(CraftingMenu menu) { super(menu, Component.literal("Crafting")); }
}

// Stand-in for Minecraft's crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    /**
     * No menu is held, so grid changes notify nothing, unlike Minecraft's.
     */
    public TransientCraftingContainer(int size) { super(size); }
}

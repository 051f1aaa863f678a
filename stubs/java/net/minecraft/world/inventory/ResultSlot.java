// Stand-in for Minecraft's crafting result slot.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private CraftingContainer craftSlots;

    public ResultSlot(CraftingContainer craftSlots, int x, int y) {
        super(new SimpleContainer(1), 0, x, y);
        this.craftSlots = craftSlots;
    }

    /** The result is taken: one of each grid item is used up. */
    public void onTake(Player player, ItemStack stack) {
        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            ItemStack item = craftSlots.getItem(i);
            if (!item.isEmpty()) {
                item.shrink(1);
                if (item.isEmpty()) craftSlots.setItem(i, ItemStack.EMPTY);
            }
        }
    }
}

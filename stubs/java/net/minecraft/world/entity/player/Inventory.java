// Stand-in for Minecraft's player inventory: 36 slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    /** Adds the stack onto stacks of the same item first, then into empty slots. */
    public void placeItemBackInInventory(ItemStack stack) {
        // Leftovers stay in the given stack here, while Minecraft drops whatever does not fit at
        // the player.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack here = getItem(i);
                if (pass == 1 && here.isEmpty()) {
                    setItem(i, stack.copy());
                    stack.shrink(stack.getCount());
                } else if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                    here.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
    }
}

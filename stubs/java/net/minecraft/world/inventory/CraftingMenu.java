// Stand-in for Minecraft's crafting table menu (3x3).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CraftingMenu extends AbstractCraftingMenu {
    private final ContainerLevelAccess access;
    private final Player player;

    public CraftingMenu(Inventory playerInventory, ContainerLevelAccess access) {
        super(3, 3);
        this.access = access;
        this.player = playerInventory.player;
    }

    @Override
    protected Player owner() { return player; }

    /** What is left in the grid goes to the player's inventory. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            // Always back to the inventory; Minecraft's drops them for a dead or disconnected
            // player.
            player.getInventory().placeItemBackInInventory(craftSlots.getItem(i));
            craftSlots.setItem(i, ItemStack.EMPTY);
        }
    }
}

// Stand-in for Minecraft's inventory menu with its 2x2 crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractCraftingMenu {
    private final Player owner;

    public InventoryMenu(Player owner) {
        super(2, 2);
        this.owner = owner;
    }

    @Override
    protected Player owner() { return owner; }
}

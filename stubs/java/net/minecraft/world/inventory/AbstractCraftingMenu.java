// Stand-in for Minecraft's crafting menu base: a result slot, then the grid slots row by row.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeHolder;

public abstract class AbstractCraftingMenu extends RecipeBookMenu {
    private final int width;
    private final int height;
    protected CraftingContainer craftSlots;

    protected AbstractCraftingMenu(int width, int height) {
        this.width = width;
        this.height = height;
        this.craftSlots = new TransientCraftingContainer(width * height);
        // Same positions for any grid size; Minecraft's inventory menu places its 2x2 grid
        // elsewhere.
        addSlot(new ResultSlot(craftSlots, 124, 35));
        for (int i = 0; i < width * height; i++) {
            addSlot(new Slot(craftSlots, i, 30 + i % width * 18, 17 + i / width * 18));
        }
    }

    protected abstract Player owner();

    public int getGridWidth() { return width; }
    public int getGridHeight() { return height; }
    public ResultSlot getResultSlot() { return (ResultSlot) slots.get(0); }
    public List<Slot> getInputGridSlots() { return slots.subList(1, 1 + width * height); }

    @Override
    public PostPlaceAction handlePlacement(boolean placeAll, boolean creative, RecipeHolder<?> recipe,
                                           ServerLevel level, Inventory playerInventory) {
        // The game's own placement of the recipe's items is not rebuilt: it places nothing.
        return PostPlaceAction.NOTHING;
    }
}

// Stand-in for Minecraft's menu that the recipe book places recipes into.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.crafting.RecipeHolder;

public abstract class RecipeBookMenu extends AbstractContainerMenu {
    public enum PostPlaceAction { NOTHING, PLACE_GHOST_RECIPE }

    public abstract PostPlaceAction handlePlacement(boolean placeAll, boolean creative, RecipeHolder<?> recipe,
                                                    ServerLevel level, Inventory playerInventory);
}

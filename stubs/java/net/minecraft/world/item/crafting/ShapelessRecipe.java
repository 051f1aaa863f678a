// Stand-in for Minecraft's shapeless recipe.
package net.minecraft.world.item.crafting;

import java.util.List;

public class ShapelessRecipe implements CraftingRecipe {
    private final List<Ingredient> ingredients;

    /**
     * There is no result, group or category; Minecraft's takes them.
     */
    public ShapelessRecipe(Ingredient... ingredients) { this.ingredients = List.of(ingredients); }

    @Override
    public PlacementInfo placementInfo() { return new PlacementInfo(ingredients); }
}

// Stand-in for Minecraft's shaped recipe: a width by height pattern, row by row (null for an empty cell).
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final int height;
    private final List<Ingredient> pattern;

    public ShapedRecipe(int width, int height, Ingredient... pattern) {
        this.width = width;
        this.height = height;
        this.pattern = Arrays.asList(pattern);
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public List<Optional<Ingredient>> getIngredients() { return pattern.stream().map(Optional::ofNullable).toList(); }

    @Override
    public PlacementInfo placementInfo() { return new PlacementInfo(pattern.stream().filter(Objects::nonNull).toList()); }
}

// Stand-in for Minecraft's recipe book collection: which of its recipes are shown and which can be crafted.
package net.minecraft.client.gui.screens.recipebook;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public class RecipeCollection {
    private final List<RecipeDisplayEntry> entries;
    private final Set<RecipeDisplayId> craftable = new HashSet<>();
    private final Set<RecipeDisplayId> selected = new HashSet<>();

    public RecipeCollection(List<RecipeDisplayEntry> entries) { this.entries = entries; }

    /** Selects the entries whose display passes; those the player's own items can make are craftable. */
    public void selectRecipes(StackedItemContents stacked, Predicate<RecipeDisplay> predicate) {
        craftable.clear();
        selected.clear();
        for (RecipeDisplayEntry entry : entries) {
            if (!predicate.test(entry.display())) continue;
            selected.add(entry.id());
            if (entry.craftingRequirements().map(stacked::canCraft).orElse(false)) {
                craftable.add(entry.id());
            }
        }
    }

    public boolean isCraftable(RecipeDisplayId id) { return craftable.contains(id); }
    public boolean hasCraftable() { return !craftable.isEmpty(); }
}

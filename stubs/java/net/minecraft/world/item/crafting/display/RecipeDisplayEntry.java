// Stand-in for Minecraft's recipe book entry.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.crafting.Ingredient;

public record RecipeDisplayEntry(RecipeDisplayId id, RecipeDisplay display, Optional<List<Ingredient>> craftingRequirements) {}

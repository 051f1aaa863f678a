// Stand-in for Minecraft's recipe display, as the recipe book shows a recipe.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {}

// Stand-in for Minecraft's recipe holder.
package net.minecraft.world.item.crafting;

/**
 * Only the recipe; Minecraft's also holds its key.
 */
public record RecipeHolder<T>(T value) {}

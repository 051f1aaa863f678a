// Stand-in for Minecraft's crafting grid container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {}

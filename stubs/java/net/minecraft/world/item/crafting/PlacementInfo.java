// Stand-in for Minecraft's recipe placement info: the ingredients in placement order.
package net.minecraft.world.item.crafting;

import java.util.List;

public record PlacementInfo(List<Ingredient> ingredients) {}

// Stand-in for Minecraft's count of a player's items, as the recipe book uses it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class StackedItemContents {
    private final List<ItemStack> stacks = new ArrayList<>();

    public StackedItemContents(Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (!container.getItem(i).isEmpty()) stacks.add(container.getItem(i));
        }
    }

    /** Whether one item for each ingredient is there. */
    public boolean canCraft(List<Ingredient> ingredients) {
        List<ItemStack> pool = stacks.stream().map(ItemStack::copy).toList();
        for (Ingredient ingredient : ingredients) {
            ItemStack match = pool.stream().filter(s -> !s.isEmpty() && ingredient.test(s)).findFirst().orElse(null);
            if (match == null) return false;
            match.shrink(1);
        }
        return true;
    }
}

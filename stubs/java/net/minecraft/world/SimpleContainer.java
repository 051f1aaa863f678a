// Stand-in for Minecraft's plain container.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.length; }
    /**
     * Throws for an out-of-range slot; Minecraft's gives an empty stack.
     */
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    @Override
    public String toString() {
        List<String> filled = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (!items[i].isEmpty()) filled.add(i + ":" + items[i]);
        }
        return filled.toString();
    }
}

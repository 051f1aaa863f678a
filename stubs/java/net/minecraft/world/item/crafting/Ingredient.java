// Stand-in for Minecraft's recipe ingredient: some items, or a tag.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(Item... items) { return new Ingredient(List.of(items), null); }
    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(), tag); }

    @Override
    public boolean test(ItemStack stack) {
        return !stack.isEmpty() && (tag != null ? stack.is(tag) : items.contains(stack.getItem()));
    }

    public boolean isEmpty() { return tag == null && items.isEmpty(); }
}

// Stand-in for Minecraft's item tags.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> PLANKS = new TagKey<>("planks");

    private ItemTags() {}
}

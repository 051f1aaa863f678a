// Stand-in for Minecraft's item: a name and its tags.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.tags.TagKey;

public class Item {
    private final String name;
    private final List<TagKey<Item>> tags;

    @SafeVarargs
    public Item(String name, TagKey<Item>... tags) {
        this.name = name;
        // Tags are fixed at construction; Minecraft loads them from data.
        this.tags = List.of(tags);
    }

    public boolean is(TagKey<Item> tag) { return tags.contains(tag); }

    @Override public String toString() { return name; }
}

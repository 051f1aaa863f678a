// Stand-in for Minecraft's item list: the items the host's session and tests use.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;

public final class Items {
    public static final Item OAK_PLANKS = new Item("oak_planks", ItemTags.PLANKS);
    public static final Item BIRCH_PLANKS = new Item("birch_planks", ItemTags.PLANKS);
    public static final Item STICK = new Item("stick");
    public static final Item COBBLESTONE = new Item("cobblestone");
    public static final Item WHITE_WOOL = new Item("white_wool");
    public static final Item RED_WOOL = new Item("red_wool");

    private Items() {}
}

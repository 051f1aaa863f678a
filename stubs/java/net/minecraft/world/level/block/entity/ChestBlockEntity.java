// Stand-in for Minecraft's chest: a container of 27 slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final SimpleContainer items = new SimpleContainer(27);

    /**
     * Takes only a position; Minecraft's chest also takes a block state.
     */
    public ChestBlockEntity(BlockPos pos) { super(pos); }

    @Override public int getContainerSize() { return items.getContainerSize(); }
    @Override public ItemStack getItem(int slot) { return items.getItem(slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.setItem(slot, stack); }
    @Override public String toString() { return "chest at " + getBlockPos() + " " + items; }
}

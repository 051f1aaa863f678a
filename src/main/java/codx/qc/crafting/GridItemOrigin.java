/*
 * Remembers, for one crafting-grid slot, which container slots its items were taken from and how
 * many, so the items left in the grid can later be put back. Each entry pairs a container and slot
 * index with its own copy of the stack. add merges repeat takes from the same place, consumeOne
 * charges a used item to the earliest entry, and returnItem hands grid items back to the recorded
 * slots.
 */
package codx.qc.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public final class GridItemOrigin {
    private static final class Entry {
        private final Container container;
        private final int slot;
        private final ItemStack stack;

        private Entry(Container container, int slot, ItemStack stack) {
            this.container = container;
            this.slot = slot;
            // Copied so later changes to the caller's stack don't alter the record; the record's
            // own count is then grown and shrunk directly.
            this.stack = stack.copy();
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public GridItemOrigin(Container container, int slot, ItemStack original) {
        add(container, slot, original);
    }

    public void add(Container container, int slot, ItemStack stack) {
        if (container == null || stack == null || stack.isEmpty()) {
            return;
        }

        for (Entry entry : entries) {
            // Containers are compared by identity, so two takes of one item from the same slot
            // become a single entry with the summed count.
            if (entry.container == container
                && entry.slot == slot
                && ItemStack.isSameItemSameComponents(entry.stack, stack)) {
                entry.stack.grow(stack.getCount());
                return;
            }
        }

        entries.add(new Entry(container, slot, stack));
    }

    public void mergeFrom(GridItemOrigin other) {
        if (other == null) {
            return;
        }

        for (Entry entry : other.entries) {
            add(entry.container, entry.slot, entry.stack);
        }
    }

    public void consumeOne() {
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry.stack.isEmpty()) {
                // Empty entries are dropped and the index stepped back so the next entry is not
                // skipped.
                entries.remove(i--);
                continue;
            }

            // Only one item comes off per call, taken from the first entry that still holds items.
            entry.stack.shrink(1);
            if (entry.stack.isEmpty()) {
                entries.remove(i);
            }
            return;
        }
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    /** Puts the grid's borrowed items back into their slots as far as those take them; returns what stays in the grid. */
    public ItemStack returnItem(ItemStack inGrid) {
        ItemStack left = inGrid.copy();
        for (Entry entry : entries) {
            if (entry.stack.isEmpty() || !ItemStack.isSameItemSameComponents(entry.stack, left)) {
                continue;
            }

            // Example: an entry of 5, 3 items in the grid and 62 in a source slot that stacks to
            // 64 give min(5, 3) = 3, cut to 2 by the free space, leaving 1 in the grid; a slot now
            // holding a different item takes nothing.
            int count = Math.min(entry.stack.getCount(), left.getCount());
            ItemStack current = entry.container.getItem(entry.slot);
            if (current.isEmpty()) {
                entry.container.setItem(entry.slot, left.copyWithCount(count));
            } else if (ItemStack.isSameItemSameComponents(current, left)) {
                count = Math.min(count, current.getMaxStackSize() - current.getCount());
                current.grow(count);
                entry.container.setItem(entry.slot, current);
            } else {
                count = 0;
            }
            left.shrink(count);

            entry.container.setChanged();
        }
        return left;
    }
}

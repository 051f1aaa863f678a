/*
 * Moves crafting ingredients one item at a time out of the player's inventory and nearby
 * containers into a crafting grid, and can hand them back. Each fill first builds the source list
 * with the player inventory first and then the containers NearbyContainerFinder returns, so the
 * inventory is drained before any chest. The recipe-driven fills record each take in a per-slot
 * GridItemOrigin array through OriginCallback, and returnGridItems later uses that array to put
 * unused grid items back where they came from. refillGrid takes items without keeping any record.
 */
package codx.qc.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class QuickCraftHandler {
    /**
     * Ceiling for the fill-all mode: each grid slot is topped up to at most this many items, or to
     * the grid's own stack limit if that is lower.
     */
    private static final int MAX_BULK_SLOT_FILL = 10;

    private QuickCraftHandler() {}

    /**
     * snapshot gives, for each grid slot, the item that should be there; only slots that are now
     * empty get one matching item, and slots with no snapshot item are left alone. The array must
     * be at least as long as the grid.
     */
    public static void refillGrid(ServerPlayer player, CraftingContainer craftSlots, ItemStack[] snapshot) {
        List<Container> sources = qc$getSourceContainers(player);
        if (sources.isEmpty()) return;

        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            ItemStack needed = snapshot[i];
            if (needed == null || needed.isEmpty()) continue;

            ItemStack current = craftSlots.getItem(i);
            if (current.isEmpty()) {
                ItemStack found = extractMatchingItem(sources, needed);
                if (!found.isEmpty()) {
                    craftSlots.setItem(i, found);
                }
            }
        }
    }

    public static GridItemOrigin[] fillGridForRecipe(ServerPlayer player, CraftingContainer craftSlots, ItemStack[] recipe) {
        List<Container> sources = qc$getSourceContainers(player);
        // One entry per grid slot, left null for slots that took nothing.
        GridItemOrigin[] origins = new GridItemOrigin[craftSlots.getContainerSize()];
        if (sources.isEmpty()) return origins;

        for (int slot = 0; slot < craftSlots.getContainerSize(); slot++) {
            ItemStack needed = recipe[slot];
            if (needed == null || needed.isEmpty()) continue;
            // The recipe stack's count is the wanted amount for the slot, with a minimum of 1.
            int targetCount = Math.max(1, needed.getCount());

            while (true) {
                ItemStack currentInSlot = craftSlots.getItem(slot);
                // Stops once the slot holds a different item or has reached the count; an empty
                // slot always goes on to extraction.
                if (!currentInSlot.isEmpty() && (!matchesNeeded(currentInSlot, needed) || currentInSlot.getCount() >= targetCount)) {
                    break;
                }

                int slotIdx = slot;
                // Each pass moves a single item, so a target of 3 takes three passes, and once the
                // slot holds items it only accepts more of that exact kind.
                ItemStack found = extractMatchingItemWithOrigin(sources, needed, currentInSlot, (container, slotNum, extracted) -> {
                    qc$recordOrigin(origins, slotIdx, container, slotNum, extracted);
                });
                if (found.isEmpty()) break;

                if (currentInSlot.isEmpty()) {
                    craftSlots.setItem(slot, found.copy());
                } else {
                    // The stack from getItem is grown in place and then set back through setItem,
                    // so the change goes through the grid's normal update path.
                    currentInSlot.grow(found.getCount());
                    craftSlots.setItem(slot, currentInSlot);
                }
            }
        }
        return origins;
    }

    public static GridItemOrigin[] fillGridForRecipe(ServerPlayer player, CraftingContainer craftSlots, Ingredient[] recipe) {
        return fillGridForRecipe(player, craftSlots, recipe, false);
    }

    /**
     * fillAll chooses between the even bulk fill and a fill of one item per slot.
     */
    public static GridItemOrigin[] fillGridForRecipe(ServerPlayer player, CraftingContainer craftSlots, Ingredient[] recipe, boolean fillAll) {
        List<Container> sources = qc$getSourceContainers(player);
        GridItemOrigin[] origins = new GridItemOrigin[craftSlots.getContainerSize()];
        if (sources.isEmpty()) return origins;

        if (fillAll) {
            qc$fillIngredientsEvenly(craftSlots, recipe, sources, origins);
            return origins;
        }

        for (int slot = 0; slot < craftSlots.getContainerSize(); slot++) {
            Ingredient needed = recipe[slot];
            if (needed == null || needed.isEmpty()) continue;

            ItemStack currentInSlot = craftSlots.getItem(slot);
            // Without fillAll, any slot that already holds an item is skipped, so each empty
            // ingredient slot gets exactly one item when a source has one.
            if (!currentInSlot.isEmpty() && !needed.test(currentInSlot)) continue;
            if (!currentInSlot.isEmpty() && currentInSlot.getCount() >= 1) continue;

            int slotIdx = slot;
            ItemStack found = extractMatchingIngredientWithOrigin(sources, needed, currentInSlot, (container, slotNum, extracted) -> {
                qc$recordOrigin(origins, slotIdx, container, slotNum, extracted);
            });
            if (found.isEmpty()) continue;

            if (currentInSlot.isEmpty()) {
                craftSlots.setItem(slot, found.copy());
            } else {
                currentInSlot.grow(found.getCount());
                craftSlots.setItem(slot, currentInSlot);
            }
        }
        return origins;
    }

    private static List<Container> qc$getSourceContainers(ServerPlayer player) {
        List<Container> sources = new ArrayList<>();
        sources.add(player.getInventory());
        // The center is the one QuickCraftState keeps for this player; findNearby uses the
        // player's own position when it is null.
        BlockPos center = QuickCraftState.getSearchCenter(player.getUUID());
        sources.addAll(NearbyContainerFinder.findNearby(player, center));
        return sources;
    }

    private static void qc$fillIngredientsEvenly(CraftingContainer craftSlots, Ingredient[] recipe,
                                                 List<Container> sources, GridItemOrigin[] origins) {
        int size = craftSlots.getContainerSize();
        // With a grid limit of 64 this is 10; slotCap below lowers it further for items with a
        // smaller stack size, so an item that stacks to 1 stops at 1.
        int target = Math.min(MAX_BULK_SLOT_FILL, craftSlots.getMaxStackSize());
        boolean progressedInPass;

        // Round robin: each pass adds at most one item to each slot, so scarce items are spread
        // out. Seven sticks for three slots end as 3, 2, 2: two full passes, a third that only
        // fills the first slot, and a fourth that finds nothing and ends the loop.
        do {
            progressedInPass = false;
            for (int slot = 0; slot < size; slot++) {
                Ingredient needed = recipe[slot];
                if (needed == null || needed.isEmpty()) continue;

                ItemStack currentInSlot = craftSlots.getItem(slot);
                if (!currentInSlot.isEmpty() && !needed.test(currentInSlot)) continue;

                int slotCap = target;
                if (!currentInSlot.isEmpty()) {
                    slotCap = Math.min(slotCap, currentInSlot.getMaxStackSize());
                }
                if (!currentInSlot.isEmpty() && currentInSlot.getCount() >= slotCap) continue;

                int slotIdx = slot;
                ItemStack found = extractMatchingIngredientWithOrigin(sources, needed, currentInSlot, (container, slotNum, extracted) -> {
                    qc$recordOrigin(origins, slotIdx, container, slotNum, extracted);
                });
                if (found.isEmpty()) continue;

                if (currentInSlot.isEmpty()) {
                    craftSlots.setItem(slot, found.copy());
                } else {
                    currentInSlot.grow(found.getCount());
                    craftSlots.setItem(slot, currentInSlot);
                }
                progressedInPass = true;
            }
        } while (progressedInPass);
    }

    public static void returnGridItems(CraftingContainer craftSlots, GridItemOrigin[] origins) {
        if (origins == null) return;
        // Bounded by both lengths, so an origin array from a grid of a different size doesn't
        // index past either end.
        for (int i = 0; i < Math.min(origins.length, craftSlots.getContainerSize()); i++) {
            if (origins[i] != null) {
                // The slot keeps only what the recorded sources could not take back.
                craftSlots.setItem(i, origins[i].returnItem(craftSlots.getItem(i)));
            }
        }
    }

    /**
     * Scans the sources in list order and each one's slots from 0 up, taking one item from the
     * first match; the source slot is set to EMPTY when that was its last item. Returns EMPTY when
     * nothing matches.
     */
    private static ItemStack extractMatchingItem(List<Container> containers, ItemStack needed) {
        for (Container container : containers) {
            for (int slot = 0; slot < container.getContainerSize(); slot++) {
                ItemStack stack = container.getItem(slot);
                if (stack.isEmpty() || !matchesNeeded(stack, needed)) continue;
                ItemStack extracted = stack.copyWithCount(1);
                stack.shrink(1);
                if (stack.isEmpty()) container.setItem(slot, ItemStack.EMPTY);
                else container.setItem(slot, stack);
                container.setChanged();
                return extracted;
            }
        }
        return ItemStack.EMPTY;
    }

    private static ItemStack extractMatchingItemWithOrigin(List<Container> containers, ItemStack needed, ItemStack inSlot, OriginCallback callback) {
        for (Container container : containers) {
            for (int slot = 0; slot < container.getContainerSize(); slot++) {
                ItemStack stack = container.getItem(slot);
                if (stack.isEmpty() || !matchesNeeded(stack, needed) || !qc$stacksWith(stack, inSlot)) continue;
                ItemStack extracted = stack.copyWithCount(1);
                stack.shrink(1);
                if (stack.isEmpty()) container.setItem(slot, ItemStack.EMPTY);
                else container.setItem(slot, stack);
                container.setChanged();
                // Reported with the source container and slot before returning, so the caller can
                // record where the item came from.
                callback.onExtract(container, slot, extracted);
                return extracted;
            }
        }
        return ItemStack.EMPTY;
    }

    private static ItemStack extractMatchingIngredientWithOrigin(List<Container> containers, Ingredient needed, ItemStack inSlot, OriginCallback callback) {
        for (Container container : containers) {
            for (int slot = 0; slot < container.getContainerSize(); slot++) {
                ItemStack stack = container.getItem(slot);
                // Same scan as the item variant, but here the recipe Ingredient decides what
                // matches.
                if (stack.isEmpty() || !needed.test(stack) || !qc$stacksWith(stack, inSlot)) continue;
                ItemStack extracted = stack.copyWithCount(1);
                stack.shrink(1);
                if (stack.isEmpty()) container.setItem(slot, ItemStack.EMPTY);
                else container.setItem(slot, stack);
                container.setChanged();
                callback.onExtract(container, slot, extracted);
                return extracted;
            }
        }
        return ItemStack.EMPTY;
    }

    @FunctionalInterface
    interface OriginCallback {
        /**
         * slot is the index inside container, and stack is the one-item copy that was taken.
         */
        void onExtract(Container container, int slot, ItemStack stack);
    }

    private static void qc$recordOrigin(GridItemOrigin[] origins, int slotIdx, Container container, int slotNum, ItemStack extracted) {
        GridItemOrigin origin = origins[slotIdx];
        if (origin == null) {
            // The first take for a grid slot creates its record, and later takes merge into it.
            origins[slotIdx] = new GridItemOrigin(container, slotNum, extracted);
        } else {
            origin.add(container, slotNum, extracted);
        }
    }

    private static boolean matchesNeeded(ItemStack available, ItemStack needed) {
        if (ItemStack.isSameItemSameComponents(available, needed)) return true;
        // Any plank satisfies a plank requirement, so a recipe slot asking for oak planks can be
        // filled with another wood's planks.
        if (needed.is(ItemTags.PLANKS) && available.is(ItemTags.PLANKS)) return true;
        return false;
    }

    // A grid slot that already holds items only takes more of the same item
    private static boolean qc$stacksWith(ItemStack available, ItemStack inSlot) {
        return inSlot.isEmpty() || ItemStack.isSameItemSameComponents(available, inSlot);
    }
}

/*
 * Brackets each take from the crafting result slot so the grid can be refilled after a craft. At
 * HEAD it copies every grid stack into a per-slot snapshot. At TAIL, for a server player, it
 * counts one unit used from the origin of each slot that was non-empty before the take, and nulls
 * origins that run empty. It then refills the grid through fillGridForRecipe using the snapshot as
 * the pattern. Finally it merges the old and newly added origins and stores them with fresh
 * markers.
 */
package codx.qc.mixin;

import codx.qc.crafting.GridItemOrigin;
import codx.qc.crafting.QuickCraftHandler;
import codx.qc.crafting.QuickCraftState;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ResultSlot.class)
public class ResultSlotMixin {

    @Shadow private CraftingContainer craftSlots;

    // Содержимое сетки до того, как результат был забран
    private ItemStack[] qc$snapshot;

    @Inject(method = "onTake", at = @At("HEAD"))
    private void qc$snapshotBefore(Player player, ItemStack stack, CallbackInfo ci) {
        int size = craftSlots.getContainerSize();
        // Copies are taken because vanilla's take shrinks the grid stacks afterwards, and the
        // snapshot must keep the pre-craft contents.
        qc$snapshot = new ItemStack[size];
        for (int i = 0; i < size; i++) {
            qc$snapshot[i] = craftSlots.getItem(i).copy();
        }
    }

    @Inject(method = "onTake", at = @At("TAIL"))
    private void qc$refillAfter(Player player, ItemStack stack, CallbackInfo ci) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        ItemStack[] snapshot = qc$snapshot;
        // Cleared before use, so a TAIL call without a matching HEAD finds null and does nothing.
        qc$snapshot = null;

        if (snapshot == null) {
            return;
        }

        GridItemOrigin[] existingOrigins = QuickCraftState.getOrigins(serverPlayer);
        if (existingOrigins != null) {
            int count = Math.min(existingOrigins.length, snapshot.length);
            for (int i = 0; i < count; i++) {
                // Only slots that held an item before the take count as consumed. Empty slots and
                // slots without an origin are skipped.
                if (snapshot[i] == null || snapshot[i].isEmpty()) {
                    continue;
                }
                GridItemOrigin origin = existingOrigins[i];
                if (origin == null) {
                    continue;
                }
                origin.consumeOne();
                if (origin.isEmpty()) {
                    existingOrigins[i] = null;
                }
            }
        }

        // The snapshot serves as the layout to restore, so slots emptied by the craft can be
        // refilled.
        GridItemOrigin[] addedOrigins = QuickCraftHandler.fillGridForRecipe(serverPlayer, craftSlots, snapshot);

        GridItemOrigin[] mergedOrigins = qc$mergeOrigins(existingOrigins, addedOrigins, craftSlots.getContainerSize());
        QuickCraftState.setOrigins(serverPlayer, mergedOrigins);

        boolean[] markers = new boolean[craftSlots.getContainerSize()];
        for (int i = 0; i < markers.length; i++) {
            // A slot is marked only if it has a merged origin and still holds an item after the
            // refill.
            markers[i] = mergedOrigins != null && i < mergedOrigins.length
                    && mergedOrigins[i] != null
                    && !craftSlots.getItem(i).isEmpty();
        }
        QuickCraftState.setChestSlotMarkers(player.getUUID(), markers);
    }

    /**
     * Builds a fresh array of grid size. Where an existing origin is present, it absorbs the added
     * one in place through mergeFrom and is dropped if empty afterwards. Otherwise the added
     * origin is taken as is. For example, existing null with added X gives X, and existing A with
     * added null gives A, or null if A is empty.
     */
    private static GridItemOrigin[] qc$mergeOrigins(GridItemOrigin[] existing, GridItemOrigin[] added, int size) {
        GridItemOrigin[] merged = new GridItemOrigin[size];
        for (int i = 0; i < size; i++) {
            GridItemOrigin left = existing != null && i < existing.length ? existing[i] : null;
            GridItemOrigin right = added != null && i < added.length ? added[i] : null;

            if (left == null) {
                merged[i] = right;
                continue;
            }

            if (right != null) {
                left.mergeFrom(right);
            }

            merged[i] = left.isEmpty() ? null : left;
        }
        return merged;
    }
}

/*
 * On the server, when a crafting-table menu is removed, clears the player's search center and
 * markers, then hands any recorded grid origins to QuickCraftHandler.returnGridItems and drops
 * them. Only CraftingMenu's removal is hooked here, not the other crafting menus.
 */
package codx.qc.mixin;

import codx.qc.crafting.GridItemOrigin;
import codx.qc.crafting.QuickCraftHandler;
import codx.qc.crafting.QuickCraftState;
import codx.qc.mixin.accessor.AbstractCraftingMenuAccessor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CraftingMenu.class)
public abstract class CraftingMenuMixin {

    @Inject(method = "removed", at = @At("HEAD"))
    private void qc$onRemoved(Player player, CallbackInfo ci) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        QuickCraftState.clearSearchCenter(player.getUUID());
        QuickCraftState.clearChestSlotMarkers(player.getUUID());

        GridItemOrigin[] origins = QuickCraftState.getOrigins(serverPlayer);
        // Without recorded origins there is nothing to return, and the grid is left to vanilla's
        // own removal handling.
        if (origins == null) return;

        // The crafting grid is reached through an accessor because this mixin targets the
        // subclass, not the class declaring the field.
        CraftingContainer craftSlots = ((AbstractCraftingMenuAccessor) this).qc$getCraftSlots();
        QuickCraftHandler.returnGridItems(craftSlots, origins);
        QuickCraftState.clearOrigins(serverPlayer);
    }
}

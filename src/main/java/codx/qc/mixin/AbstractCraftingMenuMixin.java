/*
 * Hooks recipe-book placement in every crafting menu so the grid can be filled by
 * QuickCraftHandler instead of only from the player inventory. At the start of handlePlacement,
 * for a server player, it refreshes the search center, hands any previously recorded grid origins
 * back to QuickCraftHandler.returnGridItems, and clears origins and markers. This happens before
 * vanilla placement touches the grid. At the end, it lays the recipe's ingredients out as a
 * grid-shaped template and calls fillGridForRecipe. It then stores the returned origins plus
 * markers that are true wherever an origin exists, and pushes the refreshed menu state to the
 * client. Owners that are not server players only get markers taken from the non-empty grid slots.
 */
package codx.qc.mixin;

import codx.qc.crafting.GridItemOrigin;
import codx.qc.crafting.QuickCraftHandler;
import codx.qc.crafting.QuickCraftState;
import codx.qc.mixin.accessor.CraftingMenuAccessor;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractCraftingMenu.class)
public abstract class AbstractCraftingMenuMixin {

    private static final Logger MIXIN_LOGGER = LoggerFactory.getLogger("QuickCraft");

    @Shadow protected CraftingContainer craftSlots;
    @Shadow protected abstract Player owner();
    @Shadow public abstract int getGridWidth();
    @Shadow public abstract int getGridHeight();

    /**
     * Runs before vanilla placement, so returnGridItems sees the grid exactly as the previous
     * QuickCraft fill left it.
     */
    @Inject(method = "handlePlacement", at = @At("HEAD"))
    private void qc$onHandlePlacementHead(boolean placeAll, boolean pickup,
                                          RecipeHolder<?> recipe, ServerLevel level,
                                          Inventory playerInventory, CallbackInfoReturnable<RecipeBookMenu.PostPlaceAction> cir) {
        Player owner = owner();
        if (owner == null) return;

        if (owner instanceof ServerPlayer serverPlayer) {
            QuickCraftState.setSearchCenter(serverPlayer.getUUID(), qc$resolveSearchCenter(serverPlayer));

            GridItemOrigin[] origins = QuickCraftState.getOrigins(serverPlayer);
            if (origins != null) {
                QuickCraftHandler.returnGridItems(craftSlots, origins);
                // Cleared right after returning, so neither the next placement nor menu removal
                // hands the same items back a second time.
                QuickCraftState.clearOrigins(serverPlayer);
            }

            // Markers are cleared even when no origins were stored, so old markers never survive
            // into a new placement.
            QuickCraftState.clearChestSlotMarkers(owner.getUUID());
        }
    }

    @Inject(method = "handlePlacement", at = @At("TAIL"))
    private void qc$onHandlePlacementTail(boolean placeAll, boolean pickup,
                                          RecipeHolder<?> recipe, ServerLevel level,
                                          Inventory playerInventory, CallbackInfoReturnable<RecipeBookMenu.PostPlaceAction> cir) {
        Player owner = owner();
        // Logs at info level on every placement call, including the client side.
        MIXIN_LOGGER.info("[QuickCraft] handlePlacement TAIL fired, owner={}, ownerType={}",
                owner, owner == null ? "null" : owner.getClass().getSimpleName());
        if (owner == null) return;

        if (owner instanceof ServerPlayer serverPlayer) {
            QuickCraftState.setSearchCenter(serverPlayer.getUUID(), qc$resolveSearchCenter(serverPlayer));

            // For non-crafting recipes the method leaves origins and markers in the cleared state
            // set at HEAD. Only the search center is updated.
            if (!(recipe.value() instanceof CraftingRecipe craftingRecipe)) {
                return;
            }
            Ingredient[] template = qc$buildTemplate(craftingRecipe);

            // Always true at this call site, so placement always asks for the craft-all fill.
            boolean isCraftAll = true;
            GridItemOrigin[] origins = QuickCraftHandler.fillGridForRecipe(serverPlayer, craftSlots, template, isCraftAll);

            QuickCraftState.setOrigins(serverPlayer, origins);

            // A slot is marked only when fillGridForRecipe reported an origin for it. Null entries
            // yield false.
            boolean[] markers = new boolean[origins.length];
            for (int i = 0; i < origins.length; i++) {
                markers[i] = origins[i] != null;
            }
            QuickCraftState.setChestSlotMarkers(owner.getUUID(), markers);

            // The double cast through Object is the mixin idiom for reaching the target menu,
            // since this class is not its subclass at compile time.
            AbstractContainerMenu self = (AbstractContainerMenu) (Object) this;
            // Marks the grid changed, notifies the menu so it re-evaluates the grid, and sends the
            // full menu state to the client. Without this, the client would not see slots filled
            // outside vanilla's own placement.
            craftSlots.setChanged();
            self.slotsChanged(craftSlots);
            self.broadcastFullState();
            self.sendAllDataToRemote();
        } else {
            // Non-server owner: there are no origins, so every currently non-empty slot counts as
            // marked.
            boolean[] markers = new boolean[craftSlots.getContainerSize()];
            for (int i = 0; i < markers.length; i++) {
                markers[i] = !craftSlots.getItem(i).isEmpty();
            }
            QuickCraftState.setChestSlotMarkers(owner.getUUID(), markers);
        }
    }

    /**
     * Shaped recipes are centred in the grid. For example, a 1x1 recipe in a 3x3 grid gets dx = dy
     * = (3-1)/2 = 1, which lands in slot 1*3+1 = 4. A 2x2 recipe gets dx = dy = (3-2)/2 = 0 by
     * integer division, so it sits top-left. Slots not covered stay null.
     */
    private Ingredient[] qc$buildTemplate(CraftingRecipe recipe) {
        int width = getGridWidth();
        int height = getGridHeight();
        int capacity = craftSlots.getContainerSize();
        Ingredient[] template = new Ingredient[capacity];

        if (recipe instanceof ShapedRecipe shaped) {
            // Clipping to the grid size while indexing the recipe with its full width crops extra
            // columns. A 3-wide recipe in a 2x2 grid reads recipe indices row*3+0 and row*3+1,
            // dropping the third column.
            int recipeWidth = Math.min(shaped.getWidth(), width);
            int recipeHeight = Math.min(shaped.getHeight(), height);
            int dx = Math.max(0, (width - recipeWidth) / 2);
            int dy = Math.max(0, (height - recipeHeight) / 2);
            List<Optional<Ingredient>> ingredients = shaped.getIngredients();

            for (int row = 0; row < recipeHeight; row++) {
                for (int col = 0; col < recipeWidth; col++) {
                    int flatRecipe = row * shaped.getWidth() + col;
                    if (flatRecipe < 0 || flatRecipe >= ingredients.size()) continue;
                    Optional<Ingredient> maybe = ingredients.get(flatRecipe);
                    // An empty Optional is a blank recipe cell, so its grid slot stays null.
                    if (maybe.isEmpty()) continue;

                    int flatGrid = (dy + row) * width + (dx + col);
                    if (flatGrid >= 0 && flatGrid < template.length) {
                        template[flatGrid] = maybe.get();
                    }
                }
            }
            return template;
        }

        // Shapeless recipes fill slots in order from 0, truncated to the grid capacity. For
        // example, five ingredients in a 4-slot grid use slots 0 to 3 only. Null or empty
        // ingredients leave their slot null without shifting later ones.
        List<Ingredient> ingredients = recipe.placementInfo().ingredients();
        int count = Math.min(capacity, ingredients.size());
        for (int i = 0; i < count; i++) {
            Ingredient ingredient = ingredients.get(i);
            if (ingredient != null && !ingredient.isEmpty()) {
                template[i] = ingredient;
            }
        }
        return template;
    }

    /**
     * Для обычного крафтового стола центр поиска — сам стол.
     * Для инвентарного крафта центр поиска — позиция игрока.
     */
    private BlockPos qc$resolveSearchCenter(ServerPlayer serverPlayer) {
        // Only CraftingMenu has a block position. Evaluate yields an empty Optional when the
        // access carries no position, in which case the player's own position is used.
        if ((Object) this instanceof CraftingMenu craftingMenu) {
            ContainerLevelAccess access = ((CraftingMenuAccessor) craftingMenu).qc$getAccess();
            return access.evaluate((level, pos) -> pos.immutable())
                    .orElse(serverPlayer.blockPosition());
        }
        return serverPlayer.blockPosition();
    }
}

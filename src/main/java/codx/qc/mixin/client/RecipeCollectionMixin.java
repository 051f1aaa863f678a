/*
 * Widens what the recipe book treats as craftable by counting items in container block entities
 * near the player. After vanilla picks its selected recipes, selected ones that nearby items can
 * satisfy are added to the craftable set. isCraftable and hasCraftable are also turned to true
 * when vanilla says false and either a CraftingScreen is open with a selected recipe, or nearby
 * items satisfy the recipe. Matching works on copies of container stacks, so shrinking them leaves
 * real contents untouched.
 */
package codx.qc.mixin.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RecipeCollection.class)
public abstract class RecipeCollectionMixin {

    @Shadow
    @Final
    private List<RecipeDisplayEntry> entries;

    @Shadow
    @Final
    private Set<RecipeDisplayId> craftable;

    @Shadow
    @Final
    private Set<RecipeDisplayId> selected;

    /**
     * Runs after vanilla has filled selected and craftable; only entries that passed the selection
     * but lack vanilla's craftable mark are tested.
     */
    @Inject(method = "selectRecipes", at = @At("RETURN"))
    private void qc$promoteNearbyCraftables(StackedItemContents stacked, Predicate<RecipeDisplay> predicate, CallbackInfo ci) {
        for (RecipeDisplayEntry entry : entries) {
            RecipeDisplayId id = entry.id();
            if (!selected.contains(id)) {
                continue;
            }
            if (craftable.contains(id)) {
                continue;
            }
            if (qc$canCraftFromNearby(entry)) {
                craftable.add(id);
            }
        }
    }

    @Inject(method = "isCraftable", at = @At("RETURN"), cancellable = true)
    private void qc$isCraftableFromNearby(RecipeDisplayId recipeId, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue()) {
            return;
        }
        // Whenever a CraftingScreen is open, any selected recipe reports craftable without
        // checking items at all.
        if (qc$forceCraftingVisuals() && selected.contains(recipeId)) {
            cir.setReturnValue(true);
            return;
        }
        RecipeDisplayEntry entry = qc$getEntry(recipeId);
        if (entry != null && qc$canCraftFromNearby(entry)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "hasCraftable", at = @At("RETURN"), cancellable = true)
    private void qc$hasCraftableFromNearby(CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue()) {
            return;
        }
        // Same shortcut as isCraftable: one selected entry is enough while a CraftingScreen is
        // open. Otherwise entries are scanned until one matches nearby items, and each check
        // rebuilds the pool.
        if (qc$forceCraftingVisuals() && !selected.isEmpty()) {
            cir.setReturnValue(true);
            return;
        }
        for (RecipeDisplayEntry entry : entries) {
            if (qc$canCraftFromNearby(entry)) {
                cir.setReturnValue(true);
                return;
            }
        }
    }

    /**
     * Anything other than a CraftingScreen, including no open screen, gives false.
     */
    private static boolean qc$forceCraftingVisuals() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft != null && minecraft.screen instanceof CraftingScreen;
    }

    /**
     * Linear search by id; returns null when no entry has that id, which the caller treats as not
     * craftable.
     */
    private RecipeDisplayEntry qc$getEntry(RecipeDisplayId recipeId) {
        for (RecipeDisplayEntry candidate : entries) {
            if (candidate.id().equals(recipeId)) {
                return candidate;
            }
        }
        return null;
    }

    private boolean qc$canCraftFromNearby(RecipeDisplayEntry entry) {
        // An absent requirements Optional, or an empty list below, means false rather than
        // trivially craftable.
        if (entry == null || entry.craftingRequirements().isEmpty()) {
            return false;
        }
        List<Ingredient> requirements = entry.craftingRequirements().get();
        if (requirements.isEmpty()) {
            return false;
        }

        List<ItemStack> pool = qc$collectNearbyItems();
        if (pool.isEmpty()) {
            return false;
        }

        // Each ingredient consumes one item from a copied pool of nearby stacks
        for (Ingredient ingredient : requirements) {
            // Null or empty ingredients need nothing and are skipped.
            if (ingredient == null || ingredient.isEmpty()) {
                continue;
            }
            boolean matched = false;
            // First-match assignment: each ingredient takes one unit from the first pool stack it
            // accepts. For example, two plank ingredients against one pooled stack of 3 planks
            // shrink it 3 to 2 to 1, and the result is true.
            for (ItemStack stack : pool) {
                if (!stack.isEmpty() && ingredient.test(stack)) {
                    stack.shrink(1);
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pools only container contents, not the player's inventory, from the same 8-block cube. Each
     * stack is copied so that matching can shrink it.
     */
    private static List<ItemStack> qc$collectNearbyItems() {
        Minecraft minecraft = Minecraft.getInstance();
        // With no player or level the pool is empty, so every nearby check returns false.
        if (minecraft.player == null || minecraft.level == null) {
            return List.of();
        }
        BlockPos center = minecraft.player.blockPosition();
        List<ItemStack> pool = new ArrayList<>();
        int radius = 8;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    BlockEntity blockEntity = minecraft.level.getBlockEntity(pos);
                    if (!(blockEntity instanceof Container container)) {
                        continue;
                    }
                    for (int slot = 0; slot < container.getContainerSize(); slot++) {
                        ItemStack stack = container.getItem(slot);
                        if (!stack.isEmpty()) {
                            pool.add(stack.copy());
                        }
                    }
                }
            }
        }
        return pool;
    }
}

/*
 * Before the recipe book draws its ghost recipe preview, trims it to match what the player can
 * gather. It first drops ghost entries for slots that already hold an item. For ingredient slots
 * that cycle through several item variants, it totals items in the player's inventory and nearby
 * containers. It keeps only the variant indexes whose items are all available in full, then
 * rewrites each cycling slot's list to those indexes. The cycling lists are read and replaced by
 * reflection on a field named "items".
 */
package codx.qc.mixin.client;

import it.unimi.dsi.fastutil.objects.Reference2ObjectMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.recipebook.GhostSlots;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GhostSlots.class)
public class GhostRecipeMixin {

    /**
     * Raw map from grid Slot to the ghost-slot object holding its cycling item list; the hook
     * casts it to a typed view.
     */
    @Shadow @Final
    private Reference2ObjectMap ingredients;

    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void qc$filterGhostSlots(GuiGraphicsExtractor graphics, Minecraft minecraft, boolean displayDiff, CallbackInfo ci) {
        Reference2ObjectMap<Slot, Object> map = (Reference2ObjectMap<Slot, Object>) ingredients;
        // Removing through keySet edits the map itself, so the entry is gone from the stored ghost
        // data, not only from this frame's drawing.
        map.keySet().removeIf(Slot::hasItem);
        if (map.isEmpty()) return;

        Map<Item, Integer> availableCounts = qc$getNearbyItemCounts(minecraft);
        if (availableCounts.isEmpty()) return;

        // Find all slots with multiple item variants (e.g. wool: green OR magenta)
        List<List<ItemStack>> allCyclingLists = new ArrayList<>();
        for (Object ghostSlot : map.values()) {
            try {
                // Any reflection failure, such as no field with that name, silently leaves that
                // slot out.
                Field f = ghostSlot.getClass().getDeclaredField("items");
                f.setAccessible(true);
                List<ItemStack> items = (List<ItemStack>) f.get(ghostSlot);
                if (items != null && items.size() > 1) {
                    allCyclingLists.add(items);
                }
            } catch (Exception ignored) {}
        }

        if (allCyclingLists.isEmpty()) return; // No cycling — vanilla handles it

        // Try each variant, collect ONLY the ones where ALL slots can be satisfied
        int variantCount = allCyclingLists.get(0).size();
        Set<Integer> validVariants = new HashSet<>();

        // Variant index vi means item vi of every cycling list at once, so slots are assumed to
        // line up. The first list sets how many indexes are tried, and any list too short for vi
        // rules that index out.
        for (int vi = 0; vi < variantCount; vi++) {
            Map<Item, Integer> required = new HashMap<>();
            boolean complete = true;
            for (List<ItemStack> list : allCyclingLists) {
                if (vi >= list.size()) { complete = false; break; }
                ItemStack s = list.get(vi);
                if (s.isEmpty()) { complete = false; break; }
                // Counts add up across slots. Say two slots each show [green wool, magenta wool],
                // and there are 1 green and 3 magenta available. Index 0 needs 2 green and fails,
                // while index 1 needs 2 magenta and passes. Each list then becomes just its
                // magenta entry.
                required.merge(s.getItem(), s.getCount(), Integer::sum);
            }
            if (!complete) continue;

            boolean ok = true;
            for (Map.Entry<Item, Integer> e : required.entrySet()) {
                if (availableCounts.getOrDefault(e.getKey(), 0) < e.getValue()) {
                    ok = false;
                    break;
                }
            }
            if (ok) validVariants.add(vi);
        }

        if (validVariants.isEmpty()) return; // Nothing craftable — leave vanilla
        if (validVariants.size() == variantCount) return; // All variants work — no need to filter

        // Strip out non-craftable variants from every slot's cycling list
        for (Object ghostSlot : map.values()) {
            try {
                Field f = ghostSlot.getClass().getDeclaredField("items");
                f.setAccessible(true);
                List<ItemStack> items = (List<ItemStack>) f.get(ghostSlot);
                if (items != null && items.size() > 1) {
                    List<ItemStack> filtered = new ArrayList<>();
                    // Filtering uses the same positions that were tested above, so the shortened
                    // lists stay aligned across slots.
                    for (int vi = 0; vi < items.size(); vi++) {
                        if (validVariants.contains(vi)) filtered.add(items.get(vi));
                    }
                    if (!filtered.isEmpty()) f.set(ghostSlot, filtered);
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Totals each item from the player's inventory plus every Container block entity in a cube
     * reaching 8 blocks each way (17x17x17 positions). The cube is rescanned on each call.
     */
    private static Map<Item, Integer> qc$getNearbyItemCounts(Minecraft minecraft) {
        Map<Item, Integer> counts = new HashMap<>();
        if (minecraft.player == null) return counts;

        Inventory inv = minecraft.player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty()) counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
        }

        Level level = minecraft.player.level();
        BlockPos center = minecraft.player.blockPosition();
        int radius = 8;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockEntity be = level.getBlockEntity(center.offset(dx, dy, dz));
                    if (be instanceof Container container) {
                        for (int i = 0; i < container.getContainerSize(); i++) {
                            ItemStack stack = container.getItem(i);
                            if (!stack.isEmpty()) counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
                        }
                    }
                }
            }
        }
        return counts;
    }
}

// Stand-in for Minecraft's ghost recipe: the faded items shown in empty grid slots, cycling through variants.
package net.minecraft.client.gui.screens.recipebook;

import it.unimi.dsi.fastutil.objects.Reference2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.Reference2ObjectMap;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class GhostSlots {
    private final Reference2ObjectMap<Slot, GhostSlot> ingredients = new Reference2ObjectArrayMap<>();
    private int frame;

    public void setInput(Slot slot, List<ItemStack> items) { ingredients.put(slot, new GhostSlot(items)); }

    /** Draws each ghost slot's current item; each frame shows the next variant. */
    public void extractRenderState(GuiGraphicsExtractor graphics, Minecraft minecraft, boolean displayDiff) {
        for (Map.Entry<Slot, GhostSlot> entry : ingredients.entrySet()) {
            List<ItemStack> items = entry.getValue().items;
            graphics.item(items.get(frame % items.size()), entry.getKey().x, entry.getKey().y);
        }
        frame++;
    }

    static final class GhostSlot {
        private List<ItemStack> items;

        GhostSlot(List<ItemStack> items) { this.items = items; }
    }
}

/*
 * After each slot of a crafting-table screen is drawn, draws a small "C" badge on input-grid slots
 * that QuickCraftState flags for the local player. The hook maps the slot to its index in the
 * menu's input grid list and marks it only when that index is flagged and the slot still holds an
 * item.
 */
package codx.qc.mixin.client;

import codx.qc.crafting.QuickCraftState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin<T extends AbstractContainerMenu> {

    @Shadow protected T menu;
    @Shadow protected int leftPos;
    @Shadow protected int topPos;

    /**
     * With require = 0 the mod still loads when neither listed method name exists; the badge is
     * then simply not drawn.
     */
    @Inject(method = {"extractSlot", "renderSlot"}, at = @At("TAIL"), require = 0)
    private void qc$drawChestSourceIcons(GuiGraphicsExtractor graphics, Slot slot, int mouseX, int mouseY, CallbackInfo ci) {
        if (!(menu instanceof CraftingMenu craftingMenu)) {
            return;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }

        boolean[] markers = QuickCraftState.getChestSlotMarkers(player.getUUID());
        if (markers == null) {
            return;
        }

        // indexOf gives -1 for slots outside the input grid, such as result or inventory slots.
        // The length check covers a marker array shorter than the grid.
        int gridIndex = craftingMenu.getInputGridSlots().indexOf(slot);
        if (gridIndex < 0 || gridIndex >= markers.length || !markers[gridIndex]) {
            return;
        }
        if (!slot.hasItem()) {
            return;
        }

        int x = leftPos + slot.x;
        int y = topPos + slot.y;
        // Slot coordinates are relative to the screen origin, so leftPos and topPos are added; the
        // 8x6 fill sits behind the glyph at the slot's top-left corner.
        graphics.fill(x + 1, y, x + 9, y + 6, 0xEE1F1205);
        graphics.text(Minecraft.getInstance().font, "C", x + 3, y, 0xFFFFD978, false);
    }
}

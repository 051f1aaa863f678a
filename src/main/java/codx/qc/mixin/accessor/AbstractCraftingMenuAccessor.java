/*
 * Mixin accessor that exposes the crafting grid container stored in AbstractCraftingMenu's
 * craftSlots field through qc$getCraftSlots.
 */
package codx.qc.mixin.accessor;

import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.CraftingContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractCraftingMenu.class)
public interface AbstractCraftingMenuAccessor {

    @Accessor("craftSlots")
    CraftingContainer qc$getCraftSlots();
}

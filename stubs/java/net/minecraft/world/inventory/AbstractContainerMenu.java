// Stand-in for Minecraft's container menu: its slots; syncing to the client is not rebuilt.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public void slotsChanged(Container container) {}
    public void broadcastFullState() {}
    public void sendAllDataToRemote() {}

    /** The menu is closed. */
    public void removed(Player player) {}
}

// Stand-in for Minecraft's player: an id, a place in a world and an inventory.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final Level level;
    private final UUID uuid;
    private final BlockPos position;
    private final Inventory inventory;

    protected Player(Level level, UUID uuid, BlockPos position, Inventory inventory) {
        this.level = level;
        this.uuid = uuid;
        this.position = position;
        // A given inventory is shared as is; Minecraft's player always builds its own.
        this.inventory = inventory != null ? inventory : new Inventory(this);
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public BlockPos blockPosition() { return position; }
    public Inventory getInventory() { return inventory; }
}

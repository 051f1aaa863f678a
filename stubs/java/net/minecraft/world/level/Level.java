// Stand-in for Minecraft's world: only its block entities, by position.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class Level {
    private final Map<BlockPos, BlockEntity> blockEntities;

    /** A new world, or, given one, a view of the same world (the client's of the server's). */
    protected Level(Level sameWorld) {
        this.blockEntities = sameWorld == null ? new HashMap<>() : sameWorld.blockEntities;
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity blockEntity) { blockEntities.put(blockEntity.getBlockPos(), blockEntity); }
}

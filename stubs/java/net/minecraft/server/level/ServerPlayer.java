// Stand-in for Minecraft's player on the server.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid, BlockPos position) { super(level, uuid, position, null); }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
}

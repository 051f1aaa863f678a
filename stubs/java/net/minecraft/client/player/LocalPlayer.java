// Stand-in for Minecraft's player on the client: in single player the same player, as the client sees it.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, Player serverPlayer) {
        // Shares the server player's inventory; Minecraft's has its own.
        super(level, serverPlayer.getUUID(), serverPlayer.blockPosition(), serverPlayer.getInventory());
    }
}

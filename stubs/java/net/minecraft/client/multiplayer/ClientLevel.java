// Stand-in for Minecraft's client world: in single player it sees the server's world.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /**
     * Shares the server's block entities; Minecraft's client world keeps its own.
     */
    public ClientLevel(ServerLevel server) { super(server); }
}

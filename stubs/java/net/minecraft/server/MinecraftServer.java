// Stand-in for Minecraft's server: its console.
package net.minecraft.server;

import net.minecraft.network.chat.Component;

public class MinecraftServer {
    /**
     * Prints to standard output; Minecraft's logs it.
     */
    public void sendSystemMessage(Component message) { System.out.println(message.getString()); }
}

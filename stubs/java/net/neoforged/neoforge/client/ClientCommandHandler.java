// Stand-in for NeoForge's client command handling: a chat line that starts with / goes to the client's dispatcher.
package net.neoforged.neoforge.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientCommandHandler {
    private static CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    private ClientCommandHandler() {}

    /** The client joins a world: mods register their client commands. */
    public static void init() {
        dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
    }

    /** Runs a chat line; false when it is no client command, as the dispatcher refuses it. */
    public static boolean sendChat(String line) {
        if (!line.startsWith("/")) return false;
        try {
            dispatcher.execute(line.substring(1), new CommandSourceStack());
            return true;
        } catch (CommandSyntaxException e) {
            System.out.println("[Client] " + e.getMessage());
            return false;
        }
    }
}

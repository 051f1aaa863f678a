// Stand-in for Minecraft's command source.
package net.minecraft.commands;

public class CommandSourceStack {}

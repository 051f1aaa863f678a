// Stand-in for Minecraft's font: the renderer is not rebuilt.
package net.minecraft.client.gui;

public class Font {}

// Stand-in for NeoForge's versions of the running game.
package net.neoforged.fml.loading;

public record VersionInfo(String mcVersion) {}

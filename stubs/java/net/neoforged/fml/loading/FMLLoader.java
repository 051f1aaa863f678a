// Stand-in for NeoForge's mod loader: reads the mod's neoforge.mods.toml and constructs its @Mod classes
// (Mixin is applied by standin.boot.StandInClassLoader, as each class is loaded).
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class FMLLoader {
    private static Path gamePath;
    private static VersionInfo versionInfo;

    private FMLLoader() {}

    public static Path getGamePath() { return gamePath; }
    public static VersionInfo versionInfo() { return versionInfo; }

    public static void load(Path gameDir, String minecraftVersion, Dist dist) throws Exception {
        gamePath = gameDir.toAbsolutePath();
        versionInfo = new VersionInfo(minecraftVersion);
        URL toml = FMLLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        List<Config> mods = new TomlParser().parse(toml).get("mods");
        // Only the first mods entry is registered here, while NeoForge registers every entry in
        // the file.
        String modId = mods.get(0).get("modId");
        String version = mods.get(0).get("version");
        ModList.get().add(modId, new ModContainer(() -> new DefaultArtifactVersion(version)));

        IEventBus modBus = BusBuilder.builder().build();
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                if (!hasModAnnotation(Files.readAllBytes(file))) continue;
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> modClass = Class.forName(name, true, FMLLoader.class.getClassLoader());
                if (!Arrays.asList(modClass.getAnnotation(Mod.class).dist()).contains(dist)) continue;
                // Uses only the first public constructor and passes at most the one bus shared by
                // all mod classes, while NeoForge also supplies ModContainer and Dist parameters
                // and gives each mod its own bus.
                Constructor<?> constructor = modClass.getConstructors()[0];
                if (constructor.getParameterCount() == 0) constructor.newInstance();
                else constructor.newInstance(modBus);
            }
        }
    }

    private static boolean hasModAnnotation(byte[] classBytes) {
        boolean[] found = {false};
        new ClassReader(classBytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                found[0] |= descriptor.equals("Lnet/neoforged/fml/common/Mod;");
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return found[0];
    }
}

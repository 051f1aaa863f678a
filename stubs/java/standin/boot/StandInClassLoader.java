// Stand-in for the launcher's transforming class loader (NeoForge's FML): installed as the system class
// loader, it defines Minecraft's stand-ins, the mod and the tests itself, passing each through Mixin.
package standin.boot;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class StandInClassLoader extends ClassLoader {
    private static final String[] OWN = {"net.minecraft.", "com.mojang.", "net.neoforged.fml.", "net.neoforged.neoforge.",
            "net.neoforged.api.", "codx.", "standin."};
    private IMixinTransformer transformer;

    static {
        registerAsParallelCapable();
    }

    public StandInClassLoader(ClassLoader parent) {
        super(parent);
    }

    private static boolean isOwn(String name) {
        if (name.startsWith("standin.boot.")) return false;
        for (String prefix : OWN) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isOwn(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = readClass(name);
                if (bytes == null) throw new ClassNotFoundException(name);
                bytes = transformer().transformClass(MixinEnvironment.getCurrentEnvironment(), name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    byte[] readClass(String name) {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (Exception e) {
            return null;
        }
    }

    /** Starts Mixin once, as the loader does before the game's first class: the mod's configs from its neoforge.mods.toml. */
    private synchronized IMixinTransformer transformer() {
        if (transformer != null) return transformer;
        try (InputStream toml = getResourceAsStream("META-INF/neoforge.mods.toml")) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            // Only the first neoforge.mods.toml found on the path is read here, while NeoForge
            // gathers mixin configs from every mod.
            List<Config> mixins = new TomlParser().parse(toml).getOrElse("mixins", List.of());
            for (Config mixin : mixins) {
                Mixins.addConfiguration(mixin.get("config"));
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = StandInMixinService.createTransformer();
            return transformer;
        } catch (Exception e) {
            throw new IllegalStateException("[QuickCraft] Mixin could not start", e);
        }
    }
}

// Stand-in for the NeoForge mod loader: its main is the start.
package net.neoforged.fml;

import com.google.gson.*;
import java.nio.file.*;
import java.util.regex.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.registries.*;

public final class ModLoader {
    public static void main(String[] args) throws Exception { load(); }

    public static void load() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path toml = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()), root = toml.getParent().getParent();
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"(.+?)\"").matcher(Files.readString(toml));
        // Only the first modId in the file is used, while NeoForge loads every listed mod.
        modId.find();
        IEventBus modBus = BusBuilder.builder().build();
        for (Path file : Files.walk(root).sorted().toList()) {
            String name = root.relativize(file).toString();
            if (name.matches("assets/[^/]+/lang/en_us\\.json")) {
                JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                        .forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
            if (!name.endsWith(".class")) continue;
            Class<?> type = Class.forName(name.replace('/', '.').replace(".class", ""), false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // An @Mod class needs a public constructor taking just IEventBus here, while NeoForge
            // also accepts parameters such as ModContainer.
            if (mod != null && mod.value().equals(modId.group(1))) type.getConstructor(IEventBus.class).newInstance(modBus);
            if (subscriber != null && subscriber.modid().equals(modId.group(1))) {
                NeoForge.EVENT_BUS.register(type);
                System.out.println("subscribed on the game bus: " + type.getName());
            }
        }
        modBus.post(new RegisterEvent());
        Registry.ROOT.forEach((key, registry) -> System.out.println(key + ": " + registry.entries.keySet()));
    }
}

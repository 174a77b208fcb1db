// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;

public record DeferredRegister<T>(ResourceKey<? extends Registry<T>> registry, String namespace, Map<String, Supplier<? extends T>> entries) {
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace, new LinkedHashMap<>());
    }

    /**
     * A repeated name quietly replaces the earlier supplier here, while NeoForge throws on
     * duplicates.
     */
    public void register(String name, Supplier<? extends T> supplier) { entries.put(name, supplier); }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> entries.forEach((name, supplier) ->
                Registry.get(registry).entries.put(ResourceLocation.fromNamespaceAndPath(namespace, name), supplier.get())));
    }
}

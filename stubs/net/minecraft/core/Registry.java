// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import com.google.gson.*;
import java.util.*;
import net.minecraft.resources.*;

public final class Registry<T> {
    public static final Map<ResourceLocation, Registry<?>> ROOT = new LinkedHashMap<>();
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ROOT.computeIfAbsent(key.location(), id -> new Registry<>());
    }

    public T byType(JsonObject json) {
        return entries.get(ResourceLocation.CODEC.fieldOf("type").decode(json));
    }
}

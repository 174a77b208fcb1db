// Stand-in for Minecraft's ResourceKey.
package net.minecraft.resources;

import com.mojang.serialization.*;
import net.minecraft.core.*;

public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) { return new ResourceKey<>(location); }

    /**
     * The registry is dropped, so equal ids in different registries make equal keys, unlike in
     * Minecraft.
     */
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new ResourceKey<>(location); }

    public static <T> Codec<ResourceKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        return json -> create(registry, ResourceLocation.CODEC.decode(json));
    }
}

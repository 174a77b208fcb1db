// Stand-in for Minecraft's TagKey.
package net.minecraft.tags;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceLocation location) {
    /**
     * The registry is ignored here; Minecraft's TagKey keeps it and compares it.
     */
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(location); }

    public static <T> Codec<TagKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        return json -> create(registry, ResourceLocation.CODEC.decode(json));
    }
}

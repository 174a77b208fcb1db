// Stand-in for NeoForge's NeoForgeRegistries.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.common.loot.*;

public final class NeoForgeRegistries {
    public static final class Keys {
        public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(ResourceLocation.parse("neoforge:global_loot_modifier_serializers"));
    }
}

// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.storage.loot.*;

public final class Registries {
    public static final ResourceKey<Registry<Structure>> STRUCTURE = ResourceKey.createRegistryKey(ResourceLocation.parse("worldgen/structure"));
    public static final ResourceKey<Registry<LootTable>> LOOT_TABLE = ResourceKey.createRegistryKey(ResourceLocation.parse("loot_table"));
    public static final ResourceKey<Registry<Item>> ITEM = ResourceKey.createRegistryKey(ResourceLocation.parse("item"));
}

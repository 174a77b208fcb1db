// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import com.google.gson.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.*;
import net.neoforged.neoforge.common.loot.*;
import net.neoforged.neoforge.registries.*;

public class MinecraftServer {
    public final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();
    public final List<IGlobalLootModifier> lootModifiers = new ArrayList<>();

    /**
     * Returns the server itself, where Minecraft returns a separate registries holder.
     */
    public MinecraftServer reloadableRegistries() { return this; }

    public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, LootTable.EMPTY); }

    public void loadLootModifier(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        lootModifiers.add(Registry.get(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).byType(object).decode(object));
    }
}

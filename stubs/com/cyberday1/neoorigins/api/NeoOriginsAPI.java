// Stand-in for the NeoOrigins API, with the host side that runs actions and gives powers from JSON.
package com.cyberday1.neoorigins.api;

import com.cyberday1.neoorigins.api.power.*;
import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;

public final class NeoOriginsAPI {
    public static final ResourceKey<Registry<PowerType<?>>> POWER_TYPES = ResourceKey.createRegistryKey(ResourceLocation.parse("neoorigins:power_type"));
    public static final ResourceKey<Registry<BiConsumer<ServerPlayer, JsonObject>>> ENTITY_ACTIONS =
            ResourceKey.createRegistryKey(ResourceLocation.parse("neoorigins:entity_action"));
    private static final Map<ServerPlayer, Map<ResourceLocation, Power>> POWERS = new WeakHashMap<>();

    private record Power(PowerType<?> type, PowerConfiguration config) {}

    public static <C> void registerEntityAction(ResourceLocation id, Codec<C> codec, BiConsumer<ServerPlayer, C> action) {
        Registry.get(ENTITY_ACTIONS).entries.put(id, (player, json) -> action.accept(player, codec.decode(json)));
    }

    public static void runEntityAction(ServerPlayer player, String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        Registry.get(ENTITY_ACTIONS).byType(object).accept(player, object);
    }

    public static void grantPower(ServerPlayer player, ResourceLocation id, String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        PowerType<?> type = Registry.get(POWER_TYPES).byType(object);
        POWERS.computeIfAbsent(player, p -> new HashMap<>()).put(id, new Power(type, type.codec().decode(object)));
    }

    public static boolean hasPower(ServerPlayer player, ResourceLocation id) { return powers(player).containsKey(id); }

    @SuppressWarnings("unchecked")
    public static <C extends PowerConfiguration, T extends PowerType<C>> void forEachOfType(ServerPlayer player, Class<T> type, Consumer<C> action) {
        powers(player).values().stream().filter(p -> type.isInstance(p.type())).forEach(p -> action.accept((C) p.config()));
    }

    private static Map<ResourceLocation, Power> powers(ServerPlayer player) { return POWERS.getOrDefault(player, Map.of()); }
}

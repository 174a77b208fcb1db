/*
 * Wires the mod's content into the game from the constructor. The two power types and the loot
 * modifier codec are first queued on deferred registers. Each register is then attached to the mod
 * event bus, which registers its entries when the registry event fires. The entity action bypasses
 * the deferred registers and goes straight to the NeoOrigins API. New entries must be added before
 * the register is attached to the bus.
 */
package dev.nordeza;

import com.cyberday1.neoorigins.api.NeoOriginsAPI;
import com.cyberday1.neoorigins.api.power.PowerType;
import com.mojang.serialization.MapCodec;

import dev.nordeza.action.PointToStructureAction;
import dev.nordeza.loot.TreasureHunterLootModifier;
import dev.nordeza.power.ThrownBottleReturnPower;
import dev.nordeza.power.ThrownEffectDurationPower;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Registers the mod's power types, loot modifier and entity action with NeoForge and NeoOrigins.
 */
@Mod(NordeZaMod.MOD_ID)
public final class NordeZaMod {

    public static final String MOD_ID = "origins_classes_plus_for_neoorigins";
    public static final String NAMESPACE = "nordeza";

    /**
     * Targets the registry whose id is neoorigins:power_type. Entries land under the nordeza
     * namespace, not under MOD_ID.
     */
    public static final DeferredRegister<PowerType<?>> POWER_TYPES = DeferredRegister.create(
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoorigins", "power_type")),
            NAMESPACE);

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, NAMESPACE);

    public NordeZaMod(IEventBus modBus) {
        POWER_TYPES.register("thrown_effect_duration", ThrownEffectDurationPower::new);
        POWER_TYPES.register("thrown_bottle_return", ThrownBottleReturnPower::new);

        // The supplier hands back the shared static codec, the same instance
        // TreasureHunterLootModifier.codec() returns.
        LOOT_MODIFIERS.register("treasure_hunter", () -> TreasureHunterLootModifier.CODEC);

        // Attaching to the bus must come after the register calls above, since entries are only
        // collected for the registry event once the register is attached.
        POWER_TYPES.register(modBus);
        LOOT_MODIFIERS.register(modBus);

        // NeoOrigins decodes the action's JSON with Config.CODEC and passes the decoded config to
        // run along with the player.
        NeoOriginsAPI.registerEntityAction(
                ResourceLocation.fromNamespaceAndPath(NAMESPACE, "point_to_structure"),
                PointToStructureAction.Config.CODEC, PointToStructureAction::run);
    }
}

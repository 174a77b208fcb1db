// Stand-in for Minecraft's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

/**
 * Sets list no parameters, unlike Minecraft's.
 */
public final class LootContextParamSets {
    public static final LootContextParamSet EMPTY = new LootContextParamSet();
    public static final LootContextParamSet CHEST = new LootContextParamSet();
    public static final LootContextParamSet ARCHAEOLOGY = new LootContextParamSet();
}

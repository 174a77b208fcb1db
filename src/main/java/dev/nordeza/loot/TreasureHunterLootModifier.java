/*
 * A global loot modifier that acts only when the looting entity is a server player holding at
 * least one of two configured NeoOrigins powers. It tells chest loot from archaeology loot by the
 * parameter set of the table being rolled. For chests it may append a roll of a bonus table. For
 * brushing it may reroll the same table once and swap in a prized result. At most one branch runs
 * per call, with chests checked first. All randomness comes from the loot context's random source.
 */
package dev.nordeza.loot;

import com.cyberday1.neoorigins.api.NeoOriginsAPI;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * Treasure Hunter loot: a player with the chest power sometimes gets an extra roll
 * of a bonus table in chests, and a player with the archaeology power sometimes
 * has a brushed item rerolled into a prized one.
 */
public final class TreasureHunterLootModifier extends LootModifier {

    /**
     * The field names are the JSON keys of the modifier file. All seven are required, since none
     * is optional.
     */
    public static final MapCodec<TreasureHunterLootModifier> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            IGlobalLootModifier.LOOT_CONDITIONS_CODEC.fieldOf("conditions").forGetter(m -> m.conditions),
            ResourceLocation.CODEC.fieldOf("chest_power").forGetter(m -> m.chestPower),
            Codec.FLOAT.fieldOf("chest_chance").forGetter(m -> m.chestChance),
            ResourceKey.codec(Registries.LOOT_TABLE).fieldOf("chest_table").forGetter(m -> m.chestTable),
            ResourceLocation.CODEC.fieldOf("archaeology_power").forGetter(m -> m.archaeologyPower),
            Codec.FLOAT.fieldOf("archaeology_chance").forGetter(m -> m.archaeologyChance),
            TagKey.codec(Registries.ITEM).fieldOf("prized").forGetter(m -> m.prized)
    ).apply(i, TreasureHunterLootModifier::new));

    /**
     * Power ids are checked with hasPower. The chance fields are compared with nextFloat in [0,
     * 1), so 0 never fires and 1 or more always fires.
     */
    private final ResourceLocation chestPower;
    private final float chestChance;
    private final ResourceKey<LootTable> chestTable;
    private final ResourceLocation archaeologyPower;
    private final float archaeologyChance;
    private final TagKey<Item> prized;

    public TreasureHunterLootModifier(LootItemCondition[] conditions,
            ResourceLocation chestPower, float chestChance, ResourceKey<LootTable> chestTable,
            ResourceLocation archaeologyPower, float archaeologyChance, TagKey<Item> prized) {
        super(conditions);
        this.chestPower = chestPower;
        this.chestChance = chestChance;
        this.chestTable = chestTable;
        this.archaeologyPower = archaeologyPower;
        this.archaeologyChance = archaeologyChance;
        this.prized = prized;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        // Loot rolled without a player as THIS_ENTITY passes through untouched.
        if (!(context.getParamOrNull(LootContextParams.THIS_ENTITY) instanceof ServerPlayer player)) {
            return loot;
        }
        boolean chests = NeoOriginsAPI.hasPower(player, chestPower);
        boolean brushing = NeoOriginsAPI.hasPower(player, archaeologyPower);
        // Returning here skips the table lookup entirely for players with neither power.
        if (!chests && !brushing) {
            return loot;
        }

        // The table is fetched again by the id the context reports, because only its param set
        // tells chest loot from archaeology loot.
        LootTable queried = table(context, ResourceKey.create(Registries.LOOT_TABLE, context.getQueriedLootTableId()));
        LootContextParamSet kind = queried.getParamSet();
        // Short-circuiting means a random float is drawn only when the power and table kind
        // already match. The bonus roll reuses this context and is appended after the original
        // items.
        if (chests && kind == LootContextParamSets.CHEST && context.getRandom().nextFloat() < chestChance) {
            loot.addAll(roll(table(context, chestTable), context));
        } else if (brushing && kind == LootContextParamSets.ARCHAEOLOGY
                && loot.size() == 1 && context.getRandom().nextFloat() < archaeologyChance) {
            // Reroll the brushed table; keep the reroll only if it is prized and the first roll was not.
            ObjectArrayList<ItemStack> second = roll(queried, context);
            // The swap needs exactly one stack on both rolls. Example: a non-prized first item and
            // a single prized reroll returns the reroll. An empty reroll, a non-prized reroll or
            // an already-prized first item keeps the original list.
            if (second.size() == 1 && second.getFirst().is(prized) && !loot.getFirst().is(prized)) {
                return second;
            }
        }
        return loot;
    }

    /** Looks up a loot table in the server's reloadable registries. */
    private static LootTable table(LootContext context, ResourceKey<LootTable> key) {
        // Resolved on every call rather than cached in a field.
        return context.getLevel().getServer().reloadableRegistries().getLootTable(key);
    }

    private static ObjectArrayList<ItemStack> roll(LootTable table, LootContext context) {
        ObjectArrayList<ItemStack> result = new ObjectArrayList<>();
        // The raw roll skips the global loot modifier pass, so the bonus and reroll never re-enter
        // this modifier. The splitter breaks oversized stacks into legal stack sizes.
        table.getRandomItemsRaw(context, LootTable.createStackSplitter(context.getLevel(), result::add));
        return result;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}

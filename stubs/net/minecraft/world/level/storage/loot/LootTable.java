// Stand-in for Minecraft's LootTable.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.*;
import java.util.function.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.neoforged.neoforge.common.loot.*;

public record LootTable(LootContextParamSet getParamSet, int rolls, ItemStack... entries) {
    public static final LootTable EMPTY = new LootTable(LootContextParamSets.EMPTY, 0);

    /**
     * Draws `rolls` entries uniformly at random, ignoring the pools, weights and conditions that
     * Minecraft's loot tables apply.
     */
    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> out) {
        for (int i = 0; i < rolls; i++) {
            ItemStack entry = entries[context.getRandom().nextInt(entries.length)];
            out.accept(new ItemStack(entry.item, entry.count));
        }
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        getRandomItemsRaw(context, createStackSplitter(context.getLevel(), loot::add));
        for (IGlobalLootModifier modifier : context.getLevel().getServer().lootModifiers) loot = modifier.apply(loot, context);
        return loot;
    }

    public static Consumer<ItemStack> createStackSplitter(ServerLevel level, Consumer<ItemStack> out) {
        return stack -> {
            for (int left = stack.count; left > 0; left -= stack.getMaxStackSize()) {
                out.accept(new ItemStack(stack.item, Math.min(left, stack.getMaxStackSize())));
            }
        };
    }
}

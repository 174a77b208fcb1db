// Stand-in for NeoForge's IGlobalLootModifier.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.*;
import it.unimi.dsi.fastutil.objects.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public interface IGlobalLootModifier {
    /**
     * Accepts only an empty array here, while NeoForge's codec decodes real loot conditions.
     */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = json -> {
        if (!json.getAsJsonArray().isEmpty()) throw new IllegalArgumentException("Unknown loot condition in " + json);
        return new LootItemCondition[0];
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context);

    MapCodec<? extends IGlobalLootModifier> codec();
}

// Stand-in for Minecraft's LootContext.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootContext(ServerLevel getLevel, Random getRandom, Entity thisEntity, ResourceLocation getQueriedLootTableId) {
    /**
     * Answers only THIS_ENTITY, while Minecraft returns any supplied parameter.
     */
    public Object getParamOrNull(String param) { return param.equals(LootContextParams.THIS_ENTITY) ? thisEntity : null; }
}

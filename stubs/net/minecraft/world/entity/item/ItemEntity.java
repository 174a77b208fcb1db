// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class ItemEntity extends Entity {
    public final ItemStack stack;

    public ItemEntity(ServerLevel level, double x, double y, double z, ItemStack stack) {
        super(level, x, y, z);
        this.stack = stack;
    }
}

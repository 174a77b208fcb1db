// Stand-in for Minecraft's AreaEffectCloud.
package net.minecraft.world.entity;

import net.minecraft.server.level.*;

public class AreaEffectCloud extends Entity {
    public AreaEffectCloud(ServerLevel level, double x, double y, double z) { super(level, x, y, z); }

    /**
     * Uses a fixed radius and no waiting, unlike Minecraft's cloud.
     */
    public void tick() { giveEffectsWithin(3, this); }
}

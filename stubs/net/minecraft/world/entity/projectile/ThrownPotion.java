// Stand-in for Minecraft's ThrownPotion.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;

public class ThrownPotion extends Entity {
    public ThrownPotion(ServerLevel level, double x, double y, double z) { super(level, x, y, z); }

    /**
     * Full durations, unlike Minecraft's distance falloff.
     */
    public void applySplash() { giveEffectsWithin(4, getOwner()); }
}

// Stand-in for Minecraft's Arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;

public class Arrow extends Entity {
    public Arrow(ServerLevel level, double x, double y, double z) { super(level, x, y, z); }

    public void doPostHurtEffects(LivingEntity target) { giveEffects(target, getOwner()); }
}

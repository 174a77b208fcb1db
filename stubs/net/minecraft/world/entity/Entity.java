// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;

public class Entity {
    public final List<MobEffectInstance> effects = new ArrayList<>();
    public Entity owner;
    protected final ServerLevel level;
    protected final double x, y, z;

    public Entity(ServerLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }

    public double getZ() { return z; }

    public Entity getOwner() { return owner; }

    protected void giveEffectsWithin(double radius, Entity source) {
        for (Entity e : List.copyOf(level.entities)) {
            if (e instanceof LivingEntity target && Math.hypot(Math.hypot(e.x - x, e.y - y), e.z - z) < radius) giveEffects(target, source);
        }
    }

    protected void giveEffects(LivingEntity target, Entity source) {
        effects.forEach(effect -> target.addEffect(new MobEffectInstance(effect), source));
    }
}

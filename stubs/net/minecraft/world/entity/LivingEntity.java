// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.living.*;

public class LivingEntity extends Entity {
    public LivingEntity(ServerLevel level, double x, double y, double z) { super(level, x, y, z); }

    public boolean addEffect(MobEffectInstance effect, Entity source) {
        // No Applicable event or immunity check runs here, unlike NeoForge's addEffect.
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(effect, source));
        for (MobEffectInstance old : effects) {
            if (old.getEffect().equals(effect.getEffect())) return old.update(effect);
        }
        return effects.add(effect);
    }
}

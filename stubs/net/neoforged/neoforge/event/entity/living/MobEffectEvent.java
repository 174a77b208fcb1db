// Stand-in for NeoForge's MobEffectEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;

public final class MobEffectEvent {
    public static class Added extends Event {
        private final MobEffectInstance effect;
        private final Entity source;

        public Added(MobEffectInstance effect, Entity source) {
            this.effect = effect;
            this.source = source;
        }

        public MobEffectInstance getEffectInstance() { return effect; }

        public Entity getEffectSource() { return source; }
    }
}

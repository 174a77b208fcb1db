/*
 * Whenever an effect is added to a living entity, this works out whether a player delivered it
 * through a splash potion, an arrow hit or a lingering cloud. Cloud effects are credited to the
 * cloud's owner without further checks. Effects whose source is a player directly must be
 * confirmed by a stack walk. The event's own effect instance is then updated in place, with its
 * duration scaled by the largest multiplier among the power instances the player holds.
 */
package dev.nordeza.power;

import com.cyberday1.neoorigins.api.NeoOriginsAPI;
import com.cyberday1.neoorigins.api.power.PowerConfiguration;
import com.cyberday1.neoorigins.api.power.PowerType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.nordeza.NordeZaMod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

/**
 * Stretches the duration of non-instant effects a player hands out through a
 * splash potion, an arrow or a lingering cloud by the configured multiplier.
 */
@EventBusSubscriber(modid = NordeZaMod.MOD_ID)
public final class ThrownEffectDurationPower extends PowerType<ThrownEffectDurationPower.Config> {

    /**
     * The multiplier has no bounds in the codec. The scaled duration is truncated to int: 200
     * ticks × 1.5 gives 300, and × 0.333 gives 66.
     */
    public record Config(float multiplier) implements PowerConfiguration {
        public static final Codec<Config> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.FLOAT.fieldOf("multiplier").forGetter(Config::multiplier)
        ).apply(i, Config::new));
    }

    @Override
    public Codec<Config> codec() { return Config.CODEC; }

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        Object source = event.getEffectSource();
        // Lingering clouds report the cloud as source; use its owner instead.
        if (source instanceof AreaEffectCloud cloud) {
            // The owner may be null or not a player; the check below filters both. The cloud path
            // skips the stack walk.
            source = cloud.getOwner();
        } else if (!(source instanceof ServerPlayer) || !fromSplashOrArrow()) {
            // Only a player's splash potion or arrow hit counts.
            return;
        }
        // A null cloud owner also fails this test and ends the handler.
        if (!(source instanceof ServerPlayer player)) return;

        MobEffectInstance effect = event.getEffectInstance();
        if (effect.getEffect().value().isInstantenous()) return;     // instant effects have no duration
        // Infinite effects are skipped, since scaling their special duration value would not mean
        // a longer effect.
        if (effect.isInfiniteDuration()) return;

        int delivered = effect.getDuration();
        // Every instance rebuilds from the delivered duration, so multipliers don't compound: 2
        // and 3 on a 100-tick effect give candidates of 200 and 300 ticks, not 600. The longest
        // replaces the delivered duration, even when shorter. The amplifier and the visibility
        // flags are carried over unchanged.
        int[] longest = {-1};
        NeoOriginsAPI.forEachOfType(player, ThrownEffectDurationPower.class, c ->
                longest[0] = Math.max(longest[0], (int) (delivered * c.multiplier())));
        if (longest[0] >= 0) effect.setDetailsFrom(new MobEffectInstance(effect.getEffect(), longest[0],
                effect.getAmplifier(), effect.isAmbient(), effect.isVisible(), effect.showIcon()));
    }

    /**
     * Whether the effect is being applied by a splash potion or an arrow hit,
     * found by walking the call stack.
     */
    private static boolean fromSplashOrArrow() {
        // Looks for a frame of ThrownPotion.applySplash or Arrow.doPostHurtEffects anywhere on the
        // current stack.
        return StackWalker.getInstance().walk(frames -> frames.anyMatch(f ->
                is(f, ThrownPotion.class, "applySplash") || is(f, Arrow.class, "doPostHurtEffects")));
    }

    /** Matches a stack frame by exact class name and method name. */
    private static boolean is(StackWalker.StackFrame frame, Class<?> type, String method) {
        // The class match uses the frame's exact class name, so a frame reporting a subclass does
        // not count.
        return frame.getMethodName().equals(method) && frame.getClassName().equals(type.getName());
    }
}

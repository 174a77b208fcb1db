// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

import net.minecraft.core.*;

public class MobEffectInstance {
    private record Details(int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {}

    private final Holder<MobEffect> effect;
    private Details details;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        details = new Details(duration, amplifier, ambient, visible, showIcon);
    }

    public MobEffectInstance(MobEffectInstance o) {
        effect = o.effect;
        setDetailsFrom(o);
    }

    public void setDetailsFrom(MobEffectInstance o) { details = o.details; }

    public Holder<MobEffect> getEffect() { return effect; }

    public int getDuration() { return details.duration; }

    public int getAmplifier() { return details.amplifier; }

    public boolean isAmbient() { return details.ambient; }

    public boolean isVisible() { return details.visible; }

    public boolean showIcon() { return details.showIcon; }

    public boolean isInfiniteDuration() { return getDuration() == -1; }

    public boolean update(MobEffectInstance other) {
        // The replaced details are simply dropped, whereas Minecraft keeps a longer, weaker effect
        // as a hidden one that resumes later.
        if (other.getAmplifier() < getAmplifier() || other.getAmplifier() == getAmplifier() && other.getDuration() <= getDuration()) return false;
        setDetailsFrom(other);
        return true;
    }
}

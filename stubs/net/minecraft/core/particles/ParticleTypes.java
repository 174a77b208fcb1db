// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.resources.*;

public final class ParticleTypes {
    /**
     * This is a ResourceLocation here; in Minecraft it is a SimpleParticleType.
     */
    public static final ResourceLocation END_ROD = ResourceLocation.parse("end_rod");
}

// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.tags.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.*;

public class ServerLevel {
    public final List<Entity> entities = new ArrayList<>();
    public final Map<BlockPos, TagKey<Structure>> structures = new HashMap<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    /**
     * skipExplored is ignored here; in Minecraft, true skips structures already known.
     */
    public BlockPos findNearestMapStructure(TagKey<Structure> tag, BlockPos from, int rings, boolean skipExplored) {
        return structures.keySet().stream().filter(p -> structures.get(p).equals(tag)
                        && Math.max(Math.abs((p.x() >> 4) - (from.x() >> 4)), Math.abs((p.z() >> 4) - (from.z() >> 4))) <= rings * 16)
                .min(Comparator.comparingDouble(p -> Math.hypot(p.x() - from.x(), p.z() - from.z()))).orElse(null);
    }

    public void sendParticles(ServerPlayer player, ResourceLocation type, boolean longDistance,
            double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Records count copies at one point for this player only and drops offsets and speed,
        // whereas Minecraft sends a packet to the client.
        for (int i = 0; i < count; i++) player.particles.add(new ServerPlayer.Particle(type, new Vec3(x, y, z)));
    }

    public boolean addFreshEntity(Entity entity) {
        return !NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, false)).isCanceled() && entities.add(entity);
    }
}

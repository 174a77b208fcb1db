/*
 * Tells a player where the nearest structure of a tag lies. run asks the server level for the
 * nearest match and hands the result to trail. trail turns it into a translation key, an optional
 * compass key and a rounded distance. run then either sends the bare message or draws particles
 * and sends the message with direction and distance. trail and rings are pure static functions, so
 * their decisions can be checked without a world.
 */
package dev.nordeza.action;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.phys.Vec3;

/**
 * Treasure Hunter: tells the player in the action bar the compass direction and
 * rough distance to the nearest structure of a tag, and draws a line of end-rod
 * particles toward it.
 */
public final class PointToStructureAction {

    /**
     * Shared prefix for the three outcome keys: nothing_near, here and trail.
     */
    private static final String MESSAGE = "message.nordeza.treasure_hunter.";
    /**
     * Indexed by sector 0 to 7 going clockwise from north, so the order must match the bearing
     * math in trail.
     */
    private static final String[] COMPASS = {"n", "ne", "e", "se", "s", "sw", "w", "nw"};
    /** Under this many blocks, the message says "here" and no particles are drawn. */
    private static final int HERE = 24;

    /**
     * structures is a structure tag id. radiusChunks is the search radius in chunks, which trail
     * turns into blocks by multiplying by 16.
     */
    public record Config(ResourceLocation structures, int radiusChunks) {
        public static final Codec<Config> CODEC = RecordCodecBuilder.create(i -> i.group(
                ResourceLocation.CODEC.fieldOf("structures").forGetter(Config::structures),
                Codec.INT.fieldOf("radius_chunks").forGetter(Config::radiusChunks)
        ).apply(i, Config::new));
    }

    private PointToStructureAction() {}

    public static void run(ServerPlayer player, Config config) {
        ServerLevel level = player.serverLevel();
        // The final false means structures already explored are not skipped.
        BlockPos found = level.findNearestMapStructure(
                TagKey.create(Registries.STRUCTURE, config.structures()),
                player.blockPosition(), rings(config.radiusChunks()), false);

        // A null compass key covers the not-found, out-of-range and too-close cases, so the early
        // return also keeps found.getX() below from ever seeing a null.
        Trail trail = trail(player.blockPosition(), found, config.radiusChunks());
        if (trail.compassKey() == null) {
            player.sendSystemMessage(Component.translatable(trail.messageKey()), true);
            return;
        }

        // Twelve beads from the eyes along the horizontal bearing, half a block apart.
        Vec3 eyes = player.getEyePosition();
        // Y is zeroed so the beads stay at eye height. The unit vector scaled by 1 + i * 0.5 puts
        // the first bead 1 block out and the last 6.5 blocks out.
        Vec3 way = new Vec3(found.getX() - player.getX(), 0, found.getZ() - player.getZ()).normalize();
        for (int i = 0; i < 12; i++) {
            Vec3 at = eyes.add(way.scale(1 + i * 0.5));
            // Sent to this player only, one particle per bead, with zero spread and speed.
            level.sendParticles(player, ParticleTypes.END_ROD, false,
                    at.x, at.y, at.z, 1, 0, 0, 0, 0);
        }

        // true routes the message to the action bar. The trail key receives the translated compass
        // word and the rounded distance as arguments.
        player.sendSystemMessage(Component.translatable(trail.messageKey(),
                Component.translatable(trail.compassKey()), trail.distance()), true);
    }

    /** The message outcome, no Minecraft types in the way. */
    public record Trail(String messageKey, @Nullable String compassKey, int distance) {}

    /** Works out the message for a structure found, or not found, from a position. */
    public static Trail trail(BlockPos from, @Nullable BlockPos found, int radiusChunks) {
        if (found == null) {
            return new Trail(MESSAGE + "nothing_near", null, 0);
        }
        double x = found.getX() - from.getX();
        double z = found.getZ() - from.getZ();
        // Distance is horizontal only; the structure's height is ignored.
        double distance = Math.sqrt(x * x + z * z);

        // The lookup can return a structure past the asked radius; check the distance.
        if (distance > radiusChunks * 16) {
            // Example: with 5 chunks the limit is 80 blocks, so a structure 100 blocks away
            // reports nothing_near.
            return new Trail(MESSAGE + "nothing_near", null, 0);
        }
        // Example: a structure 20 blocks away gives "here", with no compass key and no particles.
        if (distance < HERE) {
            return new Trail(MESSAGE + "here", null, 0);
        }

        // Round the bearing (north is -z) to the nearest 45-degree compass sector.
        int sector = Math.floorMod((int) Math.round(Math.toDegrees(Math.atan2(x, -z)) / 45), 8);
        // Example: x = -30, z = -40 gives atan2(-30, 40) ≈ -36.9°, /45 ≈ -0.82, which rounds to
        // -1, and floorMod gives 7, "nw". The distance is 50, which stays 50, while 137 would
        // round to 140.
        return new Trail(MESSAGE + "trail", "message.nordeza.compass." + COMPASS[sector],
                (int) Math.round(distance / 10) * 10);
    }

    /** Search radius handed to the structure lookup, at least 1. */
    public static int rings(int radiusChunks) {
        // Example: 5 chunks gives 1, 40 gives ceil(2.5) = 3, and 0 or negative gives 1.
        return Math.max(1, (int) Math.ceil(radiusChunks / 16.0));
    }
}

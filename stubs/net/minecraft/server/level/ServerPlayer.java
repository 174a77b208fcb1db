// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;

public class ServerPlayer extends LivingEntity {
    public record Message(Component text, boolean actionBar) {}
    public record Particle(ResourceLocation type, Vec3 at) {}

    public final List<Message> messages = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public boolean creative;
    private final Inventory inventory = new Inventory();
    private final Random random = new Random();

    public ServerPlayer(ServerLevel level, double x, double y, double z) { super(level, x, y, z); }

    public ServerLevel serverLevel() { return level; }

    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public Vec3 getEyePosition() { return new Vec3(x, y + 1.62, z); }

    /**
     * Records the message rather than sending it to the client as Minecraft does.
     */
    public void sendSystemMessage(Component text, boolean overlay) { messages.add(new Message(text, overlay)); }

    public boolean hasInfiniteMaterials() { return creative; }

    public Inventory getInventory() { return inventory; }

    public Random getRandom() { return random; }

    /**
     * includeThrowerName is ignored, and the item appears at the feet with no motion, unlike
     * Minecraft's throw from near the eyes.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) { level.addFreshEntity(new ItemEntity(level, x, y, z, stack)); }
}

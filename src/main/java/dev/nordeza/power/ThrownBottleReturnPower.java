/*
 * Gives back glass bottles for thrown potions. When a new thrown potion enters a level, the
 * handler finds the player who owns it. For each instance of this power that player holds, it
 * rolls the configured chance and gives a glass bottle. The bottle goes into the inventory, or is
 * dropped if it doesn't fit. The handler is static and subscribed through the annotation, while
 * the power type itself only carries the config. A stack walk limits it to potions spawned while
 * ThrowablePotionItem's use method is running.
 */
package dev.nordeza.power;

import com.cyberday1.neoorigins.api.NeoOriginsAPI;
import com.cyberday1.neoorigins.api.power.PowerConfiguration;
import com.cyberday1.neoorigins.api.power.PowerType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.nordeza.NordeZaMod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ThrowablePotionItem;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Gives a glass bottle back, at the configured chance, when a player throws a
 * potion by using the item.
 */
@EventBusSubscriber(modid = NordeZaMod.MOD_ID)
public final class ThrownBottleReturnPower extends PowerType<ThrownBottleReturnPower.Config> {

    /**
     * The codec limits chance to 0 to 1. Against nextFloat, 0 never returns a bottle and 1 always
     * does.
     */
    public record Config(float chance) implements PowerConfiguration {
        public static final Codec<Config> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.floatRange(0, 1).fieldOf("chance").forGetter(Config::chance)
        ).apply(i, Config::new));
    }

    @Override
    public Codec<Config> codec() { return Config.CODEC; }

    /**
     * LOWEST priority runs after other listeners, and by default a cancelled join is not delivered
     * here, so no bottle is given for a potion that never spawns.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Potions reloaded with their chunk are not new throws.
        if (event.loadedFromDisk()) return;
        if (!(event.getEntity() instanceof ThrownPotion potion)) return;
        if (!(potion.getOwner() instanceof ServerPlayer player)) return;

        // Creative players do not pay for their bottles.
        if (player.hasInfiniteMaterials()) return;
        // Matching is by exact name strings, so this holds only while the spawn happens inside a
        // method named use whose frame reports ThrowablePotionItem itself as the class.
        if (!thrownByItemUse()) return;

        // Each instance rolls separately, so two instances at 0.5 can return zero, one or two
        // bottles.
        NeoOriginsAPI.forEachOfType(player, ThrownBottleReturnPower.class, c -> {
            if (player.getRandom().nextFloat() >= c.chance()) return;
            ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE);
            // If the inventory can't take the bottle, it is dropped into the world instead.
            if (!player.getInventory().add(bottle)) {
                player.drop(bottle, false);
            }
        });
    }

    /**
     * Whether the potion is being spawned from ThrowablePotionItem's use method,
     * found by walking the call stack and matching class and method by name.
     */
    private static boolean thrownByItemUse() {
        return StackWalker.getInstance().walk(frames -> frames.anyMatch(f ->
                f.getMethodName().equals("use")
                        && f.getClassName().equals(ThrowablePotionItem.class.getName())));
    }
}

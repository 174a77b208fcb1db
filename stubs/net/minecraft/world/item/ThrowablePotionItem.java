// Stand-in for Minecraft's ThrowablePotionItem.
package net.minecraft.world.item;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.projectile.*;

public class ThrowablePotionItem {
    /**
     * Unlike Minecraft, this gives no throw velocity and uses up no item.
     */
    public void use(ServerLevel level, ServerPlayer player) {
        ThrownPotion potion = new ThrownPotion(level, player.getX(), player.getEyePosition().y, player.getZ());
        potion.owner = player;
        level.addFreshEntity(potion);
    }
}

// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public final class Items {
    public static final Item GLASS_BOTTLE = new Item(64);
}

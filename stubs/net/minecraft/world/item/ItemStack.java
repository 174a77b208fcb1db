// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.tags.*;

public class ItemStack {
    public final Item item;
    /**
     * This field is public here, while Minecraft keeps count private behind getCount.
     */
    public int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public int getMaxStackSize() { return item.maxStackSize; }

    public boolean is(TagKey<Item> tag) { return item.tags.contains(tag); }
}

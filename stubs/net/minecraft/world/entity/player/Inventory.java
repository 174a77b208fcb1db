// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    public boolean add(ItemStack stack) {
        for (ItemStack slot : items) {
            // Stacks match by item alone here; Minecraft also compares components.
            int moved = slot.item == stack.item ? Math.min(stack.count, slot.getMaxStackSize() - slot.count) : 0;
            slot.count += moved;
            stack.count -= moved;
        }
        for (; stack.count > 0 && items.size() < 36; stack.count -= items.getLast().count) {
            items.add(new ItemStack(stack.item, Math.min(stack.count, stack.getMaxStackSize())));
        }
        return stack.count == 0;
    }
}

// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.tags.*;

public class Item {
    public final int maxStackSize;
    public final Set<TagKey<Item>> tags = new HashSet<>();

    public Item(int maxStackSize) { this.maxStackSize = maxStackSize; }
}

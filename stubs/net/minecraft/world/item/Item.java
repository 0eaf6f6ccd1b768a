// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    /** The item made for each block, as BlockItem fills it. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    public Item(Properties properties) {
    }

    @Override
    public Item m_5456_() { return this; }

    public static class Properties {
    }
}

// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;

    public ItemStack(ItemLike item) { this.item = item.m_5456_(); }

    public Item m_41720_() { return item; }
}

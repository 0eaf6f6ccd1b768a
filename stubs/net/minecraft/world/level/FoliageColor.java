// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.level;

public class FoliageColor {
    public static int m_46113_() { return 0x48B518; }
}

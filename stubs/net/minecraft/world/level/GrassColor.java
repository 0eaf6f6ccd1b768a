// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.level;

public class GrassColor {
    /** A blend standing for the game's colour map. */
    public static int m_46415_(double temperature, double downfall) {
        int red = (int) (0x40 + 0x50 * temperature), green = (int) (0x90 + 0x40 * downfall * temperature);
        return red << 16 | green << 8 | 0x40;
    }
}

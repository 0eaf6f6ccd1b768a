// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.StandInLevel;

public class BiomeColors {
    public static int m_108793_(BlockAndTintGetter getter, BlockPos pos) { return ((StandInLevel) getter).grassColor; }

    public static int m_108804_(BlockAndTintGetter getter, BlockPos pos) { return ((StandInLevel) getter).foliageColor; }
}

// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

/**
 * The stand-in's world: blocks in a map, air where unset; the scheduled ticks are kept to be read
 * back, and one grass and one foliage colour stand for the biome's.
 */
public class StandInLevel implements WorldGenLevel {
    public record Tick(BlockPos pos, Fluid fluid, int delay) {}

    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Tick> ticks = new ArrayList<>();
    public int grassColor = 0x79C05A, foliageColor = 0x59AE30;

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        if (state.m_60713_(Blocks.f_50016_)) blocks.remove(key);
        else blocks.put(key, state);
        return true;
    }

    @Override
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        ticks.add(new Tick(pos, fluid, delay));
    }
}

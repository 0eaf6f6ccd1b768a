/*
 * Static probes for world generation, each reading block or fluid states around a position. The
 * two nearby checks sample random columns at the centre's own height and stop at the first match,
 * so false only means every sampled position missed; samples of 0 always gives false.
 * isShoreSimple tests a single position against the block below it, its own emptiness and the
 * fluid in eight surrounding cells.
 */
package com.misator.moregrass_heavybullet.worldgen.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class WorldgenUtil {

    // Быстрая проба: есть ли рядом vanilla tall_grass
    public static boolean hasVanillaTallGrassNearby(LevelAccessor world, BlockPos center, int radius, int samples, RandomSource rand) {
        for (int i = 0; i < samples; i++) {
            int dx = rand.m_188503_(radius * 2 + 1) - radius;
            int dz = rand.m_188503_(radius * 2 + 1) - radius;
            BlockPos p = center.m_7918_(dx, 0, dz);
            // Only the centre's exact height is tested, so a matching block one level higher or
            // lower is not found.
            if (world.m_8055_(p).m_60713_(Blocks.f_50359_)) return true;
        }
        return false;
    }

    // Проверка, что рядом есть vanilla grass
    public static boolean hasVanillaGrassNearby(LevelAccessor world, BlockPos center, int radius, int samples, RandomSource rand) {
        for (int i = 0; i < samples; i++) {
            int dx = rand.m_188503_(radius * 2 + 1) - radius;
            int dz = rand.m_188503_(radius * 2 + 1) - radius;
            BlockPos p = center.m_7918_(dx, 0, dz);
            if (world.m_8055_(p).m_60713_(Blocks.f_50034_)) return true;
        }
        return false;
    }

    // Простая проверка берега
    public static boolean isShoreSimple(LevelAccessor world, BlockPos pos) {
        if (!world.m_8055_(pos.m_7495_()).m_280296_()) return false; // не твердый
        if (!world.m_46859_(pos)) return false; // нужно пустое
        // есть вода в любой из 8 соседних на том же уровне
        BlockPos[] neighbors = new BlockPos[] {
                pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_(),
                pos.m_122012_().m_122029_(), pos.m_122012_().m_122024_(),
                pos.m_122019_().m_122029_(), pos.m_122019_().m_122024_()
        };
        for (BlockPos n : neighbors) {
            // Compares the fluid type by identity with Fluids.f_76193_, so only that exact fluid
            // type counts.
            if (world.m_6425_(n).m_76152_() == Fluids.f_76193_) return true;
        }
        return false;
    }
}

/*
 * Places at most one small-rocks block per call, in the origin's own column. It walks down from
 * three blocks above the origin and stops at the first position where that block and the one above
 * it pass the emptiness check and the block beneath is stone. It returns true only when it sets a
 * block.
 */
package com.misator.moregrass_heavybullet.worldgen.feature;

import com.mojang.serialization.Codec;
import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Lonely small rock placer: one rock per call, placed on stone.
 * Scans downward from a few blocks above the origin, inside the origin's chunk only.
 */
public class SmallRocksSurfaceFeature extends Feature<NoneFeatureConfiguration> {

    public SmallRocksSurfaceFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        LevelAccessor world = ctx.m_159774_();
        BlockPos origin = ctx.m_159777_();
        int originChunkX = origin.m_123341_() >> 4;
        int originChunkZ = origin.m_123343_() >> 4;

        // dy runs from 0 to -12, which is 13 positions; with origin Y 64 the scan covers Y 67 down
        // to 55, and the highest match wins.
        int startY = origin.m_123342_() + 3;
        final int depth = 12;
        for (int dy = 0; dy >= -depth; dy--) {
            BlockPos p = new BlockPos(origin.m_123341_(), startY + dy, origin.m_123343_());
            if (p.m_123341_() >> 4 != originChunkX || p.m_123343_() >> 4 != originChunkZ) continue;
            if (!world.m_46859_(p) || !world.m_46859_(p.m_7494_())) continue;
            BlockPos below = p.m_7495_();
            if (world.m_8055_(below).m_60713_(Blocks.f_50069_)) {
                world.m_7731_(p, MoreGrass_HeavyBulletModBlocks.SMALL_ROCKS.get().m_49966_(), 2);
                return true;
            }
        }
        // Reached when none of the 13 positions has stone beneath two free blocks, so the caller
        // sees that nothing was placed.
        return false;
    }
}

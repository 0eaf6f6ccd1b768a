/*
 * Places stacks of a young-tree block (YOUNG_SPRUCE or YOUNG_TREE, chosen by isSpruce) during
 * world generation, only inside the chunk that holds the placement origin. m_142674_ first rejects
 * origins with no matching wood block within 16 blocks. It then rates local tree density with
 * estimateForestFactor, turns that rating into a per-chunk cap, and subtracts the young trees
 * already in the chunk. The remaining allowance goes either to placeClearingCluster, a dense disk
 * with no spacing rule, or to placeScatteredSingles, which keeps stacks minDist apart. Both
 * placers share the ground check, the air-column check and pickHeight/placeStack, and isSpruce is
 * the only state they share.
 */
package com.misator.moregrass_heavybullet.worldgen.feature;

import com.mojang.serialization.Codec;
import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class YoungThinTreeFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Selects which block is placed, which wood blocks count as forest, and which height
     * distribution pickHeight uses.
     */
    private final boolean isSpruce;

    public YoungThinTreeFeature(Codec<NoneFeatureConfiguration> codec, boolean isSpruce) {
        super(codec);
        this.isSpruce = isSpruce;
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        LevelAccessor world = ctx.m_159774_();
        BlockPos origin = ctx.m_159777_();
        RandomSource rand = ctx.m_225041_();

        // Проба рядом логов (быстрый фильтр)
        if (isSpruce) {
            // Spruce mode looks only for Blocks.f_50000_; the other mode accepts f_49999_ or
            // f_50001_. A miss here returns before the costlier density sampling and chunk scan.
            if (!hasLogsNearby(world, origin, Blocks.f_50000_, null, 16)) return false;
        } else {
            if (!hasLogsNearby(world, origin, Blocks.f_49999_, Blocks.f_50001_, 16)) return false;
        }

        // The arithmetic shift floors, so x = -1 gives chunk -1 and x = 17 gives chunk 1; both
        // placers drop any position whose chunk differs from these.
        int originChunkX = origin.m_123341_() >> 4;
        int originChunkZ = origin.m_123343_() >> 4;

        // Лес/не лес по плотности старых деревьев
        float forestFactor = estimateForestFactor(world, origin, isSpruce); // [0..1]
        // Капа на чанк зависит от forestFactor
        int chunkCap = computeChunkCap(forestFactor);

        // Учтём уже стоящие молодые деревья
        Block targetBlock = isSpruce ? MoreGrass_HeavyBulletModBlocks.YOUNG_SPRUCE.get() : MoreGrass_HeavyBulletModBlocks.YOUNG_TREE.get();
        // Passing chunkCap as the stop point lets the scan end once the cap is reached, which
        // still gives remaining = 0 without counting the rest.
        int already = countExistingInChunk(world, originChunkX, originChunkZ, targetBlock, chunkCap);
        int remaining = Math.max(0, chunkCap - already);
        if (remaining <= 0) return false;

        boolean allowClusters = forestFactor < 0.6f;

        int placed = 0;
        // Clusters need 0.4 <= forestFactor < 0.6 and must then beat a small threshold: at 0.5 the
        // threshold is 0.03.
        if (allowClusters && forestFactor >= 0.4f && rand.m_188501_() < (0.06f * forestFactor)) {
            // Небольшой кластер-поляна
            placed = placeClearingCluster(world, origin, rand, originChunkX, originChunkZ, remaining, forestFactor);
        } else {
            // Разрежённое размещение одиночных
            placed = placeScatteredSingles(world, origin, rand, originChunkX, originChunkZ, forestFactor, remaining);
            // Если ничего не вышло и forestFactor совсем низкий —
            // ещё одна попытка с теми же фильтрами
            if (placed == 0 && forestFactor < 0.25f && remaining > 0) {
                // The retry draws fresh offsets with the same radius, spacing and cap; remaining
                // is still valid because the first pass placed nothing.
                placed += placeScatteredSingles(world, origin, rand, originChunkX, originChunkZ, forestFactor, remaining);
            }
        }

        return placed > 0;
    }

    /**
     * Tries random offsets around origin and returns how many stacks it placed, never more than
     * capRemaining. For forestFactor 0.5: 16 + 80 = 96 attempts, radius 12 + 6 = 18, minDist 6.
     * Lower factors give fewer tries over a smaller area with wider spacing.
     */
    private int placeScatteredSingles(LevelAccessor world, BlockPos origin, RandomSource rand, int originChunkX, int originChunkZ, float forestFactor, int capRemaining) {
        int placed = 0;
        // Число попыток и радиус растут с плотностью леса
        int baseAttempts = Mth.m_14045_(16 + (int)(160 * forestFactor), 16, 176);
        int radius = Mth.m_14045_(12 + (int)(12 * forestFactor), 12, 24);
        int minDist = forestFactor >= 0.8f ? 4 : (forestFactor >= 0.55f ? 5 : (forestFactor >= 0.3f ? 6 : 7));

        BlockState sapling = isSpruce ? MoreGrass_HeavyBulletModBlocks.YOUNG_SPRUCE.get().m_49966_()
                : MoreGrass_HeavyBulletModBlocks.YOUNG_TREE.get().m_49966_();
        // Placement requires the young-tree block to be a FlowerBlock; otherwise the method places
        // nothing.
        if (!(sapling.m_60734_() instanceof FlowerBlock)) return 0;

        List<BlockPos> accepted = new ArrayList<>(Math.min(baseAttempts, capRemaining));

        for (int i = 0; i < baseAttempts && placed < capRemaining; i++) {
            int dx = rand.m_188503_(radius * 2 + 1) - radius;
            int dz = rand.m_188503_(radius * 2 + 1) - radius;
            // A second small term, m_188503_(3) - 1, is added on each axis on top of the radius
            // offset.
            dx += rand.m_188503_(3) - 1;
            dz += rand.m_188503_(3) - 1;

            BlockPos p = origin.m_7918_(dx, 0, dz);
            if ((p.m_123341_() >> 4) != originChunkX || (p.m_123343_() >> 4) != originChunkZ) continue;
            // Spacing is checked only against stacks placed during this call; young trees already
            // in the chunk are not considered.
            if (!isFarEnough(p, accepted, minDist)) continue;

            BlockPos below = p.m_7495_();
            // The block under p must be Blocks.f_50440_, and five cells from p upward must pass
            // m_46859_. The tallest stack is four, so placeStack only meets cells this check has
            // already passed.
            if (!world.m_8055_(below).m_60713_(Blocks.f_50440_)) continue;
            if (!isAirColumn(world, p, 5)) continue;

            int h = pickHeight(rand);
            if (placeStack(world, p, sapling, h)) {
                accepted.add(p);
                placed++;
            }
        }
        return placed;
    }

    /**
     * Visits every column of a disk of radius 12 to 16 around origin and keeps each column with
     * probability prob. There is no spacing rule, and the loop stops at capRemaining. Because the
     * loop runs dx-major, the cap cuts off the higher-dx side first.
     */
    private int placeClearingCluster(LevelAccessor world, BlockPos origin, RandomSource rand, int originChunkX, int originChunkZ, int capRemaining, float forestFactor) {
        int placed = 0;
        int radius = 12 + rand.m_188503_(5); // 12..16
        float targetCoverage = 0.20f + rand.m_188501_() * 0.08f;

        BlockState sapling = isSpruce ? MoreGrass_HeavyBulletModBlocks.YOUNG_SPRUCE.get().m_49966_()
                : MoreGrass_HeavyBulletModBlocks.YOUNG_TREE.get().m_49966_();
        if (!(sapling.m_60734_() instanceof FlowerBlock)) return 0;

        for (int dx = -radius; dx <= radius && placed < capRemaining; dx++) {
            for (int dz = -radius; dz <= radius && placed < capRemaining; dz++) {
                // Keeps only columns inside the circle: with radius 12, (9, 8) gives 145 > 144 and
                // is skipped.
                if (dx * dx + dz * dz > radius * radius) continue;

                // The chance varies per column around targetCoverage: coverage 0.24 with a draw of
                // 0.5 gives 0.24 * (0.85 + 0.15) = 0.24.
                float prob = targetCoverage * (0.85f + 0.30f * rand.m_188501_());
                if (rand.m_188501_() > prob) continue;

                BlockPos p = origin.m_7918_(dx, 0, dz);
                // The disk is wider than a chunk, so only the columns that fall in the origin's
                // chunk remain.
                if ((p.m_123341_() >> 4) != originChunkX || (p.m_123343_() >> 4) != originChunkZ) continue;

                BlockPos below = p.m_7495_();
                if (!world.m_8055_(below).m_60713_(Blocks.f_50440_)) continue;
                if (!isAirColumn(world, p, 5)) continue;

                int h = pickHeight(rand);
                if (placeStack(world, p, sapling, h)) {
                    placed++;
                }
            }
        }
        return placed;
    }

    // Плавная оценка плотности леса по числу логов рядом
    private float estimateForestFactor(LevelAccessor world, BlockPos origin, boolean spruce) {
        int nearR = 16, nearStride = 2;
        int near = sampleLogs(world, origin, nearR, nearStride, spruce);

        int midR = 32, midStride = 3;
        int mid = sampleLogs(world, origin, midR, midStride, spruce);

        // Matches that mid finds beyond near count at half weight: near 4 and mid 10 give 4 + 3 =
        // 7, which is a factor of 0.7 before the m_14036_ bounds of 0 and 1.
        float score = near + 0.5f * Math.max(0, mid - near);
        float factor = score / 10.0f;
        factor = Mth.m_14036_(factor, 0.f, 1.f);

        // Если near и mid оба низкие — ослабляем вдвое, но не обнуляем
        if (near <= 2 && mid <= 4) {
            // Example: near 2 and mid 4 give a score of 3, so the factor is 0.3 and is halved to
            // 0.15.
            factor *= 0.5f;
        }
        return factor;
    }

    /**
     * Example: 0.15 gives 3, 0.5 gives 12, and 0.75 or more gives 18.
     */
    private int computeChunkCap(float forestFactor) {
        // В гуще леса слегка больше, в лысых — ощутимо меньше
        if (forestFactor < 0.2f) return 3;
        if (forestFactor < 0.45f) return 6;
        if (forestFactor < 0.75f) return 12;
        return 18;
    }

    /**
     * Counts matching blocks on a grid made of every stride-th column and every second level from
     * 8 below to 16 above origin. Radius 16 with stride 2 samples 17 by 17 columns on 13 levels.
     * Radius 32 with stride 3 samples 22 by 22 columns, so the near and mid grids overlap but do
     * not line up.
     */
    private int sampleLogs(LevelAccessor world, BlockPos origin, int radius, int stride, boolean spruce) {
        int count = 0;
        for (int dx = -radius; dx <= radius; dx += stride) {
            for (int dz = -radius; dz <= radius; dz += stride) {
                for (int dy = -8; dy <= 16; dy += 2) {
                    BlockPos p = origin.m_7918_(dx, dy, dz);
                    if (spruce) {
                        if (world.m_8055_(p).m_60713_(Blocks.f_50000_)) count++;
                    } else {
                        BlockState s = world.m_8055_(p);
                        if (s.m_60713_(Blocks.f_49999_) || s.m_60713_(Blocks.f_50001_)) count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * For radius 16, scans every block of a 33 by 33 area over 25 levels and returns on the first
     * match. A null secondary means only primary counts.
     */
    private boolean hasLogsNearby(LevelAccessor world, BlockPos origin, Block primary, Block secondary, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -8; dy <= 16; dy++) {
                    BlockPos p = origin.m_7918_(dx, dy, dz);
                    BlockState s = world.m_8055_(p);
                    if (s.m_60713_(primary)) return true;
                    if (secondary != null && s.m_60713_(secondary)) return true;
                }
            }
        }
        return false;
    }

    private int countExistingInChunk(LevelAccessor world, int chunkX, int chunkZ, Block target, int stopAt) {
        // Covers the chunk's 16 by 16 columns, with y limited to 40..200 and also to the bounds
        // from m_141937_ and m_151558_.
        int minX = chunkX << 4, minZ = chunkZ << 4, maxX = minX + 15, maxZ = minZ + 15;
        int minY = world.m_141937_(), maxY = world.m_151558_();
        int spanMinY = Math.max(minY, 40);
        int spanMaxY = Math.min(maxY, 200);

        int count = 0;
        BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = spanMinY; y <= spanMaxY; y++) {
                    mp.m_122178_(x, y, z);
                    if (world.m_8055_(mp).m_60713_(target)) {
                        // Returns as soon as stopAt matches are found, so for stopAt >= 1 the
                        // result never exceeds stopAt.
                        if (++count >= stopAt) return count;
                    }
                }
            }
        }
        return count;
    }

    private boolean isFarEnough(BlockPos candidate, List<BlockPos> accepted, int minDist) {
        int minDistSq = minDist * minDist;
        for (BlockPos a : accepted) {
            int dx = candidate.m_123341_() - a.m_123341_();
            int dz = candidate.m_123343_() - a.m_123343_();
            // Compares squared distances strictly: with minDist 7, a neighbour at offset (5, 5)
            // gives 50 >= 49 and is allowed, while one at (4, 5) gives 41 and is rejected. Height
            // differences are ignored.
            if (dx * dx + dz * dz < minDistSq) return false;
        }
        return true;
    }

    private boolean isAirColumn(LevelAccessor world, BlockPos start, int height) {
        for (int i = 0; i < height; i++) {
            // Checks start and the height - 1 cells above it, obtained through m_6630_.
            if (!world.m_46859_(start.m_6630_(i))) return false;
        }
        return true;
    }

    /**
     * Spruce uses thresholds 0.3 and 0.8 to give 1, 2 or 3, so a draw of 0.5 gives 2. The other
     * mode uses 0.15, 0.30 and 0.80 to give 1 to 4, so 0.5 gives 3.
     */
    private int pickHeight(RandomSource rand) {
        float f = rand.m_188501_();
        if (isSpruce) {
            if (f < 0.3f) return 1;
            if (f < 0.8f) return 2;
            return 3;
        } else {
            if (f < 0.15f) return 1;
            if (f < 0.30f) return 2;
            if (f < 0.80f) return 3;
            return 4;
        }
    }

    private boolean placeStack(LevelAccessor world, BlockPos base, BlockState state, int height) {
        for (int i = 0; i < height; i++) {
            BlockPos p = base.m_6630_(i);
            if (!world.m_46859_(p)) return false;
            // Cells are written from the bottom up, and each write is guarded by its own emptiness
            // check.
            world.m_7731_(p, state, 2);
        }
        return true;
    }
}

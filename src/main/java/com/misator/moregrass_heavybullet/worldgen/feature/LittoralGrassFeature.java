/*
 * Places two-block littoral tufts around water during world generation, handling the 16x16 chunk
 * that holds the origin and a vertical window from 6 above to 10 below the origin's Y. The place
 * method first scans the chunk for three kinds of cell: air pairs over soil with water within 3
 * blocks at ground level, water over soil, and, with slabs enabled, water over water over soil. It
 * then builds a hash-chosen grid of seed shore columns reaching 15 blocks past the chunk. Only
 * cells within 15 blocks of a seed are used, with a placement chance that falls from near to far.
 * Land placement runs before water placement. With slabs enabled, shore and deep water cells get a
 * waterlogged bottom soil slab from the terrainslabs namespace with a tuft above it, and deep
 * placements spread by flood fill inside the chunk.
 */
package com.misator.moregrass_heavybullet.worldgen.feature;

import com.mojang.serialization.Codec;
import com.misator.moregrass_heavybullet.config.MoreGrassConfig;
import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModBlocks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Seeds littoral tufts on soil "shores" within 3 blocks of water (Y-based).
 */
public class LittoralGrassFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * The vertical scan runs from baseY+6 down to baseY-10, 17 levels per column; going top-down
     * means the first land hit in a column is its highest one.
     */
    private static final int SCAN_Y_UP = 6;
    private static final int SCAN_Y_DOWN = 10;

    /**
     * Half-width of the square searched for water at ground level: 3 gives a 7x7 area, 49 fluid
     * reads per test.
     */
    private static final int LAND_RADIUS_TO_WATER = 3;
    /**
     * Distance cap to the nearest seed and also the padding of the seed window, so a 16-wide chunk
     * gets a 46x46 grid and every in-chunk column's search square lies inside it.
     */
    private static final int SEED_RADIUS = 15;
    /**
     * Share of shore columns that become seeds: the hash's low 10 bits give r in 0..1023/1024, and
     * r < 0.10 holds for 103 of the 1024 values.
     */
    private static final float SEED_CHANCE = 0.10f;
    /**
     * Salt for the seed gate; the land and water masks use different salts.
     */
    private static final int SEED_SALT = 1936024932;
    /**
     * Upper clamp on the land chance, so even a band-1 cell right next to a seed passes only when
     * its r < 0.80.
     */
    private static final float LAND_OCCUPANCY = 0.80f;

    /**
     * Water chance is 0.90 up to distance 10 from a seed, then drops linearly to 0.30 at distance
     * 15; the land pair below uses the same two distances.
     */
    private static final float WATER_PROB_NEAR = 0.90f;
    private static final float WATER_PROB_FAR = 0.30f;
    private static final int WATER_NEAR_DIST = 10;

    private static final float LAND_PROB_NEAR = 0.85f;
    private static final float LAND_PROB_FAR = 0.30f;

    /**
     * Registry ids looked up at run time; when the registry yields no block for one, the slab
     * steps that need it return false.
     */
    private static final ResourceLocation GRASS_SLAB_ID = new ResourceLocation("terrainslabs", "grass_slab");
    private static final ResourceLocation DIRT_SLAB_ID = new ResourceLocation("terrainslabs", "dirt_slab");
    private static final ResourceLocation CRIMSON_NYLIUM_SLAB_ID = new ResourceLocation("terrainslabs", "crimson_nylium_slab");
    private static final ResourceLocation WARPED_NYLIUM_SLAB_ID = new ResourceLocation("terrainslabs", "warped_nylium_slab");

    /**
     * Cap on extra deep-water placements made by one flood fill, not counting its start cell.
     */
    private static final int DEEP_EXTEND_MAX = 64;

    /**
     * Set once by the constructor; when false, slab-topped ground never counts as land, no deep
     * cells are collected and water cells get only regular tufts.
     */
    private final boolean onSlabEnabled;

    public LittoralGrassFeature(Codec<NoneFeatureConfiguration> codec, boolean onSlabEnabled) {
        super(codec);
        this.onSlabEnabled = onSlabEnabled;
    }

    /**
     * Returns false when the scan finds no candidate or the padded window holds no seed, otherwise
     * true only if at least one land or water placement succeeded.
     */
    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        LevelAccessor world = ctx.m_159774_();
        BlockPos origin = ctx.m_159777_();

        // Shifting by 4 floors toward negative infinity, so x = -1 gives chunk -1 and minX -16,
        // keeping the bounds right west and north of the world origin.
        int chunkX = origin.m_123341_() >> 4;
        int chunkZ = origin.m_123343_() >> 4;
        int minX = chunkX << 4;
        int minZ = chunkZ << 4;
        int maxX = minX + 15;
        int maxZ = minZ + 15;
        // All scans are relative to the origin's Y, so terrain outside baseY-10..baseY+6 is never
        // seen.
        int baseY = origin.m_123342_();

        // Land tuft halves are built with the waterlogged flag off; the upper state comes from the
        // lower's block so both halves share one block type.
        final BlockState landLower = MoreGrass_HeavyBulletModBlocks.LITTORAL_GRASS.get().m_49966_()
                .m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER)
                .m_61124_(BlockStateProperties.f_61362_, false);
        final BlockState landUpper = landLower.m_60734_().m_49966_()
                .m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER);

        // The water tuft's lower half is waterlogged because it replaces a water cell, while its
        // upper half above the surface stays dry.
        final BlockState waterLower = MoreGrass_HeavyBulletModBlocks.LITTORAL_GRASS.get().m_49966_()
                .m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER)
                .m_61124_(BlockStateProperties.f_61362_, true);
        final BlockState waterUpperAir = waterLower.m_60734_().m_49966_()
                .m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER)
                .m_61124_(BlockStateProperties.f_61362_, false);

        // Slab plants use a separate block; both halves start dry here, and placeDeepOnSlab sets
        // its lower half waterlogged itself.
        final BlockState slabOnWaterLower = MoreGrass_HeavyBulletModBlocks.LITTORAL_GRASS_ON_SLAB.get().m_49966_()
                .m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER)
                .m_61124_(BlockStateProperties.f_61362_, false);
        final BlockState slabOnWaterUpper = slabOnWaterLower.m_60734_().m_49966_()
                .m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER)
                .m_61124_(BlockStateProperties.f_61362_, false);

        // Positions are stored as packed longs so duplicates collapse; iteration order of these
        // sets, and so of the candidate lists, follows hashing, not position.
        Set<Long> landSet = new HashSet<>(512);
        Set<Long> shallowWaterSet = new HashSet<>(512);
        Set<Long> deepWaterSet = new HashSet<>(256);

        // Columns that already gave a land cell, keyed by packXZ, so each column contributes at
        // most its highest shore cell.
        Set<Long> landColumnsHandled = new HashSet<>(1024);

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {

                for (int dy = SCAN_Y_UP; dy >= -SCAN_Y_DOWN; dy--) {
                    BlockPos p = new BlockPos(x, baseY + dy, z);

                    // Land cell: two air blocks over grass, dirt or, with slabs, a terrain soil
                    // slab, with water in the 7x7 area at the ground block's own level y1.
                    if (world.m_46859_(p) && world.m_46859_(p.m_7494_())) {
                        BlockState below = world.m_8055_(p.m_7495_());
                        boolean soil = isSoil(below);
                        boolean slabBelow = onSlabEnabled && isTerrainSoilSlab(below);
                        if (soil || slabBelow) {
                            int y1 = p.m_123342_() - 1;
                            if (hasWaterWithinRadiusAt(world, p, LAND_RADIUS_TO_WATER, y1)) {
                                long xz = packXZ(x, z);
                                if (!landColumnsHandled.contains(xz)) {
                                    landSet.add(p.m_121878_());
                                    landColumnsHandled.add(xz);
                                }
                            }
                        }
                    }

                    // The same p is also tested as water, so one position is checked for both
                    // roles in a single pass.
                    boolean waterHere = world.m_6425_(p).m_76152_() == Fluids.f_76193_;
                    if (waterHere) {
                        BlockState aboveState = world.m_8055_(p.m_7494_());
                        // Counting our upper half as open lets a water cell topped by a regular
                        // tuft be collected again, so placeShallowOnSlab can swap that tuft for a
                        // slab plant.
                        boolean topIsAirOrOurUpper = world.m_46859_(p.m_7494_()) || isRegularUpper(aboveState);
                        if (topIsAirOrOurUpper) {
                            BlockState belowState = world.m_8055_(p.m_7495_());
                            boolean belowIsSoil = isSoil(belowState);
                            if (belowIsSoil) {
                                shallowWaterSet.add(p.m_121878_());
                            }
                            // Deep cell example: p at y = 62 holds water, 61 holds water and 60 is
                            // dirt; the slab later fills y = 61.
                            if (onSlabEnabled) {
                                boolean belowIsWater = world.m_6425_(p.m_7495_()).m_76152_() == Fluids.f_76193_;
                                BlockState belowBelow = world.m_8055_(p.m_6625_(2));
                                boolean belowBelowIsSoil = isSoil(belowBelow);
                                if (belowIsWater && belowBelowIsSoil) {
                                    deepWaterSet.add(p.m_121878_());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Returning here skips building the seed grid, the costliest step.
        if (landSet.isEmpty() && shallowWaterSet.isEmpty() && deepWaterSet.isEmpty()) {
            return false;
        }

        final List<BlockPos> landCandidates = toPositions(landSet);
        final List<BlockPos> shallowWaterCandidates = toPositions(shallowWaterSet);
        final List<BlockPos> deepWaterCandidates = toPositions(deepWaterSet);

        // The seed grid reads terrain up to 18 blocks past the chunk edge: 15 of padding plus the
        // 3-block water search.
        SeedGrid seeds = buildSeedGrid(world, baseY, minX, minZ, maxX, maxZ);
        if (!seeds.anySeed) return false;

        int placedLand = 0;

        // Pass 1: intended placement with Y-1 band scaling
        for (BlockPos p : landCandidates) {
            // d is the floored Euclidean distance to the nearest seed, or -1 when none; the square
            // search can return up to 21 at its corners, so d > 15 is rejected as well.
            int d = nearestSeedDistanceFromGrid(p.m_123341_(), p.m_123343_(), SEED_RADIUS, seeds);
            if (d < 0 || d > SEED_RADIUS) continue;

            // Band is the square-ring distance from the ground block to the nearest water at that
            // level.
            int band = landBandDistanceYMinus1(world, p);
            if (band < 1 || band > 3) continue;

            float bandScale = switch (band) {
                case 1 -> 1.0f;
                case 2 -> 0.8f;
                case 3 -> 0.5f;
                default -> 1.0f;
            };
            // Example: d = 12 gives a base of 0.63, and band 2 scales it to 0.504, under the 0.80
            // cap; the column's land mask value must then be below 0.504.
            float baseProb = linearProb(d, LAND_PROB_NEAR, LAND_PROB_FAR, WATER_NEAR_DIST, SEED_RADIUS);
            // Band 1 within distance 10 gives 0.85, which this clamp lowers to 0.80.
            float finalProb = Mth.m_14036_(baseProb * bandScale, 0.0f, LAND_OCCUPANCY);
            if (!landMaskAllows(p, finalProb)) continue;

            // The tuft type follows what lies below p: soil gives the regular tuft, a terrain soil
            // slab the slab variant when slabs are enabled.
            if (tryPlaceLand(world, p, landLower, landUpper, slabOnWaterLower, slabOnWaterUpper)) {
                placedLand++;
            }
        }

        // Fallback: if nothing placed yet, try a few in-band candidates air/air
        if (placedLand == 0 && !landCandidates.isEmpty()) {
            int safety = 0;
            // Candidates pass the same seed and band filters as in pass 1, but not its mask, which
            // refused them all there. The fallback stops after three placements.
            for (BlockPos p : landCandidates) {
                int d = nearestSeedDistanceFromGrid(p.m_123341_(), p.m_123343_(), SEED_RADIUS, seeds);
                if (d < 0 || d > SEED_RADIUS) continue;

                int band = landBandDistanceYMinus1(world, p);
                if (band < 1 || band > 3) continue;

                if (world.m_46859_(p) && world.m_46859_(p.m_7494_())) {
                    if (tryPlaceLand(world, p, landLower, landUpper, slabOnWaterLower, slabOnWaterUpper)) {
                        placedLand++;
                        if (++safety >= 3) break;
                    }
                }
            }
        }

        int placedWater = 0;

        // Slab mode: shore-edge shallow cells get a slab with a tuft on top and no probability
        // mask; other shallow cells go through the water mask for a regular tuft.
        if (onSlabEnabled) {
            for (BlockPos p : shallowWaterCandidates) {
                int d = nearestSeedDistanceFromGrid(p.m_123341_(), p.m_123343_(), SEED_RADIUS, seeds);
                if (d < 0 || d > SEED_RADIUS) continue;

                boolean didPlace = false;
                // A shore-edge cell has grass, dirt or a terrain soil slab beside the ground block
                // under it, one level below p.
                if (isFirstWaterCellNextToLand(world, p)) {
                    BlockState below = world.m_8055_(p.m_7495_());
                    if (!isTerrainSoilSlab(below)) {
                        if (placeShallowOnSlab(world, p, slabOnWaterLower, slabOnWaterUpper)) {
                            placedWater++;
                            didPlace = true;
                        }
                    }
                }

                // Cells that got no slab plant, including ones whose slab attempt returned false,
                // still try the masked regular tuft.
                if (!didPlace) {
                    float finalProb = linearProb(d, WATER_PROB_NEAR, WATER_PROB_FAR, WATER_NEAR_DIST, SEED_RADIUS);
                    if (!waterMaskAllows(p, finalProb)) continue;
                    if (tryPlaceWaterRegular(world, p, waterLower, waterUpperAir)) {
                        placedWater++;
                    }
                }
            }

            // Deep cells take no mask: every one in seed range is tried, and each success starts a
            // flood fill adding up to 64 more.
            for (BlockPos p : deepWaterCandidates) {
                int d = nearestSeedDistanceFromGrid(p.m_123341_(), p.m_123343_(), SEED_RADIUS, seeds);
                if (d < 0 || d > SEED_RADIUS) continue;

                if (placeDeepOnSlab(world, p, slabOnWaterLower, slabOnWaterUpper)) {
                    placedWater++;
                    // The start cell is counted just above; the fill returns only its additional
                    // placements.
                    placedWater += extendDeepOnSlabFrom(world, p, chunkX, chunkZ, seeds,
                            slabOnWaterLower, slabOnWaterUpper);
                }
            }
        } else {
            // Without slab mode, shore-edge cells are left empty when either terrainslabs id
            // resolves in the registry; all other in-range shallow cells go through the water
            // mask.
            for (BlockPos p : shallowWaterCandidates) {
                int d = nearestSeedDistanceFromGrid(p.m_123341_(), p.m_123343_(), SEED_RADIUS, seeds);
                if (d < 0 || d > SEED_RADIUS) continue;

                if (slabModAvailable() && isFirstWaterCellNextToLand(world, p)) continue;

                float finalProb = linearProb(d, WATER_PROB_NEAR, WATER_PROB_FAR, WATER_NEAR_DIST, SEED_RADIUS);
                if (!waterMaskAllows(p, finalProb)) continue;

                if (tryPlaceWaterRegular(world, p, waterLower, waterUpperAir)) {
                    placedWater++;
                }
            }
        }

        return (placedLand + placedWater) > 0;
    }

    // ---------- Seed grid + helpers (distance to seeds) ----------

    private static final class SeedGrid {
        /**
         * Window origin and size; world column (x, z) maps to seed[x - minX][z - minZ].
         */
        final int minX, minZ, w, h;
        final boolean[][] seed; // [w][h] (x-min, z-min)
        /**
         * Set by setSeed so the caller can reject an empty window without scanning the array.
         */
        boolean anySeed;

        SeedGrid(int minX, int minZ, int maxX, int maxZ) {
            this.minX = minX;
            this.minZ = minZ;
            this.w = (maxX - minX) + 1;
            this.h = (maxZ - minZ) + 1;
            this.seed = new boolean[w][h];
        }

        int ix(int x) { return x - minX; }
        int iz(int z) { return z - minZ; }

        void setSeed(int x, int z) {
            int ix = ix(x), iz = iz(z);
            // Columns outside the window are ignored instead of indexing out of bounds.
            if (ix < 0 || ix >= w || iz < 0 || iz >= h) return;
            seed[ix][iz] = true;
            anySeed = true;
        }
    }

    /** Build seed grid for a bounding window around this chunk (pad by SEED_RADIUS). */
    private SeedGrid buildSeedGrid(LevelAccessor world, int approxY, int chunkMinX, int chunkMinZ, int chunkMaxX, int chunkMaxZ) {
        // For a chunk with minX 0 the window spans x -15..30, 46 columns, and the same in z.
        int winMinX = chunkMinX - SEED_RADIUS;
        int winMaxX = chunkMaxX + SEED_RADIUS;
        int winMinZ = chunkMinZ - SEED_RADIUS;
        int winMaxZ = chunkMaxZ + SEED_RADIUS;

        SeedGrid grid = new SeedGrid(winMinX, winMinZ, winMaxX, winMaxZ);

        // Every window column runs a full shore scan: 2116 columns, each up to 17 levels with a
        // 49-cell water search per level.
        for (int x = winMinX; x <= winMaxX; x++) {
            for (int z = winMinZ; z <= winMaxZ; z++) {
                // A seed is a shore column that satisfies “land near water”
                if (isSeedPointAt(world, x, z, approxY)) {
                    grid.setSeed(x, z);
                }
            }
        }
        return grid;
    }

    /** Quick (x,z) seed test without needing a specific block; mirrors “land” decision. */
    private boolean isSeedPointAt(LevelAccessor world, int x, int z, int approxY) {
        BlockPos shore = findShoreCandidateAtXZ(world, x, z, approxY);
        if (shore == null) return false;
        // seed probability gate
        int h = hash2(x, z, SEED_SALT);
        float r = (h & 1023) / 1024f;
        return r < SEED_CHANCE;
    }

    /** Find a nearby air/air surface column with soil below and water within ~3 blocks using Y-1. */
    private BlockPos findShoreCandidateAtXZ(LevelAccessor world, int x, int z, int approxY) {
        // Same top-down scan and land rule as the main loop, plus the band check, returning the
        // highest match or null.
        int startY = approxY + SCAN_Y_UP;
        int endY = approxY - SCAN_Y_DOWN;
        for (int y = startY; y >= endY; y--) {
            BlockPos p = new BlockPos(x, y, z);
            if (world.m_46859_(p) && world.m_46859_(p.m_7494_())) {
                BlockState below = world.m_8055_(p.m_7495_());
                boolean soil = isSoil(below);
                boolean slabBelow = onSlabEnabled && isTerrainSoilSlab(below);
                if (!(soil || slabBelow)) continue;

                int y1 = p.m_123342_() - 1;
                if (hasWaterWithinRadiusAt(world, p, LAND_RADIUS_TO_WATER, y1)) {
                    int band = landBandDistanceYMinus1(world, p);
                    if (band >= 1 && band <= 3) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    // ---------- Graph + scoring ----------

    private int extendDeepOnSlabFrom(LevelAccessor world, BlockPos start,
                                     int originChunkX, int originChunkZ,
                                     SeedGrid seeds,
                                     BlockState slabLandLower, BlockState slabLandUpper) {
        int count = 0;
        // Breadth-first search over the four horizontal neighbours, all at the start cell's Y.
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        Set<Long> visited = new HashSet<>();

        queue.add(start);
        visited.add(start.m_121878_());

        // Stops when the queue empties or 64 placements are made; the inner break handles the cap
        // being reached partway through a cell's neighbours.
        while (!queue.isEmpty() && count < DEEP_EXTEND_MAX) {
            BlockPos cur = queue.poll();
            BlockPos[] dirs = new BlockPos[] { cur.m_122012_(), cur.m_122019_(), cur.m_122029_(), cur.m_122024_() };
            for (BlockPos n : dirs) {
                // Only stay within this chunk
                if ((n.m_123341_() >> 4) != originChunkX || (n.m_123343_() >> 4) != originChunkZ) continue;
                long key = n.m_121878_();
                // Only placed cells are marked visited, so a neighbour that fails here is tested
                // again when reached from another cell.
                if (visited.contains(key)) continue;

                if (!isDeepWaterCell(world, n)) continue;

                int d = nearestSeedDistanceFromGrid(n.m_123341_(), n.m_123343_(), SEED_RADIUS, seeds);
                if (d < 0 || d > SEED_RADIUS) continue;

                // A cell joins the queue only after a successful placement, so the fill spreads
                // only through cells that took a plant.
                if (placeDeepOnSlab(world, n, slabLandLower, slabLandUpper)) {
                    count++;
                    queue.add(n);
                    visited.add(key);
                    if (count >= DEEP_EXTEND_MAX) break;
                }
            }
        }
        return count;
    }

    private boolean isDeepWaterCell(LevelAccessor world, BlockPos p) {
        // Same three tests as the deep-set scan, without its check of the block above.
        if (world.m_6425_(p).m_76152_() != Fluids.f_76193_) return false; // deep cell water
        if (world.m_6425_(p.m_7495_()).m_76152_() != Fluids.f_76193_) return false; // water below
        BlockState floor = world.m_8055_(p.m_6625_(2)); // soil two below
        return isSoil(floor);
    }

    /** Nearest-seed distance using the precomputed seed grid; -1 if no seed within radius. */
    private static int nearestSeedDistanceFromGrid(int x, int z, int radius, SeedGrid grid) {
        // Scans the whole (2r+1)^2 square, 961 cells for r = 15, skips cells outside the grid and
        // keeps the smallest squared distance.
        int bestSq = Integer.MAX_VALUE;
        for (int dx = -radius; dx <= radius; dx++) {
            int xx = x + dx;
            int ix = grid.ix(xx);
            if (ix < 0 || ix >= grid.w) continue;
            for (int dz = -radius; dz <= radius; dz++) {
                int zz = z + dz;
                int iz = grid.iz(zz);
                if (iz < 0 || iz >= grid.h) continue;
                if (!grid.seed[ix][iz]) continue;
                int dsq = dx * dx + dz * dz;
                if (dsq < bestSq) {
                    bestSq = dsq;
                }
            }
        }
        if (bestSq == Integer.MAX_VALUE) return -1;
        // Example: a seed at dx = 10, dz = 11 gives 221, whose root 14.87 floors to 14; a seed at
        // dx = dz = 15 gives 21, which callers reject.
        return (int) Math.floor(Math.sqrt(bestSq));
    }

    private float linearProb(int d, float nearProb, float farProb, int nearDist, int maxDist) {
        if (d <= nearDist) return nearProb;
        if (d >= maxDist) return farProb;
        // Example for land: d = 12 gives t = 2/5 = 0.4 and 0.85 + 0.4 * (0.30 - 0.85) = 0.63.
        float t = (float) (d - nearDist) / (maxDist - nearDist);
        float val = nearProb + t * (farProb - nearProb);
        // The clamp keeps float rounding inside the range whichever of near and far is larger.
        return Mth.m_14036_(val, Math.min(farProb, nearProb), Math.max(farProb, nearProb));
    }

    // ---------- Placement helpers ----------

    private boolean tryPlaceLand(LevelAccessor world, BlockPos p,
                                 BlockState landLower, BlockState landUpper,
                                 BlockState slabLandLower, BlockState slabLandUpper) {
        // Writes nothing unless p and the block above are both air; soil below is checked before a
        // slab below.
        if (!world.m_46859_(p) || !world.m_46859_(p.m_7494_())) return false;
        BlockState below = world.m_8055_(p.m_7495_());
        if (isSoil(below)) {
            world.m_7731_(p, landLower, 2);
            world.m_7731_(p.m_7494_(), landUpper, 2);
            return true;
        }
        if (onSlabEnabled && isTerrainSoilSlab(below)) {
            world.m_7731_(p, slabLandLower, 2);
            world.m_7731_(p.m_7494_(), slabLandUpper, 2);
            return true;
        }
        return false;
    }

    private boolean tryPlaceWaterRegular(LevelAccessor world, BlockPos p, BlockState waterLower, BlockState waterUpperAir) {
        // Stricter than the shallow-set scan: the block above must be air, so cells already topped
        // by a regular tuft are refused.
        if (world.m_6425_(p).m_76152_() != Fluids.f_76193_) return false;
        if (!world.m_46859_(p.m_7494_())) return false;
        BlockState below = world.m_8055_(p.m_7495_());
        if (!isSoil(below)) return false;

        world.m_7731_(p, waterLower, 2);
        world.m_7731_(p.m_7494_(), waterUpperAir, 2);
        return true;
    }

    private boolean placeShallowOnSlab(LevelAccessor world, BlockPos p, BlockState slabLandLower, BlockState slabLandUpper) {
        // Requires water at p, air or our upper half above, and grass or dirt below, the same
        // tests as the shallow scan.
        if (world.m_6425_(p).m_76152_() != Fluids.f_76193_) return false;
        BlockState up = world.m_8055_(p.m_7494_());
        if (!(world.m_46859_(p.m_7494_()) || isRegularUpper(up))) return false;
        BlockState groundBelow = world.m_8055_(p.m_7495_());
        if (!isSoil(groundBelow)) return false;
        if (isTerrainSoilSlab(world.m_8055_(p.m_7495_()))) return false;

        // An existing regular tuft is cleared, upper half first, before the cell is rewritten; a
        // lone upper half is cleared too, since the plant needs that space.
        BlockState atP = world.m_8055_(p);
        if (isRegularLower(atP)) {
            if (isRegularUpper(up)) world.m_7731_(p.m_7494_(), Blocks.f_50016_.m_49966_(), 2);
            world.m_7731_(p, Blocks.f_49990_.m_49966_(), 2);
        } else if (isRegularUpper(up)) {
            world.m_7731_(p.m_7494_(), Blocks.f_50016_.m_49966_(), 2);
        }

        // The slab matches the ground under it, grass or dirt, or is the crimson nylium slab in
        // debug mode; a slab without the waterlogged property is refused.
        BlockState slabState = resolveBottomSoilSlabForGround(groundBelow);
        if (slabState == null) return false;
        if (!slabState.m_61138_(BlockStateProperties.f_61362_)) return false;
        if (slabState.m_61138_(BlockStateProperties.f_61397_)) {
            slabState = slabState.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
        }
        slabState = slabState.m_61124_(BlockStateProperties.f_61362_, true);
        // The waterlogged bottom slab takes the water cell itself, so the plant stands one block
        // higher, above the water cell.
        world.m_7731_(p, slabState, 2);

        // The slab stays in place even when the two blocks above are not both air; the method then
        // returns false.
        if (!(world.m_46859_(p.m_7494_()) && world.m_46859_(p.m_6630_(2)))) return false;

        if (isDebugLittoral()) {
            BlockState lower = debugPlantMarker(false);
            BlockState upper = debugPlantMarker(false);
            if (lower == null || upper == null) return false;
            world.m_7731_(p.m_7494_(), lower, 2);
            world.m_7731_(p.m_6630_(2), upper, 2);
            return true;
        } else {
            BlockPos plantLowerPos = p.m_7494_();
            BlockState lower = slabLandLower
                    .m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER)
                    .m_61124_(BlockStateProperties.f_61362_, false);
            // placeAt writes the lower half at p+1 and the upper at p+2; success is read back from
            // the world.
            DoublePlantBlock.m_153173_(world, lower, plantLowerPos, 2);
            return world.m_8055_(plantLowerPos).m_60713_(lower.m_60734_());
        }
    }

    private boolean placeDeepOnSlab(LevelAccessor world, BlockPos p, BlockState slabLandLower, BlockState slabLandUpper) {
        // Needs water at p and p-1, soil at p-2 and air at p+1; the slab goes into the lower water
        // cell, so the plant's lower half stands in the water at p.
        if (world.m_6425_(p).m_76152_() != Fluids.f_76193_) return false; // cell
        if (world.m_6425_(p.m_7495_()).m_76152_() != Fluids.f_76193_) return false; // below
        BlockState groundBelowBelow = world.m_8055_(p.m_6625_(2)); // floor
        if (!isSoil(groundBelowBelow)) return false;

        if (!world.m_46859_(p.m_7494_())) return false;

        BlockState slabState = resolveBottomSoilSlabForGround(groundBelowBelow);
        if (slabState == null) return false;
        if (!slabState.m_61138_(BlockStateProperties.f_61362_)) return false;
        if (slabState.m_61138_(BlockStateProperties.f_61397_)) {
            slabState = slabState.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
        }
        slabState = slabState.m_61124_(BlockStateProperties.f_61362_, true);
        world.m_7731_(p.m_7495_(), slabState, 2);

        // Read after the slab write; a regular tuft standing at p is cleared before the new plant
        // goes in.
        BlockState atP = world.m_8055_(p);
        BlockState up = world.m_8055_(p.m_7494_());
        if (isRegularLower(atP)) {
            if (isRegularUpper(up)) world.m_7731_(p.m_7494_(), Blocks.f_50016_.m_49966_(), 2);
            world.m_7731_(p, Blocks.f_49990_.m_49966_(), 2);
        } else if (isRegularUpper(up)) {
            world.m_7731_(p.m_7494_(), Blocks.f_50016_.m_49966_(), 2);
        }

        if (isDebugLittoral()) {
            BlockState lower = debugPlantMarker(true);
            BlockState upper = debugPlantMarker(false);
            if (lower == null || upper == null) return false;
            world.m_7731_(p, lower, 2);
            world.m_7731_(p.m_7494_(), upper, 2);
            return true;
        } else {
            BlockState lower = slabLandLower
                    .m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER)
                    .m_61124_(BlockStateProperties.f_61362_, true);
            // placeAt puts the lower half at p and the upper at p+1; the result is true only if p
            // now holds the slab-plant block.
            DoublePlantBlock.m_153173_(world, lower, p, 2);
            return world.m_8055_(p).m_60713_(lower.m_60734_());
        }
    }

    // ---------- Utilities ----------

    private List<BlockPos> toPositions(Set<Long> longs) {
        List<BlockPos> out = new ArrayList<>(longs.size());
        for (long l : longs) out.add(BlockPos.m_122022_(l));
        return out;
    }

    private boolean isSoil(BlockState state) {
        // Soil means exactly grass block or dirt; no other ground qualifies.
        return state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50493_);
    }

    private boolean isRegularLower(BlockState state) {
        // Only the regular littoral block counts; the slab variant is a different block and never
        // matches.
        if (state.m_60734_() != MoreGrass_HeavyBulletModBlocks.LITTORAL_GRASS.get()) return false;
        return state.m_61138_(DoublePlantBlock.f_52858_)
                && state.m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.LOWER;
    }

    private boolean isRegularUpper(BlockState state) {
        if (state.m_60734_() != MoreGrass_HeavyBulletModBlocks.LITTORAL_GRASS.get()) return false;
        return state.m_61138_(DoublePlantBlock.f_52858_)
                && state.m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.UPPER;
    }

    private boolean isTerrainSoilSlab(BlockState state) {
        // Matches any terrainslabs block whose id path contains slab and either grass or dirt,
        // such as grass_slab or dirt_slab; the nylium slabs used in debug mode do not match.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (id == null) return false;
        if (!"terrainslabs".equals(id.m_135827_())) return false;
        String path = id.m_135815_().toLowerCase(Locale.ROOT);
        return path.contains("slab") && (path.contains("grass") || path.contains("dirt"));
    }

    private boolean slabModAvailable() {
        // True when the registry returns a non-null block for either id; it is looked up again on
        // every call, once per shallow candidate.
        return ForgeRegistries.BLOCKS.getValue(GRASS_SLAB_ID) != null
                || ForgeRegistries.BLOCKS.getValue(DIRT_SLAB_ID) != null;
    }

    private boolean hasWaterWithinRadiusAt(LevelAccessor world, BlockPos pos, int radius, int waterY) {
        // Scans a square, not a circle, at the single level waterY, center column included; with
        // radius 3, water at (3, 3) still counts.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                BlockPos b = new BlockPos(pos.m_123341_() + dx, waterY, pos.m_123343_() + dz);
                if (world.m_6425_(b).m_76152_() == Fluids.f_76193_) return true;
            }
        }
        return false;
    }

    private boolean landMaskAllows(BlockPos p, float targetOccupancy) {
        // r lies in 0..1023/1024, so a target of 0.80 lets 820 of the 1024 hash values through;
        // the mask is fixed per (x, z), so every Y in a column gets the same answer.
        int h = hash2(p.m_123341_(), p.m_123343_(), 1852796001);
        float r = (h & 1023) / 1024f;
        return r < targetOccupancy;
    }

    private boolean waterMaskAllows(BlockPos p, float baseProb) {
        // Its own salt lets a column pass the water mask while failing the land mask, or the
        // reverse.
        int h = hash2(p.m_123341_(), p.m_123343_(), 2002875506);
        float r = (h & 1023) / 1024f;
        return r < baseProb;
    }

    private int hash2(int x, int z, int salt) {
        // Multiplication binds tighter than xor, so this is (x*734287) ^ (z*912931) ^ salt with
        // wrapping int overflow; no world seed enters, so the same coordinates hash alike in every
        // world.
        int h = x * 734287 ^ z * 912931 ^ salt;
        h ^= (h << 13);
        h ^= (h >>> 17);
        h *= -2048144789;
        return h;
    }

    private boolean isFirstWaterCellNextToLand(LevelAccessor world, BlockPos p) {
        // Checks the four sides of the ground block under p, not of p; soil or a soil slab there
        // means p is the first water cell out from the bank.
        int y1 = p.m_123342_() - 1;
        BlockPos base = new BlockPos(p.m_123341_(), y1, p.m_123343_());
        BlockPos[] sides = new BlockPos[]{base.m_122012_(), base.m_122019_(), base.m_122029_(), base.m_122024_()};
        for (BlockPos s : sides) {
            BlockState bs = world.m_8055_(s);
            if (isSoil(bs) || isTerrainSoilSlab(bs)) return true;
        }
        return false;
    }

    private BlockState resolveBottomSoilSlabForGround(BlockState groundUnderSlab) {
        // Debug mode returns the crimson nylium slab whatever the ground is.
        if (isDebugLittoral()) {
            Block b = ForgeRegistries.BLOCKS.getValue(CRIMSON_NYLIUM_SLAB_ID);
            if (b == null) return null;
            BlockState s = b.m_49966_();
            if (s.m_61138_(BlockStateProperties.f_61397_)) s = s.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
            return s;
        }
        if (groundUnderSlab.m_60713_(Blocks.f_50440_)) { // grass block
            Block b = ForgeRegistries.BLOCKS.getValue(GRASS_SLAB_ID);
            if (b == null) return null;
            BlockState s = b.m_49966_();
            if (s.m_61138_(BlockStateProperties.f_61397_)) s = s.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
            return s;
        } else if (groundUnderSlab.m_60713_(Blocks.f_50493_)) { // dirt
            Block b = ForgeRegistries.BLOCKS.getValue(DIRT_SLAB_ID);
            if (b == null) return null;
            BlockState s = b.m_49966_();
            if (s.m_61138_(BlockStateProperties.f_61397_)) s = s.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
            return s;
        }
        return null;
    }

    private boolean isDebugLittoral() {
        // Any throwable while reading the config counts as debug off.
        try { return MoreGrassConfig.DEBUG_USE_CRIMSON_SLAB_FOR_LITTORAL.get(); }
        catch (Throwable t) { return false; }
    }

    private BlockState debugPlantMarker(boolean waterlogged) {
        // Marker slab for debug runs; a null here makes the debug branches return false.
        Block b = ForgeRegistries.BLOCKS.getValue(WARPED_NYLIUM_SLAB_ID);
        if (b == null) return null;
        BlockState s = b.m_49966_();
        if (s.m_61138_(BlockStateProperties.f_61397_)) s = s.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
        if (s.m_61138_(BlockStateProperties.f_61362_)) s = s.m_61124_(BlockStateProperties.f_61362_, waterlogged);
        return s;
    }

    // Water-distance band at Y-1; returns 1..3 or -1
    private int landBandDistanceYMinus1(LevelAccessor world, BlockPos p) {
        // Tries radius 1, then 2, then 3, so the result is the square-ring distance to the nearest
        // water; example: the only water at dx = 2, dz = 1 gives 2, after up to 9 + 25 + 49 reads.
        int y1 = p.m_123342_() - 1;
        if (hasWaterWithinRadiusAt(world, p, 1, y1)) return 1;
        if (hasWaterWithinRadiusAt(world, p, 2, y1)) return 2;
        if (hasWaterWithinRadiusAt(world, p, 3, y1)) return 3;
        return -1;
    }

    private long packXZ(int x, int z) {
        // x fills the high 32 bits and z, masked to unsigned, the low 32, so distinct columns
        // never collide; Y is left out so one key covers a whole column.
        return (((long) x) << 32) ^ (z & 0xFFFFFFFFL);
    }
}

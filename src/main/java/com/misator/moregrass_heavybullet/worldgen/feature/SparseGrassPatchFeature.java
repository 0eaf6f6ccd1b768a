/*
 * Thins the grass inside one ellipse per 64x64-block region, working on one chunk per call. The
 * ellipse comes only from the region coordinates, through regionSeed and computeEllipse, so every
 * chunk of a region draws the same shape and edits only its own columns. In each column inside the
 * ellipse at the origin's Y that has grass block below, clearVegetation removes plants first, and
 * random rolls then add dirt spots, small rocks or short grass. The call returns true when any
 * block changed.
 */
package com.misator.moregrass_heavybullet.worldgen.feature;

import com.mojang.serialization.Codec;
import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Rare sparse grassland variant:
 * - Ellipse center/size/orientation derived from a seed of the 4x4-chunk region, so every chunk of the region computes the same ellipse.
 * - Clears vegetation (high grass / grass / ferns / double plants / bushes) standing on grass_block.
 * - Sparse added decor: dirt spots, small rocks, short grass.
 */
public class SparseGrassPatchFeature extends Feature<NoneFeatureConfiguration> {

    public SparseGrassPatchFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        LevelAccessor world = ctx.m_159774_();
        BlockPos origin = ctx.m_159777_();
        RandomSource rand = ctx.m_225041_();

        // Shifting by 4 gives the chunk and a further 2 gives the region; block X 100 gives chunk
        // 6 and region 1, and block X -1 gives chunk -1 and region -1, because arithmetic shifts
        // round negatives down.
        int chunkX = origin.m_123341_() >> 4;
        int chunkZ = origin.m_123343_() >> 4;

        int regionX = chunkX >> 2;
        int regionZ = chunkZ >> 2;

        // Regional persistent seed
        long seed = regionSeed(regionX, regionZ);

        // Build ellipse parameters deterministically
        EllipseParams params = computeEllipse(seed, regionX, regionZ);
        int cx = params.centerX;
        int cz = params.centerZ;
        int radiusX = params.radiusX;
        int radiusZ = params.radiusZ;
        double angle = params.angle; // rotation radians

        // Whether short grass may be placed in this call
        boolean placeShort = rand.m_188501_() >= 0.4f;

        int actions = 0;
        int bbMinX = cx - radiusX;
        int bbMaxX = cx + radiusX;
        // radiusX is never below radiusZ (base 5..7 against 4..5, both scaled by the same factor),
        // so a square of half-width radiusX encloses the ellipse at any rotation.
        int bbMinZ = cz - radiusX; // use max axis for scanning square
        int bbMaxZ = cz + radiusX;

        for (int x = bbMinX; x <= bbMaxX; x++) {
            for (int z = bbMinZ; z <= bbMaxZ; z++) {
                // Columns in other chunks are skipped here; the neighbouring chunks of the region
                // cover them in their own calls with the same ellipse.
                if (x >> 4 != chunkX || z >> 4 != chunkZ) continue; // stay inside chunk

                // Inside rotated ellipse check
                int dx = x - cx;
                int dz = z - cz;
                double cos = Math.cos(angle);
                double sin = Math.sin(angle);
                // Rotates the offset by angle and tests it against the axis-aligned ellipse; with
                // radiusX 6, radiusZ 4, angle 0 and offset (3,2) the sum is 9/36 + 4/16 = 0.5,
                // which is inside.
                double xr = (dx * cos - dz * sin);
                double zr = (dx * sin + dz * cos);
                double ellip = (xr * xr) / (radiusX * radiusX) + (zr * zr) / (radiusZ * radiusZ);
                if (ellip > 1.0) continue;

                // Only the origin's Y is tested, so a column whose ground sits at another height
                // is left untouched.
                BlockPos p = new BlockPos(x, origin.m_123342_(), z);
                BlockPos below = p.m_7495_();
                // Vegetation is cleared before the decor rolls, so a plant standing at p no longer
                // fails the emptiness check for rocks or short grass.
                if (!world.m_8055_(below).m_60713_(Blocks.f_50440_)) continue; // must be grass

                // Remove vegetation & flowers
                actions += clearVegetation(world, p);

                // Convert grass block to dirt (sparse soil exposure)
                if (rand.m_188501_() < 0.12f) { // 12% chance
                    world.m_7731_(below, Blocks.f_50546_.m_49966_(), 2);
                    actions++;
                }

                // Place decor
                if (rand.m_188501_() < 0.15f && world.m_46859_(p)) {
                    // Small rocks
                    world.m_7731_(p, MoreGrass_HeavyBulletModBlocks.SMALL_ROCKS.get().m_49966_(), 2);
                    actions++;
                } else if (placeShort && rand.m_188501_() < 0.30f && world.m_46859_(p)) {
                    // Reached when the rock roll fails or p is occupied; a fresh 30% roll applies
                    // only if this call allowed short grass.
                    world.m_7731_(p, MoreGrass_HeavyBulletModBlocks.SHORT_GRASS.get().m_49966_(), 2);
                    actions++;
                }
            }
        }
        return actions > 0;
    }

    // ===================== helpers =====================

    private static long regionSeed(int regionX, int regionZ) {
        // Avalanche-ish mixing
        long h = 0x9e3779b97f4a7c15L;
        // Mixes the two region coordinates by multiplying each with its own constant, xoring both
        // with a fixed value, then applying an xorshift and a multiply; equal inputs always give
        // the same seed.
        long a = (long)regionX * 0xC2B2AE3DL;
        long b = (long)regionZ * 0x165667B1L;
        long v = a ^ b ^ h;
        v ^= (v << 13);
        v ^= (v >>> 17);
        v *= 0x85EBCA6BL;
        return v;
    }

    /**
     * Splits the seed into h0 (high 32 bits) and h1 (low 32 bits) and derives the scale, radii,
     * centre jitter and angle from them; regionX and regionZ only place the centre.
     */
    private EllipseParams computeEllipse(long seed, int regionX, int regionZ) {
        // Decide cluster scaling (3x/1.5x) by hashed roll
        int h0 = (int)(seed >>> 32);
        int h1 = (int)(seed & 0xFFFFFFFFL);
        int scaleRoll = Integer.rotateLeft(h0 ^ h1, 7);
        // Ten bits give 0..1023 over 1024: below 0.10 (about 10%) the radii triple, from 0.10 to
        // 0.40 (about 30%) they grow 1.5x and are rounded, and otherwise they keep the base
        // values.
        float rollNorm = (scaleRoll & 0x3FF) / 1024f; // [0,1)

        int baseRadiusX = 5 + Math.floorMod(h0, 3); // 5..7
        int baseRadiusZ = 4 + Math.floorMod(h1, 2); // 4..5

        int radiusX, radiusZ;
        if (rollNorm < 0.10f) {
            radiusX = baseRadiusX * 3;
            radiusZ = baseRadiusZ * 3;
        } else if (rollNorm < 0.40f) {
            // Example: base radii 6 and 5 become round(9.0)=9 and round(7.5)=8.
            radiusX = Math.round(baseRadiusX * 1.5f);
            radiusZ = Math.round(baseRadiusZ * 1.5f);
        } else {
            radiusX = baseRadiusX;
            radiusZ = baseRadiusZ;
        }

        // Pick approximate center inside region bounds (region covers 4x4 chunks => 64x64 blocks)
        int regionChunksX = 4;
        int regionChunksZ = 4;
        int regionBlocksW = regionChunksX * 16;
        int regionBlocksH = regionChunksZ * 16;
        int localJitterX = (Math.floorMod(h0 ^ 0x5F3759DF, 13) - 6); // -6..6
        int localJitterZ = (Math.floorMod(h1 ^ 0x68E31DA4, 13) - 6);
        // The region starts at regionX<<6 blocks; adding 32 and a jitter of -6..6 puts the centre
        // 26..38 blocks into the region. The largest radius is 21 (7x3), so the ellipse spans
        // 5..59 and never crosses into another region.
        int centerX = (regionX << 2 << 4) + regionBlocksW / 2 + localJitterX;
        int centerZ = (regionZ << 2 << 4) + regionBlocksH / 2 + localJitterZ;

        // Angle
        int mixed = h0 + h1;
        int angRoll = Integer.rotateRight(mixed, 11) & 0xFFFF;
        // angRoll has 16 bits, so angle runs from 0 to PI inclusive; an ellipse turned by PI looks
        // the same, so this range covers every orientation.
        double angle = (angRoll / 65535.0) * Math.PI; // 0..PI

        return new EllipseParams(centerX, centerZ, radiusX, radiusZ, angle);
    }

    private record EllipseParams(int centerX, int centerZ, int radiusX, int radiusZ, double angle) {}

    /**
     * Удаление растительности в позиции p.
     * Возвращает число изменённых блоков.
     */
    private int clearVegetation(LevelAccessor world, BlockPos p) {
        int done = 0;
        if (world.m_46859_(p)) return done;
        var state = world.m_8055_(p);
        var blockAt = state.m_60734_();
        ResourceLocation regP = ForgeRegistries.BLOCKS.getKey(blockAt);

        // BOP high_grass*: стираем блоки high_grass* в столбце от p до 10 блоков вверх.
        if (regP != null && "biomesoplenty".equals(regP.m_135827_())) {
            String pathP = regP.m_135815_();
            if ("high_grass_plant".equals(pathP) || "high_grass".equals(pathP)) {
                int maxScan = 10;
                // Non-matching blocks in the column are skipped rather than ending the scan, and
                // the early return keeps the branches below from running for p.
                for (int i = 0; i <= maxScan; i++) {
                    BlockPos scanPos = p.m_6630_(i);
                    var st = world.m_8055_(scanPos);
                    var blk = st.m_60734_();
                    ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(blk);
                    if (rl == null || !"biomesoplenty".equals(rl.m_135827_())) continue;
                    String path = rl.m_135815_();
                    if ("high_grass_plant".equals(path) || "high_grass".equals(path)) {
                        world.m_7731_(scanPos, Blocks.f_50016_.m_49966_(), 2);
                        done++;
                    }
                }
                return done;
            }
        }

        if (blockAt instanceof DoublePlantBlock) {
            var half = state.m_61143_(DoublePlantBlock.f_52858_);
            // For a lower half, the upper half above p is cleared first when present; for an upper
            // half, the lower half beneath it is cleared, so no half-plant is left standing.
            if (half == DoubleBlockHalf.LOWER) {
                if (!world.m_46859_(p.m_7494_())) {
                    world.m_7731_(p.m_7494_(), Blocks.f_50016_.m_49966_(), 2); done++;
                }
                world.m_7731_(p, Blocks.f_50016_.m_49966_(), 2); done++;
            } else {
                world.m_7731_(p, Blocks.f_50016_.m_49966_(), 2); done++;
                if (!world.m_46859_(p.m_7495_())) {
                    world.m_7731_(p.m_7495_(), Blocks.f_50016_.m_49966_(), 2); done++;
                }
            }
        } else if (blockAt instanceof BushBlock
                || state.m_60713_(Blocks.f_50034_) || state.m_60713_(Blocks.f_50359_)) {
            // Subclasses of BushBlock and two specific vanilla blocks are cleared outright.
            world.m_7731_(p, Blocks.f_50016_.m_49966_(), 2); done++;
        } else {
            // Any remaining state for which m_280296_ returns false is cleared as well, not only
            // plants.
            if (!state.m_280296_()) {
                world.m_7731_(p, Blocks.f_50016_.m_49966_(), 2); done++;
            }
        }
        return done;
    }

}

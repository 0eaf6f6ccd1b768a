/*
 * Places clusters of two-tall grass plants during world generation. The world is split into
 * regions of 4x4 chunks, and a hash of each region's coordinates fixes the cluster's centre, axis
 * sizes, angle, plant variant and whether it is an ellipse or a stripe. Every chunk of a region
 * therefore draws the same cluster, but each chunk writes only its own columns. Per-block density
 * and jitter rolls use the context random, so the shape is shared while the exact fill differs.
 * Each candidate column goes through findSurface and then placeGrassVariant, which picks plain or
 * on-slab plant blocks based on the ground and may add a terrainslabs grass slab as a step.
 */
package com.misator.moregrass_heavybullet.worldgen.feature;

import com.mojang.serialization.Codec;
import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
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
import net.minecraftforge.registries.ForgeRegistries;

public class TallGrassClustersFeature extends Feature {

    /**
     * Share of regions whose cluster is a stripe rather than an ellipse. The roll comes from the
     * region seed, so every chunk of a region draws the same form.
     */
    private static final float STRIPE_VARIANT_CHANCE = 0.33f;

    // Distribution for length/thickness factors
    private static final float LEN_BASE_SHARE = 0.40f;
    /**
     * The three length shares add up to 1. Rolls below 0.40 give the floor factor, rolls at or
     * above 0.90 give the top factor, and the 0.50 between them is spread linearly.
     */
    private static final float LEN_MAX_SHARE = 0.10f;
    private static final float LEN_MIDDLE_SHARE = 0.50f;

    /**
     * The thickness shares split the roll in the same way as the length shares: 0.40 at the floor,
     * 0.10 at the top and 0.50 spread linearly between them.
     */
    private static final float THICK_BASE_SHARE = 0.40f;
    private static final float THICK_MAX_SHARE = 0.10f;
    private static final float THICK_MIDDLE_SHARE = 0.50f;

    /**
     * This id is looked up on every step-slab attempt. Those paths give up when the lookup yields
     * null or a block that isTerrainSoilSlab rejects.
     */
    private static final ResourceLocation GRASS_SLAB_ID = new ResourceLocation("terrainslabs", "grass_slab");

    public TallGrassClustersFeature(Codec codec) {
        super(codec);
    }

    /**
     * Builds twelve plant states, derives the region shape and variant from the region seed, and
     * hands off to the stripe or ellipse placer. Returns true only if at least one plant was
     * placed.
     */
    @Override
    public boolean m_142674_(FeaturePlaceContext ctx) {
        LevelAccessor world = ctx.m_159774_();
        BlockPos origin = ctx.m_159777_();
        RandomSource rand = ctx.m_225041_();
        // Prepare A/B/C blocks
        BlockState aLower = MoreGrass_HeavyBulletModBlocks.TALL_GRASS_A.get().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER);
        // Each upper state comes from the default state of the lower state's block, so each pair
        // shares one block and differs only in the half property.
        BlockState aUpper = aLower.m_60734_().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER);
        BlockState bLower = MoreGrass_HeavyBulletModBlocks.TALL_GRASS_B.get().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER);
        BlockState bUpper = bLower.m_60734_().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER);
        BlockState cLower = MoreGrass_HeavyBulletModBlocks.TALL_GRASS_C.get().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER);
        BlockState cUpper = cLower.m_60734_().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER);

        // Slab variants
        BlockState aSlabLower = MoreGrass_HeavyBulletModBlocks.TALL_GRASS_A_ON_SLAB.get().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER);
        BlockState aSlabUpper = aSlabLower.m_60734_().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER);
        BlockState bSlabLower = MoreGrass_HeavyBulletModBlocks.TALL_GRASS_B_ON_SLAB.get().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER);
        BlockState bSlabUpper = bSlabLower.m_60734_().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER);
        BlockState cSlabLower = MoreGrass_HeavyBulletModBlocks.TALL_GRASS_C_ON_SLAB.get().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER);
        BlockState cSlabUpper = cSlabLower.m_60734_().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER);

        // Region-based shape
        int chunkX = origin.m_123341_() >> 4;
        // An arithmetic shift by 4 divides by 16 rounding toward negative infinity, so negative
        // coordinates map to the right chunk; for example, x -1 gives chunk -1 and x -17 gives
        // chunk -2.
        int chunkZ = origin.m_123343_() >> 4;
        int regionX = chunkX >> 2; // 4 chunks per region
        int regionZ = chunkZ >> 2;
        // regionSeed depends only on the region coordinates and not on the world seed, so the same
        // region gets the same cluster layout in every world.
        long seed = regionSeed(regionX, regionZ);
        RegionShape shape = computeRegionShape(seed, regionX, regionZ);
        // Variant weights (60/30/10) derived from seed bits
        int sel = (int) ((seed >>> 24) & 0xFF);
        // sel is in 0..255, so pick is in 0..99. For example, sel 200 gives 20000/256 = 78, which
        // falls in the 60..89 band and picks variant 1 (B).
        int pick = sel * 100 / 256;
        int variantIndex = (pick < 60) ? 0 : (pick < 90) ? 1 : 2;

        // regionRand is seeded from the region seed, so the stripe roll here and the length and
        // thickness rolls in placeStripe come out the same in every chunk of the region. This
        // holds only while the number and order of those draws stay identical.
        RandomSource regionRand = RandomSource.m_216335_(seed);
        boolean useStripe = regionRand.m_188501_() < STRIPE_VARIANT_CHANCE;
        int placed = useStripe
                ? placeStripe(world, origin, rand, regionRand, chunkX, chunkZ, shape, variantIndex,
                        aLower, aUpper, bLower, bUpper, cLower, cUpper,
                        aSlabLower, aSlabUpper, bSlabLower, bSlabUpper, cSlabLower, cSlabUpper)
                : placeEllipse(world, origin, rand, chunkX, chunkZ, shape, variantIndex,
                        aLower, aUpper, bLower, bUpper, cLower, cUpper,
                        aSlabLower, aSlabUpper, bSlabLower, bSlabUpper, cSlabLower, cSlabUpper);

        return placed > 0;
    }

    /**
     * Scans a square around the centre and keeps columns in this chunk whose rotated ellipse value
     * v is at most 1.25. Each kept column rolls a density that falls from the centre outwards. A
     * sparse halo of extra attempts follows, and the method returns how many plants it placed.
     */
    private int placeEllipse(LevelAccessor world, BlockPos origin, RandomSource rand, int chunkX, int chunkZ,
                             RegionShape shape, int variantIndex,
                             BlockState aLower, BlockState aUpper,
                             BlockState bLower, BlockState bUpper,
                             BlockState cLower, BlockState cUpper,
                             BlockState aSlabLower, BlockState aSlabUpper,
                             BlockState bSlabLower, BlockState bSlabUpper,
                             BlockState cSlabLower, BlockState cSlabUpper) {
        int placed = 0;
        int cx = shape.centerX;
        int cz = shape.centerZ;
        int a = shape.aBlob;
        int b = shape.bBlob;
        double angle = shape.angle;

        // High-density hugging elliptical core
        final float coreFillMin = 0.72f; // near edges still fairly dense
        final float coreFillMax = 0.94f; // center very dense
        final float jitterBase = 0.28f;  // mild randomness

        // Build a local bounding region to scan
    int bbMinX = cx - a;
    // Both axes use a because a is at least b in every size class of computeRegionShape, and the
    // rotation can turn the long axis along either world axis.
    int bbMaxX = cx + a;
    int bbMinZ = cz - a;
    int bbMaxZ = cz + a;

        // Only part of this box lies in the current chunk; the other chunks of the region cover
        // the rest using the same shape.
        for (int x = bbMinX; x <= bbMaxX; x++) {
            for (int z = bbMinZ; z <= bbMaxZ; z++) {
        // Chunk guard (positions strictly inside our chunk)
        if ((x >> 4) != chunkX || (z >> 4) != chunkZ) continue;

        // Rotate point into ellipse frame
        int dx = x - cx;
        int dz = z - cz;
        // Rotates (dx, dz) by the angle. For example, angle pi/2 maps dx 3, dz 0 to rx 0, rz 3, so
        // the long axis a then runs along z.
        double rx = dx * Math.cos(angle) - dz * Math.sin(angle);
        double rz = dx * Math.sin(angle) + dz * Math.cos(angle);
        // Membership slightly expanded beyond the inner ellipse
        double v = (rx * rx) / (a * a) + (rz * rz) / (b * b);
        // v is 1 on the ellipse border. For example, a 8, b 4, rx 6, rz 3 give 36/64 + 9/16 =
        // 1.125, which is kept but with zero falloff.
        if (v > 1.25) continue; // skip far outliers

                    // Core density: higher when closer to center (linear falloff of v)
                    double edgeFalloff = Math.max(0.0, 1.0 - v); // 1 center -> 0 near border
                    float baseFill = (float)(coreFillMin + (coreFillMax - coreFillMin) * edgeFalloff);
                    float jitter = jitterBase * rand.m_188501_();
                    // For v of 1 or more the chance is 0.44 to 0.72, and at the centre it is 0.66
                    // to 0.94. Both ranges stay inside 0..1, so the clamp does not change them
                    // with these constants.
                    float placeProb = Mth.m_14036_(baseFill - jitter, 0.0f, 1.0f);
                    if (rand.m_188501_() > placeProb) continue;

                    // The search height is the feature origin's y, not the column's terrain
                    // height. With the narrow search, a column is used only if its surface lies
                    // between origin y+1 and y-2.
                    BlockPos basePos = new BlockPos(x, origin.m_123342_(), z);
                    BlockPos target = findSurface(world, basePos, false);
                    if (target == null) continue;
                    if (((target.m_123341_() >> 4) != chunkX) || ((target.m_123343_() >> 4) != chunkZ)) continue;

                    if (placeGrassVariant(world, target, variantIndex,
                            aLower, aUpper, bLower, bUpper, cLower, cUpper,
                            aSlabLower, aSlabUpper, bSlabLower, bSlabUpper, cSlabLower, cSlabUpper)) {
                        placed++;
                    }
                }
            }
        // Soft halo ring (outside core) with reduced density
        int haloAttempts = a + b; // coarse sample
        // Halo points are drawn in an unrotated (a+2) by (b+2) box around the centre, and 22% of
        // them survive. For example, a 10 and b 4 give 14 attempts and about 3 tries.
        float ringChance = 0.22f;
        for (int i = 0; i < haloAttempts; i++) {
            int dx = Math.round((a + 2) * (rand.m_188501_() * 2 - 1));
            int dz = Math.round((b + 2) * (rand.m_188501_() * 2 - 1));
            // Randomly skip most samples
            if (rand.m_188501_() > ringChance) continue;
            int x = cx + dx, z = cz + dz;
            if ((x >> 4) != chunkX || (z >> 4) != chunkZ) continue;
            BlockPos basePos = new BlockPos(x, origin.m_123342_(), z);
            BlockPos target = findSurface(world, basePos, false);
            if (target == null) continue;
            if (!world.m_46859_(target) || !world.m_46859_(target.m_7494_())) continue;
            if (((target.m_123341_() >> 4) != chunkX) || ((target.m_123343_() >> 4) != chunkZ)) continue;
            if (placeGrassVariant(world, target, variantIndex,
                    aLower, aUpper, bLower, bUpper, cLower, cUpper,
                    aSlabLower, aSlabUpper, bSlabLower, bSlabUpper, cSlabLower, cSlabUpper)) {
                placed++;
            }
        }
        return placed;
    }

    /**
     * Requires target and the cell above it to be empty, then branches on the block below. An
     * existing terrain soil slab gets the on-slab plant. A grass block first tries a new step slab
     * at target and otherwise gets the plain plant. Anything else tries to put a slab under
     * target. Both grass and slab branches report true once placeVariant has been called.
     */
    private boolean placeGrassVariant(LevelAccessor world, BlockPos target, int variantIndex,
                                      BlockState aLower, BlockState aUpper,
                                      BlockState bLower, BlockState bUpper,
                                      BlockState cLower, BlockState cUpper,
                                      BlockState aSlabLower, BlockState aSlabUpper,
                                      BlockState bSlabLower, BlockState bSlabUpper,
                                      BlockState cSlabLower, BlockState cSlabUpper) {
        if (!world.m_46859_(target) || !world.m_46859_(target.m_7494_())) return false;

        BlockPos below = target.m_7495_();
        BlockState belowState = world.m_8055_(below);

        boolean slab = isTerrainSoilSlab(belowState);
        if (slab) {
            placeVariant(world, target, variantIndex,
                    aSlabLower, aSlabUpper, bSlabLower, bSlabUpper, cSlabLower, cSlabUpper);
            return true;
        }

        // Trying the step-up slab first means that on grass beside a higher grass block, the plant
        // sits one block up on a slab instead of on the lower ground.
        if (belowState.m_60713_(Blocks.f_50440_)) {
            // Prefer stepping up onto a new grass_slab next to a higher grass block
            if (tryPlaceStepUpOnSlab(world, target, variantIndex,
                    aSlabLower, aSlabUpper, bSlabLower, bSlabUpper, cSlabLower, cSlabUpper)) {
                return true;
            }
            // Fallback: place plant on full grass block
            placeVariant(world, target, variantIndex,
                    aLower, aUpper, bLower, bUpper, cLower, cUpper);
            return true;
        }

        // Fill an empty cell above grass with a grass_slab and place the plant on it
        if (tryPlaceOnStepSlab(world, target, variantIndex,
                aSlabLower, aSlabUpper, bSlabLower, bSlabUpper, cSlabLower, cSlabUpper)) {
            return true;
        }

        return false;
    }

    /**
     * Writes the lower half at target and the upper half directly above it for variant 0, 1 or 2
     * (A, B or C); any other index writes nothing. Callers pass either the plain or the on-slab
     * states through the same parameters.
     */
    private void placeVariant(LevelAccessor world, BlockPos target, int variantIndex,
                              BlockState aLower, BlockState aUpper,
                              BlockState bLower, BlockState bUpper,
                              BlockState cLower, BlockState cUpper) {
        switch (variantIndex) {
            case 0 -> { world.m_7731_(target, aLower, 2); world.m_7731_(target.m_7494_(), aUpper, 2); }
            case 1 -> { world.m_7731_(target, bLower, 2); world.m_7731_(target.m_7494_(), bUpper, 2); }
            case 2 -> { world.m_7731_(target, cLower, 2); world.m_7731_(target.m_7494_(), cUpper, 2); }
            default -> {}
        }
    }

    /**
     * If the ground under target is a grass block and a neighbouring cell at target level is a grass block,
     * place a grass_slab at target, then place the 2-tall plant above it.
     */
    private boolean tryPlaceStepUpOnSlab(LevelAccessor world, BlockPos target, int variantIndex,
                                         BlockState aSlabLower, BlockState aSlabUpper,
                                         BlockState bSlabLower, BlockState bSlabUpper,
                                         BlockState cSlabLower, BlockState cSlabUpper) {
        // Need clear spaces for slab and two-tall plant: target, target.up(), target.up(2)
        if (!world.m_46859_(target) || !world.m_46859_(target.m_7494_()) || !world.m_46859_(target.m_6630_(2))) return false;

        // Ground directly under target must be grass, and there should be grass to enable stepping up
        BlockPos groundPos = target.m_7495_();
        if (!world.m_8055_(groundPos).m_60713_(Blocks.f_50440_)) return false;
        boolean hasStepUpNeighbor = false;
        // Checks the cell above each horizontal neighbour of the ground, which is a neighbour at
        // target's own level; one grass block there is enough.
        for (Direction d : new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            BlockPos sideGround = groundPos.m_121945_(d);
            if (world.m_8055_(sideGround.m_7494_()).m_60713_(Blocks.f_50440_)) { hasStepUpNeighbor = true; break; }
        }
        if (!hasStepUpNeighbor) return false;

        // Place a bottom grass_slab at target
        Block slabBlock = ForgeRegistries.BLOCKS.getValue(GRASS_SLAB_ID);
        if (slabBlock == null) return false;
        BlockState slabState = slabBlock.m_49966_();
        // The type is set to bottom and the boolean property is cleared only where the state has
        // them, so a slab block without them keeps its default state.
        if (slabState.m_61138_(BlockStateProperties.f_61397_)) {
            slabState = slabState.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
        }
        if (slabState.m_61138_(BlockStateProperties.f_61362_)) {
            slabState = slabState.m_61124_(BlockStateProperties.f_61362_, false);
        }
        world.m_7731_(target, slabState, 2);
        // Reading the state back confirms that the write took and that the registered block is a
        // terrainslabs grass or dirt slab. Otherwise target is cleared and the method fails.
        if (!isTerrainSoilSlab(world.m_8055_(target))) {
            world.m_7731_(target, Blocks.f_50016_.m_49966_(), 2);
            return false;
        }

        // Place the plant directly above the slab (target.above)
        BlockPos plantLowerPos = target.m_7494_();
        BlockPos plantUpperPos = target.m_6630_(2);
        placeVariant(world, plantLowerPos, variantIndex,
                aSlabLower, aSlabUpper, bSlabLower, bSlabUpper, cSlabLower, cSlabUpper);
        // Success is judged only by whether the lower half's block matches one of the on-slab
        // blocks. On failure the slab and both plant cells are cleared.
        BlockState placedLower = world.m_8055_(plantLowerPos);
        boolean ok = placedLower.m_60713_(aSlabLower.m_60734_()) || placedLower.m_60713_(bSlabLower.m_60734_()) || placedLower.m_60713_(cSlabLower.m_60734_());
        if (!ok) {
            world.m_7731_(target, Blocks.f_50016_.m_49966_(), 2);
            world.m_7731_(plantLowerPos, Blocks.f_50016_.m_49966_(), 2);
            world.m_7731_(plantUpperPos, Blocks.f_50016_.m_49966_(), 2);
            return false;
        }
        return true;
    }

    /**
     * Place a grass_slab into the empty cell below target (above a grass block, next to a grass block)
     * and put the plant on it.
     */
    private boolean tryPlaceOnStepSlab(LevelAccessor world, BlockPos target, int variantIndex,
                                       BlockState aSlabLower, BlockState aSlabUpper,
                                       BlockState bSlabLower, BlockState bSlabUpper,
                                       BlockState cSlabLower, BlockState cSlabUpper) {
        BlockPos slabPos = target.m_7495_();
        // The slab cell must be empty, must sit on a grass block, and must have a grass block
        // beside it at the same height.
        if (!world.m_46859_(slabPos)) return false;

        BlockPos groundPos = slabPos.m_7495_();
        if (!world.m_8055_(groundPos).m_60713_(Blocks.f_50440_)) return false;

        // Side check to ensure slab is part of a raised patch context
        if (!hasAdjacentGrassBlock(world, slabPos)) return false;

        Block slabBlock = ForgeRegistries.BLOCKS.getValue(GRASS_SLAB_ID);
        if (slabBlock == null) return false;
        BlockState slabState = slabBlock.m_49966_();
        if (slabState.m_61138_(BlockStateProperties.f_61397_)) {
            slabState = slabState.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
        }
        if (slabState.m_61138_(BlockStateProperties.f_61362_)) {
            slabState = slabState.m_61124_(BlockStateProperties.f_61362_, false);
        }

        world.m_7731_(slabPos, slabState, 2);
        if (!isTerrainSoilSlab(world.m_8055_(slabPos))) {
            world.m_7731_(slabPos, Blocks.f_50016_.m_49966_(), 2);
            return false;
        }

        placeVariant(world, target, variantIndex,
                aSlabLower, aSlabUpper, bSlabLower, bSlabUpper, cSlabLower, cSlabUpper);
    BlockState placedLower = world.m_8055_(target);
        boolean ok = placedLower.m_60713_(aSlabLower.m_60734_()) || placedLower.m_60713_(bSlabLower.m_60734_()) || placedLower.m_60713_(cSlabLower.m_60734_());
        if (!ok) {
            // Clean up: leave no residue if plant didn't place successfully
            world.m_7731_(slabPos, Blocks.f_50016_.m_49966_(), 2);
            return false;
        }
        return true;
    }

    /**
     * True if any of the four horizontal neighbours of p is a grass block; cells above and below
     * are not checked.
     */
    private boolean hasAdjacentGrassBlock(LevelAccessor world, BlockPos p) {
        return world.m_8055_(p.m_122012_()).m_60713_(Blocks.f_50440_)
                || world.m_8055_(p.m_122019_()).m_60713_(Blocks.f_50440_)
                || world.m_8055_(p.m_122029_()).m_60713_(Blocks.f_50440_)
                || world.m_8055_(p.m_122024_()).m_60713_(Blocks.f_50440_);
    }

    /**
     * Walks a line through the region centre along the angle from -stripeLen to +stripeLen. At
     * each step it tries 2·halfWidth+1 lanes across the line, each nudged by up to half a block.
     * Length and width come from regionRand so every chunk agrees on them, while jitter and
     * density rolls use rand.
     */
    private int placeStripe(LevelAccessor world, BlockPos origin, RandomSource rand, RandomSource regionRand, int chunkX, int chunkZ,
                            RegionShape shape, int variantIndex,
                            BlockState aLower, BlockState aUpper,
                            BlockState bLower, BlockState bUpper,
                            BlockState cLower, BlockState cUpper,
                            BlockState aSlabLower, BlockState aSlabUpper,
                            BlockState bSlabLower, BlockState bSlabUpper,
                            BlockState cSlabLower, BlockState cSlabUpper) {
        int placed = 0;
        int cx = shape.centerX;
        int cz = shape.centerZ;
        double angle = shape.angle;
        // Drawn from the region's random, so every chunk of the region cuts the same stripe.
        float lenFactor = sampleLenFactor(regionRand);
        float thickFactor = sampleThickFactor(regionRand);
    // Example: aBlob 10 and lenFactor 3.625 give stripeLen 36, so t runs from -36 to 36. bBlob 5 gives
    // baseWidthHalf 2. With thickFactor 1.5, halfWidth is 3, which means 7 lanes.
    int baseLen = Math.max(8, shape.aBlob);
    int stripeLen = Math.max(12, Math.round(baseLen * lenFactor));
    int baseWidthHalf = Math.max(1, Math.round(shape.bBlob * 0.40f));
    int halfWidth = Math.max(1, Math.round(baseWidthHalf * thickFactor));

        // dir is the unit vector along the angle and perp is dir turned a quarter turn. For
        // example, angle 0 gives dir (1,0) and perp (0,1), which is a stripe along x with lanes
        // stepping in z.
        double dirX = Math.cos(angle);
        double dirZ = Math.sin(angle);
        double perpX = -dirZ;
        double perpZ = dirX;

        // Density gradient from center to ends
        final float centerFill = 0.92f;
        final float endFill = 0.68f; // still fairly dense
        float jitterMax = 0.5f;

        for (int t = -stripeLen; t <= stripeLen; t++) {
            // Because of rounding, neighbouring t or w steps can land on the same column. The
            // empty checks in findSurface and placeGrassVariant keep a second plant off an
            // occupied spot.
            int bx = (int)Math.round(cx + dirX * t);
            int bz = (int)Math.round(cz + dirZ * t);
            // Fill factor based on distance from stripe center
            float dist = Math.abs(t) / (float) stripeLen; // 0 center -> 1 ends
            // The fill falls linearly from 0.92 at t 0 to 0.68 at the ends. For example, stripeLen
            // 36 and t 18 give dist 0.5 and a fill of 0.80.
            float fillHere = endFill + (centerFill - endFill) * (1 - dist);
            for (int w = -halfWidth; w <= halfWidth; w++) {
                // Jitter is drawn for every lane before the chunk guard, so rand is used up even
                // for columns outside this chunk.
                double jx = (rand.m_188501_() * 2 - 1) * jitterMax;
                double jz = (rand.m_188501_() * 2 - 1) * jitterMax;
                int x = (int)Math.round(bx + perpX * w + jx);
                int z = (int)Math.round(bz + perpZ * w + jz);

                // Chunk guard first
                if (((x >> 4) != chunkX) || ((z >> 4) != chunkZ)) continue;

                float wFall = 1 - (Math.abs(w) / (float)Math.max(1, halfWidth)); // center lateral emphasis
                // The lateral weight scales the fill by 1.0 on the centre lane, falling to 0.85 on
                // the edge lanes. For example, a fill of 0.80 on an edge lane gives 0.68.
                float placeProb = Mth.m_14036_(fillHere * (0.85f + 0.15f * wFall), 0f, 1f);
                if (rand.m_188501_() > placeProb) continue;

                BlockPos stripePos = new BlockPos(x, origin.m_123342_(), z);
                // The wide search tries heights from origin y+3 down to y-6.
                BlockPos target = findSurface(world, stripePos, true);
                if (target == null) continue;
                if (((target.m_123341_() >> 4) != chunkX) || ((target.m_123343_() >> 4) != chunkZ)) continue;

                if (placeGrassVariant(world, target, variantIndex,
                        aLower, aUpper, bLower, bUpper, cLower, cUpper,
                        aSlabLower, aSlabUpper, bSlabLower, bSlabUpper, cSlabLower, cSlabUpper)) {
                    placed++;
                }
            }
        }
        return placed;
    }

    /**
     * Scans downward for the first cell p whose lower neighbour is a grass block or terrain soil
     * slab and where p and the cell above it are empty. Returns p, or null if none is found. The
     * narrow mode checks 4 heights (base y+1 down to y-2) and the wide mode checks 10 (y+3 down to
     * y-6); base's x and z are kept.
     */
    private BlockPos findSurface(LevelAccessor world, BlockPos base, boolean wide) {
        int startY = base.m_123342_() + (wide ? 3 : 1); // stripes start a little higher
        int depth = wide ? 9 : 3;             // stripes also search deeper
        for (int dy = 0; dy >= -depth; dy--) {
            BlockPos p = new BlockPos(base.m_123341_(), startY + dy, base.m_123343_());
            BlockPos below = p.m_7495_();
            BlockState belowState = world.m_8055_(below);

            boolean okSurface = belowState.m_60713_(Blocks.f_50440_) || isTerrainSoilSlab(belowState);

            if (!okSurface) continue;

            // If the ground matches but p or the cell above is filled, the scan keeps going down
            // instead of failing, so a lower match within the window can still be returned.
            if (world.m_46859_(p) && world.m_46859_(p.m_7494_())) {
                return p;
            }
        }
        return null;
    }

    /**
     * Matches by registry id, accepting only terrainslabs:grass_slab and terrainslabs:dirt_slab; a
     * block with no key gives false.
     */
    private boolean isTerrainSoilSlab(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (id == null) return false;
        String ns = id.m_135827_();
        String path = id.m_135815_();
        return "terrainslabs".equals(ns) && ("grass_slab".equals(path) || "dirt_slab".equals(path));
    }

    /* ================= Region / distribution logic ================= */

    private static long regionSeed(int regionX, int regionZ) {
        // Simple 64-bit mix
        long base = 0x9E3779B97F4A7C15L;
        // The coordinates are multiplied in 64-bit arithmetic. The xor-shift steps and the final
        // multiply spread the bits, and the multiply wraps modulo 2^64. Variant, shape and
        // regionRand all read this value, so changing a constant moves every cluster.
        long hash = (((long)regionX) * 3266489917L) ^ (((long)regionZ) * 374761393L) ^ base;
        hash ^= (hash << 13);
        hash ^= (hash >>> 17);
        hash *= 0x85EBCA6BL;
        return hash;
    }

    /**
     * Per-region geometry in block coordinates: the centre, the long semi-axis aBlob, the short
     * semi-axis bBlob, and the rotation angle in radians.
     */
    private record RegionShape(int centerX, int centerZ, int aBlob, int bBlob, double angle) {}

    /**
     * Splits the seed into 32-bit halves. Ten bits of their rotated xor pick the size class, the
     * halves pick axis lengths and centre jitter, and their rotated sum picks the angle.
     */
    private RegionShape computeRegionShape(long seed, int regionX, int regionZ) {
        int seedHigh = (int)(seed >>> 32);
        int seedLow = (int)(seed & 0xFFFFFFFFL);
        int mixed = Integer.rotateLeft(seedHigh ^ seedLow, 7);
        // A/B distribution: 60% small, 30% medium, 10% large
        float pick = (mixed & 0x3FF) / 1024f; // 0..1
        // floorMod keeps the sizes in range when a seed half is negative. For example, seedHigh -1
        // in the small class gives 7 + 3 = 10.
        int aBlob, bBlob;
        if (pick < 0.60f) {
            aBlob = 7 + Math.floorMod(seedHigh, 4);   // 7..10
            bBlob = 3 + Math.floorMod(seedLow, 3);    // 3..5
        } else if (pick < 0.90f) {
            aBlob = 12 + Math.floorMod(seedHigh, 6);  // 12..17
            bBlob = 5 + Math.floorMod(seedLow, 4);    // 5..8
        } else {
            aBlob = 18 + Math.floorMod(seedHigh, 10); // 18..27
            bBlob = 7 + Math.floorMod(seedLow, 6);    // 7..12
        }

        // Center jitter inside region (up to ±7 blocks)
        int regionMinX = (regionX << 2) << 4; // region is 4x4 chunks
        // The region's origin in blocks is the region coordinate times 64. For example, regionX -2
        // gives -128, and the centre before jitter is -96.
        int regionMinZ = (regionZ << 2) << 4;
        int regionW = 16 * 4;
        int regionH = 16 * 4;
        // floorMod by 15 gives 0..14, so the jitter is -7..7 and the centre stays 25 to 39 blocks
        // into the region.
        int jitterX = (Math.floorMod(seedHigh ^ 0x5F3759DF, 15) - 7);
        int jitterZ = (Math.floorMod(seedLow ^ 0x68E31DA4, 15) - 7);
        int centerX = regionMinX + (regionW / 2) + jitterX;
        int centerZ = regionMinZ + (regionH / 2) + jitterZ;

        // Masking to 16 bits and dividing by 65535 gives 0..1, so the angle spans 0..pi. That
        // covers every case, because both an ellipse and the symmetric stripe look the same when
        // turned by pi.
        double angle = ((Integer.rotateRight(seedHigh + seedLow, 11) & 0xFFFF) / 65535.0) * Math.PI; // 0..pi

        return new RegionShape(centerX, centerZ, aBlob, bBlob, angle);
    }

    /**
     * Maps one uniform roll to a factor: rolls below 0.40 give 1, rolls from 0.90 up give 6.25,
     * and rolls in between rise linearly. For example, roll 0.65 gives frac 0.5 and a factor of
     * 3.625. The max keeps the divisor positive.
     */
    private float sampleLenFactor(RandomSource rand) {
        // length: [1 .. 6.25], but most weight is at floor
        float roll = rand.m_188501_();
        if (roll < LEN_BASE_SHARE) return 1.0f;
        if (roll >= 1.0f - LEN_MAX_SHARE) return 6.25f;
        // frac would reach 1 only at roll 0.90, where the top branch has already returned, so the
        // middle band stays just below 6.25.
        float frac = (roll - LEN_BASE_SHARE) / Math.max(1e-4f, LEN_MIDDLE_SHARE);
        return 1.0f + (6.25f - 1.0f) * frac;
    }

    /**
     * Uses the same three-band mapping between 1 and 2; for example, roll 0.5 gives frac 0.2 and a
     * factor of 1.2. Its roll is the draw after sampleLenFactor's, so swapping the two calls would
     * change every stripe's size.
     */
    private float sampleThickFactor(RandomSource rand) {
        // thickness: [1 .. 2], mostly floor
        float roll = rand.m_188501_();
        if (roll < THICK_BASE_SHARE) return 1.0f;
        if (roll >= 1.0f - THICK_MAX_SHARE) return 2.0f;
        float frac = (roll - THICK_BASE_SHARE) / Math.max(1e-4f, THICK_MIDDLE_SHARE);
        return 1.0f + (2.0f - 1.0f) * frac;
    }
}

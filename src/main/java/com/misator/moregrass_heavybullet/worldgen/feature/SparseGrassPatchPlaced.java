/*
 * Holds the placed-feature key sparse_grass_patch in the mod namespace, the same path as the
 * SPARSE_GRASS_PATCH feature id; the private constructor prevents instances.
 */
package com.misator.moregrass_heavybullet.worldgen.feature;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class SparseGrassPatchPlaced {
    public static final ResourceKey<PlacedFeature> KEY = ResourceKey.m_135785_(
            Registries.f_256988_,
            new ResourceLocation("moregrass_heavybullet", "sparse_grass_patch"));
    private SparseGrassPatchPlaced() {}
}

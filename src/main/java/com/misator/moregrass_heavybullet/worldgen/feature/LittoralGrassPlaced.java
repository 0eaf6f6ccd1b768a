/*
 * Holds the two placed-feature keys for littoral grass and selects one from a boolean, so callers
 * never spell out the ids. The paths equal the feature ids registered for LITTORAL_GRASS and
 * LITTORAL_GRASS_ON_SLAB.
 */
package com.misator.moregrass_heavybullet.worldgen.feature;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Утилита с ключами размещённых фич LITTORAL_GRASS и LITTORAL_GRASS_ON_SLAB.
 */
public class LittoralGrassPlaced {
    public static final ResourceKey<PlacedFeature> KEY_NO_SLAB = ResourceKey.m_135785_(
            Registries.f_256988_, new ResourceLocation("moregrass_heavybullet", "littoral_grass"));
    public static final ResourceKey<PlacedFeature> KEY_WITH_SLAB = ResourceKey.m_135785_(
            Registries.f_256988_, new ResourceLocation("moregrass_heavybullet", "littoral_grass_on_slab"));

    private LittoralGrassPlaced() {}

    /**
     * For example, key(true) returns the littoral_grass_on_slab key and key(false) returns the
     * littoral_grass key.
     */
    public static ResourceKey<PlacedFeature> key(boolean onSlabEnabled) {
        return onSlabEnabled ? KEY_WITH_SLAB : KEY_NO_SLAB;
    }
}

/*
 * Holds the registry key that names the placed form of the tall grass cluster feature,
 * moregrass_heavybullet:tall_grass_clusters, so it can be looked up by that name.
 */
package com.misator.moregrass_heavybullet.worldgen.feature;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class TallGrassClustersPlaced {
    public static final ResourceKey<PlacedFeature> KEY = ResourceKey.m_135785_(Registries.f_256988_,
            new ResourceLocation("moregrass_heavybullet", "tall_grass_clusters"));

    /**
     * Private, so the class only serves as a holder for KEY.
     */
    private TallGrassClustersPlaced() {}
}

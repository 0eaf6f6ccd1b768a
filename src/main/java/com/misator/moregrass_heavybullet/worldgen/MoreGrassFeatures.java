/*
 * Registers seven world-generation features in the moregrass_heavybullet namespace through one
 * Forge DeferredRegister, so each constructor runs later inside its supplier when Forge fires
 * registry events, not at class load. Every feature receives the codec that
 * NoneFeatureConfiguration supplies, so none of them reads a configuration. Two classes are
 * registered twice with a boolean flag, which gives separate ids for littoral grass with and
 * without slab placement and for two young-tree variants.
 */
package com.misator.moregrass_heavybullet.worldgen;

import com.misator.moregrass_heavybullet.worldgen.feature.LittoralGrassFeature;
import com.misator.moregrass_heavybullet.worldgen.feature.SmallRocksSurfaceFeature;
import com.misator.moregrass_heavybullet.worldgen.feature.SparseGrassPatchFeature;
import com.misator.moregrass_heavybullet.worldgen.feature.TallGrassClustersFeature;
import com.misator.moregrass_heavybullet.worldgen.feature.YoungThinTreeFeature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MoreGrassFeatures {
    /**
     * Nothing declared here reaches the game until FEATURES is registered on the mod event bus;
     * each RegistryObject field resolves through get() only after that.
     */
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "moregrass_heavybullet");

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> TALL_GRASS_CLUSTERS =
            FEATURES.register("tall_grass_clusters",
                    () -> new TallGrassClustersFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SPARSE_GRASS_PATCH =
            FEATURES.register("sparse_grass_patch",
                    () -> new SparseGrassPatchFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> LITTORAL_GRASS =
            FEATURES.register("littoral_grass",
                    () -> new LittoralGrassFeature(NoneFeatureConfiguration.f_67815_, false));

    /**
     * Built from the same class as LITTORAL_GRASS, with only the true flag differing; the id
     * matches the path of LittoralGrassPlaced.KEY_WITH_SLAB.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> LITTORAL_GRASS_ON_SLAB =
            FEATURES.register("littoral_grass_on_slab",
                    () -> new LittoralGrassFeature(NoneFeatureConfiguration.f_67815_, true));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> YOUNG_TREE_FEATURE =
            FEATURES.register("young_tree",
                    () -> new YoungThinTreeFeature(NoneFeatureConfiguration.f_67815_, false));

    /**
     * The true flag is all that separates this id from young_tree; both ids construct
     * YoungThinTreeFeature.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> YOUNG_SPRUCE_FEATURE =
            FEATURES.register("young_spruce",
                    () -> new YoungThinTreeFeature(NoneFeatureConfiguration.f_67815_, true));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SMALL_ROCKS_SURFACE =
            FEATURES.register("small_rocks_surface",
                    () -> new SmallRocksSurfaceFeature(NoneFeatureConfiguration.f_67815_));
}

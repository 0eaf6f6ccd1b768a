/*
 * Helpers the tests build their levels with. load brings up the mod, with or without TerrainSlabs;
 * grass lays a flat field; set writes single blocks; place runs one of the mod's features by name
 * with a seeded random; and count tallies one block in a level. block, mod and place look up
 * ForgeRegistries, so load must run first.
 */
package com.misator.moregrass_heavybullet;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraftforge.fml.StandInHost;
import net.minecraftforge.registries.ForgeRegistries;
import terrainslabs.TerrainSlabs;

/** Terrain for the tests, built in the stand-in's level, and the mod loaded as Forge loads it. */
final class Terrain {
	/**
	 * The grass surface height; the plant positions at y 65 in the tests are one above it.
	 */
	static final int GROUND = 64;

	private Terrain() {
	}

	static void load(boolean withTerrainSlabs) throws Exception {
		if (withTerrainSlabs)
			StandInHost.load(MoreGrass_HeavyBulletMod.class, TerrainSlabs.class);
		else
			StandInHost.load(MoreGrass_HeavyBulletMod.class);
	}

	static Block block(String namespace, String path) {
		return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(namespace, path));
	}

	static Block mod(String path) {
		return block("moregrass_heavybullet", path);
	}

	/** Grass blocks at GROUND over dirt, from (x0, z0) to (x1, z1). */
	static StandInLevel grass(int x0, int z0, int x1, int z1) {
		StandInLevel level = new StandInLevel();
		// Bounds are inclusive, so grass(0, 0, 63, 63) covers 64 by 64 columns, four by four
		// chunks.
		for (int x = x0; x <= x1; x++)
			for (int z = z0; z <= z1; z++) {
				set(level, x, GROUND - 1, z, Blocks.f_50493_);
				set(level, x, GROUND, z, Blocks.f_50440_);
			}
		return level;
	}

	static void set(StandInLevel level, int x, int y, int z, Block block) {
		// Always writes the block's default state with flag 2; callers that need another state
		// call m_7731_ on the level themselves.
		level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 2);
	}

	static boolean place(String feature, StandInLevel level, BlockPos origin, long seed) {
		// The unchecked cast lets any of the mod's features run with a context built from just
		// level, origin and a RandomSource made from seed. The boolean from m_142674_ is returned
		// unchanged.
		@SuppressWarnings("unchecked")
		var placed = (net.minecraft.world.level.levelgen.feature.Feature<Object>) ForgeRegistries.FEATURES
				.getValue(new ResourceLocation("moregrass_heavybullet", feature));
		return placed.m_142674_(new FeaturePlaceContext<>(level, origin, RandomSource.m_216335_(seed)));
	}

	static long count(StandInLevel level, Block block) {
		// Counts the stored positions whose state belongs to the given block.
		return level.blocks.values().stream().filter(s -> s.m_60713_(block)).count();
	}
}

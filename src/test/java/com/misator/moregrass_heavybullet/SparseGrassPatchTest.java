/*
 * Runs the sparse_grass_patch feature over a 64 by 64 meadow of mixed plants and compares the
 * level before and after. Before the tests, the three static blocks are registered under vanilla
 * and biomesoplenty ids, so the feature finds them under those names. meadow then fills every
 * column from y 65 with one of four plant kinds in a repeating pattern. The first test diffs the
 * block maps to find every changed position; the second requires the map to stay identical when
 * the origin is one block too high.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SparseGrassPatchTest {
	/**
	 * Fresh blocks for the tests: FLOWER is a FlowerBlock, while the other two are plain Block
	 * instances tied to biomesoplenty only by the ids they are registered under.
	 */
	private static final Block FLOWER = new FlowerBlock(() -> MobEffects.f_19596_, 5, BlockBehaviour.Properties.m_284310_().m_60910_());
	private static final Block HIGH_GRASS = new Block(BlockBehaviour.Properties.m_284310_().m_60910_());
	private static final Block HIGH_GRASS_PLANT = new Block(BlockBehaviour.Properties.m_284310_().m_60910_());

	@BeforeAll
	static void load() throws Exception {
		Terrain.load(false);
		ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "dandelion"), FLOWER);
		ForgeRegistries.BLOCKS.register(new ResourceLocation("biomesoplenty", "high_grass"), HIGH_GRASS);
		ForgeRegistries.BLOCKS.register(new ResourceLocation("biomesoplenty", "high_grass_plant"), HIGH_GRASS_PLANT);
	}

	/** Grass blocks, each under vanilla grass, tall grass, a flower or a biomesoplenty high grass column. */
	private static StandInLevel meadow() {
		StandInLevel level = Terrain.grass(0, 0, 63, 63);
		for (int x = 0; x < 64; x++)
			for (int z = 0; z < 64; z++)
				switch ((x + 2 * z) % 4) {
					case 0 -> Terrain.set(level, x, 65, z, Blocks.f_50034_);
					// Placed through DoublePlantBlock.m_153173_ from y 65, so the test below
					// expects f_50359_ at both 65 and 66.
					case 1 -> DoublePlantBlock.m_153173_(level, Blocks.f_50359_.m_49966_(), new BlockPos(x, 65, z), 2);
					case 2 -> Terrain.set(level, x, 65, z, FLOWER);
					default -> {
						// Three HIGH_GRASS_PLANT blocks from 65 to 67, topped by HIGH_GRASS at 68.
						for (int y = 65; y < 68; y++) Terrain.set(level, x, y, z, HIGH_GRASS_PLANT);
						Terrain.set(level, x, 68, z, HIGH_GRASS);
					}
				}
		return level;
	}

	@Test
	void clearsThePatchThenSetsCoarseDirtRocksAndShortGrassInTheOriginsChunk() {
		StandInLevel level = meadow();
		Map<BlockPos, BlockState> before = new HashMap<>(level.blocks);
		BlockPos origin = new BlockPos(24, 65, 24);
		// Origin (24, 65, 24) lies in chunk 1 on both axes, since 24 >> 4 is 1, and at y 65 where
		// the plants stand.
		assertTrue(Terrain.place("sparse_grass_patch", level, origin, 3));

		Set<BlockPos> changed = new HashSet<>(before.keySet());
		changed.addAll(level.blocks.keySet());
		// A position missing from before counts as the default state of Blocks.f_50016_, so both
		// newly set and newly emptied positions count as changes.
		changed.removeIf(p -> level.m_8055_(p).equals(before.getOrDefault(p, Blocks.f_50016_.m_49966_())));
		assertFalse(changed.isEmpty());
		for (BlockPos p : changed) {
			assertEquals(1, p.m_123341_() >> 4, p.toString());
			assertEquals(1, p.m_123343_() >> 4, p.toString());
		}
		assertTrue(Terrain.count(level, Blocks.f_50546_) > 0);
		assertTrue(Terrain.count(level, Terrain.mod("small_rocks")) > 0);
		assertTrue(Terrain.count(level, Terrain.mod("short_grass")) > 0);
		// No half of a tall grass, and no part of a high grass column, stays behind alone.
		level.blocks.forEach((p, state) -> {
			if (state.m_60713_(Blocks.f_50359_))
				assertTrue(level.m_8055_(p.m_123342_() == 65 ? p.m_7494_() : p.m_7495_()).m_60713_(Blocks.f_50359_), p.toString());
			// Any high grass part above 65 must still have HIGH_GRASS_PLANT at 65 in its column,
			// so no column is left floating.
			if (p.m_123342_() > 65 && (state.m_60713_(HIGH_GRASS) || state.m_60713_(HIGH_GRASS_PLANT)))
				assertTrue(level.m_8055_(new BlockPos(p.m_123341_(), 65, p.m_123343_())).m_60713_(HIGH_GRASS_PLANT), p.toString());
		});
		Set<Block> cleared = new HashSet<>();
		for (BlockPos p : changed)
			if (p.m_123342_() == 65) cleared.add(before.get(p).m_60734_());
		assertEquals(Set.of(Blocks.f_50034_, Blocks.f_50359_, FLOWER, HIGH_GRASS_PLANT), cleared);
	}

	@Test
	void worksOnlyAtTheOriginsHeight() {
		StandInLevel level = meadow();
		Map<BlockPos, BlockState> before = new HashMap<>(level.blocks);
		// An origin at y 66, one above the plant bases, must return false and change nothing.
		assertFalse(Terrain.place("sparse_grass_patch", level, new BlockPos(24, 66, 24), 3));
		assertEquals(before, level.blocks);
	}
}

/*
 * Runs the young_tree and young_spruce features over grass spanning three by three chunks with log
 * columns placed by forest, then reads the result through stacks. stacks finds each column of the
 * planted block by its bottom and checks its footing, its height, the space above it and that it
 * lies in chunk (1, 1), which holds ORIGIN. The tests cover which logs each feature needs, how
 * many trees a thin forest gets and how far apart they are, the cap per chunk, and a denser
 * forest.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class YoungTreeTest {
	/**
	 * 24 >> 4 is 1 on both axes, so ORIGIN sits in the centre chunk of the field.
	 */
	private static final BlockPos ORIGIN = new BlockPos(24, 65, 24);

	@BeforeAll
	static void load() throws Exception {
		Terrain.load(false);
	}

	/** Grass over three by three chunks with one trunk of each given log at (21, 21), (21 + 6, 21), … */
	private static StandInLevel forest(Block... logs) {
		// grass(0, 0, 47, 47) covers 48 by 48 columns, three by three chunks.
		StandInLevel level = Terrain.grass(0, 0, 47, 47);
		for (int i = 0; i < logs.length; i++)
			for (int y = 65; y < 70; y++) Terrain.set(level, 21 + 6 * i, y, 21, logs[i]);
		return level;
	}

	/** The bottom of each stack of the block, each checked to stand on grass with air over it. */
	private static List<BlockPos> stacks(StandInLevel level, Block block, int maxHeight) {
		List<BlockPos> bottoms = new ArrayList<>();
		level.blocks.forEach((pos, state) -> {
			// Skips blocks with the same block below them, so each stack is visited once, from its
			// bottom.
			if (!state.m_60713_(block) || level.m_8055_(pos.m_7495_()).m_60713_(block)) return;
			assertTrue(level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50440_), pos.toString());
			int height = 0;
			while (level.m_8055_(pos.m_6630_(height)).m_60713_(block)) height++;
			// The stack may be at most maxHeight tall, and the block above it must satisfy
			// m_46859_.
			assertTrue(height <= maxHeight && level.m_46859_(pos.m_6630_(height)), pos.toString());
			assertEquals(1, pos.m_123341_() >> 4, pos.toString());
			assertEquals(1, pos.m_123343_() >> 4, pos.toString());
			bottoms.add(pos);
		});
		return bottoms;
	}

	@Test
	void eachGrowsOnlyNearItsOwnLogs() {
		Block tree = Terrain.mod("young_tree"), spruce = Terrain.mod("young_spruce");
		StandInLevel bare = Terrain.grass(0, 0, 47, 47);
		Map<BlockPos, BlockState> before = new HashMap<>(bare.blocks);
		assertFalse(Terrain.place("young_tree", bare, ORIGIN, 1));
		assertFalse(Terrain.place("young_spruce", bare, ORIGIN, 1));
		// Without logs both features return false and the level stays identical.
		assertEquals(before, bare.blocks);

		// f_49999_ and f_50001_ logs let young_tree grow but not young_spruce, while f_50000_
		// below does the reverse.
		for (Block log : new Block[] { Blocks.f_49999_, Blocks.f_50001_ }) {
			StandInLevel level = forest(log);
			assertFalse(Terrain.place("young_spruce", level, ORIGIN, 1));
			assertTrue(Terrain.place("young_tree", level, ORIGIN, 1));
			assertFalse(stacks(level, tree, 4).isEmpty());
		}
		StandInLevel level = forest(Blocks.f_50000_);
		assertFalse(Terrain.place("young_tree", level, ORIGIN, 1));
		assertTrue(Terrain.place("young_spruce", level, ORIGIN, 1));
		assertFalse(stacks(level, spruce, 3).isEmpty());
	}

	@Test
	void aThinForestGetsAFewWellSpacedTreesAndNoneOnceTheChunkHoldsItsCap() {
		StandInLevel level = forest(Blocks.f_49999_);
		assertTrue(Terrain.place("young_tree", level, ORIGIN, 1));
		List<BlockPos> trees = stacks(level, Terrain.mod("young_tree"), 4);
		// At most three trees, each pair with a squared distance of at least 49. For example, (0,
		// 0) and (7, 0) give 49 and (5, 5) gives 50, both accepted, while (4, 5) gives 41 and
		// fails.
		assertTrue(trees.size() <= 3, trees.toString());
		for (BlockPos a : trees)
			for (BlockPos b : trees) {
				int dx = a.m_123341_() - b.m_123341_(), dz = a.m_123343_() - b.m_123343_();
				// a == b compares references, which skips each position paired with itself.
				assertTrue(a == b || dx * dx + dz * dz >= 49, trees.toString());
			}

		StandInLevel full = forest(Blocks.f_49999_);
		// Three young_tree blocks stacked at (30, 65..67) in chunk (1, 1) must make the feature
		// return false, leaving the count at 3.
		for (int y = 65; y < 68; y++) Terrain.set(full, 30, y, 30, Terrain.mod("young_tree"));
		assertFalse(Terrain.place("young_tree", full, ORIGIN, 1));
		assertEquals(3, Terrain.count(full, Terrain.mod("young_tree")));
	}

	@Test
	void aDenseForestGetsMoreTrees() {
		StandInLevel level = forest(Blocks.f_49999_, Blocks.f_50001_, Blocks.f_49999_, Blocks.f_50001_);
		// Adds a ten-high f_49999_ column every four blocks from 2 on both axes, 12 by 12 of them,
		// beside the four logs near ORIGIN.
		for (int x = 2; x < 48; x += 4)
			for (int z = 2; z < 48; z += 4)
				for (int y = 65; y < 75; y++) Terrain.set(level, x, y, z, Blocks.f_49999_);
		assertTrue(Terrain.place("young_tree", level, ORIGIN, 1));
		// More than the three allowed in the thin forest.
		assertTrue(stacks(level, Terrain.mod("young_tree"), 4).size() > 3);
	}
}

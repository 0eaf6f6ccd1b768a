/*
 * Places the mod's small_rocks_surface feature in single columns of stone and reads back where the
 * small_rocks block landed. column builds the level, Terrain.place runs the feature with seed 1 at
 * ORIGIN, whose y is 70, and rockHeight scans the level's block map for the rock's y. The tests
 * cover which stone wins when several qualify and how far above and below ORIGIN a rock may go.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SmallRocksSurfaceTest {
	private static final BlockPos ORIGIN = new BlockPos(-5, 70, 9);

	@BeforeAll
	static void load() throws Exception {
		Terrain.load(false);
	}

	/** A column at the origin holding stone at each given height. */
	private static StandInLevel column(int... stoneHeights) {
		StandInLevel level = new StandInLevel();
		for (int y : stoneHeights) Terrain.set(level, ORIGIN.m_123341_(), y, ORIGIN.m_123343_(), Blocks.f_50069_);
		return level;
	}

	private static int rockHeight(StandInLevel level) {
		Block rocks = Terrain.mod("small_rocks");
		for (var e : level.blocks.entrySet())
			if (e.getValue().m_60713_(rocks)) return e.getKey().m_123342_();
		// Integer.MIN_VALUE means no rock was found. With several rocks, whichever matching entry
		// the map yields first decides the height.
		return Integer.MIN_VALUE;
	}

	@Test
	void oneRockGoesOnTheHighestStoneWithTwoFreeBlocksAboveIt() {
		// Stone at 64 has only 65 free above it, since 66 is stone, while 66 has both 67 and 68
		// free. So 66 is the highest qualifying stone and the rock sits at 67.
		StandInLevel level = column(60, 64, 66);
		assertTrue(Terrain.place("small_rocks_surface", level, ORIGIN, 1));
		assertEquals(67, rockHeight(level));
		assertEquals(1, Terrain.count(level, Terrain.mod("small_rocks")));

		// Every other height stoned leaves one free block over each stone; the rock goes on 60.
		level = column(60, 64, 66, 68, 70, 72, 74);
		assertTrue(Terrain.place("small_rocks_surface", level, ORIGIN, 1));
		assertEquals(61, rockHeight(level));
	}

	@Test
	void theWindowRunsFromThreeAboveToNineBelowTheOrigin() {
		// The window bounds the rock's position. Stone at 72 puts the rock at 73, three above 70,
		// while stone at 73 would put it at 74 and nothing is placed.
		assertTrue(Terrain.place("small_rocks_surface", column(72), ORIGIN, 1));
		assertFalse(Terrain.place("small_rocks_surface", column(73), ORIGIN, 1));
		StandInLevel low = column(60);
		// Stone at 60 puts the rock at 61, nine below 70, the lowest accepted spot.
		assertTrue(Terrain.place("small_rocks_surface", low, ORIGIN, 1));
		assertEquals(61, rockHeight(low));
		StandInLevel none = column(59);
		// Blocks.f_50440_ at 64 is not stone. With stone only at 59, whose rock would go at 60
		// (ten below), the call returns false and places nothing.
		Terrain.set(none, ORIGIN.m_123341_(), 64, ORIGIN.m_123343_(), Blocks.f_50440_);
		assertFalse(Terrain.place("small_rocks_surface", none, ORIGIN, 1));
		assertEquals(0, Terrain.count(none, Terrain.mod("small_rocks")));
	}
}

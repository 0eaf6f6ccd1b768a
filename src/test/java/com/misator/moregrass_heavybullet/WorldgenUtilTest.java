/*
 * Calls WorldgenUtil's grass probes and its shore check directly on hand-built levels. The first
 * test covers a 21 by 21 field of alternating f_50359_ pairs and single f_50034_ blocks, then
 * probes at different heights with 4 and 16 or 0 as the int arguments. The second test builds a
 * small field with one f_49990_ block to probe around.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.misator.moregrass_heavybullet.worldgen.util.WorldgenUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldgenUtilTest {
	private static final BlockPos CENTER = new BlockPos(-10, 65, 10);

	@BeforeAll
	static void load() throws Exception {
		Terrain.load(false);
	}

	@Test
	void grassProbesSampleColumnsAtTheCentresHeight() {
		StandInLevel level = Terrain.grass(-20, 0, 0, 20);
		for (int x = -20; x <= 0; x++)
			for (int z = 0; z <= 20; z++)
				if ((x + z) % 2 == 0) DoublePlantBlock.m_153173_(level, Blocks.f_50359_.m_49966_(), new BlockPos(x, 65, z), 2);
				else Terrain.set(level, x, 66, z, Blocks.f_50034_);
		assertTrue(WorldgenUtil.hasVanillaTallGrassNearby(level, CENTER, 4, 16, RandomSource.m_216335_(1)));
		// Same centre and seed, with only the last argument lowered from 16 to 0, and the tall
		// grass is no longer found.
		assertFalse(WorldgenUtil.hasVanillaTallGrassNearby(level, CENTER, 4, 0, RandomSource.m_216335_(1)));
		// At the centre's height of 65 only f_50359_ stands, so this probe finds nothing; one
		// higher, at 66, it finds f_50034_.
		assertFalse(WorldgenUtil.hasVanillaGrassNearby(level, CENTER, 4, 16, RandomSource.m_216335_(1)));
		assertTrue(WorldgenUtil.hasVanillaGrassNearby(level, CENTER.m_7494_(), 4, 16, RandomSource.m_216335_(1)));
		// At 70, five above the centre, neither block is at the probed height.
		assertFalse(WorldgenUtil.hasVanillaTallGrassNearby(level, CENTER.m_6630_(5), 4, 16, RandomSource.m_216335_(1)));
	}

	@Test
	void aSimpleShoreIsAFreeSpotOverSolidGroundWithWaterBesideIt() {
		StandInLevel level = Terrain.grass(-12, 8, -8, 12);
		// Placed diagonally next to CENTER (-10, 65, 10), one block off on both x and z.
		Terrain.set(level, -9, 65, 11, Blocks.f_49990_);
		assertTrue(WorldgenUtil.isShoreSimple(level, CENTER));
		// This corner of the field is three blocks from the f_49990_ block on x.
		assertFalse(WorldgenUtil.isShoreSimple(level, new BlockPos(-12, 65, 12)));
		// At 66 the block under the spot is empty, not solid ground.
		assertFalse(WorldgenUtil.isShoreSimple(level, CENTER.m_7494_()));
		// Filling the spot itself means it is no longer free.
		Terrain.set(level, -10, 65, 10, Blocks.f_50034_);
		assertFalse(WorldgenUtil.isShoreSimple(level, CENTER));
	}
}

/*
 * Runs the littoral_grass and littoral_grass_on_slab features from ORIGIN over a generated pond
 * and checks every block they leave behind. pond() builds the ground, assertTufts checks the
 * two-high plant shape, and water and soil are the predicates shared by the checks. The tests here
 * look up terrainslabs blocks, and they load with Terrain.load(true) where the other tests pass
 * false.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.misator.moregrass_heavybullet.config.MoreGrassConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LittoralGrassTest {
	/**
	 * The pond centre, one above the water level, in chunk (1, 1), since 24 >> 4 = 1.
	 */
	static final BlockPos ORIGIN = new BlockPos(24, 65, 24);

	@BeforeAll
	static void load() throws Exception {
		Terrain.load(true);
	}

	/**
	 * Grass round a pond centred at (24, 24): water at GROUND, and a deep middle with water one
	 * level lower too; the floor is dirt, and grass blocks west of x = 24.
	 */
	static StandInLevel pond() {
		// Every column with d <= 36 (within 6 of the centre) gets water at y 64. The floor drops
		// one block deeper where d <= 9, and there y 63 is water too.
		StandInLevel level = Terrain.grass(0, 0, 47, 47);
		for (int x = 0; x < 48; x++)
			for (int z = 0; z < 48; z++) {
				int d = (x - 24) * (x - 24) + (z - 24) * (z - 24);
				if (d > 36) continue;
				Terrain.set(level, x, 64, z, Blocks.f_49990_);
				// For example, (21, 24) has d = 9, so its floor is at 62 and, since x < 24, it is
				// f_50440_; (27, 24) gets f_50493_.
				Terrain.set(level, x, d > 9 ? 63 : 62, z, x < 24 ? Blocks.f_50440_ : Blocks.f_50493_);
				if (d <= 9) Terrain.set(level, x, 63, z, Blocks.f_49990_);
			}
		return level;
	}

	static boolean water(StandInLevel level, BlockPos pos) {
		// Compares only the fluid type, so any amount of that fluid counts.
		return level.m_6425_(pos).m_76152_() == Fluids.f_76193_;
	}

	static boolean soil(BlockState state) {
		return state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50493_);
	}

	/** Each littoral lower half of the block: its upper half above, and where it stands. */
	static void assertTufts(StandInLevel level, Block block) {
		// Walks every stored block once. Only lower halves of the given block start a check, so
		// upper halves and other blocks are skipped.
		level.blocks.forEach((pos, state) -> {
			if (!state.m_60713_(block) || state.m_61143_(DoublePlantBlock.f_52858_) != DoubleBlockHalf.LOWER) return;
			BlockState upper = level.m_8055_(pos.m_7494_());
			assertTrue(upper.m_60713_(block) && upper.m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.UPPER, pos.toString());
			// The upper half never carries water, even over a waterlogged lower half.
			assertFalse(upper.m_61143_(BlockStateProperties.f_61362_), pos.toString());
			// x >> 4 == 1 and z >> 4 == 1 keep every tuft inside ORIGIN's chunk, x and z from 16
			// to 31.
			assertEquals(1, pos.m_123341_() >> 4, pos.toString());
			assertEquals(1, pos.m_123343_() >> 4, pos.toString());
		});
	}

	@Test
	void landTuftsGrowOnSoilWithinThreeBlocksOfWaterAndNeverOnSlabs() {
		StandInLevel level = pond();
		// A grass slab on land at d = 49, seven blocks west of the centre, which the feature must
		// leave without a tuft.
		Terrain.set(level, 17, 65, 24, Terrain.block("terrainslabs", "grass_slab"));
		assertTrue(Terrain.place("littoral_grass", level, ORIGIN, 1));
		Block littoral = Terrain.mod("littoral_grass");
		assertTufts(level, littoral);
		// The filter keeps count() from knowing the size early, so peek runs the checks on every
		// matching lower half.
		long land = level.blocks.entrySet().stream().filter(e -> e.getValue().m_60713_(littoral)
				&& e.getValue().m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.LOWER).peek(e -> {
					BlockPos pos = e.getKey();
					assertEquals(65, pos.m_123342_(), pos.toString());
					assertTrue(soil(level.m_8055_(pos.m_7495_())), pos.toString());
					assertFalse(e.getValue().m_61143_(BlockStateProperties.f_61362_), pos.toString());
					boolean near = false;
					// A 7 by 7 square one level down: each tuft must be within 3 blocks, on both
					// axes, of water at y 64.
					for (int dx = -3; dx <= 3; dx++)
						for (int dz = -3; dz <= 3; dz++)
							near |= water(level, pos.m_7918_(dx, -1, dz));
					assertTrue(near, pos.toString());
				}).count();
		assertTrue(land > 0);
		// With the slab mod present, the shore-edge water is left for the slab feature.
		assertEquals(0, level.blocks.values().stream().filter(s -> s.m_60713_(littoral) && s.m_61143_(BlockStateProperties.f_61362_)).count());
		assertEquals(0, Terrain.count(level, Terrain.mod("littoral_grass_on_slab")));
	}

	@Test
	void nothingGrowsFarFromWater() {
		// A pond-less ground; the map is copied before the features run, so that equals compares
		// every position and state before and after.
		StandInLevel level = Terrain.grass(0, 0, 47, 47);
		Map<BlockPos, BlockState> before = new HashMap<>(level.blocks);
		assertFalse(Terrain.place("littoral_grass", level, ORIGIN, 1));
		assertFalse(Terrain.place("littoral_grass_on_slab", level, ORIGIN, 1));
		assertEquals(before, level.blocks);
	}

	@Test
	void onSlabItSetsSoilSlabsMatchingTheGroundIntoShallowAndDeepWater() {
		StandInLevel level = pond();
		assertTrue(Terrain.place("littoral_grass_on_slab", level, ORIGIN, 1));
		Block plant = Terrain.mod("littoral_grass_on_slab");
		Block grassSlab = Terrain.block("terrainslabs", "grass_slab"), dirtSlab = Terrain.block("terrainslabs", "dirt_slab");
		assertTufts(level, plant);
		int shallow = 0, deep = 0;
		for (Map.Entry<BlockPos, BlockState> e : level.blocks.entrySet()) {
			BlockState slab = e.getValue();
			if (!slab.m_60713_(grassSlab) && !slab.m_60713_(dirtSlab)) continue;
			BlockPos pos = e.getKey();
			assertTrue(slab.m_61143_(BlockStateProperties.f_61362_), pos.toString());
			BlockState ground = level.m_8055_(pos.m_7495_());
			assertEquals(ground.m_60713_(Blocks.f_50440_) ? grassSlab : dirtSlab, slab.m_60734_(), pos.toString());
			BlockState lower = level.m_8055_(pos.m_7494_());
			assertTrue(lower.m_60713_(plant), pos.toString());
			// Shallow slabs sit at y 64 with the plant above the water; deep ones sit at 63, so
			// the plant's lower half at 64 is waterlogged.
			if (pos.m_123342_() == 64) {
				shallow++;
				assertFalse(lower.m_61143_(BlockStateProperties.f_61362_), pos.toString());
			} else {
				deep++;
				assertEquals(63, pos.m_123342_());
				assertTrue(lower.m_61143_(BlockStateProperties.f_61362_), pos.toString());
			}
		}
		assertTrue(shallow > 0);
		// Spread through the deep water: every deep cell of the pond got its slab.
		assertEquals(29, deep);
		// Both slab kinds appear because the pond floor switches block at x = 24.
		assertTrue(Terrain.count(level, grassSlab) > 0 && Terrain.count(level, dirtSlab) > 0);
	}

	@Test
	void theDebugConfigSetsCrimsonSlabsAndWarpedSlabsForThePlants() {
		StandInLevel level = pond();
		// The config value is static; the finally resets it even if place throws, so later tests
		// see the default.
		MoreGrassConfig.DEBUG_USE_CRIMSON_SLAB_FOR_LITTORAL.set(true);
		try {
			assertTrue(Terrain.place("littoral_grass_on_slab", level, ORIGIN, 1));
		} finally {
			MoreGrassConfig.DEBUG_USE_CRIMSON_SLAB_FOR_LITTORAL.set(false);
		}
		Block crimson = Terrain.block("terrainslabs", "crimson_nylium_slab"), warped = Terrain.block("terrainslabs", "warped_nylium_slab");
		assertEquals(0, Terrain.count(level, Terrain.mod("littoral_grass_on_slab")));
		assertEquals(0, Terrain.count(level, Terrain.block("terrainslabs", "grass_slab")) + Terrain.count(level, Terrain.block("terrainslabs", "dirt_slab")));
		assertTrue(Terrain.count(level, crimson) > 0);
		// Each crimson slab must have warped slabs one and two blocks above it, where the plant's
		// halves would otherwise be.
		level.blocks.forEach((pos, state) -> {
			if (!state.m_60713_(crimson)) return;
			assertTrue(level.m_8055_(pos.m_7494_()).m_60713_(warped), pos.toString());
			assertTrue(level.m_8055_(pos.m_6630_(2)).m_60713_(warped), pos.toString());
		});
	}
}

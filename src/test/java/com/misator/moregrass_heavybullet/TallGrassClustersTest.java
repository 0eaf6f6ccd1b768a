/*
 * Runs the tall_grass_clusters feature, with TerrainSlabs loaded, over flat grass, over
 * TerrainSlabs soil slabs and over a stepped checkerboard. plants collects the lower halves of
 * every DoublePlantBlock in the level. Along the way it asserts that each has its matching upper
 * half above it and lies in the origin's chunk. WithoutTerrainSlabsTest reuses plants and steps.
 * The tests then check which variant was chosen and what it stands on.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TallGrassClustersTest {
	@BeforeAll
	static void load() throws Exception {
		Terrain.load(true);
	}

	/** The plants set, each lower half checked against its upper half and the origin's chunk. */
	static Set<Block> plants(StandInLevel level, BlockPos origin) {
		Set<Block> kinds = new HashSet<>();
		for (Map.Entry<BlockPos, BlockState> e : level.blocks.entrySet()) {
			BlockPos pos = e.getKey();
			BlockState state = e.getValue();
			// Upper halves and other blocks are skipped, so each plant is checked and counted
			// once, through its lower half.
			if (!(state.m_60734_() instanceof DoublePlantBlock) || state.m_61143_(DoublePlantBlock.f_52858_) != DoubleBlockHalf.LOWER)
				continue;
			// Chunk equality via >> 4: x 40 and x 47 are both in chunk 2, but x 48 is in chunk 3.
			assertEquals(origin.m_123341_() >> 4, pos.m_123341_() >> 4);
			assertEquals(origin.m_123343_() >> 4, pos.m_123343_() >> 4);
			// The block above must be exactly the lower state with only the half switched to
			// UPPER, so every other property must match as well.
			assertEquals(state.m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER), level.m_8055_(pos.m_7494_()));
			kinds.add(state.m_60734_());
		}
		return kinds;
	}

	@Test
	void aRegionPlantsOneVariantOnGrassBlocksInTheOriginsChunkOnly() {
		StandInLevel level = Terrain.grass(0, 0, 63, 63);
		BlockPos origin = new BlockPos(40, 65, 40);
		assertTrue(Terrain.place("tall_grass_clusters", level, origin, 1));
		Set<Block> kinds = plants(level, origin);
		// All lower halves in the region share one block, and it must be one of the three plain
		// variants.
		assertEquals(1, kinds.size());
		Block variant = kinds.iterator().next();
		assertTrue(Set.of(Terrain.mod("tall_grass_a"), Terrain.mod("tall_grass_b"), Terrain.mod("tall_grass_c")).contains(variant));
		level.blocks.forEach((pos, state) -> {
			// Every lower half of that variant stands on f_50440_, the block that Terrain.grass
			// lays at GROUND.
			if (state.m_60713_(variant) && state.m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.LOWER)
				assertTrue(level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50440_));
		});

		StandInLevel again = Terrain.grass(0, 0, 63, 63);
		BlockPos other = new BlockPos(20, 65, 30);
		// Tries seeds 2 to 19 at a second origin until one plants something. The variant there
		// must be the same as at (40, 65, 40), and if no seed plants anything the empty set fails
		// this check.
		for (long seed = 2; seed < 20 && plants(again, other).isEmpty(); seed++)
			Terrain.place("tall_grass_clusters", again, other, seed);
		assertEquals(kinds, plants(again, other));
	}

	@Test
	void onATerrainSlabsSoilSlabItPlantsTheOnSlabVariant() {
		StandInLevel level = Terrain.grass(0, 0, 63, 63);
		for (int x = 0; x < 64; x++)
			for (int z = 0; z < 64; z++)
				Terrain.set(level, x, 65, z, Terrain.block("terrainslabs", (x + z) % 2 == 0 ? "grass_slab" : "dirt_slab"));
		// The origin is one above the slabs at 65, which sit on the grass at GROUND.
		BlockPos origin = new BlockPos(40, 66, 40);
		assertTrue(Terrain.place("tall_grass_clusters", level, origin, 1));
		Block onSlab = plants(level, origin).iterator().next();
		// Only one on-slab variant may appear in the chunk.
		assertEquals(Set.of(onSlab), plants(level, origin));
		assertTrue(Set.of(Terrain.mod("tall_grass_a_on_slab"), Terrain.mod("tall_grass_b_on_slab"), Terrain.mod("tall_grass_c_on_slab")).contains(onSlab));
	}

	/** Grass at GROUND, and a raised grass block on every other column. */
	static StandInLevel steps() {
		StandInLevel level = Terrain.grass(0, 0, 63, 63);
		for (int x = 0; x < 64; x++)
			for (int z = 0; z < 64; z++)
				if ((x + z) % 2 == 0) Terrain.set(level, x, 65, z, Blocks.f_50440_);
		return level;
	}

	@Test
	void besideARaisedGrassBlockItSetsAGrassSlabAndPlantsOnIt() {
		StandInLevel level = steps();
		BlockPos origin = new BlockPos(40, 65, 40);
		assertTrue(Terrain.place("tall_grass_clusters", level, origin, 1));
		Block slab = Terrain.block("terrainslabs", "grass_slab");
		long slabs = Terrain.count(level, slab);
		assertTrue(slabs > 0);
		level.blocks.forEach((pos, state) -> {
			if (!state.m_60713_(slab)) return;
			// Every grass slab must be at 65, level with the raised blocks, and must carry an
			// on-slab tall grass.
			assertEquals(65, pos.m_123342_());
			assertTrue(Set.of(Terrain.mod("tall_grass_a_on_slab"), Terrain.mod("tall_grass_b_on_slab"), Terrain.mod("tall_grass_c_on_slab"))
					.contains(level.m_8055_(pos.m_7494_()).m_60734_()), pos.toString());
		});
		// Called only for its assertions: every planted pair is whole and lies in the origin's
		// chunk.
		plants(level, origin);
	}
}

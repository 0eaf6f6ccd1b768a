/*
 * Runs features with only the mod loaded, without TerrainSlabs, and checks that they fall back to
 * the mod's plain blocks. It borrows the stepped level and the plants check from
 * TallGrassClustersTest, and the pond, origin, tuft and soil checks from LittoralGrassTest.
 * assertOnly then rejects any block outside the minecraft namespace other than the expected one.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WithoutTerrainSlabsTest {
	@BeforeAll
	static void load() throws Exception {
		Terrain.load(false);
	}

	@Test
	void tallGrassClustersPlantPlainGrassBesideRaisedGrassAndSetNoSlab() {
		// The same stepped checkerboard that gets grass slabs when TerrainSlabs is loaded; here no
		// slab may appear.
		StandInLevel level = TallGrassClustersTest.steps();
		BlockPos origin = new BlockPos(40, 65, 40);
		assertTrue(Terrain.place("tall_grass_clusters", level, origin, 1));
		Set<Block> kinds = TallGrassClustersTest.plants(level, origin);
		assertEquals(1, kinds.size());
		assertTrue(Set.of(Terrain.mod("tall_grass_a"), Terrain.mod("tall_grass_b"), Terrain.mod("tall_grass_c")).containsAll(kinds));
		assertOnly(level, kinds.iterator().next());
	}

	@Test
	void littoralGrassOnSlabFallsBackToTuftsOnLandAndInShallowWater() {
		// littoral_grass_on_slab must produce what littoral_grass does: plain littoral grass only.
		for (String feature : new String[] { "littoral_grass", "littoral_grass_on_slab" }) {
			StandInLevel level = LittoralGrassTest.pond();
			assertTrue(Terrain.place(feature, level, LittoralGrassTest.ORIGIN, 1), feature);
			Block littoral = Terrain.mod("littoral_grass");
			LittoralGrassTest.assertTufts(level, littoral);
			assertOnly(level, littoral);
			// Counts waterlogged littoral grass, checking that each sits at y 64 with soil under
			// it; at least one is required.
			long inWater = level.blocks.entrySet().stream().filter(e -> e.getValue().m_60713_(littoral)
					&& e.getValue().m_61143_(BlockStateProperties.f_61362_)).peek(e -> {
						assertEquals(64, e.getKey().m_123342_());
						assertTrue(LittoralGrassTest.soil(level.m_8055_(e.getKey().m_7495_())), e.getKey().toString());
					}).count();
			assertTrue(inWater > 0, feature);
		}
	}

	/** Nothing in the level but vanilla blocks and the given one. */
	private static void assertOnly(StandInLevel level, Block block) {
		for (BlockState state : level.blocks.values())
			assertTrue(state.m_60713_(block) || ForgeRegistries.BLOCKS.getKey(state.m_60734_()).m_135827_().equals("minecraft"), state.toString());
	}
}

/*
 * Loads the mod with Terrain.load(false) and checks the block classes directly: which registered
 * block has which class and item type. It calls the littoral grass's placement, fluid,
 * neighbour-update and survival methods on small one-column levels, and checks how the young trees
 * stand on each other.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.misator.moregrass_heavybullet.block.LittoralGrassBlock;
import com.misator.moregrass_heavybullet.block.ShortGrassBlock;
import com.misator.moregrass_heavybullet.block.SmallRocksBlock;
import com.misator.moregrass_heavybullet.block.TallGrassBlock;
import com.misator.moregrass_heavybullet.block.YoungSpruceBlock;
import com.misator.moregrass_heavybullet.block.YoungTreeBlock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OtherBlocksTest {
	/**
	 * One block above a ground column at y 64, where the plants' lower halves go.
	 */
	private static final BlockPos POS = new BlockPos(0, 65, 0);

	@BeforeAll
	static void load() throws Exception {
		Terrain.load(false);
	}

	@Test
	void theRegistryBuildsTheBlockClassesWithTheirItems() {
		for (String name : new String[] { "tall_grass_a", "tall_grass_b", "tall_grass_c" }) {
			assertInstanceOf(TallGrassBlock.class, Terrain.mod(name));
			assertInstanceOf(DoublePlantBlock.class, Terrain.mod(name));
			// Two-high blocks get a DoubleHighBlockItem, which places both halves; the
			// single-block ones checked below must not.
			assertInstanceOf(DoubleHighBlockItem.class, Terrain.mod(name).m_5456_());
		}
		assertInstanceOf(DoubleHighBlockItem.class, Terrain.mod("littoral_grass").m_5456_());
		assertInstanceOf(ShortGrassBlock.class, Terrain.mod("short_grass"));
		assertInstanceOf(SmallRocksBlock.class, Terrain.mod("small_rocks"));
		assertInstanceOf(YoungSpruceBlock.class, Terrain.mod("young_spruce"));
		for (String single : new String[] { "short_grass", "small_rocks", "young_tree", "young_spruce" })
			assertFalse(Terrain.mod(single).m_5456_() instanceof DoubleHighBlockItem, single);
		assertInstanceOf(BlockItem.class, Terrain.mod("small_rocks").m_5456_());
	}

	@Test
	void littoralGrassCarriesWaterloggedAndHoldsWaterWhenSet() {
		Block littoral = Terrain.mod("littoral_grass");
		assertInstanceOf(LittoralGrassBlock.class, littoral);
		assertFalse(littoral.m_49966_().m_61143_(BlockStateProperties.f_61362_));
		assertEquals(DoubleBlockHalf.LOWER, littoral.m_49966_().m_61143_(DoublePlantBlock.f_52858_));
		StandInLevel level = Terrain.grass(0, 0, 0, 0);
		// Water at POS makes the placement state there waterlogged; one block higher has no water,
		// so that state is dry.
		Terrain.set(level, 0, 65, 0, Blocks.f_49990_);
		BlockState wet = littoral.m_5573_(new BlockPlaceContext(level, POS));
		assertTrue(wet.m_61143_(BlockStateProperties.f_61362_));
		assertEquals(Fluids.f_76193_, littoral.m_5888_(wet).m_76152_());
		assertFalse(littoral.m_5573_(new BlockPlaceContext(level, POS.m_7494_())).m_61143_(BlockStateProperties.f_61362_));
		// A block at 67 leaves no room for the upper half of a plant placed at 66, so m_5573_
		// returns null.
		Terrain.set(level, 0, 67, 0, Blocks.f_50069_);
		assertNull(littoral.m_5573_(new BlockPlaceContext(level, POS.m_7494_())));
		littoral.m_7417_(wet, Direction.DOWN, Blocks.f_50440_.m_49966_(), level, POS, POS.m_7495_());
		// Exactly one tick, for water at POS with delay 5, from the waterlogged state's neighbour
		// update.
		assertEquals(List.of(new StandInLevel.Tick(POS, Fluids.f_76193_, 5)), level.ticks);
		littoral.m_7417_(littoral.m_49966_(), Direction.DOWN, Blocks.f_50440_.m_49966_(), level, POS, POS.m_7495_());
		// A dry state adds no tick, so the list stays at one.
		assertEquals(1, level.ticks.size());
		assertTrue(littoral.m_7898_(littoral.m_49966_(), level, POS));
	}

	@Test
	void youngTreesAreFlowersThatStandInStacksOfTheirOwnBlock() {
		for (String name : new String[] { "young_tree", "young_spruce" }) {
			Block tree = Terrain.mod(name);
			assertInstanceOf(FlowerBlock.class, tree);
			assertInstanceOf(YoungTreeBlock.class, tree);
			StandInLevel level = Terrain.grass(0, 0, 0, 0);
			// The first tree stands on the ground, and the second check stands one on the tree at
			// 65.
			Terrain.set(level, 0, 65, 0, tree);
			assertTrue(tree.m_7898_(tree.m_49966_(), level, POS), name);
			assertTrue(tree.m_7898_(tree.m_49966_(), level, POS.m_7494_()), name);
			// With that block replaced by f_50069_, a tree at 66 has nothing it accepts below.
			Terrain.set(level, 0, 65, 0, Blocks.f_50069_);
			assertFalse(tree.m_7898_(tree.m_49966_(), level, POS.m_7494_()), name);
		}
		Block spruce = Terrain.mod("young_spruce");
		StandInLevel level = Terrain.grass(0, 0, 0, 0);
		Terrain.set(level, 0, 65, 0, Terrain.mod("young_tree"));
		// young_spruce does not accept young_tree below it, because m_6266_ matches only its own
		// block.
		assertFalse(spruce.m_7898_(spruce.m_49966_(), level, POS.m_7494_()));
	}
}

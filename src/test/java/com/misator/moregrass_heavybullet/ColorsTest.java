/*
 * Loads the mod through Terrain.load(false) and gives one shared level fixed grass (0x123456) and
 * foliage (0x654321) colours. Each block's tint at POS is then checked against those values, and
 * with a null level against the grass-map and foliage defaults. The two values differ so that a
 * wrong handler (grass instead of foliage, or the reverse) fails the check instead of passing by
 * chance.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.fml.StandInHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ColorsTest {
	private static final StandInLevel LEVEL = new StandInLevel();
	private static final BlockPos POS = new BlockPos(3, 65, -7);

	@BeforeAll
	static void load() throws Exception {
		Terrain.load(false);
		LEVEL.grassColor = 0x123456;
		LEVEL.foliageColor = 0x654321;
	}

	@Test
	void birchLeavesTakeTheWorldsFoliageColourOrTheDefault() {
		assertEquals(0x654321, color(Blocks.f_50052_.m_49966_(), LEVEL));
		// With no level, birch leaves give the same default foliage colour as the item tint on the
		// next line.
		assertEquals(FoliageColor.m_46113_(), color(Blocks.f_50052_.m_49966_(), null));
		assertEquals(FoliageColor.m_46113_(), StandInHost.ITEM_COLORS.getColor(new ItemStack(Blocks.f_50052_), 0));
	}

	@Test
	void plantTintsFollowGrassOrFoliageOrNone() {
		// The same call that TallGrassBlock.grassColor falls back to, so a mismatch here means the
		// fallback branch changed.
		int grassDefault = GrassColor.m_46415_(0.5, 1.0);
		// Both halves are checked, since a handler keyed on state could tint the upper half
		// differently.
		for (String grass : new String[] { "tall_grass_a", "tall_grass_b", "tall_grass_a_on_slab", "tall_grass_b_on_slab" })
			for (BlockState state : halves(Terrain.mod(grass))) {
				assertEquals(0x123456, color(state, LEVEL), grass);
				assertEquals(grassDefault, color(state, null), grass);
			}
		assertEquals(0x123456, color(Terrain.mod("short_grass").m_49966_(), LEVEL));
		assertEquals(grassDefault, color(Terrain.mod("short_grass").m_49966_(), null));
		// -1 means no tint. The littoral plants are expected untinted even though their tall-grass
		// neighbours are tinted.
		for (String untinted : new String[] { "tall_grass_c", "tall_grass_c_on_slab", "littoral_grass", "littoral_grass_on_slab" })
			for (BlockState state : halves(Terrain.mod(untinted)))
				assertEquals(-1, color(state, LEVEL), untinted);
		assertEquals(-1, color(Terrain.mod("small_rocks").m_49966_(), LEVEL));
		for (String tree : new String[] { "young_tree", "young_spruce" }) {
			assertEquals(0x654321, color(Terrain.mod(tree).m_49966_(), LEVEL), tree);
			assertEquals(FoliageColor.m_46113_(), color(Terrain.mod(tree).m_49966_(), null), tree);
		}
	}

	/**
	 * The lower half is the default state, and the upper half is that state with f_52858_ set to
	 * UPPER.
	 */
	private static BlockState[] halves(Block block) {
		BlockState lower = block.m_49966_();
		return new BlockState[] { lower, lower.m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER) };
	}

	private static int color(BlockState state, StandInLevel level) {
		// A null level also passes a null position, so the handler takes its no-world branch.
		return StandInHost.BLOCK_COLORS.m_92577_(state, level, level == null ? null : POS, 0);
	}
}

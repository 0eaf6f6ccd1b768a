/*
 * Tests the mod's two on-slab plant blocks with TerrainSlabs loaded. The survival test puts a
 * chosen state below a fixed position in a fresh StandInLevel and asks the plant's block whether
 * the plant state may stay there. The other tests read the offset, shape, fire values, plant type,
 * placement state, held fluid and recorded ticks straight from block methods. assertShape ties the
 * expected box to the offset the state reports, so the checks hold whatever offset the position
 * yields.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SlabPlantBlocksTest {
	/**
	 * One fixed position for every check, so each state's offset is computed for the same spot.
	 */
	private static final BlockPos POS = new BlockPos(5, 65, -3);

	@BeforeAll
	static void load() throws Exception {
		// true also loads TerrainSlabs, so terrainslabs:grass_slab and terrainslabs:dirt_slab
		// exist in the registry.
		Terrain.load(true);
	}

	/**
	 * Registers a fresh slab under any namespace and path the test chooses, including an
	 * upper-case path and a slab under minecraft.
	 */
	private static Block slab(String namespace, String path) {
		Block slab = new SlabBlock(BlockBehaviour.Properties.m_284310_());
		ForgeRegistries.BLOCKS.register(new ResourceLocation(namespace, path), slab);
		return slab;
	}

	@Test
	void bothStandOnlyOnGrassOrDirtSlabsOfAnyNamespaceAndTheUpperHalfOnlyOnItsLowerHalf() {
		// A slab from an unknown namespace with dirt in its mixed-case path must count as soil
		// just like the TerrainSlabs slabs.
		Block otherModSlab = slab("othermod", "Mossy_Dirt_Slab");
		Block stoneSlab = slab("minecraft", "stone_slab");
		// A slab that was never registered, which the plant must refuse.
		Block unregistered = new SlabBlock(BlockBehaviour.Properties.m_284310_());
		for (String name : new String[] { "tall_grass_a_on_slab", "littoral_grass_on_slab" }) {
			Block plant = Terrain.mod(name);
			BlockState lower = plant.m_49966_();
			// The same block with DoublePlantBlock.f_52858_ switched to UPPER.
			BlockState upper = lower.m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER);
			for (Block soil : List.of(Terrain.block("terrainslabs", "grass_slab"), Terrain.block("terrainslabs", "dirt_slab"), otherModSlab))
				assertTrue(survives(lower, soil.m_49966_()), name + " on " + ForgeRegistries.BLOCKS.getKey(soil));
			for (Block notSoil : List.of(stoneSlab, Blocks.f_50440_, Blocks.f_50493_, unregistered))
				assertFalse(survives(lower, notSoil.m_49966_()), name + " on " + notSoil);
			// The upper half may stand only on its own lower half: not on soil, not on another
			// upper half and not on a lower half of a different on-slab plant.
			assertTrue(survives(upper, lower));
			assertFalse(survives(upper, Terrain.block("terrainslabs", "grass_slab").m_49966_()), name);
			assertFalse(survives(upper, upper), name);
			assertFalse(survives(upper, Terrain.mod("tall_grass_b_on_slab").m_49966_()), name);
		}
	}

	/**
	 * Each call builds a new level holding only the below state, written at POS.m_7495_() with
	 * flag 2. The plant is never placed; m_7898_ is only asked about it.
	 */
	private static boolean survives(BlockState plant, BlockState below) {
		StandInLevel level = new StandInLevel();
		level.m_7731_(POS.m_7495_(), below, 2);
		return plant.m_60734_().m_7898_(plant, level, POS);
	}

	@Test
	void tallGrassOnSlabIsALoweredColumnMovedSidewaysThatBurnsAndGrowsOnPlains() {
		Block plant = Terrain.mod("tall_grass_a_on_slab");
		BlockState state = plant.m_49966_();
		StandInLevel level = new StandInLevel();
		// The offset drives the shape check: its x and z vary with the position, while its y must
		// be zero for this block.
		Vec3 offset = state.m_60824_(level, POS);
		assertEquals(0.0, offset.f_82480_);
		// The expected box is the 6/16 to 10/16 column moved by the offset in x and z and dropped
		// half a block, so it spans y -0.5 to 0.5.
		assertShape(plant.m_5940_(state, level, POS, null), offset.f_82479_, -0.5, offset.f_82481_);
		// 100 and 60 are the values the block must return for its upward face.
		assertEquals(100, plant.getFlammability(state, level, POS, Direction.UP));
		assertEquals(60, plant.getFireSpreadSpeed(state, level, POS, Direction.UP));
		assertEquals(PlantType.PLAINS, ((IPlantable) plant).getPlantType(level, POS));
	}

	@Test
	void littoralGrassOnSlabIsWaterloggedInWaterAndTicksItsWater() {
		Block plant = Terrain.mod("littoral_grass_on_slab");
		StandInLevel level = new StandInLevel();
		// Blocks.f_49990_ is put at POS itself, so a placement context at POS finds it in the
		// target block.
		Terrain.set(level, POS.m_123341_(), POS.m_123342_(), POS.m_123343_(), Blocks.f_49990_);
		BlockState wet = plant.m_5573_(new BlockPlaceContext(level, POS));
		assertTrue(wet.m_61143_(BlockStateProperties.f_61362_));
		// Three blocks up the spot is empty, so the state comes back with f_61362_ false.
		BlockState dry = plant.m_5573_(new BlockPlaceContext(level, POS.m_6630_(3)));
		assertFalse(dry.m_61143_(BlockStateProperties.f_61362_));
		// This block sits right above the placement spot at POS + 3, and with it there m_5573_
		// must return null.
		Terrain.set(level, POS.m_123341_(), POS.m_123342_() + 4, POS.m_123343_(), Blocks.f_50069_);
		assertNull(plant.m_5573_(new BlockPlaceContext(level, POS.m_6630_(3))));

		// The held fluid must equal Fluids.f_76193_.m_76068_(false) as a whole state, not just
		// match its fluid type.
		FluidState held = plant.m_5888_(wet);
		assertEquals(Fluids.f_76193_, held.m_76152_());
		assertEquals(Fluids.f_76193_.m_76068_(false), held);
		assertEquals(FluidState.EMPTY, plant.m_5888_(dry));

		// On the dry state, m_7417_ must record no tick at all.
		plant.m_7417_(dry, Direction.UP, Blocks.f_50016_.m_49966_(), level, POS, POS.m_7494_());
		assertTrue(level.ticks.isEmpty());
		// The wet state must come back unchanged and leave exactly one recorded tick, at POS, for
		// Fluids.f_76193_, with 5 as its third value.
		assertEquals(wet, plant.m_7417_(wet, Direction.UP, Blocks.f_50016_.m_49966_(), level, POS, POS.m_7494_()));
		assertEquals(List.of(new StandInLevel.Tick(POS, Fluids.f_76193_, 5)), level.ticks);

		Vec3 offset = wet.m_60824_(level, POS);
		// Unlike the tall grass, the wet state's offset y is not required to be zero, so the
		// expected box follows it and then drops half a block.
		assertShape(plant.m_5940_(wet, level, POS, null), offset.f_82479_, offset.f_82480_ - 0.5, offset.f_82481_);
		assertEquals(PlantType.WATER, ((IPlantable) plant).getPlantType(level, POS));
	}

	/**
	 * Checks the box with a 1e-9 tolerance: 4/16 wide in x and z starting at 6/16, and one block
	 * tall from dy. For example, dx 0.1 gives minX 0.475 and maxX 0.725.
	 */
	private static void assertShape(VoxelShape shape, double dx, double dy, double dz) {
		assertEquals(6 / 16.0 + dx, shape.minX, 1e-9);
		assertEquals(10 / 16.0 + dx, shape.maxX, 1e-9);
		assertEquals(dy, shape.minY, 1e-9);
		assertEquals(1 + dy, shape.maxY, 1e-9);
		assertEquals(6 / 16.0 + dz, shape.minZ, 1e-9);
		assertEquals(10 / 16.0 + dz, shape.maxZ, 1e-9);
	}
}

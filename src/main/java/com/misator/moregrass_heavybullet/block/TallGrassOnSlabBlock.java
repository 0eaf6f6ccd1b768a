/*
 * Defines a flammable two-block grass that roots only on blocks whose registry path names a grass
 * or dirt slab, and supplies its tint handlers. Survival follows the same split as the littoral
 * block: m_7898_ sends the lower half to the path test in m_6266_, and the upper half survives
 * only over its own lower half. blockColorLoad gives variants A and B a biome grass tint and gives
 * C a constant -1.
 */
package com.misator.moregrass_heavybullet.block;

import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModBlocks;

import java.util.Locale;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.PlantType;
import net.minecraftforge.registries.ForgeRegistries;

public class TallGrassOnSlabBlock extends DoublePlantBlock {
	public TallGrassOnSlabBlock() {
		// The offset is XZ only, unlike the littoral block's XYZ, so in m_5940_ the shape's
		// vertical position changes only by its -0.5 shift.
		super(BlockBehaviour.Properties.m_284310_()
         .m_284180_(MapColor.f_283915_)
         .m_60918_(SoundType.f_56740_)
         .m_60966_()
         .m_60910_()
         .m_222979_(BlockBehaviour.OffsetType.XZ)
         .m_278166_(PushReaction.DESTROY));
	}

	@Override
	public int getFlammability(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
		// Flammability 100 and spread speed 60 are fixed for every state, face and position.
		return 100;
	}

	@Override
	public int getFireSpreadSpeed(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
		return 60;
	}

	// Accepts any block whose registry path names a grass or dirt slab
	public boolean m_6266_(BlockState groundState, BlockGetter worldIn, BlockPos pos) {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(groundState.m_60734_());
		if (id == null) return false;

		// For example, "mossy_dirt_slab" passes, while "grass_block" fails because it has no slab.
		String path = id.m_135815_().toLowerCase(Locale.ROOT);
		boolean looksLikeSoilSlab = path.contains("slab") && (path.contains("grass") || path.contains("dirt"));
		if (looksLikeSoilSlab) {
			return true;
		}
		return false;
	}

	@Override
	public boolean m_7898_(BlockState state, LevelReader worldIn, BlockPos pos) {
		BlockPos below = pos.m_7495_();
		BlockState groundState = worldIn.m_8055_(below);

		if (state.m_61143_(f_52858_) == DoubleBlockHalf.UPPER) {
			return groundState.m_60713_(this) && groundState.m_61143_(f_52858_) == DoubleBlockHalf.LOWER;
		} else {
			return m_6266_(groundState, worldIn, below);
		}
	}

	@Override
	public PlantType getPlantType(BlockGetter world, BlockPos pos) {
		return PlantType.PLAINS;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos,
			CollisionContext context) {
		Vec3 offset = state.m_60824_(world, pos);
		// Shape is lowered half a block to follow the slab surface
		return m_49796_(6, 0.0D, 6, 10, 16, 10).m_83216_(offset.f_82479_, offset.f_82480_ - 0.5D, offset.f_82481_);
	}

	@OnlyIn(Dist.CLIENT)
	public static void blockColorLoad(RegisterColorHandlersEvent.Block event) {
		event.getBlockColors().m_92589_((bs, world, pos, index) -> {
			// Tint index and state are ignored. With no world or position, the fixed
			// GrassColor.m_46415_ value at 0.5 and 1.0 replaces the biome lookup.
			return world != null && pos != null ? BiomeColors.m_108793_(world, pos) : GrassColor.m_46415_(0.5D, 1.0D);
		}, new Block[] { MoreGrass_HeavyBulletModBlocks.TALL_GRASS_A_ON_SLAB.get(), MoreGrass_HeavyBulletModBlocks.TALL_GRASS_B_ON_SLAB.get() });

		event.getBlockColors().m_92589_((bs, world, pos, index) -> {
			// -1 has all bits set, the same value as 0xFFFFFFFF, so variant C gets one constant
			// color in every biome.
			return -1;
		}, new Block[] { MoreGrass_HeavyBulletModBlocks.TALL_GRASS_C_ON_SLAB.get() });
	}
}

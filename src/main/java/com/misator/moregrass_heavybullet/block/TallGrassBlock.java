package com.misator.moregrass_heavybullet.block;

import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModBlocks;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;

/**
 * Two-block tall grass on the vanilla soil; A, B and C share this class.
 */
public class TallGrassBlock extends DoublePlantBlock {
	public TallGrassBlock() {
		super(plantProperties());
	}

	/**
	 * The plant properties of TallGrassOnSlabBlock, shared by the grass and young tree blocks.
	 */
	static BlockBehaviour.Properties plantProperties() {
		return BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60918_(SoundType.f_56740_).m_60966_()
				.m_60910_().m_222979_(BlockBehaviour.OffsetType.XZ).m_278166_(PushReaction.DESTROY);
	}

	/**
	 * The biome grass colour; with no world or position, the grass colour map sampled at 0.5 and 1.0.
	 */
	@OnlyIn(Dist.CLIENT)
	static int grassColor(BlockAndTintGetter world, BlockPos pos) {
		return world != null && pos != null ? BiomeColors.m_108793_(world, pos) : GrassColor.m_46415_(0.5D, 1.0D);
	}

	@OnlyIn(Dist.CLIENT)
	public static void blockColorLoad(RegisterColorHandlersEvent.Block event) {
		// A and B follow the biome grass colour, as their slab variants do; C is left untinted.
		event.getBlockColors().m_92589_((bs, world, pos, index) -> grassColor(world, pos),
				new Block[] { MoreGrass_HeavyBulletModBlocks.TALL_GRASS_A.get(), MoreGrass_HeavyBulletModBlocks.TALL_GRASS_B.get() });
		event.getBlockColors().m_92589_((bs, world, pos, index) -> {
			return -1;
		}, new Block[] { MoreGrass_HeavyBulletModBlocks.TALL_GRASS_C.get() });
	}
}

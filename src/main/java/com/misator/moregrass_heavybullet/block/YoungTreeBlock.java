/*
 * A FlowerBlock whose survival check also accepts its own block below, so young trees can stand in
 * stacks. Both colour hooks, this class's and YoungSpruceBlock's, go through foliageColor. That
 * method registers one handler for one block, which gives the biome foliage colour, or the default
 * foliage colour when no world or position is given.
 */
package com.misator.moregrass_heavybullet.block;

import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModBlocks;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;

/**
 * A young tree grows as a stack of this one block, so it also stands on its own block.
 */
public class YoungTreeBlock extends FlowerBlock {
	public YoungTreeBlock() {
		// FlowerBlock takes an effect supplier and a duration; the lambda defers reading
		// MobEffects until the value is asked for.
		super(() -> MobEffects.f_19596_, 5, TallGrassBlock.plantProperties());
	}

	public boolean m_6266_(BlockState groundState, BlockGetter worldIn, BlockPos pos) {
		// m_60713_(this) matches only this exact block instance, so a young_spruce does not stand
		// on a young_tree even though it is a subclass (OtherBlocksTest checks this). Anything
		// else goes to the parent's ground rule.
		return groundState.m_60713_(this) || super.m_6266_(groundState, worldIn, pos);
	}

	@OnlyIn(Dist.CLIENT)
	public static void blockColorLoad(RegisterColorHandlersEvent.Block event) {
		foliageColor(event, MoreGrass_HeavyBulletModBlocks.YOUNG_TREE.get());
	}

	@OnlyIn(Dist.CLIENT)
	protected static void foliageColor(RegisterColorHandlersEvent.Block event, Block block) {
		event.getBlockColors().m_92589_((bs, world, pos, index) -> {
			// Needs both world and pos; if either is null, the default foliage colour is used.
			return world != null && pos != null ? BiomeColors.m_108804_(world, pos) : FoliageColor.m_46113_();
		}, new Block[] { block });
	}
}

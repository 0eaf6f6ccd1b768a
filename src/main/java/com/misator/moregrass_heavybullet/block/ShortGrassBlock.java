/*
 * A one-block bush built from TallGrassBlock's shared plant properties. Its client hook registers
 * a tint that asks TallGrassBlock.grassColor, so it follows the biome grass colour and falls back
 * to the grass colour map.
 */
package com.misator.moregrass_heavybullet.block;

import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModBlocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;

/**
 * One-block grass on the vanilla soil.
 */
public class ShortGrassBlock extends BushBlock {
	public ShortGrassBlock() {
		super(TallGrassBlock.plantProperties());
	}

	@OnlyIn(Dist.CLIENT)
	public static void blockColorLoad(RegisterColorHandlersEvent.Block event) {
		// world and pos can be null, as in Example's second colour query; grassColor then returns
		// the colour-map value instead of the biome value.
		event.getBlockColors().m_92589_((bs, world, pos, index) -> TallGrassBlock.grassColor(world, pos),
				new Block[] { MoreGrass_HeavyBulletModBlocks.SHORT_GRASS.get() });
	}
}

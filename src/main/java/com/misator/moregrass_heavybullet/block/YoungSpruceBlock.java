package com.misator.moregrass_heavybullet.block;

import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModBlocks;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;

/**
 * The spruce kind of young tree: the same block rules under its own registry name.
 */
public class YoungSpruceBlock extends YoungTreeBlock {
	@OnlyIn(Dist.CLIENT)
	public static void blockColorLoad(RegisterColorHandlersEvent.Block event) {
		foliageColor(event, MoreGrass_HeavyBulletModBlocks.YOUNG_SPRUCE.get());
	}
}

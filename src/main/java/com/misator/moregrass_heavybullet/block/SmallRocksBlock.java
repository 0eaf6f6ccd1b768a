/*
 * A plain Block with its own map colour, sound and properties chain. It registers no colour
 * handler, so ColorsTest expects a tint of -1 for it.
 */
package com.misator.moregrass_heavybullet.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class SmallRocksBlock extends Block {
	public SmallRocksBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60918_(SoundType.f_56742_).m_60966_());
	}
}

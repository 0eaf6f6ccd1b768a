/*
 * A two-high DoublePlantBlock with one extra boolean state, WATERLOGGED. Placement sets it from
 * the fluid already at the lower position, the fluid query reports still water while it is set,
 * and a neighbour update while it is set schedules a water tick so the water keeps flowing. The
 * constructor, m_7926_ and m_5573_ depend on each other: the property must be in the state
 * definition before any state can carry it.
 */
package com.misator.moregrass_heavybullet.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Two-block littoral grass on the vanilla soil, waterlogged where it stands in water, as its slab
 * variant is.
 */
public class LittoralGrassBlock extends DoublePlantBlock implements SimpleWaterloggedBlock {
	/**
	 * The shared vanilla property, so code elsewhere can read it through
	 * BlockStateProperties.f_61362_ without naming this class.
	 */
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

	public LittoralGrassBlock() {
		// The shared plant properties with the offset type changed from XZ to XYZ.
		super(TallGrassBlock.plantProperties().m_222979_(BlockBehaviour.OffsetType.XYZ));
		// The default state is the lower half and dry; OtherBlocksTest checks both values.
		m_49959_(this.f_49792_.m_61090_().m_61124_(f_52858_, DoubleBlockHalf.LOWER).m_61124_(WATERLOGGED, false));
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// Without this line, setting WATERLOGGED in the constructor or in m_5573_ would fail,
		// because the state definition would not know the property.
		builder.m_61104_(new Property[] { WATERLOGGED });
	}

	public BlockState m_5573_(BlockPlaceContext context) {
		BlockState base = super.m_5573_(context);
		// Null from the parent means the plant cannot go here; for example, the block above is
		// taken, as in OtherBlocksTest with a block at y 67 over a placement at 66.
		if (base == null)
			return null;
		// True only when the fluid type at the placed position is exactly Fluids.f_76193_.
		return base.m_61124_(WATERLOGGED, context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_);
	}

	public FluidState m_5888_(BlockState state) {
		// m_76068_(false) gives the still (non-flowing) fluid state.
		return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
	}

	public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor world,
			BlockPos currentPos, BlockPos facingPos) {
		// Only a waterlogged state schedules the tick, with the delay m_6718_ gives for the level
		// (5 in OtherBlocksTest); a dry state schedules nothing and goes straight to the parent.
		if (state.m_61143_(WATERLOGGED))
			world.m_186469_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(world));
		return super.m_7417_(state, facing, facingState, world, currentPos, facingPos);
	}
}

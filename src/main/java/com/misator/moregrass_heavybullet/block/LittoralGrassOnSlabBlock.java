/*
 * Defines a two-block plant that may hold fluid and roots only on blocks whose registry path names
 * a grass or dirt slab. m_5573_ sets WATERLOGGED from the fluid at the placement spot, and m_5888_
 * and m_7417_ act on that flag. m_7898_ sends the lower half to the path test in m_6266_, while
 * the upper half needs only its own lower half below it.
 */
package com.misator.moregrass_heavybullet.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.PlantType;
import net.minecraftforge.registries.ForgeRegistries;

public class LittoralGrassOnSlabBlock extends DoublePlantBlock implements SimpleWaterloggedBlock {
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

	public LittoralGrassOnSlabBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60918_(SoundType.f_56740_).m_60966_()
				.m_60910_().m_222979_(BlockBehaviour.OffsetType.XYZ).m_278166_(PushReaction.DESTROY));
		// Starts as the dry lower half; m_7926_ must have defined both properties for these
		// m_61124_ calls to work.
		m_49959_((this.f_49792_.m_61090_().m_61124_(f_52858_, DoubleBlockHalf.LOWER)).m_61124_(WATERLOGGED,
				false));
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Super runs first so the half property f_52858_ stays defined; WATERLOGGED is then added
		// for the constructor and the fluid methods.
		super.m_7926_(builder);
		builder.m_61104_(new Property[] { WATERLOGGED });
	}

	public BlockState m_5573_(BlockPlaceContext context) {
		BlockState base = super.m_5573_(context);
		// A null from the parent refuses placement and is passed on before any state is changed.
		if (base == null)
			return null;

		// Only the fluid type at m_8083_ is compared with f_76193_; any other fluid, or none,
		// leaves the plant dry.
		boolean isWater = context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_;
		return base.m_61124_(WATERLOGGED, isWater);
	}

	public FluidState m_5888_(BlockState state) {
		return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false)
				: super.m_5888_(state);
	}

	public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor world,
			BlockPos currentPos, BlockPos facingPos) {
		// A dry state skips m_186469_; a waterlogged one passes f_76193_ and its m_6718_ value for
		// this world before super handles the neighbour.
		if (state.m_61143_(WATERLOGGED))
			world.m_186469_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(world));
		return super.m_7417_(state, facing, facingState, world, currentPos, facingPos);
	}

	// Accepts any block whose registry path names a grass or dirt slab
	public boolean m_6266_(BlockState groundState, BlockGetter worldIn, BlockPos pos) {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(groundState.m_60734_());
		if (id == null)
			return false;

		String path = id.m_135815_().toLowerCase();
		// The namespace is ignored. For example, "grass_slab" or "coarse_dirt_slab" pass,
		// "stone_slab" has neither grass nor dirt, and "dirt_path" has no slab.
		boolean looksLikeSoilSlab = path.contains("slab") && (path.contains("grass") || path.contains("dirt"));
		if (looksLikeSoilSlab)
			return true;

		return false;
	}

	@Override
	public boolean m_7898_(BlockState state, LevelReader worldIn, BlockPos pos) {
		BlockPos below = pos.m_7495_();
		BlockState groundState = worldIn.m_8055_(below);

		// The upper half ignores soil and survives only above this same block in its lower half.
		if (state.m_61143_(f_52858_) == DoubleBlockHalf.UPPER)
			return groundState.m_60713_(this) && groundState.m_61143_(f_52858_) == DoubleBlockHalf.LOWER;

		return m_6266_(groundState, worldIn, below);
	}

	@Override
	public PlantType getPlantType(BlockGetter world, BlockPos pos) {
		return PlantType.WATER;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos,
			CollisionContext context) {
		// x and z come straight from m_60824_; with the XYZ offset the y part is kept and 0.5 is
		// subtracted on top.
		Vec3 offset = state.m_60824_(world, pos);
		// Shape is lowered half a block to follow the slab surface
		return m_49796_(6, 0.0D, 6, 10, 16, 10)
				.m_83216_(offset.f_82479_, offset.f_82480_ - 0.5D, offset.f_82481_);
	}
}

// Stand-in for Forge 47, not Forge: only the members the mod calls.
package net.minecraftforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface IForgeBlock {
    default int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) { return 0; }

    default int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) { return 0; }
}

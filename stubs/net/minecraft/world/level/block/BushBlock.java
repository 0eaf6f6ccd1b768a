// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

public class BushBlock extends Block implements IPlantable {
    public BushBlock(Properties properties) { super(properties); }

    protected boolean m_6266_(BlockState groundState, BlockGetter getter, BlockPos groundPos) {
        // The game accepts the whole dirt tag plus farmland; this stub accepts only these three
        // blocks.
        return groundState.m_60713_(Blocks.f_50440_) || groundState.m_60713_(Blocks.f_50493_)
                || groundState.m_60713_(Blocks.f_50546_);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return m_6266_(level.m_8055_(below), level, below);
    }
}

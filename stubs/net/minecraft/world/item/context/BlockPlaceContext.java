// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class BlockPlaceContext {
    private final LevelAccessor level;
    private final BlockPos pos;

    public BlockPlaceContext(LevelAccessor level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public LevelAccessor m_43725_() { return level; }

    public BlockPos m_8083_() { return pos; }
}

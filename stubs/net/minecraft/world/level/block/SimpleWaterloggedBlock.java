// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}

// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.level.material;

public class Fluids {
    public static final FlowingFluid f_76193_ = new FlowingFluid(5);
}

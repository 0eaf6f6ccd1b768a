// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.level.material;

public class FluidState {
    /** What a block holding no fluid reports. */
    public static final FluidState EMPTY = new FluidState(new Fluid());
    private final Fluid type;

    FluidState(Fluid type) { this.type = type; }

    public Fluid m_76152_() { return type; }
}

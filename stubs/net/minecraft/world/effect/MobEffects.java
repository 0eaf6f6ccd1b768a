// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect();
}

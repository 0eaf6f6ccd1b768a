// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

public abstract class Feature<FC> {
    protected Feature(Codec<FC> codec) {
    }

    /** True when it set anything. */
    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
}

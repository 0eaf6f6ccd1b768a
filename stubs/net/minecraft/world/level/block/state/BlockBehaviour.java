// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public abstract class BlockBehaviour {
    public final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public enum OffsetType { NONE, XZ, XYZ }

    public static class Properties {
        /**
         * These stay null here until set; the game defaults them to no map colour and the stone
         * sound.
         */
        public MapColor mapColor;
        public SoundType sound;
        public boolean instabreak, noCollission, noOcclusion;
        public OffsetType offsetType = OffsetType.NONE;
        public PushReaction pushReaction = PushReaction.NORMAL;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor color) { mapColor = color; return this; }
        public Properties m_60918_(SoundType type) { sound = type; return this; }
        public Properties m_60966_() { instabreak = true; return this; }
        /**
         * The game's version also sets noOcclusion.
         */
        public Properties m_60910_() { noCollission = true; return this; }
        public Properties m_60955_() { noOcclusion = true; return this; }
        public Properties m_222979_(OffsetType type) { offsetType = type; return this; }
        public Properties m_278166_(PushReaction reaction) { pushReaction = reaction; return this; }
    }
}

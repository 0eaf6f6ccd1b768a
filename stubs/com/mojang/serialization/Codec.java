// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package com.mojang.serialization;

/** Stands for DataFixerUpper's codec; the mod only hands it on. */
public interface Codec<A> {
}

// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.network.chat;

public class Component {
    private final String key;

    private Component(String key) { this.key = key; }

    public static Component m_237115_(String key) { return new Component(key); }

    /** The translation key of a translatable component. */
    public String getKey() { return key; }
}

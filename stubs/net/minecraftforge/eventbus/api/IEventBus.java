// Stand-in for Forge 47, not Forge: only the members the mod calls.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class: its static @SubscribeEvent methods; any other object: its instance ones. */
    void register(Object target);

    boolean post(Event event);
}

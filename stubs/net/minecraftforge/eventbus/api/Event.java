// Stand-in for Forge 47, not Forge: only the members the mod calls.
package net.minecraftforge.eventbus.api;

public class Event {
}

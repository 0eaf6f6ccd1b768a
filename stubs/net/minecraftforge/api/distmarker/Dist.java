// Stand-in for Forge 47, not Forge: only the members the mod calls.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }

// Stand-in for Forge 47, not Forge: only the members the mod calls.
package net.minecraftforge.common;

public enum PlantType { PLAINS, WATER }

// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.phys.shapes;

/** One box, in blocks. */
public class VoxelShape {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public VoxelShape m_83216_(double dx, double dy, double dz) {
        return new VoxelShape(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }
}

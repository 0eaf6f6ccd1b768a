// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

/** A block with one value for each property of its state definition; equal by both. */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Object> values;

    BlockState(Block owner, Map<Property<?>, Object> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() { return owner; }

    public boolean m_60713_(Block block) { return owner == block; }

    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.getName() + " on " + owner);
        return (T) values.get(property);
    }

    public <T, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.getPossibleValues().contains(value))
            throw new IllegalArgumentException("Cannot set " + property.getName() + " to " + value + " on " + owner);
        Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(owner, changed);
    }

    /** Air, water and plants have no collision and are not solid. */
    public boolean m_280296_() { return !owner.properties.noCollission; }

    /** The same random offset for every y of a column: zero for NONE, no y part for XZ. */
    public Vec3 m_60824_(BlockGetter getter, BlockPos pos) {
        BlockBehaviour.OffsetType type = owner.properties.offsetType;
        if (type == BlockBehaviour.OffsetType.NONE) return new Vec3(0, 0, 0);
        Random random = new Random(pos.m_123341_() * 341873128712L ^ pos.m_123343_() * 132897987541L);
        double dx = (random.nextDouble() - 0.5) * 0.5;
        double dy = (random.nextDouble() - 1.0) * 0.2;
        double dz = (random.nextDouble() - 0.5) * 0.5;
        return new Vec3(dx, type == BlockBehaviour.OffsetType.XYZ ? dy : 0, dz);
    }

    @Override
    public boolean equals(Object o) { return o instanceof BlockState s && s.owner == owner && s.values.equals(values); }

    @Override
    public int hashCode() { return owner.hashCode() * 31 + values.hashCode(); }

    @Override
    public String toString() { return owner + "" + values.values(); }
}

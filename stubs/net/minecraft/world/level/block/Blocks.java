// Stand-in for Minecraft 1.20.1, not the game: only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the mod names, registered under their minecraft ids with block items. */
public class Blocks {
    /**
     * In the game air has an item of its own; here it gets none, so its m_5456_ gives null.
     */
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_()), false);
    /**
     * The game's water is a liquid block with a level property; this one reports one fixed fluid
     * state whatever its state.
     */
    public static final Block f_49990_ = register("water", new Block(Properties.m_284310_().m_60910_()) {
        @Override
        public FluidState m_5888_(BlockState state) { return Fluids.f_76193_.m_76068_(false); }
    }, false);
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_()), true);
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_()), true);
    public static final Block f_50546_ = register("coarse_dirt", new Block(Properties.m_284310_()), true);
    public static final Block f_50034_ = register("grass", new BushBlock(Properties.m_284310_().m_60910_()), true);
    public static final Block f_50359_ = register("tall_grass", new DoublePlantBlock(Properties.m_284310_().m_60910_()), true);
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_()), true);
    public static final Block f_49999_ = register("oak_log", new Block(Properties.m_284310_()), true);
    public static final Block f_50000_ = register("spruce_log", new Block(Properties.m_284310_()), true);
    public static final Block f_50001_ = register("birch_log", new Block(Properties.m_284310_()), true);
    public static final Block f_50052_ = register("birch_leaves", new Block(Properties.m_284310_().m_60955_()), true);

    private static Block register(String name, Block block, boolean withItem) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        ForgeRegistries.BLOCKS.register(id, block);
        if (withItem) ForgeRegistries.ITEMS.register(id, new BlockItem(block, new Item.Properties()));
        return block;
    }
}

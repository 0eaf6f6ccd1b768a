// Stand-in for the terrainslabs mod, not that mod: its four soil slabs, registered as a mod registers them.
package terrainslabs;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Queues four slab-block suppliers when the class loads, then the constructor hooks them onto the
 * mod event bus.
 */
@Mod("terrainslabs")
public class TerrainSlabs {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "terrainslabs");

    static {
        for (String name : new String[] { "grass_slab", "dirt_slab", "crimson_nylium_slab", "warped_nylium_slab" })
            BLOCKS.register(name, () -> new SlabBlock(BlockBehaviour.Properties.m_284310_()));
    }

    public TerrainSlabs() {
        BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

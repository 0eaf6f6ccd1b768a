/*
 * Declares the mod's blocks in a deferred register under the moregrass_heavybullet namespace and,
 * on the client, passes the block color registration event to five of the block classes. Each
 * RegistryObject holds only an id until the register is attached to the mod event bus and
 * registration runs, so calling get() earlier fails. The item and tab classes read these fields,
 * so their names and registry ids are shared keys across the three init classes.
 */
package com.misator.moregrass_heavybullet.init;

import com.misator.moregrass_heavybullet.block.LittoralGrassBlock;
import com.misator.moregrass_heavybullet.block.LittoralGrassOnSlabBlock;
import com.misator.moregrass_heavybullet.block.ShortGrassBlock;
import com.misator.moregrass_heavybullet.block.SmallRocksBlock;
import com.misator.moregrass_heavybullet.block.TallGrassBlock;
import com.misator.moregrass_heavybullet.block.TallGrassOnSlabBlock;
import com.misator.moregrass_heavybullet.block.YoungSpruceBlock;
import com.misator.moregrass_heavybullet.block.YoungTreeBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MoreGrass_HeavyBulletModBlocks {

    /**
     * The namespace string matches the item and tab registers, which is what lets each item reuse
     * its block's name.
     */
    public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "moregrass_heavybullet");

    /**
     * Suppliers run during registration, not at class load; the three tall grass variants share
     * one class and differ here only by registry name, for example tall_grass_b, which also
     * becomes the name of its item.
     */
    public static final RegistryObject<Block> TALL_GRASS_A = REGISTRY.register("tall_grass_a", TallGrassBlock::new);
    public static final RegistryObject<Block> TALL_GRASS_B = REGISTRY.register("tall_grass_b", TallGrassBlock::new);
    public static final RegistryObject<Block> TALL_GRASS_C = REGISTRY.register("tall_grass_c", TallGrassBlock::new);

    /**
     * Same pattern for the on-slab forms: one class, three names, each paired with a double-high
     * item in the item register.
     */
    public static final RegistryObject<Block> TALL_GRASS_A_ON_SLAB = REGISTRY.register("tall_grass_a_on_slab", TallGrassOnSlabBlock::new);
    public static final RegistryObject<Block> TALL_GRASS_B_ON_SLAB = REGISTRY.register("tall_grass_b_on_slab", TallGrassOnSlabBlock::new);
    public static final RegistryObject<Block> TALL_GRASS_C_ON_SLAB = REGISTRY.register("tall_grass_c_on_slab", TallGrassOnSlabBlock::new);

    public static final RegistryObject<Block> SHORT_GRASS = REGISTRY.register("short_grass", ShortGrassBlock::new);

    public static final RegistryObject<Block> LITTORAL_GRASS = REGISTRY.register("littoral_grass", LittoralGrassBlock::new);

    public static final RegistryObject<Block> LITTORAL_GRASS_ON_SLAB = REGISTRY.register("littoral_grass_on_slab", LittoralGrassOnSlabBlock::new);

    public static final RegistryObject<Block> SMALL_ROCKS = REGISTRY.register("small_rocks", SmallRocksBlock::new);

    public static final RegistryObject<Block> YOUNG_TREE = REGISTRY.register("young_tree", YoungTreeBlock::new);

    public static final RegistryObject<Block> YOUNG_SPRUCE = REGISTRY.register("young_spruce", YoungSpruceBlock::new);

    /**
     * Subscribed only on the client's mod bus, so a dedicated server never runs these client-side
     * color registrations.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class BlocksClientSideHandler {
        @SubscribeEvent
        public static void blockColorLoad(RegisterColorHandlersEvent.Block event) {
            // Only five block classes register colors; littoral grass, its slab form and small
            // rocks get no color handler from this method.
            TallGrassBlock.blockColorLoad(event);
            TallGrassOnSlabBlock.blockColorLoad(event);
            ShortGrassBlock.blockColorLoad(event);
            YoungTreeBlock.blockColorLoad(event);
            YoungSpruceBlock.blockColorLoad(event);
        }
    }
}

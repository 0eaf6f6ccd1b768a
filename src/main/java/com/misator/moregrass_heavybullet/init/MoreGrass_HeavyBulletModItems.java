/*
 * Creates one block item per block from MoreGrass_HeavyBulletModBlocks, naming it from the
 * m_135815_ part of the block's id in the same namespace. Tall grass, its slab forms and both
 * littoral grass blocks get DoubleHighBlockItem, the rest plain BlockItem. Both helpers defer
 * building the item until registration, when block.get() can resolve.
 */
package com.misator.moregrass_heavybullet.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MoreGrass_HeavyBulletModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "moregrass_heavybullet");
	/**
	 * Static fields initialize in textual order, so REGISTRY must stay above these fields; placed
	 * below, the helpers would call register on a null field and class loading would fail.
	 */
	public static final RegistryObject<Item> TALL_GRASS_A = doubleBlock(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_A);
	public static final RegistryObject<Item> TALL_GRASS_B = doubleBlock(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_B);
	public static final RegistryObject<Item> TALL_GRASS_C = doubleBlock(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_C);
	public static final RegistryObject<Item> TALL_GRASS_A_ON_SLAB = doubleBlock(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_A_ON_SLAB);
	public static final RegistryObject<Item> TALL_GRASS_B_ON_SLAB = doubleBlock(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_B_ON_SLAB);
	public static final RegistryObject<Item> TALL_GRASS_C_ON_SLAB = doubleBlock(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_C_ON_SLAB);
	public static final RegistryObject<Item> LITTORAL_GRASS = doubleBlock(MoreGrass_HeavyBulletModBlocks.LITTORAL_GRASS);
	public static final RegistryObject<Item> LITTORAL_GRASS_ON_SLAB = doubleBlock(MoreGrass_HeavyBulletModBlocks.LITTORAL_GRASS_ON_SLAB);
	public static final RegistryObject<Item> SHORT_GRASS = block(MoreGrass_HeavyBulletModBlocks.SHORT_GRASS);
	public static final RegistryObject<Item> SMALL_ROCKS = block(MoreGrass_HeavyBulletModBlocks.SMALL_ROCKS);
	public static final RegistryObject<Item> YOUNG_TREE = block(MoreGrass_HeavyBulletModBlocks.YOUNG_TREE);
	public static final RegistryObject<Item> YOUNG_SPRUCE = block(MoreGrass_HeavyBulletModBlocks.YOUNG_SPRUCE);
	
	/**
	 * Reads the name from getId(), which is known before the block exists, and calls block.get()
	 * only inside the supplier; for example SMALL_ROCKS yields an item registered as small_rocks.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
			return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
		}

	/**
	 * Differs from block only in building a DoubleHighBlockItem, so the name and lazy lookup rules
	 * are the same.
	 */
	private static RegistryObject<Item> doubleBlock(RegistryObject<Block> block) {
			return REGISTRY.register(block.getId().m_135815_(), () -> new DoubleHighBlockItem(block.get(), new Item.Properties()));
		}
}

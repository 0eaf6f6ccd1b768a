/*
 * Loads only the mod class and checks what the load left behind. It expects 12 blocks, 12 items, 7
 * features and the main tab under the mod's namespace, and each block and item pair linked both
 * ways. It also checks that the common config spec is registered under its file name with the
 * debug flag defaulting to false.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.misator.moregrass_heavybullet.config.MoreGrassConfig;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.StandInHost;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;

class LoadingTest {
	@Test
	void loadingRegistersEveryEntryAndTheConfig() throws Exception {
		StandInHost.load(MoreGrass_HeavyBulletMod.class);

		// ours counts keys by namespace, so these counts fail if any entry is added or removed.
		assertEquals(12, ours(ForgeRegistries.BLOCKS));
		assertEquals(12, ours(ForgeRegistries.ITEMS));
		assertEquals(7, ours(ForgeRegistries.FEATURES));
		assertNotNull(ForgeRegistry.of(Registries.f_279569_).getValue(new ResourceLocation("moregrass_heavybullet", "main")));
		// Each item is named as its block and places it.
		for (ResourceLocation id : ForgeRegistries.BLOCKS.getKeys()) {
			if (!id.m_135827_().equals("moregrass_heavybullet")) continue;
			Block block = ForgeRegistries.BLOCKS.getValue(id);
			Item item = ForgeRegistries.ITEMS.getValue(id);
			// The cast throws if an item of the mod is not a BlockItem, which fails the test.
			assertEquals(block, ((BlockItem) item).m_40614_());
			// The reverse link: the block's item must be the very item registered under the same
			// id.
			assertEquals(item, block.m_5456_());
		}
		assertEquals(MoreGrassConfig.SPEC, ModLoadingContext.get().configs.get("moregrass_heavybullet-common.toml"));
		assertEquals(false, MoreGrassConfig.SPEC.getValues().get("debug.useCrimsonNyliumSlabForLittoral").getDefault());
	}

	private static long ours(ForgeRegistry<?> registry) {
		return registry.getKeys().stream().filter(id -> id.m_135827_().equals("moregrass_heavybullet")).count();
	}
}

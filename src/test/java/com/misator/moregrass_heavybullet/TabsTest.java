/*
 * Checks the creative tabs after the mod is loaded. For the mod's main tab it checks the title
 * key, the icon and the full item order. For CreativeModeTabs.f_256776_ it checks the subset the
 * mod adds there. StandInHost.buildTab returns the stacks a tab ends up with, and paths turns them
 * into registry paths so the lists compare in order.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInHost;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TabsTest {
	/**
	 * The key under which the mod's tab is looked up in the Registries.f_279569_ registry.
	 */
	private static final ResourceKey<CreativeModeTab> MAIN =
			ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("moregrass_heavybullet", "main"));

	@BeforeAll
	static void load() throws Exception {
		Terrain.load(false);
	}

	@Test
	void theModTabIsTitledIconedAndHoldsTheTwelveItemsInOrder() throws Exception {
		CreativeModeTab tab = ForgeRegistry.of(Registries.f_279569_).getValue(MAIN.location());
		String title = tab.getDisplayName().getKey();
		// The title must be a translation key that en_us.json also defines.
		assertEquals("itemGroup.moregrass_heavybullet", title);
		try (var in = getClass().getClassLoader().getResourceAsStream("assets/moregrass_heavybullet/lang/en_us.json")) {
			assertTrue(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().has(title));
		}
		// The icon is compared by item, so the stack's count plays no part.
		assertEquals(Terrain.mod("tall_grass_a").m_5456_(), tab.getIconItem().m_41720_());
		// Building the mod's own tab also fires the contents event, which must add nothing here.
		assertEquals(List.of("tall_grass_a", "tall_grass_b", "tall_grass_c", "tall_grass_a_on_slab", "tall_grass_b_on_slab",
				"tall_grass_c_on_slab", "littoral_grass", "littoral_grass_on_slab", "short_grass", "small_rocks", "young_tree",
				"young_spruce"), paths(StandInHost.buildTab(MAIN)));
	}

	@Test
	void theNaturalBlocksTabGetsNineOfTheItems() {
		// Nine of the twelve, in an order unlike the main tab's: short_grass and small_rocks come
		// before the littoral items, and no on-slab tall grass is included.
		assertEquals(List.of("tall_grass_a", "tall_grass_b", "tall_grass_c", "short_grass", "small_rocks", "littoral_grass",
				"littoral_grass_on_slab", "young_tree", "young_spruce"), paths(StandInHost.buildTab(CreativeModeTabs.f_256776_)));
	}

	private static List<String> paths(List<ItemStack> stacks) {
		// Keeps only m_135815_() of each item's key, so the order check ignores namespaces.
		return stacks.stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_()).toList();
	}
}

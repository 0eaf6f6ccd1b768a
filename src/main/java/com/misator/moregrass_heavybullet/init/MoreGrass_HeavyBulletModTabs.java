/*
 * Registers the mod's own creative tab and also adds a subset of its items to one vanilla tab. The
 * MAIN tab's icon and contents lambdas look up blocks only when the game builds the tab, after
 * blocks and items exist. The class listens on the mod event bus, and both lists turn each block
 * into its item with m_5456_ before passing it to m_246326_.
 */
package com.misator.moregrass_heavybullet.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class MoreGrass_HeavyBulletModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "moregrass_heavybullet");
	/**
	 * The icon supplier resolves TALL_GRASS_A lazily, so no block is touched while this tab is
	 * being registered.
	 */
	public static final RegistryObject<CreativeModeTab> MAIN =
			REGISTRY.register("main", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.moregrass_heavybullet"))
					.m_257737_(() -> new ItemStack(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_A.get())).m_257501_((parameters, tabData) -> {
						// Entries appear in this order and cover all twelve registered blocks, so
						// a new block needs a line here as well as in the block and item classes.
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_A.get().m_5456_());
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_B.get().m_5456_());
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_C.get().m_5456_());
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_A_ON_SLAB.get().m_5456_());
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_B_ON_SLAB.get().m_5456_());
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_C_ON_SLAB.get().m_5456_());
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.LITTORAL_GRASS.get().m_5456_());
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.LITTORAL_GRASS_ON_SLAB.get().m_5456_());
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.SHORT_GRASS.get().m_5456_());
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.SMALL_ROCKS.get().m_5456_());
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.YOUNG_TREE.get().m_5456_());
						tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.YOUNG_SPRUCE.get().m_5456_());
					}).m_257652_());

	/**
	 * Called once per tab being built; the == test compares the event's tab key by reference with
	 * the CreativeModeTabs.f_256776_ constant.
	 */
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Only this one vanilla tab gets entries, and only nine of the twelve: the three tall
		// grass on-slab blocks appear solely in MAIN, while LITTORAL_GRASS_ON_SLAB is listed here,
		// and the order differs from MAIN.
		if (tabData.getTabKey() == CreativeModeTabs.f_256776_) {
			tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_A.get().m_5456_());
			tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_B.get().m_5456_());
			tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.TALL_GRASS_C.get().m_5456_());
			tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.SHORT_GRASS.get().m_5456_());
			tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.SMALL_ROCKS.get().m_5456_());
			tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.LITTORAL_GRASS.get().m_5456_());
			tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.LITTORAL_GRASS_ON_SLAB.get().m_5456_());
			tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.YOUNG_TREE.get().m_5456_());
			tabData.m_246326_(MoreGrass_HeavyBulletModBlocks.YOUNG_SPRUCE.get().m_5456_());
		}
	}
}

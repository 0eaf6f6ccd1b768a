/*
 * Mod entry point: the constructor takes the mod event bus from the loading context and hands it
 * to the block, item, tab and feature deferred registers, then registers MoreGrassConfig.SPEC as
 * the common config. Nothing here runs a registration itself; the entries are created when the bus
 * fires its registry events, so this constructor must run before those events.
 */
package com.misator.moregrass_heavybullet;

import com.misator.moregrass_heavybullet.config.MoreGrassConfig;
import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModBlocks;
import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModItems;
import com.misator.moregrass_heavybullet.init.MoreGrass_HeavyBulletModTabs;
import com.misator.moregrass_heavybullet.worldgen.MoreGrassFeatures;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The start: attaches every DeferredRegister of the mod to the mod event bus and registers the
 * common config.
 */
@Mod("moregrass_heavybullet")
public class MoreGrass_HeavyBulletMod {
	public MoreGrass_HeavyBulletMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		MoreGrass_HeavyBulletModBlocks.REGISTRY.register(bus);
		MoreGrass_HeavyBulletModItems.REGISTRY.register(bus);
		MoreGrass_HeavyBulletModTabs.REGISTRY.register(bus);
		MoreGrassFeatures.FEATURES.register(bus);
		// Registered as COMMON, which LoadingTest expects to find under the file name
		// moregrass_heavybullet-common.toml.
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MoreGrassConfig.SPEC);
	}
}

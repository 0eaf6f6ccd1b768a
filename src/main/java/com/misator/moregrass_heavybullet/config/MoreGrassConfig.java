/*
 * Builds a Forge config spec with one boolean, false by default, in the "debug" section.
 */
package com.misator.moregrass_heavybullet.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class MoreGrassConfig {
	public static final ForgeConfigSpec SPEC;

	public static final ForgeConfigSpec.BooleanValue DEBUG_USE_CRIMSON_SLAB_FOR_LITTORAL;

	static {
		ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
		// Calling push before define and pop before build places the value at
		// debug.useCrimsonNyliumSlabForLittoral.
		builder.push("debug");

		DEBUG_USE_CRIMSON_SLAB_FOR_LITTORAL = builder
				.comment("If true, littoral on-slab generation uses terrainslabs:crimson_nylium_slab "
						+ "as the soil slab and uses terrainslabs:warped_nylium_slab as a marker instead of "
						+ "littoral_grass_on_slab halves.")
				.define("useCrimsonNyliumSlabForLittoral", false);

		builder.pop();
		SPEC = builder.build();
	}

	/**
	 * Private, so the holder is never instantiated.
	 */
	private MoreGrassConfig() {
	}
}

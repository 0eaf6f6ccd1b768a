/*
 * Checks that the mod, once loaded through StandInHost, agrees with the resources it ships. One
 * test takes the seven feature ids that the mod's biome modifiers name. Each must resolve in
 * ForgeRegistries.FEATURES to the very object StandInHost returns as the placed feature for that
 * id, and the keys of the placed-feature classes must agree the same way. The other test walks
 * every registered block of the mod through en_us.json, its blockstate file, each variant's model
 * and each model texture, and fails on the first resource the class loader cannot find.
 */
package com.misator.moregrass_heavybullet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misator.moregrass_heavybullet.worldgen.feature.LittoralGrassPlaced;
import com.misator.moregrass_heavybullet.worldgen.feature.SparseGrassPatchPlaced;
import com.misator.moregrass_heavybullet.worldgen.feature.TallGrassClustersPlaced;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.fml.StandInHost;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ResourcesTest {
	/**
	 * Runs once before both tests, because both read the registries and StandInHost data that load
	 * fills.
	 */
	@BeforeAll
	static void load() throws Exception {
		StandInHost.load(MoreGrass_HeavyBulletMod.class);
	}

	@Test
	void placedFeaturesLeadToTheFeaturesRegisteredUnderTheirNames() throws Exception {
		List<ResourceLocation> placed = StandInHost.biomeModifierFeatures("moregrass_heavybullet");
		// Exactly seven, so adding or removing a biome modifier entry must change this count too.
		assertEquals(7, placed.size());
		for (ResourceLocation id : placed) {
			assertNotNull(ForgeRegistries.FEATURES.getValue(id), id.toString());
			// assertSame rather than assertEquals: the placed feature must be the registered
			// Feature instance itself, not merely an equal object.
			assertSame(ForgeRegistries.FEATURES.getValue(id), StandInHost.placedFeature(id), id.toString());
		}
		// LittoralGrassPlaced yields two keys, one for each value of its boolean argument, and
		// both are checked beside the single keys of the other two classes.
		for (ResourceKey<PlacedFeature> key : List.of(LittoralGrassPlaced.key(false), LittoralGrassPlaced.key(true),
				SparseGrassPatchPlaced.KEY, TallGrassClustersPlaced.KEY))
			assertSame(ForgeRegistries.FEATURES.getValue(key.location()), StandInHost.placedFeature(key.location()));
	}

	@Test
	void everyBlockHasANameAndABlockstateWhoseModelsAndTexturesExist() throws Exception {
		JsonObject lang = json("assets/moregrass_heavybullet/lang/en_us.json");
		for (ResourceLocation id : ForgeRegistries.BLOCKS.getKeys()) {
			// Blocks from other namespaces are skipped by comparing m_135827_() with the mod id.
			if (!id.m_135827_().equals("moregrass_heavybullet")) continue;
			assertTrue(lang.has("block.moregrass_heavybullet." + id.m_135815_()), id.toString());
			for (var variant : json("assets/moregrass_heavybullet/blockstates/" + id.m_135815_() + ".json").getAsJsonObject("variants").entrySet()) {
				// The model id is parsed into a ResourceLocation, so a model string without a
				// namespace still maps to a path under a namespace folder.
				ResourceLocation model = new ResourceLocation(variant.getValue().getAsJsonObject().get("model").getAsString());
				for (JsonElement texture : json("assets/" + model.m_135827_() + "/models/" + model.m_135815_() + ".json").getAsJsonObject("textures").asMap().values()) {
					ResourceLocation png = new ResourceLocation(texture.getAsString());
					assertNotNull(getClass().getClassLoader().getResource("assets/" + png.m_135827_() + "/textures/" + png.m_135815_() + ".png"), png.toString());
				}
			}
		}
	}

	/**
	 * Reads a classpath resource as a UTF-8 JSON object. It asserts first that the stream exists,
	 * so a missing file fails with its path as the message.
	 */
	private JsonObject json(String path) throws Exception {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			assertNotNull(in, path);
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}
}

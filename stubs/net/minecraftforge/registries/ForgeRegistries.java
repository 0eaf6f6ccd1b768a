// Stand-in for Forge 47, not Forge: only the members the mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * Nothing here adds vanilla entries, which Forge's registries already hold.
 */
public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = ForgeRegistry.of(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "block")));
    public static final ForgeRegistry<Item> ITEMS = ForgeRegistry.of(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "item")));
    public static final ForgeRegistry<Feature<?>> FEATURES = ForgeRegistry.of(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "worldgen/feature")));
}

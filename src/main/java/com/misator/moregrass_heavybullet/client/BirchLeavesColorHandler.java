/*
 * Registers client color handlers on the mod event bus so the block Blocks.f_50052_ and its item
 * take a foliage tint. The block handler uses BiomeColors.m_108804_ when a level and position
 * exist and FoliageColor.m_46113_ otherwise. The item handler forwards to that block handler
 * instead of computing its own color.
 */
package com.misator.moregrass_heavybullet.client;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BirchLeavesColorHandler {

    @SubscribeEvent
    public static void onRegisterBlockColors(RegisterColorHandlersEvent.Block event) {
        // Apply the "foliage" color map to the vanilla Birch Leaves block
        event.getBlockColors().m_92589_(
            (BlockState blockState, BlockAndTintGetter level, BlockPos pos, int tintIndex) -> {
                // Both must be non-null because the biome lookup needs a world position.
                if (level != null && pos != null) {
                    return BiomeColors.m_108804_(level, pos);
                }
                // Fallback for inventory / no-world scenarios
                return FoliageColor.m_46113_();
            },
            Blocks.f_50052_
        );
    }

    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        event.getItemColors().m_92689_(
            (ItemStack stack, int tintIndex) -> {
                Item item = stack.m_41720_();
                if (item instanceof BlockItem blockItem) {
                    BlockState state = blockItem.m_40614_().m_49966_();
                    // Reuse the block's color handler
                    return event.getBlockColors().m_92577_(state, null, null, tintIndex);
                }
                return 0xFFFFFFFF; // white = no tint
            },
            Blocks.f_50052_.m_5456_()
        );
    }
}

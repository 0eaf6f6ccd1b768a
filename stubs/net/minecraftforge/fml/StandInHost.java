// Stand-in for Forge 47, not Forge: the host's own part, which the example and the tests share.
package net.minecraftforge.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class StandInHost {
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    public static final BlockColors BLOCK_COLORS = new BlockColors();
    public static final ItemColors ITEM_COLORS = new ItemColors();

    /**
     * Loads the given @Mod classes as Forge does: constructs each with its own mod bus, registers
     * its @Mod.EventBusSubscriber(bus = MOD) classes there, reads config/NAME.toml for each config
     * it registered, fires registration for blocks, items, features and creative tabs, then the
     * client colour events.
     */
    public static void load(Class<?>... modClasses) throws Exception {
        ForgeRegistry<CreativeModeTab> tabs = ForgeRegistry.of(Registries.f_279569_);
        Blocks.f_50016_.m_49966_(); // the vanilla blocks and their items
        if (tabs.getValue(CreativeModeTabs.f_256776_.location()) == null)
            tabs.register(CreativeModeTabs.f_256776_.location(),
                    CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.natural")).m_257652_());
        for (Class<?> modClass : modClasses) {
            IEventBus bus = new EventBus();
            MOD_BUSES.add(bus);
            new FMLJavaModLoadingContext(bus);
            ModLoadingContext.get().activeModId = modClass.getAnnotation(Mod.class).value();
            modClass.getConstructor().newInstance();
            for (Class<?> subscriber : modBusSubscribers(modClass)) bus.register(subscriber);
        }
        for (Map.Entry<String, ForgeConfigSpec> config : ModLoadingContext.get().configs.entrySet())
            readConfig(Path.of("config", config.getKey()), config.getValue());
        // Only these four registries get a RegisterEvent, in this order, whereas Forge posts one
        // for each registry.
        for (ForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.FEATURES, tabs))
            post(new RegisterEvent(registry));
        // Both colour events fire here on every run, while Forge fires them only on the client.
        post(new RegisterColorHandlersEvent.Block(BLOCK_COLORS));
        post(new RegisterColorHandlersEvent.Item(ITEM_COLORS, BLOCK_COLORS));
    }

    private static void post(Event event) {
        for (IEventBus bus : MOD_BUSES) bus.post(event);
    }

    /** The classes under the @Mod class's package, as found beside it, that subscribe on the mod bus. */
    private static List<Class<?>> modBusSubscribers(Class<?> modClass) throws IOException, URISyntaxException, ClassNotFoundException {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, modClass.getClassLoader());
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // The value() dists are not checked, so a client-only subscriber registers too,
                // whereas Forge skips subscribers not meant for its side.
                if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD) found.add(type);
            }
        }
        return found;
    }

    /** TOML as the configs write it: [section] lines and key = value lines; only booleans here. */
    @SuppressWarnings("unchecked")
    private static void readConfig(Path file, ForgeConfigSpec spec) throws IOException {
        // A missing file leaves every value at its default, and no file is written, unlike Forge,
        // which creates the file with defaults.
        if (!Files.exists(file)) return;
        String section = "";
        for (String line : Files.readAllLines(file)) {
            line = line.strip();
            if (line.startsWith("[")) section = line.substring(1, line.indexOf(']')).strip() + ".";
            else if (line.contains("=") && !line.startsWith("#")) {
                ForgeConfigSpec.ConfigValue<?> value = spec.getValues().get(section + line.substring(0, line.indexOf('=')).strip());
                // Any text but true, in any letter case, reads as false; Forge instead corrects an
                // invalid entry back to its default.
                if (value != null) ((ForgeConfigSpec.ConfigValue<Boolean>) value).set(Boolean.parseBoolean(line.substring(line.indexOf('=') + 1).strip()));
            }
        }
    }

    /** A tab's items as the game shows them: its own display items, then what BuildCreativeModeTabContentsEvent adds. */
    public static List<ItemStack> buildTab(ResourceKey<CreativeModeTab> key) {
        List<ItemStack> items = new ArrayList<>(ForgeRegistry.of(Registries.f_279569_).getValue(key.location()).getDisplayItems());
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
        post(event);
        items.addAll(event.getEntries());
        return items;
    }

    /** The placed features that the mod's data/MODID/forge/biome_modifier files add. */
    public static List<ResourceLocation> biomeModifierFeatures(String modid) throws IOException, URISyntaxException {
        List<ResourceLocation> placed = new ArrayList<>();
        Path folder = Path.of(StandInHost.class.getClassLoader().getResource("data/" + modid + "/forge/biome_modifier").toURI());
        try (Stream<Path> files = Files.list(folder)) {
            for (Path file : files.sorted().toList())
                for (JsonElement feature : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("features"))
                    placed.add(new ResourceLocation(feature.getAsString()));
        }
        return placed;
    }

    /** The feature registered under the type of the configured feature that a placed feature names; null where any link is missing. */
    public static Feature<?> placedFeature(ResourceLocation placed) throws IOException {
        JsonObject placedJson = json(placed, "placed_feature");
        if (placedJson == null) return null;
        JsonObject configured = json(new ResourceLocation(placedJson.get("feature").getAsString()), "configured_feature");
        return configured == null ? null : ForgeRegistries.FEATURES.getValue(new ResourceLocation(configured.get("type").getAsString()));
    }

    private static JsonObject json(ResourceLocation id, String kind) throws IOException {
        String path = "data/" + id.m_135827_() + "/worldgen/" + kind + "/" + id.m_135815_() + ".json";
        try (InputStream in = StandInHost.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}

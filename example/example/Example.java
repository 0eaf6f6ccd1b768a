// The game's part, no more: starts the mod on the stand-in host and shows each job run.
package example;

import com.misator.moregrass_heavybullet.MoreGrass_HeavyBulletMod;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.StandInLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraftforge.fml.StandInHost;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import terrainslabs.TerrainSlabs;

public class Example {
    private static final String MODID = "moregrass_heavybullet";
    /**
     * Three chunks a side give a 48 by 48 area; SURFACE is the y of the top terrain layer, so
     * plants and trunks start at 65.
     */
    private static final int CHUNKS = 3, SURFACE = 64;

    public static void main(String[] args) throws Exception {
        // As Forge does; config/moregrass_heavybullet-common.toml, where it exists, sets the config.
        StandInHost.load(MoreGrass_HeavyBulletMod.class, TerrainSlabs.class);

        // The mod's own "main" tab first, then the vanilla tab key.
        for (ResourceKey<CreativeModeTab> key : new ResourceKey[] {
                ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(MODID, "main")), CreativeModeTabs.f_256776_ }) {
            CreativeModeTab tab = ForgeRegistry.of(Registries.f_279569_).getValue(key.location());
            // Prints the tab's translation key, then the registry id of each item that buildTab
            // yields; String.valueOf prints "null" where getKey gives no id.
            System.out.println("tab " + key.location() + " \"" + tab.getDisplayName().getKey() + "\": " + StandInHost.buildTab(key).stream()
                    .map(stack -> String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))).collect(Collectors.joining(" ")));
        }

        // Built once, before the colour checks, because the colour handlers read the level's grass
        // and foliage colours.
        StandInLevel level = world();
        BlockPos at = new BlockPos(0, SURFACE + 1, 0);
        for (ResourceLocation id : ForgeRegistries.BLOCKS.getKeys()) {
            // Keeps the mod's blocks and any block whose path is birch_leaves, whatever its
            // namespace.
            if (!id.m_135827_().equals(MODID) && !id.m_135815_().equals("birch_leaves")) continue;
            BlockState state = ForgeRegistries.BLOCKS.getValue(id).m_49966_();
            // The second value passes a null world and position, which takes the no-world branch
            // of handlers such as grassColor; %08X prints -1 as FFFFFFFF.
            System.out.printf("colour %s: in the world %08X, with no world %08X%n", id,
                    StandInHost.BLOCK_COLORS.m_92577_(state, level, at, 0), StandInHost.BLOCK_COLORS.m_92577_(state, null, null, 0));
        }
        System.out.printf("colour minecraft:birch_leaves item: %08X%n",
                StandInHost.ITEM_COLORS.getColor(new ItemStack(Blocks.f_50052_), 0));

        // Each placed feature once in each chunk, at a random column's surface (in_square, heightmap).
        RandomSource random = RandomSource.m_216335_(42);
        for (ResourceLocation placed : StandInHost.biomeModifierFeatures(MODID)) {
            // The unchecked cast lets a context be built without knowing the feature's config
            // type.
            @SuppressWarnings("unchecked")
            Feature<Object> feature = (Feature<Object>) StandInHost.placedFeature(placed);
            StringBuilder line = new StringBuilder("feature " + placed + ":");
            for (int cx = 0; cx < CHUNKS; cx++) {
                for (int cz = 0; cz < CHUNKS; cz++) {
                    // The chunk's base plus 0 to 15; for example cx = 2 and a draw of 5 gives x =
                    // 37.
                    int x = cx * 16 + random.m_188503_(16), z = cz * 16 + random.m_188503_(16);
                    BlockPos origin = new BlockPos(x, surface(level, x, z), z);
                    // "placed" where the feature's place call returns true, "-" otherwise.
                    line.append(" [").append(cx).append(",").append(cz).append("] ")
                            .append(feature.m_142674_(new FeaturePlaceContext<>(level, origin, random)) ? "placed" : "-");
                }
            }
            System.out.println(line);
        }

        // A TreeMap prints the counts sorted by id.
        Map<String, Integer> counts = new TreeMap<>();
        for (BlockState state : level.blocks.values()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
            // Counts every stored state outside the minecraft namespace, so the terrainslabs slabs
            // set in world() are counted along with feature output.
            if (!id.m_135827_().equals("minecraft")) counts.merge(id.toString(), 1, Integer::sum);
        }
        System.out.println("mod blocks in the world: " + counts);
    }

    /** The first free height of a column, as the WORLD_SURFACE_WG heightmap gives it. */
    private static int surface(StandInLevel level, int x, int z) {
        // Starts one below the level's maximum height and walks down while the block is air.
        int y = level.m_151558_() - 1;
        while (y > level.m_141937_() && level.m_46859_(new BlockPos(x, y, z))) y--;
        // One above the highest non-air block; a grass column gives 65, or 66 under a one-block
        // plant at 65. An all-air column stops at the minimum height, so -64 gives -63.
        return y + 1;
    }

    /**
     * Grass over dirt over stone; a pond of shallow and deep water on dirt; a chunk of bare stone;
     * oak, birch and spruce trunks; vanilla grass and tall grass; a few terrainslabs grass slabs.
     */
    private static StandInLevel world() {
        StandInLevel level = new StandInLevel();
        for (int x = 0; x < CHUNKS * 16; x++) {
            for (int z = 0; z < CHUNKS * 16; z++) {
                // y 58 to 61 get f_50069_, 62 and 63 get f_50493_, and 64 gets f_50440_.
                for (int y = SURFACE - 6; y <= SURFACE; y++)
                    set(level, x, y, z, y < SURFACE - 2 ? Blocks.f_50069_ : y < SURFACE ? Blocks.f_50493_ : Blocks.f_50440_);
                // The squared distance from column (24,24): up to 36 the surface becomes f_49990_,
                // and up to 9 so does the layer below; for example (27,24) gives 9, which is water
                // two deep.
                int pond = (x - 24) * (x - 24) + (z - 24) * (z - 24);
                if (pond <= 36) set(level, x, SURFACE, z, Blocks.f_49990_);
                if (pond <= 9) set(level, x, SURFACE - 1, z, Blocks.f_49990_);
                // Chunk [2,0] gets f_50069_ on top. Because of the else-if, no plants are placed
                // there.
                if (x >= 32 && z < 16) set(level, x, SURFACE, z, Blocks.f_50069_);
                else if (pond > 64 && (x * 7 + z * 3) % 11 == 0) set(level, x, SURFACE + 1, z, Blocks.f_50034_);
                else if (pond > 64 && (x * 5 + z * 9) % 17 == 0)
                    DoublePlantBlock.m_153173_(level, Blocks.f_50359_.m_49966_(), new BlockPos(x, SURFACE + 1, z), 2);
            }
        }
        Block[] logs = { Blocks.f_49999_, Blocks.f_50001_, Blocks.f_50000_ };
        // Paired with logs by index; each trunk fills y 65 to 69 and overwrites any plant set
        // there earlier.
        int[][] trunks = { { 6, 6 }, { 10, 40 }, { 40, 40 } };
        for (int i = 0; i < logs.length; i++)
            for (int y = SURFACE + 1; y <= SURFACE + 5; y++) set(level, trunks[i][0], y, trunks[i][1], logs[i]);
        // Three slabs at z = 20 and y = 65, looked up by id in the block registry.
        for (int x = 36; x <= 38; x++)
            set(level, x, SURFACE + 1, 20, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("terrainslabs", "grass_slab")));
        return level;
    }

    /**
     * Always writes the block's default state, with flag 2.
     */
    private static void set(StandInLevel level, int x, int y, int z, Block block) {
        level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 2);
    }
}

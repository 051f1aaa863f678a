// Stand-in for the game: starts the client with its integrated server as NeoForge does (mods loaded,
// server started, client commands registered), then plays a short single-player session and prints it.
package standin;

import codx.qc.QuickCraftMod;
import codx.qc.util.UpdateChecker;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.recipebook.GhostSlots;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.ClientCommandHandler;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public final class StandInHost {
    public static final String MINECRAFT_VERSION = "26.1";
    private static MinecraftServer server;

    private StandInHost() {}

    /** Loads the mods on the client, starts the integrated server, then the client's commands; once. */
    public static synchronized MinecraftServer start(Path gameDir) throws Exception {
        if (server == null) {
            FMLLoader.load(gameDir, MINECRAFT_VERSION, Dist.CLIENT);
            server = new MinecraftServer();
            NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
            ClientCommandHandler.init();
        }
        return server;
    }

    public static ChestBlockEntity chest(ServerLevel level, BlockPos pos, ItemStack... stacks) {
        ChestBlockEntity chest = new ChestBlockEntity(pos);
        for (int i = 0; i < stacks.length; i++) chest.setItem(i, stacks[i]);
        level.setBlockEntity(chest);
        return chest;
    }

    public static RecipeDisplayEntry recipeBookEntry(int id, Ingredient... requirements) {
        return new RecipeDisplayEntry(new RecipeDisplayId(id), new RecipeDisplay() {}, Optional.of(List.of(requirements)));
    }

    public static List<String> draw(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    public static void main(String[] args) throws Exception {
        // Reads --gameDir only when it is the sole argument pair; Minecraft accepts it among its
        // other arguments.
        Path gameDir = Path.of(args.length == 2 && args[0].equals("--gameDir") ? args[1] : ".");
        String slug = QuickCraftMod.MODRINTH_SLUG;
        HttpServer modrinth = ModrinthStandIn.start(List.of(
                new ModrinthStandIn.Version(slug, "1.0.0", List.of("neoforge"), List.of(MINECRAFT_VERSION), "2026-08-01"),
                new ModrinthStandIn.Version(slug, "1.1.0", List.of("neoforge"), List.of(MINECRAFT_VERSION), "2026-11-20"),
                new ModrinthStandIn.Version(slug, "1.2.0", List.of("fabric"), List.of(MINECRAFT_VERSION), "2026-12-01")));
        step("Start the client and its integrated server; Modrinth stand-in at " + System.getProperty(UpdateChecker.API_PROPERTY));
        start(gameDir);
        modrinth.stop(0);
        Minecraft mc = Minecraft.getInstance();

        step("Type /quickcraf");
        ClientCommandHandler.sendChat("/quickcraf");
        System.out.println("  open screen: " + mc.screen);
        step("Type /quickcraft");
        ClientCommandHandler.sendChat("/quickcraft");
        Screen settings = mc.screen;
        print(draw(settings));
        step("Move the slider to 5 blocks, click Chain Mode until it is ON, press Done");
        AbstractSliderButton slider = (AbstractSliderButton) settings.children().get(0);
        slider.setValue(4 / 63.0);
        System.out.println("  " + slider.getMessage().getString());
        Button chain = (Button) settings.children().get(1);
        do {
            chain.onPress();
            System.out.println("  " + chain.getMessage().getString());
        } while (!chain.getMessage().getString().endsWith("ON"));
        ((Button) settings.children().get(2)).onPress();
        System.out.println("  open screen: " + mc.screen);
        System.out.println("  config/quickcraft/quickcraft.json: " + Files.readString(gameDir.resolve("config/quickcraft/quickcraft.json")));

        ServerLevel level = new ServerLevel();
        BlockPos table = new BlockPos(0, 64, 0);
        ChestBlockEntity near = chest(level, table.offset(5, 0, 0), new ItemStack(Items.OAK_PLANKS, 6), new ItemStack(Items.RED_WOOL, 3));
        ChestBlockEntity far = chest(level, table.offset(6, 0, 0), new ItemStack(Items.BIRCH_PLANKS, 30), new ItemStack(Items.COBBLESTONE, 9), new ItemStack(Items.OAK_PLANKS, 20));
        ServerPlayer player = new ServerPlayer(level, UUID.nameUUIDFromBytes("Steve".getBytes()), table.offset(0, 0, 2));
        mc.level = new ClientLevel(level);
        mc.player = new LocalPlayer(mc.level, player);
        CraftingMenu menu = new CraftingMenu(player.getInventory(), ContainerLevelAccess.create(level, table));
        Ingredient planks = Ingredient.of(ItemTags.PLANKS);
        Ingredient cobblestone = Ingredient.of(Items.COBBLESTONE);
        RecipeHolder<ShapedRecipe> sticks = new RecipeHolder<>(new ShapedRecipe(1, 2, planks, planks));
        RecipeHolder<ShapedRecipe> slabs = new RecipeHolder<>(new ShapedRecipe(3, 1, cobblestone, cobblestone, cobblestone));

        step("A crafting table at " + table + ", a chest 5 blocks away and one touching it 6 blocks away");
        show(menu, player, near, far);
        step("Open the crafting table and click the recipe for sticks");
        // Called directly on the one shared menu; in Minecraft the client's recipe book click
        // reaches the server's menu by packet.
        menu.handlePlacement(true, false, sticks, level, player.getInventory());
        show(menu, player, near, far);
        step("Draw the crafting screen");
        mc.setScreen(new CraftingScreen(menu));
        print(draw(mc.screen));
        step("Take the result");
        // Minecraft moves the result itself when the slot is clicked; here the stack is passed to
        // onTake and added to the inventory by hand.
        menu.getResultSlot().onTake(player, new ItemStack(Items.STICK, 4));
        player.getInventory().placeItemBackInInventory(new ItemStack(Items.STICK, 4));
        show(menu, player, near, far);
        step("Click the recipe for cobblestone slabs");
        menu.handlePlacement(true, false, slabs, level, player.getInventory());
        show(menu, player, near, far);
        step("Click the recipe for sticks again");
        menu.handlePlacement(true, false, sticks, level, player.getInventory());
        show(menu, player, near, far);
        step("Put a stick into the grid by hand and close the crafting table");
        menu.getInputGridSlots().get(0).set(new ItemStack(Items.STICK, 1));
        menu.removed(player);
        mc.setScreen(null);
        show(menu, player, near, far);

        step("Recipe book, off the crafting screen: slabs (cobblestone is in a chest), white carpet (no white wool)");
        RecipeCollection book = new RecipeCollection(List.of(recipeBookEntry(0, cobblestone, cobblestone, cobblestone),
                recipeBookEntry(1, Ingredient.of(Items.WHITE_WOOL), Ingredient.of(Items.WHITE_WOOL))));
        book.selectRecipes(new StackedItemContents(player.getInventory()), display -> true);
        System.out.println("  slabs craftable: " + book.isCraftable(new RecipeDisplayId(0))
                + ", white carpet craftable: " + book.isCraftable(new RecipeDisplayId(1)));

        step("Ghost recipe of carpet, wool white or red (the chest holds red wool only); the third slot holds a stick");
        GhostSlots ghost = new GhostSlots();
        List<Slot> grid = menu.getInputGridSlots();
        List<ItemStack> wool = List.of(new ItemStack(Items.WHITE_WOOL, 1), new ItemStack(Items.RED_WOOL, 1));
        grid.get(2).set(new ItemStack(Items.STICK, 1));
        for (int i = 0; i < 3; i++) ghost.setInput(grid.get(i), wool);
        for (int frame = 0; frame < 2; frame++) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            ghost.extractRenderState(graphics, mc, false);
            System.out.println("  frame " + frame + ": " + graphics.drawn);
        }
    }

    private static void step(String what) {
        System.out.println();
        System.out.println("== " + what);
    }

    private static void print(List<String> lines) {
        lines.forEach(line -> System.out.println("  " + line));
    }

    private static void show(CraftingMenu menu, ServerPlayer player, ChestBlockEntity... chests) {
        List<Slot> grid = menu.getInputGridSlots();
        for (int row = 0; row < 3; row++) {
            System.out.printf("  grid | %-16s| %-16s| %-16s|%n", grid.get(row * 3).getItem(), grid.get(row * 3 + 1).getItem(), grid.get(row * 3 + 2).getItem());
        }
        for (ChestBlockEntity chest : chests) System.out.println("  " + chest);
        System.out.println("  inventory " + player.getInventory());
    }
}

package codx.qc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.StandInHost.chest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.recipebook.GhostSlots;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class ClientTest {
    private final Minecraft mc = Minecraft.getInstance();
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level, UUID.randomUUID(), new BlockPos(0, 64, 0));
    private final CraftingMenu menu = new CraftingMenu(player.getInventory(), ContainerLevelAccess.create(level, player.blockPosition()));

    @BeforeEach
    void start() throws Exception {
        TestGame.start();
        mc.level = new ClientLevel(level);
        mc.player = new LocalPlayer(mc.level, player);
        mc.setScreen(null);
    }

    @Test
    void craftingScreenBadgesOnlyTheChestSourcedSlots() {
        chest(level, new BlockPos(1, 64, 0), new ItemStack(Items.OAK_PLANKS, 30));
        menu.handlePlacement(true, false, CraftingTest.STICKS, level, player.getInventory());
        menu.getInputGridSlots().get(0).set(new ItemStack(Items.STICK, 1));
        mc.setScreen(new CraftingScreen(menu));

        List<String> drawn = StandInHost.draw(mc.screen);
        List<String> badged = new ArrayList<>();
        for (int i = 2; i < drawn.size(); i++) {
            if (drawn.get(i).startsWith("text \"C\"")) badged.add(drawn.get(i - 2).split(" at ")[0]);
        }
        assertEquals(List.of("item 10 oak_planks", "item 10 oak_planks"), badged);
    }

    private boolean slabsCraftableWithCobblestoneAt(int dx) {
        chest(level, player.blockPosition().offset(dx, 0, 0), new ItemStack(Items.COBBLESTONE, 3));
        RecipeCollection book = new RecipeCollection(List.of(StandInHost.recipeBookEntry(0,
                CraftingTest.COBBLESTONE, CraftingTest.COBBLESTONE, CraftingTest.COBBLESTONE)));
        book.selectRecipes(new StackedItemContents(player.getInventory()), display -> true);
        return book.isCraftable(new RecipeDisplayId(0)) && book.hasCraftable();
    }

    @Test
    void recipeBookCountsContainersWithinEightBlocksOnly() {
        assertFalse(slabsCraftableWithCobblestoneAt(9));
        assertTrue(slabsCraftableWithCobblestoneAt(8));
    }

    private List<String> ghostFrames(ItemStack inChest) {
        chest(level, new BlockPos(2, 64, 0), inChest);
        List<Slot> grid = menu.getInputGridSlots();
        grid.get(2).set(new ItemStack(Items.STICK, 1));
        GhostSlots ghost = new GhostSlots();
        for (int i = 0; i < 3; i++) {
            ghost.setInput(grid.get(i), List.of(new ItemStack(Items.WHITE_WOOL, 1), new ItemStack(Items.RED_WOOL, 1)));
        }
        List<String> frames = new ArrayList<>();
        for (int frame = 0; frame < 2; frame++) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            ghost.extractRenderState(graphics, mc, false);
            frames.add(graphics.drawn.toString());
        }
        return frames;
    }

    @Test
    void ghostKeepsOnlyTheVariantsNearbyItemsCanMakeAndLeavesFilledSlots() {
        assertEquals(List.of("[item 1 red_wool at 30,17, item 1 red_wool at 48,17]", "[item 1 red_wool at 30,17, item 1 red_wool at 48,17]"),
                ghostFrames(new ItemStack(Items.RED_WOOL, 2)));
    }

    @Test
    void ghostKeepsEveryVariantWhenNoneCanBeMade() {
        assertEquals(List.of("[item 1 white_wool at 30,17, item 1 white_wool at 48,17]", "[item 1 red_wool at 30,17, item 1 red_wool at 48,17]"),
                ghostFrames(new ItemStack(Items.RED_WOOL, 1)));
    }
}

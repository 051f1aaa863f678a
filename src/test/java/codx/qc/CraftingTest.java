package codx.qc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static standin.StandInHost.chest;

import codx.qc.config.QuickCraftConfig;
import codx.qc.crafting.QuickCraftState;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CraftingTest {
    static final Ingredient PLANKS = Ingredient.of(ItemTags.PLANKS);
    static final Ingredient COBBLESTONE = Ingredient.of(Items.COBBLESTONE);
    static final RecipeHolder<ShapedRecipe> STICKS = new RecipeHolder<>(new ShapedRecipe(1, 2, PLANKS, PLANKS));

    private final ServerLevel level = new ServerLevel();
    private final BlockPos table = new BlockPos(0, 64, 0);
    private final ServerPlayer player = new ServerPlayer(level, UUID.randomUUID(), table.offset(0, 0, 20));
    private final CraftingMenu menu = new CraftingMenu(player.getInventory(), ContainerLevelAccess.create(level, table));

    @BeforeEach
    void start() throws Exception {
        TestGame.start();
        QuickCraftConfig.getInstance().setChestSearchDistance(3);
        QuickCraftConfig.getInstance().setChestChainMode(true);
    }

    private void click(AbstractCraftingMenu menu, RecipeHolder<?> recipe) {
        menu.handlePlacement(true, false, recipe, level, player.getInventory());
    }

    static String grid(AbstractCraftingMenu menu) {
        return menu.getInputGridSlots().stream().map(slot -> slot.getItem().toString()).toList().toString();
    }

    private static int count(Container container, int slot) {
        return container.getItem(slot).getCount();
    }

    @Test
    void recipeFillsEvenlyFromTheNearChestThenThroughTheTouchingOne() {
        Container near = chest(level, table.offset(3, 0, 0), new ItemStack(Items.OAK_PLANKS, 5));
        Container far = chest(level, table.offset(4, 0, 0), new ItemStack(Items.OAK_PLANKS, 30));
        click(menu, STICKS);

        assertEquals("[empty, 10 oak_planks, empty, empty, 10 oak_planks, empty, empty, empty, empty]", grid(menu));
        assertEquals(0, count(near, 0));
        assertEquals(15, count(far, 0));
        assertArrayEquals(new boolean[] {false, true, false, false, true, false, false, false, false},
                QuickCraftState.getChestSlotMarkers(player.getUUID()));
    }

    @Test
    void chainModeOffLeavesTheTouchingChestBeyondTheDistance() {
        QuickCraftConfig.getInstance().setChestChainMode(false);
        chest(level, table.offset(3, 0, 0), new ItemStack(Items.OAK_PLANKS, 5));
        Container far = chest(level, table.offset(4, 0, 0), new ItemStack(Items.OAK_PLANKS, 30));
        click(menu, STICKS);

        assertEquals("[empty, 3 oak_planks, empty, empty, 2 oak_planks, empty, empty, empty, empty]", grid(menu));
        assertEquals(30, count(far, 0));
    }

    @Test
    void inventoryGridSearchesAroundThePlayer() {
        chest(level, table.offset(1, 0, 0), new ItemStack(Items.OAK_PLANKS, 30));
        chest(level, player.blockPosition().offset(2, 0, 0), new ItemStack(Items.BIRCH_PLANKS, 30));
        InventoryMenu inventoryMenu = new InventoryMenu(player);
        click(inventoryMenu, STICKS);

        assertEquals("[10 birch_planks, empty, 10 birch_planks, empty]", grid(inventoryMenu));
    }

    @Test
    void shapelessGoesInPlacementOrderAndAMissingIngredientLeavesItsSlotEmpty() {
        chest(level, table.offset(1, 0, 0), new ItemStack(Items.OAK_PLANKS, 30));
        click(menu, new RecipeHolder<>(new ShapelessRecipe(COBBLESTONE, PLANKS)));

        assertEquals("[empty, 10 oak_planks, empty, empty, empty, empty, empty, empty, empty]", grid(menu));
    }

    @Test
    void takingTheResultRefillsTheGridWithoutMixingTwoKindsOfPlanksInASlotAndTheOriginsFollow() {
        Container chest = chest(level, table.offset(1, 0, 0), new ItemStack(Items.OAK_PLANKS, 21), new ItemStack(Items.BIRCH_PLANKS, 30));
        click(menu, STICKS);
        menu.getResultSlot().onTake(player, new ItemStack(Items.STICK, 4));
        assertEquals("[empty, 10 oak_planks, empty, empty, 9 oak_planks, empty, empty, empty, empty]", grid(menu));

        click(menu, STICKS);
        assertEquals("[empty, 10 oak_planks, empty, empty, 9 oak_planks, empty, empty, empty, empty]", grid(menu));
        menu.removed(player);
        assertEquals(List.of(19, 30), List.of(count(chest, 0), count(chest, 1)));
    }

    @Test
    void anotherRecipeAndClosingGiveBorrowedItemsBackAndTheRestGoesToTheInventory() {
        Container chest = chest(level, table.offset(1, 0, 0), new ItemStack(Items.OAK_PLANKS, 20), new ItemStack(Items.COBBLESTONE, 9));
        click(menu, STICKS);
        click(menu, new RecipeHolder<>(new ShapedRecipe(3, 1, COBBLESTONE, COBBLESTONE, COBBLESTONE)));
        assertEquals(List.of(20, 0), List.of(count(chest, 0), count(chest, 1)));

        menu.getInputGridSlots().get(0).set(new ItemStack(Items.STICK, 1));
        menu.removed(player);
        assertEquals(List.of(20, 9), List.of(count(chest, 0), count(chest, 1)));
        assertEquals("[0:1 stick]", player.getInventory().toString());
        assertEquals(List.of(), menu.getInputGridSlots().stream().filter(slot -> slot.hasItem()).toList());
    }

    @Test
    void closingGivesBackWhatTheGridStillHoldsAsFarAsEachChestSlotTakesItAndTheRestGoesToTheInventory() {
        Container chest = chest(level, table.offset(1, 0, 0), new ItemStack(Items.OAK_PLANKS, 10), new ItemStack(Items.COBBLESTONE, 10));
        click(menu, new RecipeHolder<>(new ShapedRecipe(1, 2, PLANKS, COBBLESTONE)));
        chest.setItem(0, new ItemStack(Items.OAK_PLANKS, 60));
        chest.setItem(1, new ItemStack(Items.STICK, 1));
        menu.getInputGridSlots().get(1).set(new ItemStack(Items.OAK_PLANKS, 8));

        menu.removed(player);
        assertEquals(List.of(64, 1), List.of(count(chest, 0), count(chest, 1)));
        assertEquals("[0:4 oak_planks, 1:10 cobblestone]", player.getInventory().toString());
    }
}

/*
 * Keeps per-player QuickCraft state in server memory across three concurrent maps keyed by player
 * UUID: a per-grid-slot origin array, a boolean marker array for which grid slots came from a
 * chest, and a search center position. The crafting-menu mixins fill these maps during recipe
 * placement and result taking, and clear them when the menu is removed. Each setter treats null as
 * a request to remove the entry. As a result, a getter returns null both for a player who was
 * never stored and for one who was cleared.
 */
package codx.qc.crafting;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/**
 * Хранит в памяти сервера состояние QuickCraft-фичи: для каждого крафтящего игрока — массив {@link codx.qc.crafting.GridItemOrigin} (откуда взят предмет в каждой клетке сетки, для корректного возврата), разметку «какие клетки из сундука» и центр поиска. Заполняется миксинами, очищается при закрытии меню.
 */
public final class QuickCraftState {

    /**
     * Array index equals the crafting-grid slot index. The array is stored by reference, so
     * ResultSlotMixin's in-place edits to the returned array also change the stored state.
     */
    private static final Map<UUID, GridItemOrigin[]> ORIGINS = new ConcurrentHashMap<>();
    private static final Map<UUID, boolean[]> CHEST_SLOT_MARKERS = new ConcurrentHashMap<>();
    private static final Map<UUID, BlockPos> SEARCH_CENTERS = new ConcurrentHashMap<>();

    private QuickCraftState() {}

    /**
     * Null removes the entry instead of storing it, because ConcurrentHashMap does not accept null
     * values.
     */
    public static void setOrigins(ServerPlayer player, GridItemOrigin[] origins) {
        if (origins == null) {
            ORIGINS.remove(player.getUUID());
        } else {
            ORIGINS.put(player.getUUID(), origins);
        }
    }

    public static GridItemOrigin[] getOrigins(ServerPlayer player) {
        return ORIGINS.get(player.getUUID());
    }

    public static GridItemOrigin[] getOrigins(UUID playerId) {
        return ORIGINS.get(playerId);
    }

    public static void clearOrigins(ServerPlayer player) {
        ORIGINS.remove(player.getUUID());
    }

    public static void setChestSlotMarkers(UUID playerId, boolean[] markers) {
        if (markers == null) {
            CHEST_SLOT_MARKERS.remove(playerId);
        } else {
            CHEST_SLOT_MARKERS.put(playerId, markers);
        }
    }

    public static boolean[] getChestSlotMarkers(UUID playerId) {
        return CHEST_SLOT_MARKERS.get(playerId);
    }

    public static void clearChestSlotMarkers(UUID playerId) {
        CHEST_SLOT_MARKERS.remove(playerId);
    }

    public static void setSearchCenter(UUID playerId, BlockPos center) {
        if (center == null) {
            SEARCH_CENTERS.remove(playerId);
        } else {
            // Stored as an immutable copy, so a mutable position the caller keeps changing cannot
            // move the stored center later.
            SEARCH_CENTERS.put(playerId, center.immutable());
        }
    }

    public static BlockPos getSearchCenter(UUID playerId) {
        return SEARCH_CENTERS.get(playerId);
    }

    public static void clearSearchCenter(UUID playerId) {
        SEARCH_CENTERS.remove(playerId);
    }
}

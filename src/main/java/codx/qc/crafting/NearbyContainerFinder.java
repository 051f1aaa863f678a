/*
 * Collects the block-entity containers around a player, or around a given position, for QuickCraft
 * to draw materials from. A cube scan using the configured distance finds the first set. In chain
 * mode a flood fill then adds every container that touches an already found one through a face,
 * repeating outward with no distance limit. The search settings are read from QuickCraftConfig on
 * every call.
 */
package codx.qc.crafting;

import codx.qc.config.QuickCraftConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NearbyContainerFinder {
    private static final Logger LOGGER = LoggerFactory.getLogger("QuickCraft");

    private NearbyContainerFinder() {}

    public static List<Container> findNearby(ServerPlayer player) {
        return findNearby(player, null);
    }

    public static List<Container> findNearby(ServerPlayer player, BlockPos explicitCenter) {
        ServerLevel level = player.level();
        BlockPos center = explicitCenter != null ? explicitCenter : player.blockPosition();

        QuickCraftConfig config = QuickCraftConfig.getInstance();
        int radius = config.getChestSearchDistance();
        boolean chainMode = config.isChestChainModeEnabled();
        // Chain mode scans at least 4 blocks out even when the configured distance is smaller, so
        // a distance of 2 still checks a 9 x 9 x 9 cube.
        int seedRadius = chainMode ? Math.max(radius, 4) : radius;

        LOGGER.info("[QuickCraft] Searching containers around {} radius={} seedRadius={} chainMode={}",
            center, radius, seedRadius, chainMode);

        List<Container> results = new ArrayList<>();
        Set<BlockPos> found = new HashSet<>();

        // The cube has (2 * seedRadius + 1)^3 positions: 4913 for the default 8 and about 2.1
        // million at the maximum of 64, each checked with one block entity lookup.
        for (int dx = -seedRadius; dx <= seedRadius; dx++) {
            for (int dy = -seedRadius; dy <= seedRadius; dy++) {
                for (int dz = -seedRadius; dz <= seedRadius; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    BlockEntity be = level.getBlockEntity(pos);
                    if (be instanceof Container container) {
                        results.add(container);
                        found.add(pos);
                    }
                }
            }
        }

        LOGGER.info("[QuickCraft] Initial nearby container positions found: {}", found.size());

        if (chainMode) {
            Set<BlockPos> expanded = qc$expandChain(level, found);
            for (BlockPos pos : expanded) {
                // Positions from the cube scan are already in results, so only the flood fill's
                // new ones are added, in the set's iteration order.
                if (found.contains(pos)) continue;
                BlockEntity be = level.getBlockEntity(pos);
                if (be instanceof Container container) {
                    results.add(container);
                    found.add(pos);
                }
            }
        }

        LOGGER.info("[QuickCraft] Total nearby containers collected: {}", results.size());
        return results;
    }

    /**
     * The fill runs in no set order: toCheck is a hash set used as a worklist, and a position
     * joins it only the first time it is found to hold a container. Each container is therefore
     * expanded once, and the loop ends when no new neighbor turns up. The returned set includes
     * the seed.
     */
    private static Set<BlockPos> qc$expandChain(Level level, Set<BlockPos> seed) {
        Set<BlockPos> result = new HashSet<>(seed);
        Set<BlockPos> toCheck = new HashSet<>(seed);
        Set<BlockPos> checked = new HashSet<>();

        while (!toCheck.isEmpty()) {
            BlockPos current = toCheck.iterator().next();
            toCheck.remove(current);
            checked.add(current);

            for (BlockPos neighbor : qc$getAdjacentPositions(current)) {
                if (checked.contains(neighbor) || result.contains(neighbor)) continue;

                BlockEntity be = level.getBlockEntity(neighbor);
                if (be instanceof Container) {
                    result.add(neighbor);
                    toCheck.add(neighbor);
                }
            }
        }

        return result;
    }

    private static BlockPos[] qc$getAdjacentPositions(BlockPos pos) {
        return new BlockPos[] {
            pos.above(), pos.below(),
            pos.north(), pos.south(),
            pos.east(), pos.west()
        };
    }
}

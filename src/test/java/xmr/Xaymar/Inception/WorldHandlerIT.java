/*
 * Which entities the world handlers move between upper and lower, when and where; fall damage.
 */
package xmr.Xaymar.Inception;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Spawn takes world, kind, x, y, z and an optional velocity per tick; entities print as id, kind,
 * world, x, y, z.
 */
class WorldHandlerIT {
    /** Folder of the server. */
    @TempDir
    File oFolder;

    @Test
    void movesEveryKindOutOfBothSidesWithPrediction() throws Exception {
        // After three ticks the three falling entities at 1.5, 0.5 and 2.5 land 240 higher in
        // lower. The creature at 256.5 lands in upper at 16.5, and the player rising to 252 stays.
        String stOutput = new StandIn(oFolder, 1).run("spawn upper player 0 4.5 0 0 -1 0", "spawn lower creature 0 253.5 0 0 1 0",
                "spawn upper item 0 3.5 0 0 -1 0", "spawn upper other 0 5.5 0 0 -1 0", "spawn lower player 0 249 0 0 1 0", "tick 3", "entities");
        assertTrue(stOutput.contains("1 player lower 0.0 241.5 0.0\n2 creature upper 0.0 16.5 0.0\n3 item lower 0.0 240.5 0.0\n4 other lower 0.0 242.5 0.0\n5 player lower 0.0 252.0 0.0"), stOutput);
    }

    @Test
    void disabledKindStays() throws Exception {
        String stOutput = new StandIn(oFolder, 1, "config.yml", StandIn.config(true, 3, false)).run("spawn upper player 0 -1 0", "spawn upper item 0 -1 0", "tick 3", "entities");
        // Player is switched off in the config, so only the item moves.
        assertTrue(stOutput.contains("1 player upper 0.0 -1.0 0.0\n2 item lower 0.0 239.0 0.0"), stOutput);
    }

    @Test
    void withoutPredictionMovesOneRunLater() throws Exception {
        String stOutput = new StandIn(oFolder, 1, "config.yml", StandIn.config(false, 3, true)).run("spawn upper player 0 4.5 0 0 -1 0", "tick 3", "entities", "tick 3", "entities");
        // Without prediction the player at 1.5 stays, though prediction moved it in the first
        // test. Three ticks later, at -1.5, it lands at 238.5.
        assertTrue(stOutput.contains("1 player upper 0.0 1.5 0.0\n1 player lower 0.0 238.5 0.0"), stOutput);
    }

    @Test
    void tickTaskTicksSetsThePace() throws Exception {
        // TickTaskTicks 5 delays the first check to tick 5, so the player at -1 stays through tick
        // 4.
        String stOutput = new StandIn(oFolder, 1, "config.yml", StandIn.config(false, 5, true)).run("spawn upper player 0 -1 0", "tick 4", "entities", "tick", "entities");
        assertTrue(stOutput.contains("1 player upper 0.0 -1.0 0.0\n1 player lower 0.0 239.0 0.0"), stOutput);
    }

    @Test
    void fallAfterMoveIsCancelledOnce() throws Exception {
        String stOutput = new StandIn(oFolder, 1).run("spawn upper player 0 -1 0", "spawn upper player 0 10 0", "tick 3", "fall 1 5", "fall 1 5", "fall 2 4");
        // Only a moved entity carries the mark, and its first fall clears it.
        assertTrue(stOutput.contains("Entity 1 fall damage cancelled\nEntity 1 took 5 fall damage\nEntity 2 took 4 fall damage"), stOutput);
    }

    @Test
    void worldNotLoadedWarnsAndMovesNothing() throws Exception {
        String stOutput = new StandIn(oFolder, 1, "per-world/upper.yml", "Lower:\n  World: nowhere\n").run("spawn upper player 0 -1 0", "tick 3", "entities");
        // The unloaded name gives null, so upper has no lower world and the player stays.
        assertTrue(stOutput.contains("WARNING [Inception] World 'nowhere'"), stOutput);
        assertTrue(stOutput.contains("1 player upper 0.0 -1.0 0.0"), stOutput);
    }
}

/*
 * Start and stop, kept settings, a second copy and the command inception in the stand-in server.
 */
package xmr.Xaymar.Inception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test runs its own server in a new folder, with port 1 as the update check's proxy.
 */
class InceptionIT {
    /** Folder of the server. */
    @TempDir
    File oFolder;

    @Test
    void startExtractsDefaultsEnablesAndStopDisables() throws Exception {
        String stOutput = new StandIn(oFolder, 1).run();
        assertTrue(stOutput.matches("(?s).*Enabled\\..*Disabling\\.\\.\\..*"), stOutput);
        assertTrue(new File(oFolder, "plugins/Inception/per-world").isDirectory());
        // The extracted files must equal the resources byte for byte, and world-config.yml is kept
        // as default.yml.
        assertEquals(StandIn.read(new File("src/main/resources/config.yml")), StandIn.read(new File(oFolder, "plugins/Inception/config.yml")));
        assertEquals(StandIn.read(new File("src/main/resources/world-config.yml")), StandIn.read(new File(oFolder, "plugins/Inception/default.yml")));
    }

    @Test
    void editedFilesAreKeptAndUsed() throws Exception {
        String stDefault = "Lower:\n  World: lower\n  Layer: 10\n  Offset: 100\n";
        // The empty per-world files leave every world key to default.yml. Without prediction, the
        // player at 9.5, below Layer 10, lands in lower at 9.5 + 100 = 109.5.
        String stOutput = new StandIn(oFolder, 1, "config.yml", StandIn.config(false, 1, true), "default.yml", stDefault, "per-world/upper.yml", "", "per-world/lower.yml", "").run("spawn upper player 0 9.5 0", "tick", "entities");
        assertTrue(stOutput.contains("1 player lower 0.0 109.5 0.0"), stOutput);
        // Starting must not overwrite an existing default.yml.
        assertEquals(stDefault, StandIn.read(new File(oFolder, "plugins/Inception/default.yml")));
    }

    @Test
    void secondCopyRefusesAndFirstWorksOn() throws Exception {
        new File(oFolder, "plugins").mkdirs();
        // The copy is placed before StandIn adds Inception.jar, so two jars with the plugin are
        // loaded.
        Files.copy(new File("target/Inception.jar").toPath(), new File(oFolder, "plugins/Inception-copy.jar").toPath());
        // The refused copy leaves the first one working: the player at -1 reaches lower at -1 +
        // 240 = 239.
        String stOutput = new StandIn(oFolder, 1).run("spawn upper player 0 -1 0", "tick 3", "entities");
        assertTrue(stOutput.contains("Inception can't be loaded twice. Check your plugin directory!"), stOutput);
        assertTrue(stOutput.contains("1 player lower 0.0 239.0 0.0"), stOutput);
    }

    @Test
    void reloadPutsChangedFilesInForce() throws Exception {
        StandIn oServer = new StandIn(oFolder, 1, "per-world/upper.yml", "");
        oServer.await("Spawned entity 1", "spawn upper player 0 -1 0");
        StandIn.write(oFolder, "plugins/Inception/config.yml", StandIn.config(false, 5, true));
        StandIn.write(oFolder, "plugins/Inception/per-world/upper.yml", "Lower:\n  World: lower\n");
        // The new TickTaskTicks of 5 counts from the reload. After 4 ticks the player is still in
        // upper at -1; after the fifth it is in lower at 239.
        String stOutput = oServer.run("tick 3", "inception reload", "tick 4", "entities", "tick", "entities");
        assertTrue(stOutput.matches("(?s).*Inception reloaded\\..*1 player upper 0.0 -1.0 0.0\n1 player lower 0.0 239.0 0.0\n.*"), stOutput);
    }

    @Test
    void otherArgumentsShowTheUsage() throws Exception {
        // Neither call is reload, so each prints the usage, and Enabled. appears only once, at
        // start.
        String stOutput = new StandIn(oFolder, 1).run("inception", "inception foo");
        assertTrue(stOutput.contains("/inception reload\n/inception reload\n"), stOutput);
        assertEquals(stOutput.indexOf("Enabled."), stOutput.lastIndexOf("Enabled."));
    }
}

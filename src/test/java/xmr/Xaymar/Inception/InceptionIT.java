/*
 * Start, kept settings, a second copy and stop of the plug-in in the stand-in server.
 */
package xmr.Xaymar.Inception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InceptionIT {
    /** Folder of the server. */
    @TempDir
    File oFolder;

    @Test
    void startExtractsDefaultsAndEnables() throws Exception {
        String stOutput = StandIn.run(oFolder, 1, StandIn.NONE);
        assertTrue(stOutput.contains("Enabled."), stOutput);
        File oData = new File(oFolder, "plugins/Inception");
        assertTrue(new File(oData, "per-world").isDirectory());
        assertEquals(new String(Files.readAllBytes(new File("src/main/resources/config.yml").toPath())), new String(Files.readAllBytes(new File(oData, "config.yml").toPath())));
        assertEquals(new String(Files.readAllBytes(new File("src/main/resources/world-config.yml").toPath())), new String(Files.readAllBytes(new File(oData, "default.yml").toPath())));
    }

    @Test
    void editedFilesAreKeptAndUsed() throws Exception {
        String stDefault = "Lower:\n  World: lower\n  Layer: 10\n  Offset: 100\n";
        String stOutput = StandIn.run(oFolder, 1, new String[] {"config.yml", StandIn.config(false, 1, ""), "default.yml", stDefault, "per-world/upper.yml", "", "per-world/lower.yml", ""},
                "spawn upper player 0 9.5 0", "tick", "entities");
        assertTrue(stOutput.contains("1 player lower 0.0 109.5 0.0"), stOutput);
        assertEquals(stDefault, new String(Files.readAllBytes(new File(oFolder, "plugins/Inception/default.yml").toPath())));
    }

    @Test
    void secondCopyRefusesAndFirstWorksOn() throws Exception {
        new File(oFolder, "plugins").mkdirs();
        Files.copy(new File("target/Inception.jar").toPath(), new File(oFolder, "plugins/Inception-copy.jar").toPath());
        String stOutput = StandIn.run(oFolder, 1, StandIn.NONE, "spawn upper player 0 -1 0", "tick 3", "entities");
        assertTrue(stOutput.contains("Inception can't be loaded twice. Check your plugin directory!"), stOutput);
        assertTrue(stOutput.contains("1 player lower 0.0 239.0 0.0"), stOutput);
    }

    @Test
    void stopDisables() throws Exception {
        String stOutput = StandIn.run(oFolder, 1, StandIn.NONE);
        assertTrue(stOutput.indexOf("Disabling...") > stOutput.indexOf("Enabled."), stOutput);
    }
}

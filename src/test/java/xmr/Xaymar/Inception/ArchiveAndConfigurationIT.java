/*
 * The rules the start rests on: a jar entry written to a file, and per-world keys found in the
 * world's own file, else in the default configuration.
 */
package xmr.Xaymar.Inception;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xmr.Xaymar.Inception.Archive.EasyZipFile;
import xmr.Xaymar.Inception.World.Configuration;

class ArchiveAndConfigurationIT {
    /** Folder of the files written. */
    @TempDir
    File oFolder;

    @Test
    void unzipPathAsWritesAnEntryAndNothingForAMissingOne() throws Exception {
        EasyZipFile oJar = new EasyZipFile(new File("target/Inception.jar"));
        oJar.unzipPathAs("plugin.yml", new File(oFolder, "plugin.yml"));
        oJar.unzipPathAs("missing.yml", new File(oFolder, "missing.yml"));
        oJar.close();
        assertArrayEquals(Files.readAllBytes(new File("src/main/resources/plugin.yml").toPath()), Files.readAllBytes(new File(oFolder, "plugin.yml").toPath()));
        assertFalse(new File(oFolder, "missing.yml").exists());
    }

    @Test
    void keysComeFromTheFileElseFromTheParent() throws Exception {
        Configuration oDefault = new Configuration(new File("src/main/resources/world-config.yml"), null);
        StandIn.write(oFolder, "upper.yml", "Lower:\n  World: lower\n  Layer: 5\n");
        Configuration oUpper = new Configuration(new File(oFolder, "upper.yml"), oDefault);
        assertEquals("lower", oUpper.getString("Lower.World"));
        assertEquals(5, oUpper.getInt("Lower.Layer"));
        assertEquals(240, oUpper.getInt("Lower.Offset"));
        Configuration oMissing = new Configuration(new File(oFolder, "none.yml"), oDefault);
        assertEquals("", oMissing.getString("Upper.World"));
        assertEquals(-240, oMissing.getInt("Upper.Offset"));
    }
}

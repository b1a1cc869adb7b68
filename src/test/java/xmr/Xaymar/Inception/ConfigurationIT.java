/*
 * Per-world keys are found in the world's own file, else in the default configuration.
 */
package xmr.Xaymar.Inception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xmr.Xaymar.Inception.World.Configuration;

class ConfigurationIT {
    /** Folder of the files written. */
    @TempDir
    File oFolder;

    @Test
    void keysComeFromTheFileElseFromTheParent() throws Exception {
        Configuration oDefault = new Configuration(new File("src/main/resources/world-config.yml"), null);
        StandIn.write(oFolder, "upper.yml", "Lower: {World: lower}");
        Configuration oUpper = new Configuration(new File(oFolder, "upper.yml"), oDefault);
        assertEquals("lower", oUpper.getString("Lower.World"));
        assertEquals(240, oUpper.getInt("Lower.Offset"));
        assertEquals(-240, new Configuration(new File(oFolder, "none.yml"), oDefault).getInt("Upper.Offset"));
    }
}

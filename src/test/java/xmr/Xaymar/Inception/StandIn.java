/*
 * Runs the stand-in server with target/Inception.jar in a test folder, worlds upper and lower,
 * upper above lower, and the update check's proxy at a given port.
 */
package xmr.Xaymar.Inception;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import xmr.Xaymar.Inception.World.OverlapTriggers;

class StandIn {
    /** No files beside the default ones. */
    static final String[] NONE = {};

    /**
     * @return a config.yml with these settings, every overlap trigger but stOff on
     */
    static String config(boolean tPositionPrediction, int iTickTaskTicks, String stOff) {
        String stConfig = "General:\n  PositionPrediction: " + tPositionPrediction + "\n  TickTaskTicks: " + iTickTaskTicks + "\n  OverlapTriggers:\n";
        for (OverlapTriggers oTrigger : OverlapTriggers.values()) {
            stConfig += "    " + oTrigger.getName() + ": " + !oTrigger.getName().equals(stOff) + "\n";
        }
        return stConfig;
    }

    static void write(File oFolder, String stPath, String stText) throws IOException {
        File oFile = new File(oFolder, stPath);
        oFile.getParentFile().mkdirs();
        Files.write(oFile.toPath(), stText.getBytes("UTF-8"));
    }

    /**
     * Writes the files (path under plugins/Inception, text, ...), then runs the server on the
     * console lines and stop, for a minute at most.
     *
     * @return what the server printed
     */
    static String run(File oFolder, int iProxyPort, String[] astFiles, String... astLines) throws Exception {
        write(oFolder, "log.properties", "handlers=java.util.logging.ConsoleHandler\njava.util.logging.ConsoleHandler.level=ALL\n");
        write(oFolder, "plugins/Inception/per-world/upper.yml", "Lower:\n  World: lower\n");
        write(oFolder, "plugins/Inception/per-world/lower.yml", "Upper:\n  World: upper\n");
        for (int i = 0; i < astFiles.length; i += 2) {
            write(oFolder, "plugins/Inception/" + astFiles[i], astFiles[i + 1]);
        }
        write(oFolder, "input", String.join("\n", astLines) + "\nstop\n");
        Files.copy(new File("target/Inception.jar").toPath(), new File(oFolder, "plugins/Inception.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
        File oOutput = new File(oFolder, "output");
        Process oProcess = new ProcessBuilder("java", "-Djava.util.logging.config.file=log.properties", "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + iProxyPort,
                "-jar", new File("stubs/target/bukkit-stand-in.jar").getAbsolutePath(), "upper", "lower").directory(oFolder)
                .redirectInput(new File(oFolder, "input")).redirectOutput(oOutput).redirectErrorStream(true).start();
        boolean tEnded = oProcess.waitFor(60, TimeUnit.SECONDS);
        oProcess.destroyForcibly();
        String stOutput = new String(Files.readAllBytes(oOutput.toPath()), "UTF-8");
        assertTrue(tEnded, "Still running:\n" + stOutput);
        return stOutput;
    }
}

/*
 * Runs the stand-in server with target/Inception.jar in a test folder, worlds upper and lower,
 * upper above lower, and the update check's proxy at a given port.
 */
package xmr.Xaymar.Inception;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import xmr.Xaymar.Inception.World.OverlapTriggers;

class StandIn {
    /** The server process. */
    private final Process oProcess;
    /** Its input. */
    private final Writer oInput;
    /** Its output and log. */
    private final BufferedReader oOutputReader;
    /** What it printed so far. */
    private final StringBuilder oOutput = new StringBuilder();

    /**
     * Writes the files (path under plugins/Inception, text, ...) and starts the server.
     */
    StandIn(File oFolder, int iProxyPort, String... astFiles) throws IOException {
        write(oFolder, "log.properties", "handlers=java.util.logging.ConsoleHandler\njava.util.logging.ConsoleHandler.level=ALL\n");
        write(oFolder, "plugins/Inception/per-world/upper.yml", "Lower:\n  World: lower\n");
        write(oFolder, "plugins/Inception/per-world/lower.yml", "Upper:\n  World: upper\n");
        for (int i = 0; i < astFiles.length; i += 2) {
            write(oFolder, "plugins/Inception/" + astFiles[i], astFiles[i + 1]);
        }
        Files.copy(new File("target/Inception.jar").toPath(), new File(oFolder, "plugins/Inception.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
        oProcess = new ProcessBuilder("java", "-Djava.util.logging.config.file=log.properties", "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + iProxyPort,
                "-jar", new File("stubs/target/bukkit-stand-in.jar").getAbsolutePath(), "upper", "lower").directory(oFolder).redirectErrorStream(true).start();
        oInput = new OutputStreamWriter(oProcess.getOutputStream());
        oOutputReader = new BufferedReader(new InputStreamReader(oProcess.getInputStream()));
    }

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
     * Sends console lines, then reads until a line holds stText (null: until the server ends).
     *
     * @return all the server printed so far
     */
    String await(String stText, String... astLines) throws IOException {
        for (String stLine : astLines) {
            oInput.write(stLine + "\n");
        }
        oInput.flush();
        String stLine;
        while ((stLine = oOutputReader.readLine()) != null) {
            oOutput.append(stLine).append('\n');
            if ((stText != null) && stLine.contains(stText)) {
                return oOutput.toString();
            }
        }
        assertTrue(stText == null, "No '" + stText + "' in:\n" + oOutput);
        return oOutput.toString();
    }

    /**
     * Sends the console lines and stop, and reads until the server ends.
     */
    String run(String... astLines) throws IOException {
        String[] astAll = Arrays.copyOf(astLines, astLines.length + 1);
        astAll[astLines.length] = "stop";
        return await(null, astAll);
    }
}

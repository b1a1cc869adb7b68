/*
 * Runs the stand-in server with target/Inception.jar in a test folder, worlds upper and lower,
 * upper above lower, and the update check's proxy at a given port.
 */
package xmr.Xaymar.Inception;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

class StandIn {
    /** Where the server prints. */
    private final File oOutput;
    /** The server. */
    private final Process oProcess;
    /** Its console. */
    private final OutputStream oInput;

    /** Writes the files (path under plugins/Inception, text, ...) and starts the server. */
    StandIn(File oFolder, int iProxyPort, String... astFiles) throws IOException {
        write(oFolder, "log", "handlers=java.util.logging.ConsoleHandler\njava.util.logging.ConsoleHandler.level=ALL");
        write(oFolder, "plugins/Inception/per-world/upper.yml", "Lower: {World: lower}");
        write(oFolder, "plugins/Inception/per-world/lower.yml", "Upper: {World: upper}");
        for (int i = 0; i < astFiles.length; i += 2) {
            write(oFolder, "plugins/Inception/" + astFiles[i], astFiles[i + 1]);
        }
        Files.copy(new File("target/Inception.jar").toPath(), new File(oFolder, "plugins/Inception.jar").toPath());
        oOutput = new File(oFolder, "output");
        oProcess = new ProcessBuilder("java", "-Djava.util.logging.config.file=log", "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + iProxyPort, "-jar",
                new File("stubs/target/bukkit-stand-in.jar").getAbsolutePath(), "upper", "lower").directory(oFolder).redirectOutput(oOutput).redirectErrorStream(true).start();
        oInput = oProcess.getOutputStream();
    }

    /** @return a config.yml with these settings, every overlap trigger on but Player maybe */
    static String config(boolean tPositionPrediction, int iTickTaskTicks, boolean tPlayer) {
        return "General: {PositionPrediction: " + tPositionPrediction + ", TickTaskTicks: " + iTickTaskTicks + ", OverlapTriggers: {Player: " + tPlayer + ", Creature: true, Item: true, Other: true}}";
    }

    static void write(File oFolder, String stPath, String stText) throws IOException {
        File oFile = new File(oFolder, stPath);
        oFile.getParentFile().mkdirs();
        Files.write(oFile.toPath(), stText.getBytes());
    }

    static String read(File oFile) throws IOException {
        return new String(Files.readAllBytes(oFile.toPath()));
    }

    /** Sends the console lines, then waits a minute at most for the output to hold stText. */
    void await(String stText, String... astLines) throws Exception {
        oInput.write((String.join("\n", astLines) + "\n").getBytes());
        oInput.flush();
        for (int i = 0; i < 600 && !read(oOutput).contains(stText); i++) {
            Thread.sleep(100);
        }
    }

    /** @return what the server printed, sent the console lines and stop, ended in a minute */
    String run(String... astLines) throws Exception {
        await("", astLines);
        oInput.write("stop\n".getBytes());
        oInput.close();
        boolean tEnded = oProcess.waitFor(60, TimeUnit.SECONDS);
        oProcess.destroyForcibly();
        assertTrue(tEnded, read(oOutput));
        return read(oOutput);
    }
}

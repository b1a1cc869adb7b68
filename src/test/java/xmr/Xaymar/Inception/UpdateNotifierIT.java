/*
 * The update check against a feed served in the test, and the version rules it rests on.
 */
package xmr.Xaymar.Inception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.FeedServer;

class UpdateNotifierIT {
    /** Folder of the server. */
    @TempDir
    File oFolder;

    /** @return what the server printed in its first tick, with the feed file served */
    private String check(File oFeed) throws Exception {
        // Port 0 binds a free port, which is passed as the server's HTTP proxy so the update check
        // reaches this feed.
        HttpServer oFeedServer = FeedServer.start(0, oFeed);
        try {
            return new StandIn(oFolder, oFeedServer.getAddress().getPort()).run("tick");
        } finally {
            // This is in finally, so the port is freed even if the run fails.
            oFeedServer.stop(0);
        }
    }

    @Test
    void eachNewerVersionIsWarnedWithItsChanges() throws Exception {
        String stOutput = check(new File("stubs/feed.xml"));
        // Only the newer version is warned, and each of its changes follows at FINEST with a
        // leading dash.
        assertTrue(stOutput.contains("WARNING [Inception] A new version is available: 1.5.2-R1.0 R2!\nFINEST [Inception]  - Spared fall damage.\n"), stOutput);
        // R1! must not appear; the next test shows that 1.5.2-R1.0 R1 counts as no newer version.
        assertFalse(stOutput.contains("R1!"), stOutput);
    }

    @Test
    void noNewerVersionIsFound() throws Exception {
        StandIn.write(oFolder, "feed.xml", "<rss><channel><item><title>1.5.2-R1.0 R1</title><pubDate>Sun, 12 May 2013 10:00:00 +0000</pubDate></item></channel></rss>");
        String stOutput = check(new File(oFolder, "feed.xml"));
        assertTrue(stOutput.contains("FINER [Inception] No new version found!"), stOutput);
        assertFalse(stOutput.contains("WARNING"), stOutput);
    }

    @Test
    void unreachableFeedIsLoggedAndTheServerRunsOn() throws Exception {
        String stOutput = new StandIn(oFolder, 1).run("tick", "spawn upper player 0 0 0");
        // The failed check is logged, and the spawn after it is still answered.
        assertTrue(stOutput.matches("(?s).*SEVERE \\[Inception\\] Failed, see Exception: .*Spawned entity 1.*"), stOutput);
    }

    @Test
    void versionRules() {
        String stDate = "Sun, 12 May 2013 10:00:00 +0000";
        // The description opens with UpdateNotifier enabled!, so its list items a and b become the
        // change list.
        PluginVersion oCurrent = new PluginVersion("1.5.2-R1.0 R1", "UpdateNotifier enabled!<ul><li>a</li>\n<li>b</li></ul>", "", stDate);
        assertEquals("1 5 2 1 0 1 [a, b]", oCurrent.mcMajor + " " + oCurrent.mcMinor + " " + oCurrent.mcFix + " " + oCurrent.cbMajor + " " + oCurrent.cbMinor + " " + oCurrent.release + " " + oCurrent.stChangeList);
        // Without that opening, the list is replaced by one notice.
        assertEquals("[Version not enabled for UpdateNotifier.]", new PluginVersion("1.5.2-R1.0 R1", "<ul><li>a</li></ul>", "", stDate).stChangeList.toString());
        // compareTo answers whether this version is newer, so equal versions give false.
        assertFalse(oCurrent.compareTo(oCurrent));
        // Each version raises one field of 1.5.2-R1.0 R1 and zeroes the later ones, so a higher
        // field outranks all below it: 1.6.0-R0.0 R0 beats release 1.
        for (String stNewer : new String[] {"2.0.0-R0.0 R0", "1.6.0-R0.0 R0", "1.5.3-R0.0 R0", "1.5.2-R2.0 R0", "1.5.2-R1.1 R0", "1.5.2-R1.0 R2"}) {
            PluginVersion oNewer = new PluginVersion(stNewer, "", "", stDate);
            assertTrue(oNewer.compareTo(oCurrent) && !oCurrent.compareTo(oNewer), stNewer);
        }
    }
}

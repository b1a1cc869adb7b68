/*
 * Stand-in for the Bukkit server program: loads plugins/*.jar into the named worlds, then runs
 * console commands read a line at a time from standard input.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Console implements CommandSender {
    /** The server. */
    private static final Server oServer = new Server();
    /** Every entity, in whichever world. */
    private static final List<Entity> oEntities = new ArrayList<>();
    /** The loaded plug-ins. */
    private static final List<JavaPlugin> oPlugins = new ArrayList<>();

    public void sendMessage(String stMessage) {
        System.out.println(stMessage);
    }

    public static void main(String[] stArgs) throws Exception {
        if (System.getProperty("java.util.logging.SimpleFormatter.format") == null) {
            System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s [%3$s] %5$s%6$s%n");
        }
        for (String stWorld : stArgs.length == 0 ? new String[] {"world"} : stArgs) {
            oServer.getWorlds().add(new World(stWorld, oEntities));
        }
        File oFolder = new File("plugins");
        File[] oFiles = oFolder.listFiles();
        Arrays.sort(oFiles);
        List<File> oJars = new ArrayList<>();
        List<URL> oURLs = new ArrayList<>();
        for (File oFile : oFiles) {
            if (oFile.getName().endsWith(".jar")) {
                oJars.add(oFile);
                oURLs.add(oFile.toURI().toURL());
            }
        }
        // One loader serves every jar, so plug-ins can see each other's classes, whereas Bukkit
        // gives each plug-in its own class loader.
        ClassLoader oLoader = new URLClassLoader(oURLs.toArray(new URL[0]), Console.class.getClassLoader());
        // Jars load in file-name order, whereas Bukkit orders plug-ins by their depend and
        // softdepend entries.
        for (File oJar : oJars) {
            try (JarFile oJarFile = new JarFile(oJar)) {
                PluginDescriptionFile oDescription = new PluginDescriptionFile(oJarFile.getInputStream(oJarFile.getEntry("plugin.yml")));
                JavaPlugin oPlugin = (JavaPlugin) oLoader.loadClass(oDescription.getMain()).newInstance();
                oPlugin.init(oServer, oDescription, oJar, new File(oFolder, oDescription.getName()));
                // Only each command's name and usage are read, whereas Bukkit also takes aliases,
                // description and permission.
                for (Map.Entry<String, Map<String, Object>> oCommand : oDescription.getCommands().entrySet()) {
                    oServer.addPluginCommand(new PluginCommand(oCommand.getKey(), String.valueOf(oCommand.getValue().get("usage"))));
                }
                oPlugins.add(oPlugin);
            } catch (Exception ex) {
                Logger.getLogger("Server").log(Level.SEVERE, "Could not load '" + oJar + "'", ex);
            }
        }
        // Every plug-in is enabled here in one pass, whereas Bukkit enables them in two passes by
        // their load entry, STARTUP or POSTWORLD.
        for (JavaPlugin oPlugin : oPlugins) {
            oServer.getPluginManager().enablePlugin(oPlugin);
        }

        BufferedReader oInput = new BufferedReader(new InputStreamReader(System.in));
        String stLine;
        while ((stLine = oInput.readLine()) != null && !stLine.trim().equals("stop")) {
            try {
                run(stLine.trim().split("\\s+"));
            } catch (RuntimeException ex) {
                System.out.println("Error: " + ex);
            }
        }
        // Plug-ins are disabled in load order, whereas Bukkit disables them in reverse order.
        for (JavaPlugin oPlugin : oPlugins) {
            oServer.getPluginManager().disablePlugin(oPlugin);
        }
        System.exit(0);
    }

    private static void run(String[] stWords) {
        switch (stWords[0]) {
            case "spawn":
                Location oLocation = new Location(oServer.getWorld(stWords[1]), number(stWords, 3), number(stWords, 4), number(stWords, 5), 0, 0);
                Vector oVelocity = new Vector(number(stWords, 6), number(stWords, 7), number(stWords, 8));
                int iId = oEntities.size() + 1;
                oEntities.add(stWords[2].equals("player") ? new Player(iId, oLocation, oVelocity)
                        : stWords[2].equals("creature") ? new LivingEntity(iId, oLocation, oVelocity)
                        : stWords[2].equals("item") ? new Item(iId, oLocation, oVelocity) : new Entity(iId, oLocation, oVelocity));
                System.out.println("Spawned entity " + iId);
                break;
            case "tick":
                for (int i = stWords.length > 1 ? Integer.parseInt(stWords[1]) : 1; i > 0; i--) {
                    for (Entity oMoving : oEntities) {
                        oMoving.teleport(oMoving.getLocation().add(oMoving.getVelocity()));
                    }
                    oServer.getScheduler().tick();
                }
                break;
            case "entities":
                for (Entity oListed : oEntities) {
                    Location oAt = oListed.getLocation();
                    String stKind = oListed instanceof Player ? "player" : oListed instanceof LivingEntity ? "creature" : oListed instanceof Item ? "item" : "other";
                    System.out.println(oListed.getEntityId() + " " + stKind + " " + oAt.getWorld().getName() + " " + oAt.getX() + " " + oAt.getY() + " " + oAt.getZ());
                }
                break;
            case "fall":
                EntityDamageEvent oEvent = new EntityDamageEvent(oEntities.get(Integer.parseInt(stWords[1]) - 1), EntityDamageEvent.DamageCause.FALL);
                oServer.getPluginManager().callEvent(oEvent);
                System.out.println("Entity " + stWords[1] + (oEvent.isCancelled() ? " fall damage cancelled" : " took " + stWords[2] + " fall damage"));
                break;
            default:
                PluginCommand oCommand = oServer.getPluginCommand(stWords[0]);
                if (oCommand == null) {
                    System.out.println("Unknown command.");
                } else {
                    oCommand.execute(new Console(), stWords[0], Arrays.copyOfRange(stWords, 1, stWords.length));
                }
        }
    }

    /** @return the number at that index of the words, or 0 when there is none */
    private static double number(String[] stWords, int iIndex) {
        return iIndex < stWords.length ? Double.parseDouble(stWords[iIndex]) : 0;
    }
}

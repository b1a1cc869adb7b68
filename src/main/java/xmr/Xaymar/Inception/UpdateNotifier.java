/*
 * Runnable scheduled once by Inception that checks for newer releases. It downloads the plugin's
 * files RSS feed to a temp file, parses it, and turns each item's title, link, description and
 * pubDate into a PluginVersion. It then builds a PluginVersion for the running plugin from its
 * description version and compares every feed entry against it. It logs a warning for each
 * strictly newer entry, with its change lines at finest level.
 */
package xmr.Xaymar.Inception;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateNotifier implements Runnable{
    
    @Override
    public void run() {
        // Logged at finer level, so this line and the "no new version" message are hidden under
        // default log settings.
        Inception.oPluginInstance.getLogger().finer("Checking for new version... ");
        
        try {
            // I. Download RSS-Flux
            {
                // The feed path is built from the plugin name in lower case.
                URL oRSSURL = new URL("http://dev.bukkit.org/server-mods/" + Inception.oPluginInstance.getName().toLowerCase() + "/files.rss");
                // The nanoTime suffix keeps temp names from colliding across repeated checks.
                File oXMLFile = File.createTempFile(Inception.oPluginInstance.getDescription().getName(), Long.toString(System.nanoTime()));
                try (ReadableByteChannel oRBC = Channels.newChannel(oRSSURL.openStream()); FileOutputStream oFOS = new FileOutputStream(oXMLFile)) {
                    // Copies at most 16 * 1048576 = 16,777,216 bytes from the stream; a longer
                    // feed is cut off at that size.
                    oFOS.getChannel().transferFrom(oRBC, 0, 16 * 1048576);
                }
                
                // II. Parse RSS Flux
                ArrayList<PluginVersion> oPluginVersions = new ArrayList<>();
                {
                    // parseXML returns null instead of throwing when parsing fails.
                    Document oXML = parseXML(oXMLFile);
                    oXMLFile.delete();
                    if(oXML == null) {
                        return;
                    }
                    
                    NodeList oXML_Items = oXML.getDocumentElement().getElementsByTagName("item");
                    if((oXML_Items != null) && (oXML_Items.getLength() > 0)) {
                        for(int itemNumber = 0; itemNumber < oXML_Items.getLength(); itemNumber++) {
                            Node oXML_Item = oXML_Items.item(itemNumber);
                            // Walks the item's direct children through sibling links; whitespace
                            // text nodes have names such as "#text" and match no case in the
                            // switch.
                            Node oXML_ItemChild = oXML_Item.getFirstChild();
                            
                            String stTitle = "";
                            String stLink = "";
                            String stDescription = "";
                            String stPublishingDate = "";
                            
                            while(oXML_ItemChild != null) {
                                switch(oXML_ItemChild.getNodeName()) {
                                    // The element's text, empty if it has none.
                                    case "title" : stTitle = oXML_ItemChild.getTextContent(); break;
                                    case "link" : stLink = oXML_ItemChild.getTextContent(); break;
                                    case "description" : stDescription = oXML_ItemChild.getTextContent(); break;
                                    case "pubDate" : stPublishingDate = oXML_ItemChild.getTextContent(); break;
                                }

                                oXML_ItemChild = oXML_ItemChild.getNextSibling();
                            }
                            
                            // Any element the item lacks leaves its field as an empty string when
                            // the PluginVersion is built; an item it can't parse is skipped.
                            try {
                                oPluginVersions.add(new PluginVersion(stTitle, stDescription, stLink, stPublishingDate));
                            } catch(IndexOutOfBoundsException | NumberFormatException oException) {
                            }
                        }
                    }
                }
                
                //III. Figure Out Newer Version
                boolean tFoundNewVersion = false;
                // The running version string must follow the same six-number title format as the
                // feed titles. Its description lacks the marker text, so its change list holds
                // only the placeholder line.
                PluginVersion oPV_Current = new PluginVersion(Inception.oPluginInstance.getDescription().getVersion(), "Current Version", "Current Version", "Sun, 06 May 2013 00:00:00 +0000");
                for(PluginVersion oPV : oPluginVersions) {
                    // Every strictly newer entry is reported, not only the newest one.
                    if(oPV.compareTo(oPV_Current)) {
                        tFoundNewVersion = true;
                        Inception.oPluginInstance.getLogger().warning("A new version is available: " + oPV.mcMajor + "." + oPV.mcMinor + "." + oPV.mcFix + "-R" + oPV.cbMajor + "." + oPV.cbMinor + " R" + oPV.release + "!");
                        for(String stChange : oPV.stChangeList) {
                            Inception.oPluginInstance.getLogger().finest(" - " + stChange);
                        }
                    }
                }
                
                if(tFoundNewVersion == false) {
                    Inception.oPluginInstance.getLogger().finer("No new version found!");
                }
            }
        } catch (IOException ex) {
            Inception.oPluginInstance.getLogger().log(Level.SEVERE, "Failed, see Exception: ", ex);
        }
    }
    
    /**
     * Parses the downloaded file into a DOM; any configuration, parse or I/O error is logged as a
     * warning and null is returned.
     */
    public Document parseXML(File oXMLFile) {
        DocumentBuilderFactory oDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
        
        try {
            // Do not resolve external entities or DTDs.
            oDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // setFeature throws ParserConfigurationException if the parser implementation does not
            // support the feature; the catch below turns that into a null return.
            oDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            oDocumentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            oDocumentBuilderFactory.setXIncludeAware(false);
            oDocumentBuilderFactory.setExpandEntityReferences(false);
            
            DocumentBuilder oDocumentBuilder = oDocumentBuilderFactory.newDocumentBuilder();
            return oDocumentBuilder.parse(oXMLFile);
        }
        catch(ParserConfigurationException | SAXException | IOException oException) {
            Inception.oPluginInstance.getLogger().warning(oException.toString());
        }
        
        return null;
    }
    
}

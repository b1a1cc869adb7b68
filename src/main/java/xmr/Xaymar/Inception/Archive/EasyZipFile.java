/*
 * Easy access to a zip file, here the plugin's own jar: opens it once and writes single entries
 * out to files, logging instead of throwing when an entry is missing or cannot be written.
 */
package xmr.Xaymar.Inception.Archive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EasyZipFile {
    /**
     * The opened zip file.
     */
    private ZipFile oZipFile;
    
    public EasyZipFile(File oFile) throws IOException {
        oZipFile = new ZipFile(oFile);
    }
    
    /**
     * Writes the entry to the target file.
     *
     * @param stPath Path of the entry in the zip.
     * @param oTarget File to write.
     */
    public void unzipPathAs(String stPath, File oTarget) {
        ZipEntry oEntry = oZipFile.getEntry(stPath);
        if (oEntry == null) {
            Logger.getLogger(EasyZipFile.class.getName()).severe("'" + oZipFile.getName() + "' holds no '" + stPath + "'.");
            return;
        }
        try (InputStream oInput = oZipFile.getInputStream(oEntry)) {
            Files.copy(oInput, oTarget.toPath());
        } catch (IOException ex) {
            Logger.getLogger(EasyZipFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void close() throws IOException {
        oZipFile.close();
    }
}

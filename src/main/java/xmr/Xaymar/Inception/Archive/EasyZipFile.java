/*
 * Easy access to a zip file, here the plugin's own jar: opens it once and writes single entries
 * out to files, logging instead of throwing when one cannot be written.
 */
package xmr.Xaymar.Inception.Archive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipFile;

public class EasyZipFile {
    /** The opened zip file. */
    private ZipFile oZipFile;
    
    public EasyZipFile(File oFile) throws IOException {
        oZipFile = new ZipFile(oFile);
    }
    
    /** Writes the entry at stPath in the zip to the file oTarget. */
    public void unzipPathAs(String stPath, File oTarget) {
        try (InputStream oInput = oZipFile.getInputStream(oZipFile.getEntry(stPath))) {
            Files.copy(oInput, oTarget.toPath());
        } catch (IOException ex) {
            Logger.getLogger(EasyZipFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void close() throws IOException {
        oZipFile.close();
    }
}

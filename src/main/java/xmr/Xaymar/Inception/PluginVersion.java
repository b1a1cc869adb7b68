/*
 * Turns one release entry (title, HTML description, link, publication date) into six numeric
 * version parts and a list of change lines, and decides whether one release is strictly newer than
 * another. UpdateNotifier builds one instance per feed item plus one for the running plugin, then
 * compares them.
 */
package xmr.Xaymar.Inception;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

class PluginVersion {
    public String               stName        = "Unnamed";
    public String               stLink        = "http://about:blank/";
    public Date                 oDate         = new Date();
    
    public int mcMajor;
    public int mcMinor;
    public int mcFix;
    public int cbMajor;
    public int cbMinor;
    public int release;
    
    public ArrayList<String>    stChangeList  = new ArrayList<>();
    
    public PluginVersion(String stTitle, String stDescription, String stPluginLink, String stPublishingDate) {
        stName = stTitle;
        stLink = stPluginLink;
        
        {
            // The title is normalised into six dot-separated numbers: "1.5.2-R1.0 R3" has its R
            // characters stripped to "1.5.2-1.0 3", then "-" and space become dots, giving
            // "1.5.2.1.0.3". A title with fewer than six parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException;
            // both propagate out of the constructor.
            String   stVersion      = stTitle.replaceAll("[\\[\\]RBAP]", "").replaceAll("[\\- ]", ".");
            String[] stVersionArr   = stVersion.split("\\.");
            mcMajor         = Integer.valueOf(stVersionArr[0]);
            mcMinor         = Integer.valueOf(stVersionArr[1]);
            mcFix       = Integer.valueOf(stVersionArr[2]);
            
            cbMajor = Integer.valueOf(stVersionArr[3]);
            cbMinor = Integer.valueOf(stVersionArr[4]);
            
            release = Integer.valueOf(stVersionArr[5]);
        }
        
        {
            SimpleDateFormat oSDF = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ZZZZZ", Locale.ENGLISH);
            try {
                // On a ParseException the error is logged and oDate keeps the construction-time
                // Date.
                oDate = oSDF.parse(stPublishingDate);
            } catch (ParseException ex) {
                Inception.oPluginInstance.getLogger().log(Level.SEVERE, null, ex);
            }
        }
        
        if(stDescription.contains("UpdateNotifier enabled!")) {
            // Adding 4 skips past the "<ul>" tag itself; the text up to the first "</ul>" has its
            // li tags removed and is split on any line-break style, so blank lines become empty
            // entries.
            int changesStart = stDescription.indexOf("<ul>") + 4;
            int changesEnd = stDescription.indexOf("</ul>");
            String[] changeLog = stDescription.substring(changesStart, changesEnd).replaceAll("<(li|/li)>", "").split("(\r\n|\r|\n)");
            for(String change : changeLog) {
                stChangeList.add(change);
            }
        } else {
            stChangeList.add("Version not enabled for UpdateNotifier.");
        }
    }
    
    /**
     * @return whether this version is newer than the other one.
     */
    public boolean compareTo(PluginVersion other) {
        // The comparison is lexicographic over (mc major, minor, fix), then (cb major, minor),
        // then release, and returns true only when this version is strictly greater. For example,
        // 1.5.2/1.0/3 against 1.5.2/1.0/2 passes the first two checks, fails 3 <= 2, and returns
        // true; equal versions return false.
        if(((this.mcMajor < other.mcMajor) || 
           ((this.mcMajor == other.mcMajor) && (this.mcMinor < other.mcMinor))) ||
            ((this.mcMajor == other.mcMajor) && (this.mcMinor == other.mcMinor) && (this.mcFix < other.mcFix))) {
            return false;
        }
        
        if(((this.mcMajor == other.mcMajor) && (this.mcMinor == other.mcMinor) && (this.mcFix == other.mcFix)) && 
           ((this.cbMajor < other.cbMajor) ||
            ((this.cbMajor == other.cbMajor) && (this.cbMinor < other.cbMinor)))) {
            return false;
        }
        
        if((this.mcMajor == other.mcMajor) && (this.mcMinor == other.mcMinor) && (this.mcFix == other.mcFix) && (this.cbMajor == other.cbMajor) && (this.cbMinor == other.cbMinor) && (this.release <= other.release)) {
            return false;
        }
        
        return true;
    }
}

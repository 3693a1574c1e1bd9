/*
 * Gives the total size of the file-system root whose path appears in the location this class was
 * loaded from, or 0 when none matches; if several match, the last one in listRoots order wins.
 */
package jalralio.sutil;

import java.io.File;

public class HDD {
    public static long getHDS() throws Exception{
        File[] roots=File.listRoots();
        File f=new File(HDD.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        long tot=0;
        for(File r: roots) {
            if(f.getAbsolutePath().contains(r.getPath())){
                tot=r.getTotalSpace();
            }
        }
        return tot;
    }
}

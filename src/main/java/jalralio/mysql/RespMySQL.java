package jalralio.mysql;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jdesktop.swingx.util.OS;

/**
 * Backs up one MySQL database by running a bundled mysqldump binary, then zips the .sql dump and
 * deletes it.
 */
public class RespMySQL {
    

    /**
     * Writes a single entry named fileName, holding the bytes of path, to output/fullName.zip.
     * Errors are logged and give false; a zip left half written is removed.
     */
    public static boolean compressZip(String fileName, String path, String output, String fullName) {
        try {
            //crea el archivo .zip de salida
            ZipOutputStream os=new ZipOutputStream(new FileOutputStream(output + File.separator + fullName + ".zip"));
            //nivel de compresión
            os.setLevel(Deflater.BEST_COMPRESSION);
            os.setMethod(ZipOutputStream.DEFLATED);
            //añade un fichero
            ZipEntry entrada=new ZipEntry(fileName);
            // Both streams are closed on the way out, also when reading or writing fails.
            try (os; FileInputStream fis=new FileInputStream(path)) {
                os.putNextEntry(entrada);
                //lee un fichero y lo pone en bytes
                //añade los bytes al paquete
                byte[] buffer=new byte[1024];
                int leido=0;
                // read returns -1 at end of stream, which ends the loop.
                while(0<(leido=fis.read(buffer))) {
                    os.write(buffer, 0, leido);
                }
                fis.close();
                //cierra la entrada
                os.closeEntry();
                //termina el fichero .zip
                os.close();
            } catch (IOException ex) {
                Logger.getLogger(RespMySQL.class.getName()).log(Level.SEVERE, null, ex);
                new File(output + File.separator + fullName + ".zip").delete();
                return false;
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(RespMySQL.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }
    public static String[] getUrlData(String url){
        System.out.println("URL: "+url);
        String[] result= new String[3];
        String sub=url.replace("jdbc:mysql://address=(protocol=tcp)(host=", "");
        String[] parts= sub.split("\\)\\(");
        String[] sub2=parts[1].split("\\)/");
        result[0]=parts[0];
        result[1]=sub2[0].replace("port=", "");
        result[2]=sub2[1];
        return result;
    }
    public static boolean respaldarMySQL(String rutaDump, String rutaSal, String fileName,String url, String user, String pass, String version) {
        try {
            String dump="";
            String[] cmd=null;
            // The 32-bit macOS binary is chosen only when os.arch is exactly "i386".
            if (OS.isMacOSX()) {
                if ("i386".equals(System.getProperty("os.arch"))) {
                    dump="mysqldumposx32";
                }else{
                    dump="mysqldumposx64";
                }
            }else if(OS.isLinux()){
                dump="mysqldump";
            }else if(OS.isWindows()){
                dump="mysqldump.exe";
            }
            // On any other OS nothing is run and the method returns false.
            if(dump.equals("")){
                return false;
            }
            String host="", port="", db="";
            if (!url.contains("(host=")) {
                int ini=url.indexOf("//")+1;
                int mit=url.indexOf(":", ini+1);
                int fin=url.indexOf("/", ini+1);
                host=url.substring(ini+1, mit);
                port=url.substring(mit+1, fin);
                db=url.substring(fin+1);
            }else{
                String[] data= getUrlData(url);
                host=data[0];
                port=data[1];
                db=data[2];
            }
            SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMdd_HHmm");
            File fSal= new File(rutaSal);
            if(!fSal.exists()){
                fSal.mkdirs();
            }
            Runtime rt= Runtime.getRuntime();
            // An empty fileName falls back to the database name. The timestamp has minute
            // precision, so two runs in the same minute produce the same file name.
            String fullName=fileName.equals("")? db+"_v"+version: fileName+"_v"+version; 
            fullName+="_"+sdf.format(new Date());
            if(OS.isLinux()||OS.isMacOSX()){
                // The rights go to the binary that is run, not to its folder.
                File dumpFile=  new File(rutaDump, dump);
                if(dumpFile.exists()){
                    dumpFile.setExecutable(true, false);
                    dumpFile.setReadable(true, false);
                }
                // mysqldump on Unix treats "localhost" as a local socket connection, so the
                // numeric address forces TCP on the given port.
                host="localhost".equals(host)? "127.0.0.1" : host;
                cmd=new String[]{rutaDump+File.separator+dump, "--opt", "--hex-blob", "--routines", "-h", host, "-P", port, "-u", user, "--password="+pass, "--databases", db, "-r", rutaSal+File.separator+fullName+".sql"};
            }else if(OS.isWindows()){
                cmd=new String[]{rutaDump+File.separator+dump, "--opt", "--hex-blob", "--routines", "-h", host, "-P", port, "-u", user, "-p"+pass, "--databases", db, "-r", rutaSal+File.separator+fullName+".sql"};
            }
            // waitFor blocks until mysqldump exits, so the .sql file is complete before it is
            // zipped. A dump that fails removes what it wrote and gives false.
            int salida = rt.exec(cmd).waitFor();
            File del=new File(rutaSal+File.separator+fullName+".sql");
            if (salida != 0) {
                del.delete();
                return false;
            }
            // The zip is written next to the dump as fullName.zip, with the entry named
            // fullName.sql. When the zip fails, the dump is kept and the result is false.
            if (!compressZip(del.getName(), del.getAbsolutePath(), del.getParent(), fullName)) {
                return false;
            }
            del.delete();
            return true;
        } catch (Exception ex) {
            Logger.getLogger(RespMySQL.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }
}

/*
 * Callback through which the caller supplies the file to be uploaded.
 */
package jalralio.sutil.dropbox;

import java.io.File;

/**
 * Implemented by the caller of PClienteInfo: gives the file to upload.
 */
public interface ArchivoUpload {

    File getArchivoToUpload();
}

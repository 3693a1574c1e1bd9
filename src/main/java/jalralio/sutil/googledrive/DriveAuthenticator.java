/*
 * Declares an empty public class in the googledrive package.
 */
package jalralio.sutil.googledrive;

public class DriveAuthenticator {
}

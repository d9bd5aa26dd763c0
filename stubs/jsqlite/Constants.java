// Stand-in for jsqlite, the SpatiaLite Java wrapper (not served by any registry here; its native
// library runs on Android devices only). Only the members that the app calls.
package jsqlite;

public class Constants {
    /** The SQLite C library's SQLITE_OPEN_READONLY flag. */
    public static final int SQLITE_OPEN_READONLY = 0x00000001;
}

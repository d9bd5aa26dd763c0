// Stand-in for jsqlite, the SpatiaLite Java wrapper: hands the work on to the platform's
// android.database.sqlite, and turns its failures into the checked jsqlite.Exception.
package jsqlite;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class Database {
    private SQLiteDatabase db;

    public void open(String filename, int mode) throws Exception {
        int flags = (mode & Constants.SQLITE_OPEN_READONLY) != 0
                ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.OPEN_READWRITE;
        try {
            db = SQLiteDatabase.openDatabase(filename, null, flags);
        } catch (SQLException e) {
            throw new Exception(e.getMessage());
        }
    }

    public Stmt prepare(String sql) throws Exception {
        try {
            return new Stmt(db.rawQuery(sql, null));
        } catch (SQLException e) {
            throw new Exception(e.getMessage());
        }
    }

    /** Closing a database that never opened does nothing. */
    public void close() throws Exception {
        if (db != null)
            db.close();
    }
}

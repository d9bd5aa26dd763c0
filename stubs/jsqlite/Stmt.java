// Stand-in for jsqlite, the SpatiaLite Java wrapper: a prepared query over a platform cursor.
package jsqlite;

import android.database.Cursor;
import android.database.SQLException;

public class Stmt {
    private final Cursor cursor;

    Stmt(Cursor cursor) {
        this.cursor = cursor;
    }

    /** Moves to the next row; false when there is none. */
    public boolean step() throws Exception {
        try {
            return cursor.moveToNext();
        } catch (SQLException e) {
            throw new Exception(e.getMessage());
        }
    }

    public String column_string(int column) throws Exception {
        try {
            return cursor.getString(column);
        } catch (SQLException e) {
            throw new Exception(e.getMessage());
        }
    }

    public void close() throws Exception {
        cursor.close();
    }
}

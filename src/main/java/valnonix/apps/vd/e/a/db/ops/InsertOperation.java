/*
 * Inserts one row of column values into a named table, replacing any existing row that collides
 * with it on a unique or primary key constraint.
 */
package valnonix.apps.vd.e.a.db.ops;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import valnonix.apps.vd.e.a.db.DbOperation;

public class InsertOperation implements DbOperation {
    private static final String TAG = InsertOperation.class.getSimpleName();

    private ContentValues contentValues;
    private String table;

    public InsertOperation(String table, ContentValues contentValues) {
        this.table = table;
        this.contentValues = contentValues;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        // CONFLICT_REPLACE deletes the clashing row before inserting; insertWithOnConflict returns
        // -1 instead of throwing when the row cannot be inserted.
        if (db.insertWithOnConflict(this.table, null, this.contentValues, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
            StringBuilder append = new StringBuilder("Insert failed for contentValues == { ");
            append.append(this.contentValues).append(" }");
        }
    }
}

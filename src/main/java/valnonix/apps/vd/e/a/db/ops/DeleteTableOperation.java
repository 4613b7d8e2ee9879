/*
 * Removes every row of one named table when executed, while the table itself stays in place.
 */
package valnonix.apps.vd.e.a.db.ops;

import android.database.sqlite.SQLiteDatabase;

import valnonix.apps.vd.e.a.db.DbOperation;

public final class DeleteTableOperation implements DbOperation {
    private String table;

    public DeleteTableOperation(String table) {
        this.table = table;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        // Passing null for both the where clause and its arguments makes SQLite delete all rows.
        db.delete(this.table, null, null);
    }
}

/*
 * Deletes the rows of one table whose given column equals one value; the value is bound as a query
 * argument.
 */
package valnonix.apps.vd.e.a.db.ops;

import android.database.sqlite.SQLiteDatabase;

import valnonix.apps.vd.e.a.db.DbOperation;

public final class DeleteWhereOperation implements DbOperation {
    private String column;
    private String table;
    private String value;

    public DeleteWhereOperation(String table, String idColumn, String value) {
        this.table = table;
        this.column = idColumn;
        this.value = value;
    }

    /**
     * The numeric id becomes its decimal text, so 42 is sent as "42" and then handled like any
     * string value.
     */
    public DeleteWhereOperation(String table, String idColumn, long id) {
        this(table, idColumn, Long.toString(id));
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        // Only the value goes in as a bound ? argument; the column name is joined into the SQL
        // text as given.
        db.delete(this.table, this.column + "=?", new String[]{this.value});
    }
}

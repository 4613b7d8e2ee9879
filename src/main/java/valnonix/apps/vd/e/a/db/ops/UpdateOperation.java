package valnonix.apps.vd.e.a.db.ops;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import valnonix.apps.vd.e.a.db.DbOperation;

import java.util.Arrays;

public class UpdateOperation implements DbOperation {
    private String[] id;
    private String idColumn;
    private String whereClause;
    private ContentValues contentValues;
    private String table;

    public UpdateOperation(String idColumn, String table, String whereClause, String value, ContentValues contentValues) {
        this(idColumn, table, whereClause, new String[]{value}, contentValues);
    }

    private UpdateOperation(String idColumn, String table, String whereClause, String[] value, ContentValues contentValues) {
        this.idColumn = idColumn;
        this.table = table;
        this.whereClause = whereClause;
        this.id = value;
        this.contentValues = contentValues;
    }

    public UpdateOperation(String idColumn, String table, String whereClause, long value, ContentValues contentValues) {
        this(idColumn, table, whereClause, new long[]{value}, contentValues);
    }

    public UpdateOperation(String idColumn, String table, String whereClause, long[] value, ContentValues contentValues) {
        this(idColumn, table, whereClause, toStringArray(value), contentValues);
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        if (db.update(this.table, this.contentValues, this.whereClause, this.id) == 0) {
            new StringBuilder("Update failed for Id == ").append(Arrays.toString(this.id));
        }
    }

    private static String[] toStringArray(long[] longValues) {
        int size = longValues.length;
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            result[i] = Long.toString(longValues[i]);
        }
        return result;
    }
}

// Stand-in for the ActiveAndroid ORM: a query or deletion over one table, with joins, conditions and paging; values go in as SQL parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class From {

    private final TableInfo table;
    private final boolean delete;
    private final StringBuilder joins = new StringBuilder();
    private final List<String> conditions = new ArrayList<>();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private Integer limit;
    private Integer offset;

    From(Class<? extends Model> type, boolean delete) {
        this.table = TableInfo.of(type);
        this.delete = delete;
    }

    public From innerJoin(Class<? extends Model> type) {
        joins.append(" INNER JOIN ").append(TableInfo.quote(TableInfo.of(type).name));
        return this;
    }

    public From on(String condition) {
        joins.append(" ON ").append(condition);
        return this;
    }

    /** Each condition is joined to the earlier ones with AND; each "?" takes the next value. */
    public From where(String condition, Object... values) {
        conditions.add("(" + condition + ")");
        for (Object value : values) {
            args.add(String.valueOf(value));
        }
        return this;
    }

    public From and(String condition, Object... values) {
        return where(condition, values);
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    public From limit(int count) {
        limit = count;
        return this;
    }

    public From offset(int count) {
        offset = count;
        return this;
    }

    private String whereClause() {
        return conditions.isEmpty() ? null : TextUtils.join(" AND ", conditions);
    }

    private String[] argArray() {
        return args.toArray(new String[args.size()]);
    }

    private String fromSql() {
        String where = whereClause();
        return " FROM " + TableInfo.quote(table.name) + joins + (where == null ? "" : " WHERE " + where);
    }

    /** The matching models of the table's class; a deletion removes the matching rows and returns none. */
    public List execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        List<Model> models = new ArrayList<>();
        // A deletion gives an empty list in this stub; ActiveAndroid gives null for a deletion and
        // also notifies the content resolver that the table changed, which this stub does not do.
        if (delete) {
            db.delete(TableInfo.quote(table.name), whereClause(), argArray());
            return models;
        }
        StringBuilder sql = new StringBuilder("SELECT ").append(TableInfo.quote(table.name)).append(".*")
                .append(fromSql());
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null || offset != null) {
            sql.append(" LIMIT ").append(limit != null ? limit : -1);
            if (offset != null) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        Cursor cursor = db.rawQuery(sql.toString(), argArray());
        try {
            while (cursor.moveToNext()) {
                models.add(table.<Model>load(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** The first matching model, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        limit = 1;
        List<?> models = execute();
        return models.isEmpty() ? null : (T) models.get(0);
    }

    public int count() {
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT COUNT(*)" + fromSql(), argArray());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}

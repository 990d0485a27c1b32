/*
 * Stand-in for Realm's internal UncheckedRow (see README): one row of an in-memory Table. It
 * answers to both the short and the plain row names the proxy layer calls.
 */
package io.realm.internal;

import app.action2.internal.NativeContext;
import app.action2.internal.ProxyRow;

public class UncheckedRow implements ProxyRow {

    final Table table;
    /** The row key, which also stands for the native pointer. */
    public final long e;

    /**
     * The context is ignored here; the real row registers itself with the context so its native
     * handle is freed later.
     */
    public UncheckedRow(NativeContext context, Table table, long rowPtr) {
        this.table = table;
        this.e = rowPtr;
    }

    @Override public Table r() { return table; }
    @Override public Table getTable() { return table; }
    @Override public long k() { return e; }
    @Override public long getIndex() { return e; }

    @Override public String F(long column) { return getString(column); }
    @Override public String getString(long column) { return (String) table.get(column, e); }

    @Override public long E(long column) { return (Long) table.get(column, e); }
    @Override public void J(long column, long value) { table.set(column, e, value); }

    @Override public boolean O(long column) { return isNull(column); }
    @Override public boolean isNull(long column) { return table.get(column, e) == null; }

    @Override public boolean t(long column) { return isNullLink(column); }
    @Override public boolean isNullLink(long column) { return table.get(column, e) == null; }

    @Override public long A(long column) { return getLink(column); }
    @Override public long getLink(long column) { return (Long) table.get(column, e); }

    @Override public void v(long column) { setNull(column); }
    @Override public void setNull(long column) { table.set(column, e, null); }

    @Override public void l(long column, String value) { setString(column, value); }
    @Override public void setString(long column, String value) { table.set(column, e, value); }

    @Override public void G(long column, long value) { setLink(column, value); }
    @Override public void setLink(long column, long value) { table.set(column, e, value); }

    @Override public void W(long column) { nullifyLink(column); }
    @Override public void nullifyLink(long column) { table.set(column, e, null); }
}

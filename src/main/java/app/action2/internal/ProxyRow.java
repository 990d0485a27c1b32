package app.action2.internal;

import io.realm.internal.Table;

/**
 * The row a proxy state holds, under the plain names the Plan and Routine proxies call.
 */
public interface ProxyRow extends Row {
    /**
     * ProxyRow extends Row, so an implementation must provide both these methods and those of Row.
     */
    Table getTable();

    long getIndex();

    String getString(long column);

    boolean isNull(long column);

    boolean isNullLink(long column);

    long getLink(long column);

    void setNull(long column);

    void setString(long column, String value);

    void setLink(long column, long value);

    void nullifyLink(long column);
}

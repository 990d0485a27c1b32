package app.action2.internal;

import io.realm.internal.Table;

/**
 * A stored row as the Action proxy reads and writes it: column values by column key.
 */
public interface Row {
    /**
     * ProxyRow extends Row, so every proxy row implements these methods as well.
     */
    Table r();

    long k();

    String F(long column);

    long E(long column);

    void J(long column, long value);

    boolean O(long column);

    boolean t(long column);

    long A(long column);

    void v(long column);

    void l(long column, String value);

    void G(long column, long value);

    void W(long column);
}

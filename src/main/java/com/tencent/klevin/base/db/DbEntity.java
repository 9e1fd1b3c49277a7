package com.tencent.klevin.base.db;

/**
 * A row of a DAO's table, identified by its integer primary key.
 */
public interface DbEntity {
    /**
     * The primary key of this row in its DAO's table.
     */
    int getId();

    void setId(int id);
}

// Replaces com.litesuits.orm.db.enums.AssignType (LiteOrm): how a primary key gets its value.
package com.litesuits.orm.db.enums;

/**
 * Only AUTO_INCREMENT here. LiteOrm's AssignType also has BY_MYSELF, for a key the caller sets.
 */
public enum AssignType {
    /** The database assigns the next number on insert. */
    AUTO_INCREMENT
}

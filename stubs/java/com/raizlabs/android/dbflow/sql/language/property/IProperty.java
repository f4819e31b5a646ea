// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): a table column.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}

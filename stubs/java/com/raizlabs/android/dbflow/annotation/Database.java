// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), not served by any registry: marks a database class.
package com.raizlabs.android.dbflow.annotation;

public @interface Database {
    String name();

    int version();
}

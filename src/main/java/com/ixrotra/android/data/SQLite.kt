package com.ixrotra.android.data

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * androidx.sqlite's SQLite is a Kotlin file facade, which Kotlin code cannot name; this object
 * gives IxroTraDatabase_Impl the same `SQLite.execSQL(connection, sql)` call.
 */
internal object SQLite {
    fun execSQL(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)
}

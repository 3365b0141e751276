/*
 * Holds app-wide shared objects, each created lazily on first access and then kept for the life of
 * the application.
 */
package com.ixrotra.android

import android.app.Application
import com.ixrotra.android.data.IxroTraDatabase
import com.ixrotra.android.data.IxroTraRepository
import com.ixrotra.android.licensing.LicenceManager
import com.ixrotra.android.security.SecurityManager

class IxroTraApplication : Application() {
    val database: IxroTraDatabase by lazy { IxroTraDatabase.getInstance(this) }
    /**
     * Reading the repository first also builds the database it wraps.
     */
    val repository: IxroTraRepository by lazy { IxroTraRepository(database) }
    val licenceManager: LicenceManager by lazy { LicenceManager(this) }
    val securityManager: SecurityManager by lazy { SecurityManager(this) }
}

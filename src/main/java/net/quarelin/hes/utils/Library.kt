/*
 * Holds the Application behind app. initLibrary must run before app is read.
 */
package net.quarelin.hes.utils

import android.app.Application

private lateinit var application: Application

fun Application.initLibrary() {
    application = this
}


val app get() = application

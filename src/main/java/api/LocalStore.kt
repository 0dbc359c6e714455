package api

import android.app.Application

/**
 * What NetworkModule.provideLocalStore builds from the application. Nothing reads from it yet, so
 * it holds only the application it is made for.
 */
class LocalStore(val application: Application)

/*
 * Stores the running Application in instance once onCreate runs, and creates one Volley
 * RequestQueue the first time a request is added. Every later request and cancelRequests use that
 * same queue.
 */
package com.dorratra.logodesigner.logocreator

import android.app.Application
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * The application: holds the one Volley request queue that every screen sends its requests to.
 */
class Logo_App : Application() {
    private var requestQueue: RequestQueue? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun <T> addToRequestQueue(request: Request<T>) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(applicationContext)
        }
        requestQueue!!.add(request)
    }

    fun cancelRequests(tag: Any) {
        // Before the first request there is no queue, so this does nothing.
        requestQueue?.cancelAll(tag)
    }

    companion object {
        lateinit var instance: Logo_App
            private set
    }
}

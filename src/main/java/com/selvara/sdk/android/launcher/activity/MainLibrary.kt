/*
 * Shows the main library layout with the action bar hidden, and obtains the bookshelf view model
 * half a second after creation.
 */
package com.selvara.sdk.android.launcher.activity

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.selvara.reader.R
import r2.ebc.lib.bookopen.BookshelfViewModel

class MainLibrary : AppCompatActivity() {

    private lateinit var navController:NavController

    private val handler = Handler()

    private lateinit var viewModel: BookshelfViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main1)

        supportActionBar?.hide()

        // Until this 500 ms post runs, viewModel is uninitialized, so reading it earlier throws.
        handler.postDelayed({
            viewModel = ViewModelProvider(this)[BookshelfViewModel::class.java]
        }, 500L)
    }

    override fun onDestroy() {
        // Clears the pending fetch so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

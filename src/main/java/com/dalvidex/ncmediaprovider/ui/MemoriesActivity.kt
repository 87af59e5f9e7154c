package com.dalvidex.ncmediaprovider.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalvidex.ncmediaprovider.R
import com.google.android.material.materialswitch.MaterialSwitch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppConstants

/** Home's Memories tile: whether the library uses the server's Memories app, and its status. */
class MemoriesActivity : AppCompatActivity() {

    val appState: AppConstants by lazy { AppConstants.Companion.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_memories)
        val switch = requireViewById<MaterialSwitch>(R.id.memoriesSwitch)
        val status = requireViewById<TextView>(R.id.memoriesStatus)
        switch.isChecked = appState.settings.memoriesEnabled()
        switch.setOnCheckedChangeListener { _, checked ->
            appState.settings.setMemoriesEnabled(checked)
            AppConstants.requestSync(appState, 2)
        }
        lifecycleScope.launch {
            val memories = withContext(Dispatchers.IO) { appState.memoriesStatus() }
            status.text = memories.version?.let { getString(R.string.memories_status, it) }
                ?: getString(R.string.memories_not_checked)
        }
    }
}

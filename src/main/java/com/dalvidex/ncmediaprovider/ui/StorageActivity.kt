package com.dalvidex.ncmediaprovider.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.text.format.Formatter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalvidex.ncmediaprovider.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import kotlinx.coroutines.launch
import unnamed.ActivityStorageBinding
import unnamed.AppConstants
import unnamed.ProgressSliderListener
import unnamed.SaveRunnable
import unnamed.StorageInfo
import unnamed.StoragePresets
import unnamed.StorageStats
import unnamed.clearDownloads
import unnamed.destroyBlock2
import unnamed.repeatDestroyBlock

/**
 * Home's storage row: the limit of the downloaded originals cache (a slider with presets, saved
 * 800 ms after the last move), what the caches use, clearing the downloads, and pre-caching.
 */
class StorageActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_STATE = 0
        const val initFlag = 0
    }

    lateinit var binding: ActivityStorageBinding

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val saveRunnable = SaveRunnable(this)
    @JvmField var storageInfo: StorageInfo? = null
    /** The chosen preset, 0 when the limit is the custom one. */
    @JvmField var selectedPreset = 0
    @JvmField var customLimit = 0L
    @JvmField var isTouching = false
    @JvmField var ignoreCheckChange = false
    /** Ready and total previews of a running pre-cache. */
    @JvmField var progress: Pair<Int, Int>? = null
    @JvmField var storageStats: StorageStats? = null

    fun database(): AppConstants = AppConstants.Companion.getInstance(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStorageBinding(layoutInflater.inflate(R.layout.activity_storage, null, false))
        setContentView(binding.root)
        refreshStorage()
        val limit = limitBytes()
        selectedPreset = StoragePresets.PRESETS.firstOrNull { presetBytes(it) == limit } ?: 0
        if (selectedPreset == 0) customLimit = limit
        for (preset in StoragePresets.PRESETS) {
            val button = MaterialButton(this)
            button.isCheckable = true
            button.text = Formatter.formatShortFileSize(this, presetBytes(preset))
            button.setOnClickListener {
                selectedPreset = preset
                customLimit = 0L
                saveLimit()
                updateViews()
            }
            binding.presetRow.addView(button)
        }
        binding.limitSlider.addOnChangeListener(ProgressSliderListener().also { it.activity = this })
        binding.limitSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                isTouching = true
            }

            override fun onStopTrackingTouch(slider: Slider) {
                isTouching = false
                handler.removeCallbacks(saveRunnable)
                handler.postDelayed(saveRunnable, 800L)
            }
        })
        binding.toggleSwitch.setOnCheckedChangeListener { _, checked ->
            if (!ignoreCheckChange) database().settings.setPrecacheEnabled(checked)
        }
        binding.clearButton.setOnClickListener { lifecycleScope.launch { clearDownloads() } }
        lifecycleScope.launch { repeatDestroyBlock() }
        updateViews()
    }

    override fun onPause() {
        super.onPause()
        // A pending save is made now rather than lost.
        if (handler.hasCallbacks(saveRunnable)) {
            handler.removeCallbacks(saveRunnable)
            saveLimit()
        }
    }

    fun presetBytes(preset: Int): Long {
        val info = storageInfo ?: return 0L
        return info.multiplierFor(preset) * info.unitSize
    }

    /** The limit now stored, 2 GiB unless set. */
    fun limitBytes(): Long = database().settings.prefs.getLong("originals_cache_bytes", 2147483648L)

    /** The limit now chosen on screen. */
    fun chosenLimit(): Long = if (selectedPreset != 0) presetBytes(selectedPreset) else customLimit

    fun saveLimit() {
        database().settings.prefs.edit().putLong("originals_cache_bytes", chosenLimit()).apply()
    }

    /** Reads the phone's storage size again and reloads the usage line. */
    fun refreshStorage() {
        storageInfo = StorageInfo(StatFs(filesDir.path).totalBytes)
        lifecycleScope.launch { destroyBlock2() }
    }

    fun updateViews() {
        val info = storageInfo ?: return
        val limit = chosenLimit()
        binding.limitText.text = getString(R.string.storage_limit, Formatter.formatShortFileSize(this, limit))
        if (!isTouching) binding.limitSlider.value = StoragePresets.percentOf(limit, info.totalBytes).toFloat()
        for (i in 0 until binding.presetRow.childCount) {
            val button = binding.presetRow.getChildAt(i) as MaterialButton
            button.isChecked = StoragePresets.PRESETS[i] == selectedPreset
            button.isEnabled = presetBytes(StoragePresets.PRESETS[i]) <= info.totalBytes
        }
        ignoreCheckChange = true
        binding.toggleSwitch.isChecked = database().settings.isPrecacheEnabled()
        ignoreCheckChange = false
    }

    /** After clearing: the usage is read again too. */
    fun updateUi() {
        refreshStorage()
        updateViews()
    }
}

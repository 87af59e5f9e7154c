/*
 * selectedFolders and path are the screen's state: choose and open change them, updateButton and
 * showFolders show them, and onSaveInstanceState keeps them across recreation. showFolders resets
 * the status views and launches a coroutine in lifecycleScope for the current path. confirm either
 * returns the list to a calling activity or saves it through the service.
 */
package com.dalvidex.ncmediaprovider.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvidex.ncmediaprovider.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import unnamed.AppConstants;
import unnamed.CoroutineUtils;
import unnamed.DispatchSuspendLambda;
import unnamed.FolderAdapter;
import unnamed.FolderPickerBinding;
import unnamed.Intrinsics;
import unnamed.TaskCoroutine;

/**
 * Browses the account's folders and chooses the ones the library is made of. It starts from the saved
 * folders, or else from the suggested ones. Started for a result (by onboarding) it hands the choice
 * back in EXTRA_FOLDERS; started from home it saves the choice (the service then syncs the library
 * from it), asking first when it changes the saved folders.
 */
public final class FolderPickerActivity extends AppCompatActivity {
    public static final String EXTRA_FOLDERS = "folders";

    public FolderPickerBinding binding;
    /**
     * A TreeSet keeps the choice sorted and free of duplicates, so confirm builds a sorted list.
     */
    public final TreeSet<String> selectedFolders = new TreeSet<>();
    public final FolderAdapter folderAdapter = new FolderAdapter(this);
    /** The folder whose subfolders are listed; "/" is the account's root. */
    public String path = "/";

    /** Back goes up one folder while not at the root. */
    private final OnBackPressedCallback up = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            // Cuts the last segment: "/Photos/Trip" gives "/Photos", and "/Photos" gives an empty
            // string, which becomes "/".
            open(path.substring(0, path.lastIndexOf('/')).isEmpty() ? "/" : path.substring(0, path.lastIndexOf('/')));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FolderPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.folderList.setLayoutManager(new LinearLayoutManager(this));
        binding.folderList.setAdapter(folderAdapter);
        binding.retryButton.setOnClickListener(v -> showFolders());
        binding.useFoldersButton.setOnClickListener(v -> confirm());
        getOnBackPressedDispatcher().addCallback(this, up);
        // After recreation, the selection and path come from the saved state and the folder is
        // listed again; the service's folders are read only on a fresh start.
        if (savedInstanceState != null) {
            selectedFolders.addAll(savedInstanceState.getStringArrayList("selected"));
            path = savedInstanceState.getString("path");
            showFolders();
        } else {
            selectedFolders.addAll(AppConstants.Companion.getInstance(this).settings.folders());
            CoroutineUtils.launch(Intrinsics.lifecycleScope(this), null, null, new DispatchSuspendLambda(this, null, 1), 3);
        }
        // Set before any listing finishes, so a saved selection can be used at once.
        updateButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selected", new ArrayList<>(selectedFolders));
        outState.putString("path", path);
    }

    /** Lists the subfolders of path. */
    public final void showFolders() {
        binding.statusText.setText(path);
        binding.progressIndicator.setVisibility(View.VISIBLE);
        binding.errorText.setVisibility(View.GONE);
        binding.retryButton.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        // Back handling is on only below the root, so at "/" back leaves the screen as usual.
        up.setEnabled(!path.equals("/"));
        updateButton();
        // The path is passed at launch, so the coroutine lists the folder that was current when it
        // was called.
        CoroutineUtils.launch(Intrinsics.lifecycleScope(this), null, null, new TaskCoroutine(this, path, null, 3), 3);
    }

    public final void open(String folder) {
        path = folder;
        showFolders();
    }

    public final void choose(String folder, boolean chosen) {
        if (chosen) {
            // Adding a folder already chosen, or removing one not chosen, leaves the set
            // unchanged.
            selectedFolders.add(folder);
        } else {
            selectedFolders.remove(folder);
        }
        updateButton();
    }

    public final void updateButton() {
        // With nothing chosen the button is off and says so; otherwise the plural text carries the
        // count, for example 3 folders.
        binding.useFoldersButton.setEnabled(!selectedFolders.isEmpty());
        binding.useFoldersButton.setText(selectedFolders.isEmpty() ? getString(R.string.folders_none_selected)
                : getResources().getQuantityString(R.plurals.use_folders, selectedFolders.size(), selectedFolders.size()));
    }

    public final void confirm() {
        ArrayList<String> folders = new ArrayList<>(selectedFolders);
        // An activity that started this screen for a result gets the list back, and nothing is
        // saved.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_FOLDERS, folders));
            finish();
            return;
        }
        AppConstants service = AppConstants.Companion.getInstance(this);
        // Saving and closing always happen together, either at once or from the dialog's positive
        // button.
        Runnable save = () -> {
            service.setFolders(folders);
            finish();
        };
        List<String> saved = service.settings.folders();
        // Asks only when folders were saved before and the new list differs; a first choice or the
        // same list is saved at once.
        if (service.settings.hasFolders() && !saved.equals(folders)) {
            // Cancel only closes the dialog; the screen stays open with its selection.
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.folders_rebuild_title)
                    .setMessage(R.string.folders_rebuild_message)
                    .setPositiveButton(R.string.folders_rebuild_confirm, (dialog, which) -> save.run())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            save.run();
        }
    }
}

// Stand-in for the android-file-chooser library (not served by Maven Central), written from this
// project's callers: a dialog that lists a folder (folders first, then the files the filter lets
// through), opens a folder on a tap, goes up with "..", and hands a tapped file to the chosen
// listener.
package com.obsez.android.lib.filechooser;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds an AlertDialog around a ListView of the open folder's entries, kept in step with the
 * entries list so a tapped position maps to its File; build() opens the start folder, falling back
 * to "/", and show() builds first if needed.
 */
public class ChooserDialog {
    public interface Result {
        void onChoosePath(String path, File file);
    }

    private static final String UP = "..";

    private final Context context;
    private FileFilter filter = file -> true;
    private boolean displayPath;
    private File startFolder;
    private int titleRes;
    private int okRes = android.R.string.ok;
    private int cancelRes = android.R.string.cancel;
    private Result result;
    private AlertDialog dialog;
    private File current;
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public ChooserDialog(Context context) {
        this.context = context;
    }

    public ChooserDialog withFilter(FileFilter filter) {
        this.filter = filter;
        return this;
    }

    /** Shows the open folder's path as the title. */
    public ChooserDialog displayPath(boolean displayPath) {
        this.displayPath = displayPath;
        return this;
    }

    /** The folder the dialog opens in; null or a missing one opens the storage root. */
    public ChooserDialog withStartFile(String path) {
        startFolder = path != null ? new File(path) : null;
        return this;
    }

    /** The title (0 for none) and the button labels. */
    public ChooserDialog withResources(int titleRes, int okRes, int cancelRes) {
        this.titleRes = titleRes;
        this.okRes = okRes;
        this.cancelRes = cancelRes;
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog build() {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onEntryTapped(position));
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(list)
                .setPositiveButton(okRes, null)
                .setNegativeButton(cancelRes, null);
        if (titleRes != 0) builder.setTitle(titleRes);
        else if (displayPath) builder.setTitle(" ");
        dialog = builder.create();
        File start = startFolder;
        if (start != null && start.isFile()) start = start.getParentFile();
        if (start == null || !start.isDirectory()) start = new File("/");
        open(start);
        return this;
    }

    public ChooserDialog show() {
        if (dialog == null) build();
        dialog.show();
        return this;
    }

    private void onEntryTapped(int position) {
        if (position < 0 || position >= entries.size()) return;
        File file = entries.get(position);
        if (file.isDirectory()) {
            open(file);
        } else {
            dialog.dismiss();
            if (result != null) result.onChoosePath(file.getAbsolutePath(), file);
        }
    }

    private void open(File folder) {
        current = folder;
        entries.clear();
        List<String> names = new ArrayList<>();
        File parent = folder.getParentFile();
        if (parent != null) {
            entries.add(parent);
            names.add(UP);
        }
        File[] files = folder.listFiles(filter);
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File f : files) {
                entries.add(f);
                names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        adapter.clear();
        adapter.addAll(names);
        if (displayPath && titleRes == 0) dialog.setTitle(current.getAbsolutePath());
    }
}

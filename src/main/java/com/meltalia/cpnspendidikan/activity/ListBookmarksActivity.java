/*
 * Reads a document title from the starting intent and loads that title's bookmarks from DbHelper,
 * sorted by page. It shows them in a vertical RecyclerView, and a picked row goes to
 * BookmarkSelectListener, which gets this activity.
 */
package com.meltalia.cpnspendidikan.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BookmarkAdapter;
import app.content.data.DbHelper;
import app.listeners.BookmarkSelectListener;

import com.meltalia.cpnspendidikan.R;

/**
 * Lists the bookmarks of the document named by "pdf_title"; picking one returns its page as
 * "pdf_page".
 */
public class ListBookmarksActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bookmarks);

        String title = getIntent().getStringExtra("pdf_title");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The bookmarks are read once in onCreate on the main thread, so the list does not change
        // while the screen stays open.
        recyclerView.setAdapter(new BookmarkAdapter(new DbHelper(this).getBookmarks(title),
                new BookmarkSelectListener(this)));
    }
}

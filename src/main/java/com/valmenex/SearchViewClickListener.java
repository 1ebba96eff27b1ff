package com.valmenex;

import android.view.View;

import com.google.android.material.search.SearchView;

/**
 * Forwards a click to one of three SearchView handlers, chosen by mode. Any mode other than 0 or 1
 * uses the last handler.
 */
public final class SearchViewClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int mode) {
        this.mode = mode;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SearchView searchView = this.searchView;
        switch (mode) {
            case 0:
                SearchView.g(searchView, view);
                break;
            case 1:
                SearchView.c(searchView, view);
                break;
            default:
                SearchView.b(searchView, view);
                break;
        }
    }
}

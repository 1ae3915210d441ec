/*
 * Filters the category names shown by the fragment's search as the user types. Only onTextChanged
 * does work. It reads the current search bar text, builds a new list of matching names from the
 * fragment's full search list, stores that list in the search state and tells the adapter to
 * refresh.
 */
package app.logo.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    public final LogoCategoryFragment owner;

    @Override
    public void afterTextChanged(Editable editable) {
        // There is nothing to do after the change beyond rejecting a null argument.
        if (editable == null) {
            Intrinsics.checkParameterIsNotNull(editable, "s");
            throw null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (charSequence == null) {
            Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
            throw null;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        LogoCategoryFragment.SearchState searchState;
        if (charSequence == null) {
            Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
            throw null;
        }
        // Filtering is skipped silently while the search state or the search list is not set.
        if (LogoCategoryFragment.getSearchState(owner) != null) {
            ArrayList<String> searchList = LogoCategoryFragment.getSearchList(owner);
            if (searchList != null && (searchState = LogoCategoryFragment.getSearchState(owner)) != null) {
                MaterialSearchBar searchBar = LogoCategoryFragment.getSearchBar(owner);
                if (searchBar != null) {
                    // The query comes from the search bar, not from the charSequence argument.
                    String text = searchBar.getText();
                    Intrinsics.checkExpressionValueIsNotNull(text, "searchBar!!.text");
                    ArrayList<String> filtered = new ArrayList<>();
                    // An empty query shows every name.
                    if (text.length() == 0) {
                        filtered.addAll(searchList);
                    } else {
                        // Matching is a case-insensitive substring test using default-locale
                        // lowercasing, and the original order is kept: names [Sports, Food] with
                        // query OO give [Food].
                        for (String name : searchList) {
                            Intrinsics.checkExpressionValueIsNotNull(name, "name");
                            String lowerName = name.toLowerCase();
                            Intrinsics.checkExpressionValueIsNotNull(lowerName, "(this as java.lang.String).toLowerCase()");
                            if (lowerName.contains(text.toLowerCase())) {
                                filtered.add(name);
                            }
                        }
                    }
                    // A new list replaces the previous one rather than the old one being edited.
                    searchState.filtered = filtered;
                    searchState.adapter.notifyChanged();
                    return;
                }
                // A null search bar at this point throws NullPointerException.
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public SearchTextWatcher(LogoCategoryFragment fragment) {
        owner = fragment;
    }
}

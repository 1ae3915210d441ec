/*
 * Splits a list of pictures into pages of PAGE_SIZE, counting in given how many have been handed
 * out. With 30 items, firstPage gives items 0-11 plus a null and sets given to 12. The next call
 * gives 12-23 plus a null, then 24-29 with no null. Any later call returns an empty page. An empty
 * list gives an empty first page.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import java.util.ArrayList;

/**
 * Hands out a list of pictures a page at a time, for the grids that load more as they are
 * scrolled. A page that is not the last ends in a null, the grid's loading row.
 */
public final class Logo_Provider {
    public static final int PAGE_SIZE = 12;

    private ArrayList<Logo_ImgBG> items = new ArrayList<>();
    private int given;

    /** The whole list. */
    public final void setItems(ArrayList<Logo_ImgBG> list) {
        // The list is kept by reference, not copied, and the count restarts at zero.
        items = list;
        given = 0;
    }

    /** The first page. */
    public final ArrayList<Logo_ImgBG> firstPage() {
        given = 0;
        return nextPage();
    }

    /** The page after the last one handed out. */
    public final ArrayList<Logo_ImgBG> nextPage() {
        // subList is copied into a new list so the null marker can be added without touching
        // items.
        ArrayList<Logo_ImgBG> page = new ArrayList<>(items.subList(given, Math.min(items.size(), given + PAGE_SIZE)));
        given += page.size();
        if (given < items.size()) {
            page.add(null);
        }
        return page;
    }
}

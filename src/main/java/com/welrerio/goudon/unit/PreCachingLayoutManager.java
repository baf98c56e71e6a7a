/*
 * Lets a RecyclerView lay out rows beyond its viewport: getExtraLayoutSpace returns the pixel
 * count given to setExtraLayoutSpace when it is positive, and otherwise LinearLayoutManager's own
 * value.
 */
package com.welrerio.goudon.unit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that lays out extraLayoutSpace pixels of rows beyond the viewport.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    /**
     * Stays -1 until it is set, and any value of zero or below keeps the default.
     */
    private int extraLayoutSpace = -1;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return super.getExtraLayoutSpace(state);
    }
}

package com.velnoria.ewin.carairfilter.view.adapter;

import android.support.v4.a.j;
import android.support.v4.a.o;
import android.support.v4.a.s;
import android.view.ViewGroup;

import java.util.List;

public class FragmentListAdapter extends s {

    private List<j> fragments;

    /**
     * Keeps the caller's list itself rather than a copy, so position lookups and the page count
     * follow later changes to it.
     */
    public FragmentListAdapter(o fragmentManager, List<j> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public j a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Left empty so that pages are kept instead of being destroyed
    }
}

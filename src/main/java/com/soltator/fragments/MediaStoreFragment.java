package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.Img;

import java.util.ArrayList;
import java.util.List;

import tasks.MediaImageAdapter;

/**
 * Shows images to pick from in a grid of three columns; the activity gets the picked image when it
 * is a MediaCallback.
 */
public class MediaStoreFragment extends Fragment {

    /** Told the address of the picked image. */
    public interface MediaCallback {
        void onImageSelected(String imageUrl);
    }

    public final List<Img> images = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        recyclerView.setAdapter(new MediaImageAdapter(requireActivity(), images));
        return recyclerView;
    }
}

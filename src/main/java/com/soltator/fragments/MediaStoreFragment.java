package com.soltator.fragments;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.Img;

import java.util.ArrayList;
import java.util.List;

import app.wine.detail.ActionClickListener;
import soltator.web.app.R;
import tasks.MediaImageAdapter;

/**
 * Shows the device's photos (the media store's images, newest first) to pick from in a grid of three
 * columns; the activity gets the picked image when it is a MediaCallback. Without the storage
 * permission it asks for it once, and its button asks again or opens the app's settings.
 */
public class MediaStoreFragment extends Fragment {

    /** Told the address of the picked image. */
    public interface MediaCallback {
        void onImageSelected(String imageUrl);
    }

    public final List<Img> images = new ArrayList<>();
    public RecyclerView recyclerView;
    public Button permissionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        recyclerView.setAdapter(new MediaImageAdapter(requireActivity(), images));
        layout.addView(recyclerView);
        permissionButton = new Button(inflater.getContext());
        permissionButton.setText(R.string.enable_permissions);
        permissionButton.setOnClickListener(new ActionClickListener(this));
        layout.addView(permissionButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (savedInstanceState == null && !allowed()) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        return layout;
    }

    /** Shown again after the permission question or the settings: the photos, or the button. */
    @Override
    public void onResume() {
        super.onResume();
        permissionButton.setVisibility(allowed() ? View.GONE : View.VISIBLE);
        images.clear();
        if (allowed()) {
            Uri photos = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try (Cursor cursor = requireContext().getContentResolver().query(photos, new String[]{MediaStore.Images.Media._ID},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    Img img = new Img();
                    img.contentUrl = ContentUris.withAppendedId(photos, cursor.getLong(0)).toString();
                    images.add(img);
                }
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public boolean allowed() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}

package com.soltator.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

import app.adapters.QuickCompareAdapter;
import app.ui.listeners.QuickCompareSwipeCallback;

/**
 * The strip of labels captured for a quick compare; a thumbnail swiped up or down leaves it. The
 * host activity is told how many labels are left and when none is.
 */
public class QuickCompareFragment extends Fragment {
    public static final int INITIAL_STATE = 0;

    public interface Listener {
        void onItemCountChanged(int count);

        void onEmpty();
    }

    public final QuickCompareAdapter adapter = new QuickCompareAdapter();
    public RecyclerView recyclerView;
    public Listener listener;
    public boolean active = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The empty slot for the next capture always comes last.
        if (adapter.getItemCount() == 0) {
            adapter.addItem(new QuickCompare(0L));
        }
        new ItemTouchHelper(new QuickCompareSwipeCallback(this, 0, ItemTouchHelper.UP | ItemTouchHelper.DOWN)).attachToRecyclerView(recyclerView);
        return recyclerView;
    }

    /** A copy of the bitmap with its corners rounded by the radius (in pixels). */
    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return rounded;
    }
}

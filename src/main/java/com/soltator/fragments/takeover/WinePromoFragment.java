package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.soltator.jsonModels.Banner;
import com.soltator.marketsection.R;
import com.soltator.views.SpannableTextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.support.TakeoverBannerHelper;
import app.tasks.TaskRunnable;
import app.wine.detail.ActionClickListener;

/**
 * A takeover promo (argument "promo", the banner as JSON): its question, signed by the country's
 * manager (read in the background), and a button that takes the promo.
 */
public class WinePromoFragment extends Fragment {
    public Banner promo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wine_promo, container, false);
        promo = new Gson().fromJson(requireArguments().getString("promo"), Banner.class);
        ((TextView) view.findViewById(R.id.promo_text)).setText(promo.question);
        view.findViewById(R.id.promo_button).setOnClickListener(new ActionClickListener(this));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new TaskRunnable(this, (SpannableTextView) view.findViewById(R.id.manager_text)));
        executor.shutdown();
        return view;
    }

    /** The promo's work is queued (it runs online) and the takeover closes. */
    public void openPromo(Banner banner) {
        TakeoverBannerHelper.openBanner(banner);
        requireActivity().supportFinishAfterTransition();
    }
}

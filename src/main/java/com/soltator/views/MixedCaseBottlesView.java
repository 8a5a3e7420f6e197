package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;

/** The bottles of a mixed case, one line per wine ("2 × name year"), under the case size. */
public class MixedCaseBottlesView extends AppCompatTextView {
    public enum BottleQuantity {
        SIX(6), TWELVE(12);

        public final int count;

        BottleQuantity(int count) {
            this.count = count;
        }
    }

    public MixedCaseBottlesView(Context context) {
        super(context);
    }

    public MixedCaseBottlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(MixedCase mixedCase, BottleQuantity quantity) {
        StringBuilder text = new StringBuilder().append(quantity.count).append(" ×");
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                if (content.item == null || content.item.vintage == null) {
                    continue;
                }
                text.append('\n').append(content.quantity).append(" × ");
                if (content.item.vintage.wine != null) {
                    text.append(content.item.vintage.wine.getName()).append(' ');
                }
                text.append(content.item.vintage.getYear());
            }
        }
        setText(text);
    }
}

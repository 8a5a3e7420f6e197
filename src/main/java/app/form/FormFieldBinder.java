/*
 * Binds a form's text input layouts to field descriptors. The constructor walks every group of
 * items in map order and passes each one to bindField. bindField looks the layout up in the form
 * by the item's view id and hands it to registerLayout. registerLayout records the pair in
 * layoutsByField. For items that are not required and sit in a FrameLayout, it also adds an
 * optional marker and a text watcher that shows or hides it. The item type with ordinal 8 also
 * keeps its layout in lastLayout and limits its text to 25 upper-case characters.
 */
package app.form;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.checkout.R;

import fields.RankedItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public class FormFieldBinder {
    /**
     * The whole text must match groups of three, three, three and two digits with separators, e.g.
     * 123.456.789-01.
     */
    private static final Pattern TAX_PATTERN = Pattern.compile("^[0-9]{3}.[0-9]{3}.[0-9]{3}-[0-9]{2}$");
    /**
     * Five digits, a hyphen and three digits, e.g. 12345-678, anchored at both ends.
     */
    private static final Pattern ZIP_PATTERN = Pattern.compile("^[0-9]{5}-[0-9]{3}$");
    /**
     * Three digits, a space and two digits, e.g. 123 45; unlike the other two it is protected, so
     * subclasses can read it.
     */
    protected static final Pattern POSTAL_CODE_PATTERN = Pattern.compile("^[0-9]{3} [0-9]{2}$");

    /**
     * Filled only by registerLayout, in bind order: the order of the fields map, then the order
     * within each list. If an item equal to one already present is bound again, its layout
     * replaces the old one but keeps the first position.
     */
    public Map<RankedItem, TextInputLayout> layoutsByField = new LinkedHashMap<>();

    /**
     * Both switch branches bind every item of a group in list order, so a one-item group and a
     * larger one behave alike; an empty list binds nothing.
     */
    public FormFieldBinder(LinearLayout form, LinkedHashMap<String, List<RankedItem>> fields) {
        for (Map.Entry<String, List<RankedItem>> entry : fields.entrySet()) {
            List<RankedItem> value = entry.getValue();
            switch (value.size()) {
                case 1: {
                    bindField(form, value.get(0));
                    break;
                }
                default: {
					for (RankedItem rankedItem : value) {
						bindField(form, rankedItem);
					}
					break;
                }
            }
        }
    }

    /**
     * Holds the layout of the most recent item whose type ordinal is 8. It stays null until such
     * an item is bound, and becomes null if that item's view id is not found in the form.
     */
    public TextInputLayout lastLayout;

    /**
     * Ordinals 0 to 13 all look up the layout by item.input.viewId and register it; only 8 adds
     * extra setup, and any other ordinal registers nothing. The cast to TextInputLayout throws
     * ClassCastException if the id names a different kind of view.
     */
    public final void bindField(LinearLayout form, final RankedItem item) {
        switch (item.type.ordinal()) {
            case 0: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 1: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 2: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 3: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 4: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 5: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 6: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 7: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 8: {
                lastLayout = (TextInputLayout) form.findViewById(item.input.viewId);
                registerLayout(lastLayout, item);
                if (lastLayout != null) {
                    // setFilters replaces the edit text's current filters: input is capped at 25
                    // characters and letters are upper-cased as they are typed.
                    lastLayout.getEditText().setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(25),
                            new InputFilter.AllCaps()
                    });
                }
                break;
            }
            case 9: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 10: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 11: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 12: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
            case 13: {
                registerLayout((TextInputLayout) form.findViewById(item.input.viewId), item);
                break;
            }
        }
    }

    /**
     * A null layout, which comes from a view id not found in the form, is skipped and never
     * recorded in layoutsByField.
     */
    public final void registerLayout(final TextInputLayout layout, final RankedItem item) {
        if (layout != null) {
            // The marker is only added when the layout's direct parent is a FrameLayout, because
            // it is inflated into that same frame as a sibling of the field.
            if (!item.required && layout.getParent() instanceof FrameLayout) {
                Objects.toString(item.type);
				final FrameLayout frame = (FrameLayout) layout.getParent();
				// Because the frame is passed as root, View.inflate attaches the new view to it;
				// this is where the watcher later finds R.id.optional.
				View.inflate(layout.getContext(), R.layout.optional, frame);
				// the "optional" hint is only shown while the field is empty
				layout.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Looked up again on each change rather than kept. If the frame has no
                        // such id, visibility is left as it was.
                        View optionalView = frame.findViewById(R.id.optional);
                        if (optionalView != null) {
                            optionalView.setVisibility(TextUtils.isEmpty(charSequence) ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
            layoutsByField.put(item, layout);
        }
    }
}

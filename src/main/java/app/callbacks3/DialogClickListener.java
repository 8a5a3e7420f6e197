/*
 * Answers dialog button presses for five screens, with the action chosen by the type that the
 * constructor sets. The actions are a user-token request on the About screen (0), comment edit or
 * delete (1, via default) and edit or remove in rating options (2). The others are logging a
 * cancel on the zero-results filter dialog (3) and confirming account deletion (4). owner and
 * target are untyped slots cast in each branch, so a branch works only with the objects its
 * matching constructor stored. Constructors appear both before and after onClick.
 */
package app.callbacks3;

import android.content.DialogInterface;
import android.util.Base64;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.AboutActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.DeleteUserCallback;
import com.soltator.viewModels.AboutViewModel;

import soltator.web.app.R;

import about.UserTokenCallback;
import analytics.Analytics;
import app.support.ActivityNavigator;
import app.support.MentionHelper;
import app.tasks.RatingOptions;
import com.soltator.retrofit.ApiClient;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
	/**
	 * The screen or holder that carries out the action; target is the input, comment, filter item
	 * or view holder the action uses.
	 */
	public final Object owner;
	public final Object target;
	public final int type;

	public DialogClickListener(AboutActivity activity, EditText input)
	{
		type = 0;
		owner = activity;
		target = input;
	}

	public DialogClickListener(CommentFeedActivity activity, CommentBasic mentioned)
	{
		type = 1;
		owner = activity;
		target = mentioned;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (type)
		{
			case 0:
			{
				AboutActivity activity = (AboutActivity) owner;
				String targetId = ((EditText) target).getText().toString();
				// The observer is attached before the token request is queued, so it is already in
				// place if the response changes userToken.
				activity.viewModel.userToken.observe(activity, new AboutActivityObserver(activity, 1));
				AboutViewModel viewModel = activity.viewModel;
				SoltatorGoRestInterface restInterface = viewModel.restInterface;
				restInterface.requestUserToken(targetId, "YOUR_CLIENT_ID",
						new String(Base64.decode("dEthSDdwZHBCdjR1RDVPSkpob3c2WWlhTXAwTm1xRER1U1pYcWlqaQ==", Base64.DEFAULT)))
						.enqueue(new UserTokenCallback(viewModel));
				break;
			}
			case 2:
			{
				RatingOptions ratingOptions = (RatingOptions) owner;
				RecyclerView.ViewHolder holder = (RatingOptions.RemovableHolder) target;
				// The row position chooses the action: 0 edits, 1 removes, and any other position,
				// including RecyclerView's NO_POSITION of -1, does nothing.
				int position = holder.getBindingAdapterPosition();
				if (position != 0)
				{
					if (position == 1)
					{
						ratingOptions.listener.onRemoveClicked();
					}
				}
				else
				{
					ratingOptions.listener.onEditClicked();
				}
				break;
			}
			case 3:
			{
				FilterTypeFragment.FilterTypeHolder holder = (FilterTypeFragment.FilterTypeHolder) owner;
				FilterSelectActivity.FilterItem item = (FilterSelectActivity.FilterItem) target;
				// The dialog is dismissed first, then a Cancel event is logged with the current
				// filter's name and the item's value.
				dialog.dismiss();
				Analytics.getInstance().track(Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, "Event type", "Cancel", "Filter",
						holder.fragment.currentFilter.name, "Value", item.value);
				break;
			}
			case 4:
			{
				DeleteAccountActivity activity = (DeleteAccountActivity) owner;
				EditText confirmation = (EditText) target;
				DeleteAccountActivity.Step errorState = DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE;
				// The comparison ignores case, so "delete" also confirms; any other text restarts
				// the screen at the error step with a message naming the word to type.
				if ("DELETE".equalsIgnoreCase(confirmation.getText().toString()))
				{
					Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Delete", "Banner",
							"Account deletion confirmation");
					// When offline, no request is sent and the screen restarts at the error step
					// with the online message.
					if (AppUtils.isOnline())
					{
						ApiClient.getInstance().getApi().deleteUser(CoreApplication.getCurrentUserId())
								.enqueue(new DeleteUserCallback(activity));
					}
					else
					{
						activity.restartWithStep(errorState, activity.getString(R.string.please_make_sure_you_are_online));
					}
				}
				else
				{
					activity.restartWithStep(errorState,
							activity.getString(R.string.it_seems_like_you_mistyped_the_word_if_you_want_to_delete_your_account_type_x,
									"DELETE"));
				}
				break;
			}
			default:
			{
				CommentFeedActivity activity = (CommentFeedActivity) owner;
				CommentBasic comment = (CommentBasic) target;
				// which is the index of the chosen dialog item: 0 loads the comment into the
				// input, 1 deletes it, and other values are ignored.
				if (which == 0)
				{
					activity.selectedComment = comment;
					// Mention state is off while the text is replaced and its mentions are
					// converted, and is switched back on before focus and the keyboard are
					// requested.
					activity.onMentionStateChanged(false);
					activity.commentInput.setText(comment.text);
					activity.commentInput.setSelection(activity.commentInput.getText().length());
					MentionHelper.getInstance().convertMentionsIn(activity.commentInput);
					activity.onMentionStateChanged(true);
					activity.commentInput.requestFocus();
					ActivityNavigator.showKeyboard(activity.commentInput.getContext());
				}
				else if (which == 1)
				{
					activity.deleteComment(comment);
				}
				break;
			}
		}
	}

	/**
	 * Type 3: the holder supplies the current filter and the item supplies the logged value.
	 */
	public DialogClickListener(FilterTypeFragment.FilterTypeHolder holder, FilterSelectActivity.FilterItem name)
	{
		type = 3;
		owner = holder;
		target = name;
	}

	/**
	 * Type 4: the field's text must match the confirmation word before deletion is requested.
	 */
	public DialogClickListener(DeleteAccountActivity activity, EditText deleteConfirmationEditText)
	{
		type = 4;
		owner = activity;
		target = deleteConfirmationEditText;
	}

	/**
	 * Type 2: the holder's binding position decides between edit and remove.
	 */
	public DialogClickListener(RatingOptions ratingOptions, RatingOptions.RemovableHolder removableHolder)
	{
		type = 2;
		owner = ratingOptions;
		target = removableHolder;
	}
}

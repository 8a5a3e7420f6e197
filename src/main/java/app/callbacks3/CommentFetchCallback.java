/*
 * Receives one page of comments from a Retrofit call and appends it to CommentFeedActivity's
 * comment adapter. A successful non-empty page adds the comments and records each new author id.
 * It then refreshes the host adapter and moves pageOffset forward by pageSize. A null or empty
 * body, or an unsuccessful response, sets loadingMore to true instead. On every path the
 * pagination loader is stopped and the mention helper is initialized.
 */
package app.callbacks3;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.jsonModels.CommentBasic;

import java.util.ArrayList;
import java.util.Arrays;

import app.feed.CommentAdapter;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The type Comment fetch callback.
 */
public class CommentFetchCallback implements Callback<CommentBasic[]>
{
	public final CommentFeedActivity activity;

	public CommentFetchCallback(CommentFeedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(Call<CommentBasic[]> call, Throwable t)
	{
		activity.pagination.stopLoading();
		CommentFeedActivity.initMentionHelper(activity);
	}

	@Override
	public void onResponse(Call<CommentBasic[]> call, Response<CommentBasic[]> response)
	{
		activity.pagination.stopLoading();
		if (response.isSuccessful())
		{
			CommentBasic[] newChunk = response.body();
			// A null or empty body skips this block and falls through to set loadingMore below, so
			// pageOffset does not move.
			if (newChunk != null && newChunk.length > 0)
			{
				ArrayList<CommentBasic> comments = new ArrayList<>(Arrays.asList(newChunk));
				if (activity.feedAdapter != null)
				{
					CommentAdapter commentAdapter = activity.feedAdapter.commentAdapter;
					commentAdapter.comments.addAll(comments);
					for (CommentBasic comment : comments)
					{
						User user = comment.user;
						// Keeps userIds free of duplicates: two comments by user 7 in one page add
						// 7 only once.
						if (user != null && !commentAdapter.userIds.contains(user.getId()))
						{
							commentAdapter.userIds.add(comment.user.getId());
						}
					}
					activity.feedAdapter.commentAdapter.host.notifyDataSetChanged();
				}
				// The offset moves forward even when feedAdapter is null: offset 0 with page size
				// 20 becomes 20, so the next request asks for the following page.
				activity.pageOffset += activity.pageSize;
				CommentFeedActivity.initMentionHelper(activity);
				return;
			}
		}
		else
		{
			new Throwable("");
			activity.pagination.stopLoading();
			CommentFeedActivity.initMentionHelper(activity);
		}
		// Reached both for an empty successful page and for an unsuccessful response.
		activity.loadingMore = true;
		CommentFeedActivity.initMentionHelper(activity);
	}
}

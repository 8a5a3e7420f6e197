/*
 * Runs after ContentViewModel.loadFullContent finds no campaign in the fetched CMS content. It
 * keeps the remote-config mode and the three slugs parsed from the deep link. With mode 1 it falls
 * back to a merchandizing fetch through loadArticle and starts the dialog timer. Any other mode,
 * such as 2, ends the content load with FAILED.
 */
package app.viewmodels;

import state.DownloadState;

/**
 * Fallback that loads the article as a merchandizing campaign when the full content is not
 * available.
 *
 */
public final class ContentCallback implements ContentViewModel.Callback {
  public final ContentViewModel viewModel;
  public final int mode;
  public final String sectionSlug;
  public final String categorySlug;
  public final String articleSlug;

  public ContentCallback(ContentViewModel viewModel, int mode, String sectionSlug,
      String categorySlug, String articleSlug) {
    this.viewModel = viewModel;
    this.mode = mode;
    this.sectionSlug = sectionSlug;
    this.categorySlug = categorySlug;
    this.articleSlug = articleSlug;
  }

  @Override
  public final void onDone() {
    ContentViewModel viewModel = this.viewModel;
    int mode = this.mode;
    String section = this.sectionSlug;
    String category = this.categorySlug;
    String article = this.articleSlug;

    // Only mode 1 retries. The constructor passes the section, category and article slugs to
    // loadArticle in its country, language and article parameters.
    if (mode == 1) {
      viewModel.loadArticle(section, category, article);
      viewModel.startTimer();
    } else {
      viewModel.loadingStateLiveData.postValue(DownloadState.FAILED);
    }
  }
}

// Stand-in for the chat SDK's fullscreen status view (SDK not served): a layout laid over the activity's content.
package fullscreen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import chat.prechat.WaitTimeType;

import com.salesforce.android.chat.ui.R;

public class ChatFullscreenView {
    private final FrameLayout container;
    private final WaitTimeType waitTimeType;

    public ChatFullscreenView(Activity activity, WaitTimeType waitTimeType, int width, int height) {
        this.waitTimeType = waitTimeType;
        container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, new FrameLayout.LayoutParams(width, height));
    }

    public WaitTimeType getWaitTimeType() {
        return waitTimeType;
    }

    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public void setLayout(int layoutId) {
        container.removeAllViews();
        LayoutInflater.from(container.getContext()).inflate(layoutId, container, true);
    }

    public void showQueuePosition(int position) {
        showMessage(container.getContext().getString(R.string.chat_queue_position, position));
    }

    public void showEstimatedWaitTime(int minutes, int position) {
        showMessage(container.getContext().getString(R.string.chat_estimated_wait_time, minutes, position));
    }

    private void showMessage(String message) {
        TextView text = container.findViewById(R.id.chat_fullscreen_message);
        if (text != null) {
            text.setText(message);
        }
    }
}

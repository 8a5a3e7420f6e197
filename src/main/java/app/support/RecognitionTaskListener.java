package app.support;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.text.Text;

/**
 * Hands a text recognition result to the callback. Codes 0 and 2 (image from a Uri or a bitmap)
 * listen for success, codes 1 and 3 for failure.
 */
public class RecognitionTaskListener implements OnSuccessListener<Text>, OnFailureListener {
    public final TextRecognitionHelper.RecognitionCallback callback;
    public final int code;

    public RecognitionTaskListener(TextRecognitionHelper.RecognitionCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void onSuccess(Text text) {
        callback.onTextFound(text.getText());
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onFailure(exception);
    }
}

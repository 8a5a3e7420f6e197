/*
 * Runs ML Kit on-device text recognition on an image from a Uri or a Bitmap and reports through
 * RecognitionCallback. Each call creates its own recognizer, closes it when the task completes,
 * and registers success and failure listeners on the main thread. RecognitionTaskListener gets a
 * different integer argument for each path and outcome.
 */
package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.TextRecognizerOptions;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executor;

public class TextRecognitionHelper {
    public interface RecognitionCallback {
        void onTextFound(String text);
        void onFailure(Exception exception);
    }

    public static void recognizeUri(Context context, Uri imageUri, RecognitionCallback callback) {
        try {
            // Throws IOException if the image cannot be read. The failure is then reported on the
            // calling thread, before any recognizer is created.
            InputImage image = InputImage.fromFilePath(context, imageUri);
            TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
            Task<Text> result = recognizer.process(image);
            // Runs on success and on failure alike, so the recognizer is always closed.
            result.addOnCompleteListener(t -> recognizer.close());
            RecognitionTaskListener successListener = new RecognitionTaskListener(callback, 0);
            Objects.requireNonNull(result);
            // Callbacks run on the main thread, so they may update views.
            Executor executor = TaskExecutors.MAIN_THREAD;
            result.addOnSuccessListener(executor, successListener);
            result.addOnFailureListener(executor, new RecognitionTaskListener(callback, 1));
        } catch (IOException e) {
            Log.e("u0","IOException", e);
            callback.onFailure(e);
        }
    }

    public static void recognizeBitmap(Bitmap bitmap, RecognitionCallback callback) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A rotation of 0 treats the bitmap as upright.
        InputImage image = InputImage.fromBitmap(bitmap, 0);
        // Logs the bitmap's size and byte count with the time it was taken.
        Log.d("u0", "Bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + " (" + bitmap.getAllocationByteCount() + " bytes) made at " + elapsedRealtime);
        TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        Task<Text> result = recognizer.process(image);
        result.addOnCompleteListener(t -> recognizer.close());
        RecognitionTaskListener successListener = new RecognitionTaskListener(callback, 2);
        Objects.requireNonNull(result);
        Executor executor = TaskExecutors.MAIN_THREAD;
        result.addOnSuccessListener(executor, successListener);
        result.addOnFailureListener(executor, new RecognitionTaskListener(callback, 3));
    }
}

package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.tasks.PendingTask;
import app.tasks.PendingTaskImpl;
import app.tasks.TaskRunners;
import app.textoptions.RecognizerOptions;
import app.textrecognition.RecognizedText;
import app.textrecognition.TextRecognizers;
import app.visionimage.VisionImage;

/**
 * Runs text recognition on an image and reports through RecognitionCallback. Success and failure
 * listeners are attached on the main-thread executor, each with its own code.
 */
public class TextRecognitionHelper {
    public interface RecognitionCallback {
        void onTextFound(String text);
        void onFailure(Exception exception);
    }

    /**
     * An IOException while loading the Uri is reported at once on the calling thread, and no
     * recognition task is started.
     */
    public static void recognizeUri(Context context, Uri imageUri, RecognitionCallback callback) {
        try {
            VisionImage image = VisionImage.fromUri(context, imageUri);
            PendingTask<RecognizedText> result =
                    ((TextRecognizerImpl) TextRecognizers.getClient(RecognizerOptions.DEFAULT)).k(image);
            RecognitionTaskListener successListener = new RecognitionTaskListener(callback, 0);
            PendingTaskImpl task = (PendingTaskImpl) result;
            Objects.requireNonNull(task);
            Executor executor = TaskRunners.MAIN_THREAD;
            task.addOnSuccessListener(executor, successListener);
            task.addOnFailureListener(executor, new RecognitionTaskListener(callback, 1));
        } catch (IOException e) {
            Log.e("u0","IOException", e);
            callback.onFailure(e);
        }
    }

    /**
     * The bitmap must not be null, since its size is read for logging before recognition starts.
     * There is no synchronous failure path here.
     */
    public static void recognizeBitmap(Bitmap bitmap, RecognitionCallback callback) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        VisionImage image = new VisionImage(bitmap, 0);
        VisionImage.logCreation(-1, 1, elapsedRealtime, bitmap.getHeight(), bitmap.getWidth(), bitmap.getAllocationByteCount(), 0);
        PendingTask<RecognizedText> result =
                ((TextRecognizerImpl) TextRecognizers.getClient(RecognizerOptions.DEFAULT)).k(image);
        RecognitionTaskListener successListener = new RecognitionTaskListener(callback, 2);
        PendingTaskImpl task = (PendingTaskImpl) result;
        Objects.requireNonNull(task);
        Executor executor = TaskRunners.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new RecognitionTaskListener(callback, 3));
    }
}

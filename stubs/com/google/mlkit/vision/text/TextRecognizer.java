// Stand-in for ML Kit's text recognizer (not served): there is no recognition model here, so every task fails with that reason.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

public class TextRecognizer {
    public Task<Text> process(InputImage image) {
        return Tasks.forException(new UnsupportedOperationException("No text recognition model is installed"));
    }

    public void close() {
    }
}

/*
 * Asynchronously scores raw audio bytes of a given MIME type as a float.
 */
package app.chat;

import async.Promise;

public interface AudioScorer {

    Promise<Float> scoreAudio(byte[] audioData, String mimeType);
}

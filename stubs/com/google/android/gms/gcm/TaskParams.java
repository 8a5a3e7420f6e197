// Stand-in for Google Cloud Messaging's task parameters (play-services-gcm, not served).
package com.google.android.gms.gcm;

public class TaskParams {
}

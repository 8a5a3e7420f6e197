// Stand-in for play-services-auth's saved-credentials API (not served): with no Google Play services a save fails as not connected.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class CredentialsApi {
    public PendingResult<Status> save(GoogleApiClient client, Credential credential) {
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
    }
}

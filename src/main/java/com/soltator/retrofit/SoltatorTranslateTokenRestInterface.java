package com.soltator.retrofit;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * The translator's token service: the token goes with each translation as "Bearer" authorization.
 */
public interface SoltatorTranslateTokenRestInterface {
    @POST("issueToken")
    Call<String> issueToken();
}

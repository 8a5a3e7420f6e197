package com.soltator.retrofit;

import com.soltator.jsonModels.TranslationResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The translator's Retrofit API: translates texts ({"Text": ...} each) into a language, with a
 * token from SoltatorTranslateTokenRestInterface.
 */
public interface SoltatorTranslateRestInterface {
    @POST("translate?api-version=3.0")
    Call<List<TranslationResult>> translate(@Header("Authorization") String authorization, @Query("from") String from, @Query("to") String to, @Body List<Map<String, String>> texts);
}

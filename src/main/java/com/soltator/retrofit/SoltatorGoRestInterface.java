package com.soltator.retrofit;

import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's own REST backend, relative to ApiSetup.getBaseUrl().
 */
public interface SoltatorGoRestInterface {

    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenLogin(@Field("grant_type") String grantType, @Field("username") String username,
                                       @Field("password") String password, @Field("client_id") String clientId,
                                       @Field("client_secret") String clientSecret);

    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenRefresh(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken,
                                         @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenExternal(@Field("grant_type") String grantType, @Field("network") SocialNetwork network,
                                          @Field("token") String token, @Field("id") String id,
                                          @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    @FormUrlEncoded
    @POST("oauth/user_token")
    Call<OAuth> requestUserToken(@Field("user_id") String userId, @Field("client_id") String clientId,
                                 @Field("client_secret") String clientSecret);

    @FormUrlEncoded
    @POST("oauth/expire")
    Call<Void> expireToken(@Field("access_token") String accessToken, @Field("refresh_token") String refreshToken);

    @POST("logout")
    Call<Void> logout();

    @FormUrlEncoded
    @POST("users/me/merge")
    Call<Void> mergeUser(@Field("merge_token") String mergeToken, @Field("merge") int merge);

    @GET("users/me")
    Call<UserBackend> getUser(@Query("include") String include);

    @GET("users/{id}")
    Call<UserBackend> getUserInfo(@Path("id") long userId, @Query("include_statistics") boolean includeStatistics,
                                  @Query("include_relationship") boolean includeRelationship);

    @GET("users/{id}")
    Call<UserBackend> getUserInfo(@Path("id") String userSeo, @Query("include_statistics") boolean includeStatistics,
                                  @Query("include_relationship") boolean includeRelationship);

    @GET("users/{id}/roles")
    Call<List<UserRole>> getUserRoles(@Path("id") long userId);

    @PUT("users/{id}")
    Call<UserBackend> updateUserSettings(@Path("id") long userId, @Body UserBackend user);

    @DELETE("users/{id}")
    Call<Void> deleteUser(@Path("id") long userId);

    @GET("emails/validity")
    Call<EmailValidityCheckModel> getIsValidEmail(@Query("email") String email);

    @FormUrlEncoded
    @PUT("users/me/social_networks/{network}")
    Call<Void> connectToSocialNetwork(@Path("network") SocialNetwork network, @Field("id") String id, @Field("token") String token);

    @DELETE("users/me/social_networks/{network}")
    Call<Void> disconnectFromSocialNetwork(@Path("network") SocialNetwork network);
}

/*
 * Declares the backend's endpoints as Retrofit methods; ApiClient turns the interface into its
 * service with Retrofit.create, and each method returns a Call that sends nothing until it is
 * executed or enqueued. @Path values fill the braces, @Query values go into the query string and
 * are dropped when null, @Field values form a URL-encoded body, and @Body objects are written as
 * JSON by the Gson converter that ApiClient installs. ApiClient's interceptors add the language,
 * bearer token, version and user headers, so no method takes header parameters.
 */
package com.soltator.retrofit;

import com.soltator.jsonModels.Banner;
import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.Instruct;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.Referral;
import com.soltator.jsonModels.Shipment;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.UserRole;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.requestbodies.AddPriceUserVintageBody;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.requestbodies.LocationUserVintageBody;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.CmsContent;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.restmanager.vivinomodels.UserRatedGrapeBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserRatedRegionBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's own REST backend, relative to ApiSetup.getBaseUrl().
 */
public interface SoltatorGoRestInterface {

    /**
     * Password grant; ApiClient.loginWithEmail passes "password" as grant_type and stores the
     * tokens only on success.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenLogin(@Field("grant_type") String grantType, @Field("username") String username,
                                       @Field("password") String password, @Field("client_id") String clientId,
                                       @Field("client_secret") String clientSecret);

    /**
     * The same endpoint with the refresh_token grant; ApiClient.refreshAccessToken replaces the
     * stored tokens only on a successful answer.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenRefresh(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken,
                                         @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    /**
     * ApiClient.loginWithSocialNetwork uses this external grant; Retrofit's default string
     * conversion, toString(), turns the network into a form field.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenExternal(@Field("grant_type") String grantType, @Field("network") SocialNetwork network,
                                          @Field("token") String token, @Field("id") String id,
                                          @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    /**
     * Asks for a token for a user id, sent as text together with the client credentials.
     */
    @FormUrlEncoded
    @POST("oauth/user_token")
    Call<OAuth> requestUserToken(@Field("user_id") String userId, @Field("client_id") String clientId,
                                 @Field("client_secret") String clientSecret);

    /**
     * Both tokens go as form fields, and a null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("oauth/expire")
    Call<Void> expireToken(@Field("access_token") String accessToken, @Field("refresh_token") String refreshToken);

    /**
     * Takes no parameters; the Authorization header that RequestInterceptor adds carries the
     * token, and the empty answer is discarded.
     */
    @POST("logout")
    Call<Void> logout();

    /**
     * merge is a primitive int, so it is always sent, 0 included.
     */
    @FormUrlEncoded
    @POST("users/me/merge")
    Call<Void> mergeUser(@Field("merge_token") String mergeToken, @Field("merge") int merge);

    /**
     * The new user is a raw JsonObject that the Gson converter writes as it is.
     */
    @POST("users")
    Call<UserBackend> createUser(@Body JsonObject user);

    /**
     * Gets the signed-in user; a null include is left out of the query.
     */
    @GET("users/me")
    Call<UserBackend> getUser(@Query("include") String include);

    /**
     * Looks a user up by numeric id; both flags are primitive, so they are always sent as true or
     * false.
     */
    @GET("users/{id}")
    Call<UserBackend> getUserInfo(@Path("id") long userId, @Query("include_statistics") boolean includeStatistics,
                                  @Query("include_relationship") boolean includeRelationship);

    /**
     * Uses the same path as the numeric overload, with the id as text; a null fails when the
     * request is built.
     */
    @GET("users/{id}")
    Call<UserBackend> getUserInfo(@Path("id") String userSeo, @Query("include_statistics") boolean includeStatistics,
                                  @Query("include_relationship") boolean includeRelationship);

    @GET("users/{id}/roles")
    Call<List<UserRole>> getUserRoles(@Path("id") long userId);

    /**
     * Sends the whole UserBackend as the JSON body, written by ApiClient's Gson instance.
     */
    @PUT("users/{id}")
    Call<UserBackend> updateUserSettings(@Path("id") long userId, @Body UserBackend user);

    /**
     * This overload sends only the properties that were put into the JsonObject.
     */
    @PUT("users/{id}")
    Call<UserBackend> updateUserSettings(@Path("id") long userId, @Body JsonObject user);

    @DELETE("users/{id}")
    Call<Void> deleteUser(@Path("id") long userId);

    /**
     * Sends the address as a query parameter and parses the answer as EmailValidityCheckModel.
     */
    @GET("emails/validity")
    Call<EmailValidityCheckModel> getIsValidEmail(@Query("email") String email);

    /**
     * The network fills the path, and the network's user id and token go as form fields.
     */
    @FormUrlEncoded
    @PUT("users/me/social_networks/{network}")
    Call<Void> connectToSocialNetwork(@Path("network") SocialNetwork network, @Field("id") String id, @Field("token") String token);

    /**
     * Removes one network link; the network fills the path.
     */
    @DELETE("users/me/social_networks/{network}")
    Call<Void> disconnectFromSocialNetwork(@Path("network") SocialNetwork network);

    // The app's start: whether the local data must be restored.

    @GET("instruct")
    Call<Instruct> getInstruct(@Query("app_version") String appVersion);

    // Account

    @FormUrlEncoded
    @PUT("users/me/password")
    Call<Void> changePassword(@Field("password") String password);

    /**
     * Sends only the email, as a form field.
     */
    @FormUrlEncoded
    @POST("passwords/reset")
    Call<Void> requestPasswordReset(@Field("email") String email);

    /**
     * The Part must carry its own form-data name and content type, because the annotation gives
     * none.
     */
    @Multipart
    @PUT("users/{id}/image")
    Call<Void> updateUserPhoto(@Path("id") long userId, @Part MultipartBody.Part image);

    /**
     * Removes the profile image through a DELETE on the upload's path.
     */
    @DELETE("users/{id}/image")
    Call<Void> deleteUserPhoto(@Path("id") long userId);

    /**
     * Built like updateUserPhoto, with the part supplied by the caller.
     */
    @Multipart
    @PUT("users/{id}/background_image")
    Call<Void> updateUserBackgroundImage(@Path("id") long userId, @Part MultipartBody.Part image);

    @DELETE("users/{id}/background_image")
    Call<Void> deleteUserBackgroundImage(@Path("id") long userId);

    @GET("users/{id}/notification_settings")
    Call<List<Notification>> getUserNotificationsSettings(@Path("id") long userId);

    /**
     * type_id fills the path, while group_id and both primitive delivery flags go in the form and
     * are always sent.
     */
    @FormUrlEncoded
    @PUT("users/{id}/notification_settings/{type_id}")
    Call<Void> updateUserNotificationSetting(@Path("id") long userId, @Field("group_id") int groupId, @Path("type_id") int typeId,
                                             @Field("deliver_email") boolean deliverEmail, @Field("deliver_device") boolean deliverDevice);

    /**
     * This overload is for the token's own user; the token goes in the query as well as in the
     * header.
     */
    @GET("users/me/notification_settings")
    Call<List<Notification>> getUserNotificationsSettings(@Query("access_token") String userToken);

    /**
     * Paged by start_from and limit, both primitive and always sent.
     */
    @GET("users/me/notifications")
    Call<List<UserNotificationBackend>> getUserNotifications(@Query("access_token") String userToken,
                                                             @Query("start_from") long startFrom, @Query("limit") int limit);

    @GET("users/{id}/offline_places")
    Call<List<PlaceBackend>> getUserOfflinePlaces(@Path("id") long userId);

    /**
     * Creates a place from the JSON body, with the token also in the query.
     */
    @POST("places")
    Call<PlaceBackend> addPlace(@Query("access_token") String accessToken, @Body AddPlaceBody body);

    @GET("users/{id}/adventures")
    Call<List<UserAdventure>> getUserAdventures(@Path("id") long userId);

    // Followers, friends and rankings

    @POST("users/{id}/followers")
    Call<Void> followUser(@Path("id") long userId);

    /**
     * Paged by offset and limit; for offset 40 and limit 20 the query reads offset=40&limit=20.
     */
    @GET("users/{id}/followers")
    Call<List<UserBackend>> getFollowers(@Path("id") long userId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Pending follower requests, paged the same way.
     */
    @GET("users/{id}/follower_requests")
    Call<List<UserBackend>> getFollowerRequests(@Path("id") long userId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("users/{id}/friends")
    Call<List<UserBackend>> getFriends(@Path("id") long userId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The answer carries an error and a shareLink, each null when the JSON lacks it.
     */
    @GET("users/{id}/wishlist/share_link")
    Call<com.soltator.restmanager.jsonModels.WishlistShareLink> getWishlistShareLink(@Path("id") long userId);

    /**
     * Featured users, paged with offset and limit, with no user id.
     */
    @GET("featured_users")
    Call<List<UserBackend>> getFeaturedUsers(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * The network fills the path; its user id and token go in the query.
     */
    @GET("social_networks/{network}/friends")
    Call<List<UserBackend>> getSocialFriends(@Path("network") SocialNetwork network, @Query("id") String id, @Query("token") String token);

    /**
     * Posts a contacts token as a form field and gets back a list of users.
     */
    @FormUrlEncoded
    @POST("users/me/gmail_contacts")
    Call<List<UserBackend>> importGmailContacts(@Field("token") String gmailToken);

    /**
     * Top users; a null country code is left out of the query.
     */
    @GET("rankings/top_users")
    Call<Ranks> topUsers(@Query("country_code") String countryCode, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The id is a boxed Long, so a null fails when the request is built.
     */
    @GET("users/{id}/rankings/friends")
    Call<Ranks> friendsRankings(@Path("id") Long userId, @Query("offset") int offset, @Query("limit") int limit);

    // Activities, comments, stories

    @GET("activities/{id}")
    Call<ActivityItem> getActivityDetail(@Path("id") long activityId);

    /**
     * The comments arrive as an array, not as a List.
     */
    @GET("activities/{id}/comments")
    Call<CommentBasic[]> getActivityComments(@Path("id") long activityId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Posts one comment as the form field "comment"; the created comment comes back.
     */
    @FormUrlEncoded
    @POST("activities/{id}/comments")
    Call<CommentBasic> postActivityComment(@Path("id") long activityId, @Field("comment") String comment);

    /**
     * Replaces a comment's text; both ids fill the path.
     */
    @FormUrlEncoded
    @PUT("activities/{id}/comments/{comment_id}")
    Call<CommentBasic> editActivityComment(@Path("id") long activityId, @Path("comment_id") long commentId, @Field("comment") String comment);

    @DELETE("activities/{id}/comments/{comment_id}")
    Call<Void> deleteActivityComment(@Path("id") long activityId, @Path("comment_id") long commentId);

    @GET("activities/{id}/likes")
    Call<LikeBasic[]> getActivityLikes(@Path("id") long activityId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Posts with an empty body; the answer is discarded.
     */
    @POST("activities/{id}/likes")
    Call<Void> likeActivity(@Path("id") long activityId);

    /**
     * Removes the like with a DELETE on the same path.
     */
    @DELETE("activities/{id}/likes")
    Call<Void> unlikeActivity(@Path("id") long activityId);

    /**
     * A null Long id fails when the request is built.
     */
    @GET("stories/{id}")
    Call<StoryBackend> getStory(@Path("id") Long storyId);

    /**
     * A user's stories, paged by start_from and limit.
     */
    @GET("users/{id}/stories")
    Call<List<StoryBackend>> getStories(@Path("id") long userId, @Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * Sends the signal as a JSON body; the answer is discarded.
     */
    @POST("signals")
    Call<Void> sendSignal(@Body SignalInput input);

    /**
     * Gets a content item by its string id, parsed into CmsContent.
     */
    @GET("contents/{id}")
    Call<CmsContent> getFullContent(@Path("id") String contentId);

    // Top lists

    @GET("toplists")
    Call<List<TopListBackend>> getTopLists(@Query("language") String languageCode, @Query("type") String type,
                                           @Query("country_code") String countryCode, @Query("state") String state,
                                           @Query("include_vintages") boolean includeVintages);

    /**
     * The user's overload of getTopLists: the user id fills the path in place of the language
     * query.
     */
    @GET("users/{id}/toplists")
    Call<List<TopListBackend>> getTopLists(@Path("id") long userId, @Query("type") String type,
                                           @Query("country_code") String countryCode, @Query("state") String state,
                                           @Query("include_vintages") boolean includeVintages);

    /**
     * Gets one top list by its string id.
     */
    @GET("toplists/{id}")
    Call<TopListBackend> getTopList(@Path("id") String topListId);

    /**
     * Both ids fill the path; a null style id fails when the request is built.
     */
    @GET("users/{id}/wine_styles/{style_id}/toplists")
    Call<List<TopListBackend>> getTopListForWineStyle(@Path("id") long userId, @Path("style_id") Long styleId,
                                                      @Query("include_vintages") boolean includeVintages);

    /**
     * vintage_ids is a single string, so the caller must put every id into it; Gson parses the
     * answer's property names as Long map keys.
     */
    @GET("reviews/best")
    Call<Map<Long, List<ReviewBackend>>> getBestReviewsForVintages(@Query("vintage_ids") String vintageIds, @Query("limit") int limit);

    // Wines, vintages, wineries

    @GET("vintages/{id}")
    Call<VintageBackend> getVintageDetails(@Path("id") String vintageId, @Query("include_prices") boolean includePrices,
                                           @Query("include_toplists") TopListInclude includeTopLists,
                                           @Query("include_highlights") boolean includeHighlights,
                                           @Query("currency_code") String currencyCode, @Query("merchant_id") Long merchantId,
                                           @Query("state") String state);

    /**
     * The same request as the overload above, plus include_statistics; a null currency,
     * merchant_id or state is left out of the query.
     */
    @GET("vintages/{id}")
    Call<VintageBackend> getVintageDetails(@Path("id") String vintageId, @Query("include_prices") boolean includePrices,
                                           @Query("include_toplists") TopListInclude includeTopLists,
                                           @Query("include_highlights") boolean includeHighlights,
                                           @Query("currency_code") String currencyCode, @Query("merchant_id") Long merchantId,
                                           @Query("state") String state, @Query("include_statistics") boolean includeStatistics);

    /**
     * The year goes as a query value and the details go as the JSON body.
     */
    @POST("wines/{id}/vintages")
    Call<VintageBackend> createNewVintage(@Path("id") Long wineId, @Query("year") String year, @Body CreateNewVintageBody body);

    /**
     * offset and limit are boxed, so null leaves them out of the query.
     */
    @GET("wines/{id}/highlights")
    Call<List<WineHighlightBackend>> getWineHighlights(@Path("id") Long wineId, @Query("offset") Integer offset,
                                                       @Query("limit") Integer limit, @Query("country_code") String countryCode,
                                                       @Query("state") String state);

    @GET("wines/{id}/taste")
    Call<TasteCharacteristics> getTasteCharacteristics(@Path("id") Long wineId);

    /**
     * Both ids are primitive longs that fill the path.
     */
    @GET("users/{id}/vintages/{vintage_id}/match")
    Call<MatchPercentageBackend> getMatchPercentage(@Path("id") long userId, @Path("vintage_id") long vintageId);

    /**
     * The user's own records of one vintage.
     */
    @GET("users/{id}/vintages/{vintage_id}/user_vintages")
    Call<List<UserVintageBackend>> getUserVintagesOfVintage(@Path("id") long userId, @Path("vintage_id") long vintageId);

    @GET("grapes/{id}")
    Call<GrapeDeepdive> getGrape(@Path("id") Long grapeId);

    /**
     * Gets a country by its code, parsed as CountryBackend.
     */
    @GET("countries/{code}")
    Call<CountryBackend> getCountry(@Path("code") String countryCode);

    /**
     * A null shipping_country or state is left out of the query.
     */
    @GET("countries/{code}/manager")
    Call<CountryManager> getCountryManager(@Path("code") String countryCode, @Query("shipping_country") String shippingCountry,
                                           @Query("state") String state);

    @GET("wineries/{id}/best_rated")
    Call<List<VintageBackend>> getWineryBestRated(@Path("id") long wineryId);

    /**
     * Paged by offset and limit; since_id and language are dropped when null.
     */
    @GET("wineries/{id}/reviews")
    Call<List<ReviewBackend>> getWineryReviews(@Path("id") long wineryId, @Query("offset") int offset, @Query("limit") int limit,
                                               @Query("since_id") Long sinceId, @Query("language") String language);

    /**
     * Starts at an offset; in_stock is primitive and always sent.
     */
    @GET("wineries/{id}/wines")
    Call<List<WineBackend>> getWineryWines(@Path("id") long wineryId, @Query("in_stock") boolean inStock, @Query("offset") int offset);

    /**
     * A null winery id fails when the request is built.
     */
    @GET("wineries/{id}/sponsorship")
    Call<WinerySponsorshipBackend> getWinerySponsorship(@Path("id") Long wineryId);

    @GET("reviews/{id}")
    Call<ReviewBackend> getReview(@Path("id") long reviewId);

    /**
     * Takes no parameters and parses into NetPromoterPrompt.
     */
    @GET("net_promoter_prompt")
    Call<NetPromoterPrompt> getNetPromoterPrompt();

    // The user's wines, cellar and label scans

    @POST("user_vintages")
    Call<UserVintageBackend> addWine(@Query("access_token") String accessToken, @Query("vintage_id") Long vintageId, @Body AddWineBody body);

    /**
     * Takes the same body type that addWine posts.
     */
    @PUT("user_vintages/{id}")
    Call<UserVintageBackend> updateUserVintage(@Path("id") Long userVintageId, @Body AddWineBody body);

    /**
     * include_review is a boxed Boolean, so null leaves it out of the query.
     */
    @GET("user_vintages/{id}")
    Call<UserVintageBackend> getUserVintage(@Path("id") long userVintageId, @Query("include_review") Boolean includeReview);

    /**
     * Sets a price on a user vintage; the updated record comes back.
     */
    @PUT("user_vintages/{id}/price")
    Call<UserVintageBackend> addPriceUserVintage(@Path("id") Long userVintageId, @Body AddPriceUserVintageBody body);

    /**
     * Changes the vintage of a user vintage to the one the body gives.
     */
    @PUT("user_vintages/{id}/vintage")
    Call<UserVintageBackend> changeVintageUserVintage(@Path("id") Long userVintageId, @Body ChangeVintageUserVintageBody body);

    /**
     * Puts the location data of a user vintage, taken from the body.
     */
    @PUT("user_vintages/{id}/location")
    Call<UserVintageBackend> locationUserVintage(@Path("id") Long userVintageId, @Body LocationUserVintageBody body);

    @GET("user_vintages/{id}/structure")
    Call<TasteCharacteristics.Structure> getUserVintageStructure(@Path("id") Long userVintageId);

    /**
     * Writes the same Structure type that the GET on this path reads.
     */
    @PUT("user_vintages/{id}/structure")
    Call<TasteCharacteristics.Structure> updateUserVintageStructure(@Path("id") Long userVintageId, @Body TasteCharacteristics.Structure body);

    /**
     * The body is a free Map written as Gson writes it, and the answer stays raw JSON.
     */
    @POST("users/me/vintages/{vintage_id}/cellar_records")
    Call<JsonObject> addCellarRecord(@Path("vintage_id") Long vintageId, @Body Map<String, Object> body);

    /**
     * Both the vintage id and the record id fill the path.
     */
    @PUT("users/me/vintages/{vintage_id}/cellar_records/{id}")
    Call<JsonObject> editCellarRecord(@Path("vintage_id") long vintageId, @Path("id") long cellarRecordId, @Body Map<String, Object> body);

    @DELETE("users/me/vintages/{vintage_id}/cellar_records/{id}")
    Call<Void> deleteCellarRecord(@Path("vintage_id") long vintageId, @Path("id") long cellarRecordId);

    /**
     * The review body is a free Map for the vintage in the path; the answer is raw JSON.
     */
    @POST("users/me/vintages/{vintage_id}/reviews")
    Call<JsonObject> addReview(@Path("vintage_id") long vintageId, @Body Map<String, Object> body);

    /**
     * Edits a review by the review's own id, not by the vintage's.
     */
    @PUT("reviews/{id}")
    Call<JsonObject> editReview(@Path("id") long reviewId, @Body Map<String, Object> body);

    @DELETE("reviews/{id}")
    Call<Void> deleteReview(@Path("id") long reviewId);

    @POST("takeover_banners")
    Call<Void> postTakeoverBanner(@Body Banner banner);

    /**
     * Uploads the image as a caller-built multipart part; getLabel reads a scan's state by its id.
     */
    @Multipart
    @POST("labels")
    Call<JsonObject> uploadLabel(@Part MultipartBody.Part image);

    @GET("labels/{id}")
    Call<LabelScanBackend> getLabel(@Path("id") Long labelId);

    /**
     * Here the id is a String, unlike the Long that getLabel takes.
     */
    @DELETE("labels/{id}")
    Call<Void> deleteLabel(@Path("id") String labelId);

    /** The wines a wine list's recognised text lines ("text_lines") name. */
    @POST("menu_scans")
    Call<MenuScanFull> scanWineList(@Body Map<String, Object> body);

    // Taste profile

    @GET("users/{id}/wine_styles")
    Call<List<UserWineStyleBackend>> getUserStyles(@Path("id") long userId, @Query("review_count") long reviewCount);

    /**
     * Gets one style of a user by the style id.
     */
    @GET("users/{id}/wine_styles/{style_id}")
    Call<UserWineStyleBackend> getUserWineStyles(@Path("id") long userId, @Path("style_id") long styleId);

    /**
     * review_count is a primitive long, so it is always sent.
     */
    @GET("users/{id}/rated_regions")
    Call<List<UserRatedRegionBackend>> getUserRatedRegions(@Path("id") long userId, @Query("review_count") long reviewCount);

    /**
     * Takes the same review_count parameter as the rated regions call.
     */
    @GET("users/{id}/rated_grapes")
    Call<List<UserRatedGrapeBackend>> getUserRatedGrapes(@Path("id") long userId, @Query("review_count") long reviewCount);

    @GET("users/{id}/wine_preference_profile")
    Call<WinePreferenceProfileBackend> getWinePreferenceProfile(@Path("id") long userId);

    /**
     * Gets a region with its nested parent regions and sub-regions.
     */
    @GET("regions/{id}")
    Call<RegionBackend> getRegion(@Path("id") long regionId);

    /**
     * Each element repeats vintage_ids[] in the query, so ids 1 and 2 add the name twice; an empty
     * or null list adds nothing, and the map keys stay as the JSON's strings.
     */
    @GET("vintages")
    Call<Map<String, VintageBackend>> getVintages(@Query("vintage_ids[]") List<Long> vintageIds);

    /**
     * Deletes one wine preference by its id.
     */
    @DELETE("users/{id}/wine_preferences/{preference_id}")
    Call<Void> deleteWinePreference(@Path("id") long userId, @Path("preference_id") long preferenceId);

    // Market: explore, prices, merchants

    @GET("explore")
    Call<ExploreResult> explore(@Query("start") int start, @Query("limit") int limit,
                                @Query("country_codes[]") List<String> countryCodes, @Query("currency_code") String currencyCode,
                                @Query("food_ids[]") List<Long> foodIds, @Query("grape_ids[]") List<Long> grapeIds,
                                @Query("grape_filter") String grapeFilter, @Query("order_by") String orderBy,
                                @Query("merchant_ids[]") List<Long> merchantIds, @Query("min_rating") Float minRating,
                                @Query("order") String order, @Query("price_range_max") Float priceRangeMax,
                                @Query("price_range_min") Float priceRangeMin, @Query("region_ids[]") List<Long> regionIds,
                                @Query("state") String state, @Query("wine_style_ids[]") List<Long> wineStyleIds,
                                @Query("wine_type_ids[]") List<Long> wineTypeIds, @Query("winery_ids[]") List<Long> wineryIds,
                                @Query("vintage_ids[]") List<Long> vintageIds, @Query("wine_ids[]") List<Long> wineIds,
                                @Query("year_min") Integer yearMin, @Query("year_max") Integer yearMax,
                                @Query("discount_prices") Boolean discountPrices, @Query("pickup_location_id") Long pickupLocationId,
                                @Query("ratings_count_min") Integer ratingsCountMin, @Query("top_list_ids[]") List<Long> topListIds,
                                @Query("language") String language, @Query("country_code") String countryCode,
                                @Query("excluded_vintage_ids[]") List<Long> excludedVintageIds, @Query("bottle_size") Integer bottleSize,
                                @Query("ships_to") String shipsTo, @Query("shipping_country") String shippingCountry,
                                @Query("promo_code") String promoCode, @Query("q") String query,
                                @Query("campaign_id") Long campaignId, @Query("offer_id") Long offerId,
                                @Query("wine_club") boolean wineClub, @Query("offer_type") String offerType,
                                @Query("sort") String sort, @Query("seen_vintage_id") Long seenVintageId,
                                @Query("in_stock") boolean inStock, @Query("cursor") String cursor);

    /**
     * Takes the same filters as explore on another path, paged by page and per_page; page,
     * in_stock, wine_club and mixed_case are primitive and always sent.
     */
    @GET("explore/uwpp")
    Call<ExploreResult> exploreUWPP(@Query("country_codes[]") List<String> countryCodes, @Query("food_ids[]") List<Long> foodIds,
                                    @Query("grape_ids[]") List<Long> grapeIds, @Query("min_rating") Float minRating,
                                    @Query("order_by") String orderBy, @Query("order") String order,
                                    @Query("merchant_ids[]") List<Long> merchantIds, @Query("price_range_max") Float priceRangeMax,
                                    @Query("price_range_min") Float priceRangeMin, @Query("region_ids[]") List<Long> regionIds,
                                    @Query("wine_style_ids[]") List<Long> wineStyleIds, @Query("wine_type_ids[]") List<Long> wineTypeIds,
                                    @Query("currency_code") String currencyCode, @Query("state") String state,
                                    @Query("winery_ids[]") List<Long> wineryIds, @Query("vintage_ids[]") List<Long> vintageIds,
                                    @Query("wine_ids[]") List<Long> wineIds, @Query("year_min") Integer yearMin,
                                    @Query("year_max") Integer yearMax, @Query("top_list_ids[]") List<Long> topListIds,
                                    @Query("language") String language, @Query("country_code") String countryCode,
                                    @Query("excluded_vintage_ids[]") List<Long> excludedVintageIds, @Query("bottle_size") Integer bottleSize,
                                    @Query("page") int page, @Query("per_page") Integer perPage, @Query("q") String query,
                                    @Query("campaign_id") Long campaignId, @Query("discount_prices") Boolean discountPrices,
                                    @Query("offer_id") Long offerId, @Query("pickup_location_id") Long pickupLocationId,
                                    @Query("in_stock") boolean inStock, @Query("ratings_count_min") Integer ratingsCountMin,
                                    @Query("ships_to") String shipsTo, @Query("promo_code") String promoCode,
                                    @Query("wine_club") boolean wineClub, @Query("mixed_case") boolean mixedCase,
                                    @Query("grape_filter") String grapeFilter);

    /**
     * The caller builds vintage_ids as one string; the answer maps Long keys to availability and
     * carries a market.
     */
    @GET("prices/availability")
    Call<PriceAvailabilityResponse> getPriceAvailability(@Query("vintage_ids") String vintageIds, @Query("country_code") String countryCode,
                                                         @Query("state") String state);

    /**
     * Checkout prices of one vintage for a shipping country and state.
     */
    @GET("vintages/{id}/checkout_prices")
    Call<MerchantCheckoutPricesAndAvailability> getMerchantCheckoutPricesAndAvailability(@Path("id") long vintageId,
                                                                                         @Query("shipping_country") String shippingCountry,
                                                                                         @Query("shipping_state") String shippingState);

    /**
     * Checkout prices of a wine, with the same shipping parameters.
     */
    @GET("wines/{id}/checkout_prices")
    Call<WineIndexCheckoutPricesAndAvailability> getWineCheckoutPricesAndAvailability(@Path("id") long wineId,
                                                                                      @Query("shipping_country") String shippingCountry,
                                                                                      @Query("shipping_state") String shippingState);

    /**
     * pdp_quantity and bottle_count are boxed and dropped when null.
     */
    @GET("checkout_prices/{id}/subtotal")
    Call<Subtotal> subtotal(@Path("id") long checkoutPriceId, @Query("pdp_quantity") Integer pdpQuantity,
                            @Query("bottle_count") Integer bottleCount, @Query("shipping_country") String shippingCountry,
                            @Query("shipping_state") String shippingState);

    /**
     * A click event for a checkout price; the body is a free Map.
     */
    @POST("checkout_prices/{id}/clicks")
    Call<Void> sendPriceClickEvent(@Path("id") long checkoutPriceId, @Body Map<String, Object> body);

    /**
     * ids[] is repeated once for each merchant id.
     */
    @GET("merchants")
    Call<List<MerchantBackend>> getMerchants(@Query("ids[]") List<Long> merchantIds);

    /**
     * geo is a single string; limit and radius are primitive and always sent.
     */
    @GET("merchants/{id}/pickup_locations")
    Call<List<PickupLocation>> getPickupLocations(@Path("id") long merchantId, @Query("carrier") String carrier,
                                                  @Query("search_type") String searchType, @Query("limit") int limit,
                                                  @Query("geo") String geo, @Query("radius") int radius);

    // Cart, checkout, orders

    @POST("carts")
    Call<CartBackend> addItemToCart(@Body PostCartBody body, @Query("offer_type") String offerType, @Query("offer_id") String offerId,
                                    @Query("coupon_code") String couponCode, @Query("promo_code") String promoCode);

    @GET("carts/{id}")
    Call<CartBackend> getCart(@Path("id") long cartId);

    /**
     * Sends a PutCartBody; the updated cart comes back.
     */
    @PUT("carts/{id}")
    Call<CartBackend> updateCart(@Path("id") long cartId, @Body PutCartBody body);

    /**
     * The order body here is the same type whose instructions
     * CartBackend.storeDeliveryInstructions copies.
     */
    @POST("carts/{id}/checkout")
    Call<PurchaseOrderFull> checkoutCart(@Path("id") long cartId, @Body PurchaseOrderBody body);

    /**
     * A user's purchase orders, paged by offset and limit.
     */
    @GET("users/{id}/purchase_orders")
    Call<List<PurchaseOrder>> getPurchaseOrders(@Path("id") long userId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("purchase_orders/{id}")
    Call<PurchaseOrder> getPurchaseOrder(@Path("id") String purchaseOrderId);

    /**
     * Sends a cancel body; a null token is left out of the query.
     */
    @PUT("purchase_orders/{id}")
    Call<PurchaseOrder> updatePurchaseOrder(@Path("id") String purchaseOrderId, @Query("token") String token,
                                            @Body PurchaseOrderCancelBody body);

    @GET("purchase_orders/{id}/shipments")
    Call<List<Shipment>> getPurchaseOrderShipments(@Path("id") String purchaseOrderId);

    @GET("addresses/formats/{country}")
    Call<AddressFormat> getAddressFormat(@Path("country") String countryCode);

    /**
     * The answer parses into a map from String to String.
     */
    @GET("addresses/formats/{country}/autocomplete")
    Call<Map<String, String>> getAddressFormatAutocompletePrefill(@Path("country") String countryCode, @Query("prefix") String prefix);

    @GET("users/me/address_prefill")
    Call<Prefill> getUserPrefill(@Query("country_code") String countryCode);

    /**
     * Shipping locations of a pickup location for a country.
     */
    @GET("pickup_locations/{id}/shipping_locations")
    Call<ValidShippingLocations> getValidShippingLocations(@Path("id") long locationId, @Query("country_code") String countryCode);

    // Referrals

    @FormUrlEncoded
    @POST("referrals")
    Call<Referral> createReferral(@Field("email") String email);

    /**
     * The short link code fills the path; the request sends no body.
     */
    @POST("referrals/{code}/shares")
    Call<Void> shareReferral(@Path("code") String shortLinkCode);

    // Wine clubs

    @GET("wine_clubs")
    Call<List<IxdaTix>> getWineClubs(@Query("country_code") String countryCode, @Query("cache_minutes") int cacheMinutes);

    /**
     * The user's overload of getWineClubs; cache_minutes is primitive and always sent.
     */
    @GET("users/{id}/wine_clubs")
    Call<List<IxdaTix>> getWineClubs(@Path("id") long userId, @Query("cache_minutes") int cacheMinutes);

    /**
     * position is primitive and always sent; the answer parses as MixedCaseWithCosts.
     */
    @GET("wine_clubs/{id}/preview")
    Call<MixedCaseWithCosts> getIxdaTixPreview(@Path("id") long wineClubId, @Query("position") int position,
                                               @Query("currency_code") String currencyCode);

    /**
     * Takes no parameters; the bearer header carries the user.
     */
    @GET("users/me/wine_club_subscriptions")
    Call<List<IxdaTixSubscription>> getIxdaTixUserSubscriptions();

    /**
     * Both the club id and the subscription id fill the path.
     */
    @GET("wine_clubs/{id}/subscriptions/{subscription_id}")
    Call<IxdaTixSubscriptionInfo> getSubscriptionInfo(@Path("id") long wineClubId, @Path("subscription_id") long subscriptionId);

    /** A card setup for the club's payments: its client secret confirms the card. */
    @POST("wine_clubs/{id}/payments")
    Call<com.soltator.jsonModels.IxdaTixPayment> createIxdaTixPayment(@Path("id") long wineClubId);

    /**
     * Subscribes with an IxdaTixBody; the new subscription comes back.
     */
    @POST("wine_clubs/{id}/subscriptions")
    Call<IxdaTixSubscription> subscribeToIxdaTix(@Path("id") long wineClubId, @Body IxdaTixBody body);

    /**
     * Takes the same body type as subscribeToIxdaTix; the answer is discarded.
     */
    @PUT("wine_clubs/{id}/subscriptions/{subscription_id}")
    Call<Void> updateIxdaTixSubscription(@Path("id") long wineClubId, @Path("subscription_id") long subscriptionId, @Body IxdaTixBody body);

    /**
     * Returns IxdaTixReason items, the body type that skipIxdaTixBox takes.
     */
    @GET("wine_clubs/skip_reasons")
    Call<List<IxdaTixReason>> getSkipReasons();

    /**
     * Returns IxdaTixReason items, the body type that cancelIxdaTixSubscription takes.
     */
    @GET("wine_clubs/unsubscribe_reasons")
    Call<List<IxdaTixReason>> getUnsubscribeReasons();

    /** Leaves the club, for the chosen reason. */
    @POST("wine_clubs/{id}/subscriptions/{subscription_id}/cancel")
    Call<Void> cancelIxdaTixSubscription(@Path("id") long wineClubId, @Path("subscription_id") long subscriptionId, @Body IxdaTixReason reason);

    /** Skips the subscription's next box, for the chosen reason. */
    @POST("wine_clubs/{id}/subscriptions/{subscription_id}/skip")
    Call<Void> skipIxdaTixBox(@Path("id") long wineClubId, @Path("subscription_id") long subscriptionId, @Body IxdaTixReason reason);

    /**
     * Takes no parameters and returns a list of UGCReportType entries.
     */
    @GET("ugc_report_types")
    Call<List<UGCReportType>> getUGCReportTypes();
}

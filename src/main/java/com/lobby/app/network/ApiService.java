/*
 * Declares each lobby endpoint as a relative path, resolved against the base URL chosen in
 * ApiClient. Every call returns the raw ResponseBody, which Retrofit can return without any added
 * converter.
 */
package com.lobby.app.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

// The lobby server's endpoints; bodies are parsed with org.json.
public interface ApiService {

    @GET("api/member/landing")
    Call<ResponseBody> getMemberLanding();

    @GET("api/guest/landing")
    Call<ResponseBody> getGuestLanding(@Query("key") String key, @Query("country") String country);

    @FormUrlEncoded @POST("api/game/launch")
    Call<ResponseBody> getGameLaunch(@Field("game_id") String gameId, @Field("game_code") String gameCode);

    @FormUrlEncoded @POST("api/member/language")
    Call<ResponseBody> updateLanguage(@Field("key") String key);

    /**
     * The token travels as a query parameter here, in addition to the Authorization header that
     * ApiClient adds.
     */
    @GET("api/promotions")
    Call<ResponseBody> getPromotions(@Query("token") String token, @Query("category") String category);

    @FormUrlEncoded @POST("api/login")
    Call<ResponseBody> login(@Field("country") String country, @Field("code") String code);

    /**
     * The body is sent as given, with the content type the RequestBody carries.
     */
    @POST("api/device")
    Call<ResponseBody> sendDeviceInfo(@Body RequestBody deviceInfo);

    @GET("api/countries")
    Call<ResponseBody> getCountries();

    @GET("api/announcements")
    Call<ResponseBody> getAnnouncements(@Query("country") String country);

    @GET("api/customer-service")
    Call<ResponseBody> getCustomerService(@Query("country") String country);

    /**
     * getSubGames("SL1", 300) becomes GET api/sub-games?main_code=SL1&game_type_id=300.
     */
    @GET("api/sub-games")
    Call<ResponseBody> getSubGames(@Query("main_code") String mainCode, @Query("game_type_id") int gameTypeId);

    @FormUrlEncoded @POST("api/wallet/transfer")
    Call<ResponseBody> transferWallet(@Field("from") String from, @Field("to") String to);
}
